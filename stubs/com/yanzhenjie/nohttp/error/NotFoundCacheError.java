// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.error;

/**
 * No cached response was found when only the cache was asked (this stand-in has no cache, so it is never raised).
 */
public class NotFoundCacheError extends Exception {
}
