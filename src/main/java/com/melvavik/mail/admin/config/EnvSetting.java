/*
 * Static holders for environment and page settings that stay null until MailAdminApplication's
 * binding setters run.
 */
package com.melvavik.mail.admin.config;

import com.melvavik.mail.admin.config.bean.EnvConfig;
import com.melvavik.mail.admin.config.bean.UrlPages;

import java.util.Map;

public class EnvSetting {

    public static EnvConfig envConfig;
    public static Map<String, UrlPages> PAGES;

}
