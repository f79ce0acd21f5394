/*
 * Serializable Lombok data holder with emailInfoId, userId and name strings; Lombok generates
 * accessors, equals, hashCode, toString, a builder and both constructors.
 */
package com.melvavik.mailbox.bean.api.request.user.email;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserInfoByAdmin implements Serializable {

    private static final long serialVersionUID = 8766399914827845183L;

    private String emailInfoId;

    private String userId;

    private String name;
}
