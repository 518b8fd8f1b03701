// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Decodes response bodies as text.
 */
public class StringRequest {

    private StringRequest() {
    }

    /**
     * Decodes the body with the charset named in the Content-Type header, UTF-8 when there is none or
     * it is unknown. A null or empty body gives "".
     */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) return "";
        Charset charset = StandardCharsets.UTF_8;
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    String name = param.substring(8).trim().replace("\"", "");
                    try {
                        charset = Charset.forName(name);
                    } catch (IllegalArgumentException e) {
                        charset = StandardCharsets.UTF_8;
                    }
                }
            }
        }
        return new String(responseBody, charset);
    }
}
