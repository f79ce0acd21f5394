/*
 * Carries userId, emailGroupId and groupName strings; no field is required, so a builder call may
 * leave any of them null.
 */
package com.melvavik.mailbox.bean.api.request.user.email.group;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailCopyToNewGroupRequest implements Serializable {

    private static final long serialVersionUID = -691842874795156911L;

    private String userId;

    private String emailGroupId;

    private String groupName;
}
