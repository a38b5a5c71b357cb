package com.beldara.frame.http.exception;

/**
 * A reply whose envelope code is not 0; the message is the server's msg, shown to the user as is.
 */
public class BusinessException extends RuntimeException {
    public final int code;

    /**
     * code is kept next to the message so callers can branch on it.
     */
    public BusinessException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
