package com.ralnero;

public final class R {
}
