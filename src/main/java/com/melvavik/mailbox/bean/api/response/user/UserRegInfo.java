/*
 * Holds a userId, a userName, a userImage and an email text in a serializable Lombok bean with
 * getters, setters, a builder and both constructors.
 */
package com.melvavik.mailbox.bean.api.response.user;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserRegInfo implements Serializable {

    private static final long serialVersionUID = -2767382610632427482L;

    private String userId;

    private String userName;

    private String userImage;

    private String email;
}
