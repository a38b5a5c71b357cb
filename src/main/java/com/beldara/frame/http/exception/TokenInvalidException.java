package com.beldara.frame.http.exception;

/**
 * The login token was refused; screens show nothing for it, the presenter handles the logout.
 */
public class TokenInvalidException extends RuntimeException {
    public final int code;

    /**
     * Keeps the server's code next to its msg.
     */
    public TokenInvalidException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
