/*
 * A NoHttp request whose response body Gson decodes into either a Class or a generic Type, which
 * then gets the raw JSONObject through BaseResult.setJsonObject, so T must be a BaseResult
 * subtype. Parameters are sent AES-encrypted as a single "param" field. They come either from a
 * whole bean or map at once, or from key-value pairs collected with addEncryptMap(key, value) and
 * then sent by commitEncryptMap.
 */
package com.solbevel.youcai.http;

import com.google.gson.Gson;
import com.solbevel.youcai.bean.BaseBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.utils.AESUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJavaBean<T> extends Request<T> {
    private Class<T> clazz;
    private Type mType;
    private Map<String, Object> mParams;
    private BaseBean params;

    public RequestJavaBean(String url, RequestMethod requestMethod, Type mType) {
        super(url, requestMethod);
        this.mType = mType;
    }

    public RequestJavaBean(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    /**
     * Each constructor sets only one of clazz and mType, and clazz is checked first. The body must
     * parse as a JSON object, or the JSONException from JSONObject propagates out of this method.
     */
    @Override
    public T parseResponse(Headers headers, byte[] responseBody) throws JSONException {
        String result = StringRequest.parseResponseString(headers, responseBody);
        Logger.e("request:" + url());
        // The logged parameters are the plain values kept before encryption.
        if (mParams != null) {
            Logger.e("params:" + new Gson().toJson(mParams));
        }
        if (params != null) {
            Logger.e("params:" + new Gson().toJson(params));
        }
        Logger.e("respnes: " + result);
        T t = null;
        if (clazz != null) {
            t = new Gson().fromJson(result, clazz);
        } else {
            t = new Gson().fromJson(result, mType);
        }
        ((BaseResult) t).setJsonObject(new JSONObject(result));
        return t;
    }

    /**
     * 传递的参数需要加密时
     *
     * @param params
     */
    public void addEncryptMap(BaseBean params) {
        this.params = params;
        add("param", AESUtil.getInstance().produceParams(params));
    }

    /**
     * 传递的参数需要加密时
     *
     * @param params
     */
    public void addEncryptMap(Map<String, Object> params) {
        this.mParams = params;
        add("param", AESUtil.getInstance().produceParams(params));
    }

    /**
     * 传递的参数需要加密时
     */
    public RequestJavaBean<T> addEncryptMap(String key, Object value) {
        // Only collects the pair; nothing is added to the request until commitEncryptMap encrypts
        // the whole map, and returning this allows chained puts.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
        return this;
    }

    /**
     * 传递的参数需要加密时
     */
    public void commitEncryptMap() {

        addEncryptMap(mParams);
    }
}
