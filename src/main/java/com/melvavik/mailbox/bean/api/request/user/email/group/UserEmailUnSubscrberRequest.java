/*
 * Holds userId and emailGroupId strings plus int type and status; both ints are 0 when unset, and
 * nothing here limits their values.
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
public class UserEmailUnSubscrberRequest implements Serializable {

    private static final long serialVersionUID = 4332525726459418166L;

    private String userId;

    private String emailGroupId;

    private int type;

    private int status;
}
