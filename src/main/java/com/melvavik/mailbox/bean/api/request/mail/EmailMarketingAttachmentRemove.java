/*
 * Serializable Lombok data holder pairing an id string with a userId; Lombok supplies accessors,
 * value equality, toString, a builder and both constructors.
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
public class EmailMarketingAttachmentRemove implements Serializable {

    private static final long serialVersionUID = 2863151150629579901L;

    private String id;

    private String userId;
}
