/*
 * Pairs userId and imageId strings; the all-args constructor order is userId then imageId, and
 * both default to null.
 */
package com.melvavik.mailbox.bean.api.request.mail.template.image;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TemplateUserImageRemove implements Serializable {

    private static final long serialVersionUID = -1039822101793047113L;

    private String userId;

    private String imageId;
}
