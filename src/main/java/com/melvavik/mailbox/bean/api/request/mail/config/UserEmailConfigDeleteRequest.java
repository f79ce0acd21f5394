/*
 * Serializable Lombok data holder with configId and userId strings; Lombok generates accessors,
 * equals, hashCode, toString, a builder and the empty and full constructors.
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
public class UserEmailConfigDeleteRequest implements Serializable {

    private static final long serialVersionUID = -8645729591982987643L;

    private String configId;

    private String userId;
}
