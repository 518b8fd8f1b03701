package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a String map of request parameters through an Intent or a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Returns the stored map typed as the caller needs it, e.g. Map&lt;String, String&gt; or
     * Map&lt;String, Object&gt;; the values are always Strings.
     */
    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getMap() {
        return (Map<String, V>) (Map<String, ?>) map;
    }
}
