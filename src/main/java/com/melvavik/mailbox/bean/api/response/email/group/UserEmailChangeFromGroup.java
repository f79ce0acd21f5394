/*
 * Holds a userId, an emailInfoId, and a from and a to email group id as a serializable Lombok
 * bean. These are the keys the group tests post to /emailgroup/changeUserEmailByGroup.
 */
package com.melvavik.mailbox.bean.api.response.email.group;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailChangeFromGroup implements Serializable {

    private static final long serialVersionUID = -7564386849423623326L;

    private String userId;

    private String emailInfoId;

    private String fromEmailGroupId;

    private String toEmailGroupId;
}
