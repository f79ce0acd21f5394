/*
 * Holds userId, protocolGroupId and name strings; all three are String, so the all-args
 * constructor depends on callers keeping the declared order.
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
public class UserProtocolgroupUpdateRequest implements Serializable {

    private static final long serialVersionUID = -3468014226645878244L;

    private String userId;

    private String protocolGroupId;

    private String name;
}
