package com.beldara.frame.http.exception;

/**
 * An HTTP status outside 2xx, with the error body as message.
 */
public class UndefinedException extends RuntimeException {
    public final int httpCode;

    /**
     * httpCode is the status itself, for example 404 or 500.
     */
    public UndefinedException(int httpCode, String body) {
        super(body);
        this.httpCode = httpCode;
    }
}
