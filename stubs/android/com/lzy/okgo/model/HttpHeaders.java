// Stand-in for OkGo's HttpHeaders (com.lzy.okgo); it is not the OkGo library.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * An ordered set of header names and values. A name put again keeps its place and takes the new
 * value.
 */
public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }
}
