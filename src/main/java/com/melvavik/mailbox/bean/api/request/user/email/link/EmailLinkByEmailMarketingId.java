/*
 * Wraps one emailMarketingId string in a serializable Lombok bean whose equality depends on that
 * field alone.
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
public class EmailLinkByEmailMarketingId implements Serializable {

    private static final long serialVersionUID = 1803722700092212711L;

    private String emailMarketingId;
}
