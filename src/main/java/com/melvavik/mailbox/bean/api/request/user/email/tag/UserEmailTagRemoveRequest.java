/*
 * Holds a userId and a userEmailTagId in a serializable Lombok bean with getters, setters, a
 * builder, and no-argument and all-argument constructors.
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
public class UserEmailTagRemoveRequest implements Serializable {

    private static final long serialVersionUID = -5026796005605765144L;

    private String userId;

    private String userEmailTagId;
}
