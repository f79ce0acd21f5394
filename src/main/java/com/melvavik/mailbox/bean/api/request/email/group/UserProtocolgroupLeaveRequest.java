/*
 * Groups userId, protocolGroupId and configId strings in a serializable bean; the all-args
 * constructor takes them in declared order, and swapped arguments still compile.
 */
package com.melvavik.mailbox.bean.api.request.email.group;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserProtocolgroupLeaveRequest implements Serializable {

    private static final long serialVersionUID = 5220019451612021477L;

    private String userId;

    private String protocolGroupId;

    private String configId;
}
