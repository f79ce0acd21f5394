/*
 * Serializable Lombok data holder carrying emailMarketingId, userId and groupName strings, with
 * generated accessors, value equality, toString, a builder and no-argument and all-argument
 * constructors.
 */
package com.melvavik.mailbox.bean.api.request.mail.receiver;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailMarketingReceiverConvert implements Serializable {

    private static final long serialVersionUID = -1766540950614853903L;

    private String emailMarketingId;

    private String userId;

    private String groupName;
}
