/*
 * Carries userId, subject and content strings with the same fields as EmailMarketingCreate, but as
 * a separate type one cannot be passed where the other is expected.
 */
package com.melvavik.mailbox.bean.api.request.mail;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailSender implements Serializable {

    private static final long serialVersionUID = -3647997311436140273L;

    private String userId;

    private String subject;

    private String content;
}
