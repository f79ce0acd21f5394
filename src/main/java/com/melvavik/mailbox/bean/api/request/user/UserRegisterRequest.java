/*
 * Holds email, name and picture strings, with no check on the email format; any field left unset
 * remains null.
 */
package com.melvavik.mailbox.bean.api.request.user;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserRegisterRequest implements Serializable {

    private static final long serialVersionUID = -3675477290357019535L;

    private String email;

    private String name;

    private String picture;
}
