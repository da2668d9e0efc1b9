// Stand-in for the maker's HTTP library (not served): one API call, POST {server}{prefix}/{method}.
package cn.nd.httpcloud.async;

public class Endpoint {
    public final String method;
    public final String prefix;

    public Endpoint(String method, String prefix) {
        this.method = method;
        this.prefix = prefix;
    }

    public String getPath() {
        return prefix + "/" + method;
    }
}
