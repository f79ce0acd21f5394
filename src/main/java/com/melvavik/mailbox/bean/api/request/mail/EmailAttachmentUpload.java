/*
 * Serializable Lombok data holder with emailMarketingId and userId strings, given accessors,
 * equals, hashCode, toString, a builder and both constructors.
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
public class EmailAttachmentUpload implements Serializable {

    private static final long serialVersionUID = 6027451294117727555L;

    private String emailMarketingId;

    private String userId;
}
