/*
 * Starts the Spring Boot service with servlet component scanning, service discovery and Feign
 * clients, and uses the application bean itself as an unprefixed configuration properties target.
 * Its setters copy the bound values into static fields of EnvSetting, so any code that reads those
 * fields relies on context startup having already bound them.
 */
package com.melvavik.mail.admin;

import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.bean.EnvConfig;
import com.melvavik.mail.admin.config.bean.UrlPages;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * Feign clients are scanned only under com.melvavik.feign, outside this application's package, so
 * client interfaces placed elsewhere are not registered.
 */
@Slf4j
@ConfigurationProperties
@ServletComponentScan
@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients(basePackages = "com.melvavik.feign")
public class MailAdminApplication {

	public static void main(String[] args) {
		SpringApplication.run(MailAdminApplication.class, args);
	}

	/**
	 * Called during property binding with the root-level pages map.
	 */
	public void setPages(Map<String, UrlPages> pages) {
		EnvSetting.PAGES = pages;
	}

	/**
	 * Called during property binding with the root-level envConfig group.
	 */
	public void setEnvConfig(EnvConfig envConfig) {
		EnvSetting.envConfig = envConfig;
	}

}
