package com.hzwx.fx.sdk.core.api;

/** Stand-in for the publishing SDK: the platform's answer, {"ret":…,"msg":…,"content":…}. */
public class Resp<T> {
    private int ret;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public T getContent() {
        return content;
    }
}
