/*
 * Wraps a single userId string, with Lombok-generated accessors, a builder and both constructors.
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
public class UserSecurityRequest implements Serializable {

    private static final long serialVersionUID = -3855827076661198045L;

    private String userId;
}
