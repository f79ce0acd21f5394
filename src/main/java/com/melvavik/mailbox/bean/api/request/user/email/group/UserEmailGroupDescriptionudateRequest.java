/*
 * Holds userId, emailGroupId and description strings; unset values are null, and toString prints
 * all three.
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
public class UserEmailGroupDescriptionudateRequest implements Serializable {

    private static final long serialVersionUID = 5184834155975862318L;

    private String userId;

    private String emailGroupId;

    private String description;
}
