// Stand-in for the maker's HTTP library (not served): the key/values sent as the JSON body.
package cn.nd.httpcloud.async.abs;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public RequestParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String toJson() {
        return new Gson().toJson(values);
    }
}
