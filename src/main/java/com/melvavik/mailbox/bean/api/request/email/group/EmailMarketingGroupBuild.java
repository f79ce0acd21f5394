/*
 * Lombok data holder for userId, emailMarketingId and groupName strings; any field the builder or
 * no-arg constructor leaves unset stays null.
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
public class EmailMarketingGroupBuild implements Serializable {

    private static final long serialVersionUID = 7806171390803537929L;

    private String userId;

    private String emailMarketingId;

    private String groupName;
}
