/*
 * Serializable Lombok data holder carrying emailMarketingId and userId, with generated accessors,
 * equals, hashCode, toString, a builder and no-argument and all-argument constructors.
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
public class EmailMarketingRemove implements Serializable {

    private static final long serialVersionUID = -194373365831835723L;

    private String emailMarketingId;

    private String userId;
}
