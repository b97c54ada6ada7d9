package com.hzwx.fx.sdk.core.api;

/** SDK stand-in: the platform's answer. */
public class Resp<T> {
    private int ret;
    private String msg;
    private T content;

    public int getRet() { return ret; }

    public T getContent() { return content; }
}
