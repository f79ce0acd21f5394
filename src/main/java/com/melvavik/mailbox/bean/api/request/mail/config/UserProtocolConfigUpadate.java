/*
 * Holds userId, configId, name, host, account and password strings plus an int port; port is 0
 * unless set, and the generated toString prints every field, password included.
 */
package com.melvavik.mailbox.bean.api.request.mail.config;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserProtocolConfigUpadate implements Serializable {

    private static final long serialVersionUID = 229546703727773797L;

    private String userId;

    private String configId;

    private String name;

    private String host;

    private int port;

    private String account;

    private String password;
}
