/*
 * Serializable Lombok data holder carrying emailGroupId, userId and emailInfoId strings; Lombok
 * generates accessors, equals, hashCode, toString, a builder and both constructors.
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
public class EmailReceiverLeaveGroupRequest implements Serializable {

    private static final long serialVersionUID = 468643478879614688L;

    private String emailGroupId;

    private String userId;

    private String emailInfoId;
}
