/*
 * Enumerates named pages, each carrying a lowercase string key that getKey returns.
 */
package com.melvavik.mail.admin.config;

public enum Pages {
    HOME("home"),
    LOGIN("login"),
    MYMAIL("mymail"),
    OAUTH_INFO("oauthinfo");

    private String key;

    Pages(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
