/*
 * Holds userId, name, host, account and password strings and an int port; port defaults to 0 if
 * never set, and the generated toString includes the password value.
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
public class UserProtocolConfigRegister implements Serializable {

    private static final long serialVersionUID = -1805737807622260695L;

    private String userId;

    private String name;

    private String host;

    private int port;

    private String account;

    private String password;
}
