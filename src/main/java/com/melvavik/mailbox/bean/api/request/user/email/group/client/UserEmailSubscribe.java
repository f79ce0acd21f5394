/*
 * Carries emailGroupId, email and name strings; the email value is stored as given, and this bean
 * does not check its format.
 */
package com.melvavik.mailbox.bean.api.request.user.email.group.client;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailSubscribe implements Serializable {

    private static final long serialVersionUID = -5635337845515097980L;

    private String emailGroupId;

    private String email;

    private String name;
}
