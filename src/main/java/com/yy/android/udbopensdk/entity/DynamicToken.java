package com.yy.android.udbopensdk.entity;

/**
 * The answer to a second-factor challenge (the SMS code or the picture code), sent with
 * dynamicLogin and staticVerification.
 */
public class DynamicToken {
    private String token;

    public DynamicToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
