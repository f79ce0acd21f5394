/*
 * Holds a userId, an emailInfoId, a tag text and an int valuable in a serializable Lombok bean
 * with accessors, a builder and both constructors. An unset valuable reads 0, the int default.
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
public class UserEmailTagRequest implements Serializable {

    private static final long serialVersionUID = -5863803540611600020L;

    private String userId;

    private String emailInfoId;

    private String tag;

    private int valuable;
}
