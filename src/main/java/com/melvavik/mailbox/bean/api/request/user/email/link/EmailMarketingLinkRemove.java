/*
 * Serializable Lombok data holder pairing emailMarketingLinkId with userId, with generated
 * accessors, value equality, toString, a builder and both constructors.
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
public class EmailMarketingLinkRemove implements Serializable {

    private static final long serialVersionUID = -4842054989067130292L;

    private String emailMarketingLinkId;

    private String userId;
}
