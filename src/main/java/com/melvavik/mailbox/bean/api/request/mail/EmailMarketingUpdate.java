/*
 * Serializable Lombok data holder for four strings, emailMarketingId, userId, subject and content,
 * with generated accessors, value equality, toString, a builder and both constructors.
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
public class EmailMarketingUpdate implements Serializable {

    private static final long serialVersionUID = -3826131726564290461L;

    private String emailMarketingId;

    private String userId;

    private String subject;

    private String content;
}
