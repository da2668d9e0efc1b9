// Stand-in for the maker's HTTP library (not served): a RequestCallback that only needs the outcome.
package cn.nd.httpcloud.async.abs;

public interface ResultCallback extends RequestCallback {
}
