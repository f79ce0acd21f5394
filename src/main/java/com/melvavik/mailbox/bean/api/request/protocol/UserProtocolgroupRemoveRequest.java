/*
 * Serializable Lombok data holder pairing protocolGroupId with userId, with generated accessors,
 * value equality, toString, a builder and no-argument and all-argument constructors.
 */
package com.melvavik.mailbox.bean.api.request.protocol;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserProtocolgroupRemoveRequest implements Serializable {

    private static final long serialVersionUID = -3294324589909750539L;

    private String protocolGroupId;

    private String userId;
}
