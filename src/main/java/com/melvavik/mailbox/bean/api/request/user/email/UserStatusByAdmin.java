/*
 * Serializable Lombok data holder with emailInfoId, userId and a primitive int status, which reads
 * 0 when unset and is never null.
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
public class UserStatusByAdmin implements Serializable {

    private static final long serialVersionUID = -2316431784845907333L;

    private String emailInfoId;

    private String userId;

    private int status;
}
