/*
 * Holds emailGroupId and userId strings; the all-args constructor takes emailGroupId first, unlike
 * the beans here that lead with userId.
 */
package com.melvavik.mailbox.bean.api.request.mail.receiver;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailGroupReceiver implements Serializable {

    private static final long serialVersionUID = 1692635863719171131L;

    private String emailGroupId;

    private String userId;
}
