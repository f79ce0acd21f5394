/*
 * Holds userId and emailGroupId strings with an int share value that defaults to 0 and is not
 * range-checked here.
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
public class UserEmailGroupShareUpdateRequest implements Serializable {

    private static final long serialVersionUID = 3454121619378096905L;

    private String userId;

    private String emailGroupId;

    private int share;
}
