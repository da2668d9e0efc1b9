// Stand-in for the maker's HTTP library (not served): a successful answer {"code":0,"msg":..,"data":..}.
package cn.nd.httpcloud.async.core.http.handler;

import cn.nd.httpcloud.async.abs.BaseResponse;

public class ResponseContent {
    public int code;
    public String msg;
    /** The "data" member as JSON text ("\"abc\"", "12", "{...}"), null when absent. */
    public String data;
    /** data parsed into the request's response class, when it names one. */
    public BaseResponse response;
}
