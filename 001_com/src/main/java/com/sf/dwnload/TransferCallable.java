/*
 * Marker interface: a Callable that adds no methods of its own.
 */
package com.sf.dwnload;

import java.util.concurrent.Callable;

public interface TransferCallable extends Callable {
}
