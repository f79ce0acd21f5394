/*
 * Holds userId, groupId, groupName, name and email strings with int page and limit; page and limit
 * are 0 unless set, and no bounds are checked on them.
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
public class UserUploadEmailRequest implements Serializable {

    private static final long serialVersionUID = -1524589043855238583L;

    private String userId;

    private String groupId;

    private String groupName;

    private String name;

    private String email;

    private int page;

    private int limit;
}
