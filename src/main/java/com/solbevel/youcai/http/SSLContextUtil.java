package com.solbevel.youcai.http;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * SSL context for HTTPS requests to the server.
 */
public class SSLContextUtil {

    private SSLContextUtil() {
    }

    /**
     * A TLS context with the platform's default key and trust managers, so server certificates are
     * checked as usual. Returns null if the platform offers no TLS context.
     */
    public static SSLContext getDefaultSLLContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }
}
