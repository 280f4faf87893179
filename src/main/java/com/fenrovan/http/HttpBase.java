package com.fenrovan.http;

import com.quanefen.analytics.proxy.BaseProxy;

/** The JSON helpers (toJson, toObject) of the report proxies, for other HTTP calls. */
public abstract class HttpBase extends BaseProxy {
}
