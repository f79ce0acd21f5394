/*
 * Carries one userId string; as a @Data bean it is mutable and equals any instance that holds the
 * same userId.
 */
package com.melvavik.mailbox.bean.api.request.user.activity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailAcivityRequest implements Serializable {

    private static final long serialVersionUID = -4000720849215654841L;

    private String userId;
}
