/*
 * Public mutable holder for a code, message, parameters and value.
 */
package com.sf.dwnload;

import java.util.HashMap;

public class ResultInfo {
    public int code;
    public String message;
    public HashMap params;
    public int value;
}
