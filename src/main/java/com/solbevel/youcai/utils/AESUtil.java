package com.solbevel.youcai.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.solbevel.youcai.bean.BaseBean;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters for the server: the parameters as JSON (Gson), encrypted with
 * AES/CBC/PKCS5Padding under the fixed key and IV below, then Base64 encoded without line breaks.
 * The result is what requests send as the single form field "param". decrypt reverses it.
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** 128-bit key, UTF-8 bytes of this 16-character string. */
    private static final String KEY = "SolbevelYoucai16";
    /** 16-byte IV, UTF-8 bytes of this string. */
    private static final String IV = "YoucaiParamIv016";

    private static AESUtil instance;
    private final Gson mGson = new Gson();
    private final SecretKeySpec mKeySpec;
    private final IvParameterSpec mIvSpec;

    private AESUtil() {
        mKeySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
        mIvSpec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
    }

    public static synchronized AESUtil getInstance() {
        if (instance == null) {
            instance = new AESUtil();
        }
        return instance;
    }

    /**
     * The encrypted JSON of a parameter bean; its fields are the parameter names.
     */
    public String produceParams(BaseBean params) {
        return encrypt(mGson.toJson(params));
    }

    /**
     * The encrypted JSON object of the map.
     */
    public String produceParams(Map<String, Object> params) {
        return encrypt(mGson.toJson(params));
    }

    /**
     * AES-encrypts the UTF-8 bytes of content and returns them Base64 encoded.
     */
    public String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, mKeySpec, mIvSpec);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * Reverses encrypt: Base64 text to the original string. Spaces are read as '+', since a value
     * passed unencoded in a URL query gets its '+' turned into spaces. Throws
     * IllegalArgumentException for text that is not such a value.
     */
    public String decrypt(String content) {
        try {
            byte[] encrypted = Base64.decode(content.replace(' ', '+'), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, mKeySpec, mIvSpec);
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not an encrypted parameter value", e);
        }
    }
}
