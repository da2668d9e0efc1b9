// Stand-in for the maker's HTTP library (not served): base of the models an answer's data is parsed into.
package cn.nd.httpcloud.async.abs;

public class BaseResponse {
}
