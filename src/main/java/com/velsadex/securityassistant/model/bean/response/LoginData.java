/*
 * Holds the login reply: the user id, the token, and the school's name and logo.
 */
package com.velsadex.securityassistant.model.bean.response;

public class LoginData {

    public String uid;
    public String token;
    public String school_name;
    /**
     * 学校 logo
     */
    public String school_logo;

}
