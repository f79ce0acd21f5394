/*
 * Names of two session attributes, exposed as strings through getKey.
 */
package com.melvavik.mail.admin.config;

public enum SessionKey {
    USER("user"),
    DOMAIN("domain");

    private String key;

    SessionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
