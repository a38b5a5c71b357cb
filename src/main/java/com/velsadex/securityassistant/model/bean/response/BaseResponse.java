/*
 * Generic reply envelope made of a numeric code, a message and a typed data payload.
 */
package com.velsadex.securityassistant.model.bean.response;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
