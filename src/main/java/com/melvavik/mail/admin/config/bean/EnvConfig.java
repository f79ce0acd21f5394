package com.melvavik.mail.admin.config.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EnvConfig implements Serializable {

    private static final long serialVersionUID = -8205067708668662593L;

    /**
     * There is no default, so gateway is null until set.
     */
    private String gateway;

    private String googleClientId;

    private String googleClientSecret;

    private String googleAuthUrl;

    private String googleTokenUrl;

    private String googleUserInfoUrl;

    /**
     * The user put into the session of a request without the proxy headers (a local run); none when blank.
     */
    private String localUserId;
}
