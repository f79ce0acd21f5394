/*
 * Carries userId, groupName and description strings; the all-args constructor expects them in that
 * order, and any left unset stays null.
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
public class UserEmailGroupRequest implements Serializable {

    private static final long serialVersionUID = -7238351151926050605L;

    private String userId;

    private String groupName;

    private String description;
}
