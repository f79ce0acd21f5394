/*
 * Serializable Lombok data holder with emailGroupId and userId strings and a primitive int status,
 * which is 0 rather than null when not set.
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
public class UserEmailGroupRemoveUpdateRequest implements Serializable {

    private static final long serialVersionUID = -5905012274868032101L;

    private String emailGroupId;

    private String userId;

    private int status;
}
