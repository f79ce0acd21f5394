/*
 * Serializable Lombok data holder pairing emailGroupId with userId, with generated accessors,
 * value equality, toString, a builder and no-argument and all-argument constructors.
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
public class EmailGroupRemoveRequest implements Serializable {

    private static final long serialVersionUID = 7401422821336119113L;

    private String emailGroupId;

    private String userId;
}
