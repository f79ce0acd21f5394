package com.melvavik.mail.admin.config;

/**
 * Headers a reverse proxy sets: the scheme, the host and the main directory the app is served under.
 */
public enum HeaderKey {
    PROTO("X-Forwarded-Proto"),
    HOST("X-Forwarded-Host"),
    MAINDIR("X-Forwarded-Prefix");

    private String key;

    HeaderKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
