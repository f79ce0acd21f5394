/*
 * Holds a userId, a userEmailTagId and an int valuable in a serializable Lombok bean with
 * accessors, a builder and both constructors. An unset valuable stays 0.
 */
package com.melvavik.mailbox.bean.api.request.user.email.tag;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailTagValuableUpdateRequest implements Serializable {

    private static final long serialVersionUID = -8168736425427364925L;

    private String userId;

    private String userEmailTagId;

    private int valuable;
}
