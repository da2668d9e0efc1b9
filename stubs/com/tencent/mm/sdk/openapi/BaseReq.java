// Stand-in for the WeChat SDK (not served): a request to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    /** Echoed back by WeChat in its answer. */
    public String transaction;
}
