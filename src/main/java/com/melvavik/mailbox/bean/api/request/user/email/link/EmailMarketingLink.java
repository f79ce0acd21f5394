/*
 * Holds userId, emailMarketingId and url strings; the url is kept as plain text and is not parsed
 * or validated here.
 */
package com.melvavik.mailbox.bean.api.request.user.email.link;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailMarketingLink implements Serializable {

    private static final long serialVersionUID = 8064231966722801067L;

    private String userId;

    private String emailMarketingId;

    private String url;
}
