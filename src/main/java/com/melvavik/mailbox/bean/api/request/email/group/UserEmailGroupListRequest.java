/*
 * Carries a single userId string; the generated equals and hashCode compare only that field, so
 * two instances with the same userId are equal.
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
public class UserEmailGroupListRequest implements Serializable {

    private static final long serialVersionUID = -2276881540989120128L;

    private String userId;
}
