// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The response headers: a multimap with case-insensitive names.
 */
public class Headers {

    private final Map<String, List<String>> mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * @param fields the header fields as HttpURLConnection.getHeaderFields() gives them; the status line
     *               (null name) is left out.
     */
    public Headers(Map<String, List<String>> fields) {
        if (fields == null) return;
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            List<String> values = mHeaders.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                mHeaders.put(entry.getKey(), values);
            }
            values.addAll(entry.getValue());
        }
    }

    /**
     * First Content-Type value, or null.
     */
    public String getContentType() {
        List<String> values = mHeaders.get("Content-Type");
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * One "Name: value" line per value.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : mHeaders.entrySet()) {
            for (String value : entry.getValue()) {
                builder.append(entry.getKey()).append(": ").append(value).append("\n");
            }
        }
        return builder.toString();
    }
}
