/*
 * Carries one userId string in a serializable Lombok bean that offers a builder, accessors, and
 * no-arg and all-args constructors.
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
public class TemplateUserImageList implements Serializable {

    private static final long serialVersionUID = 2397309795251140518L;

    private String userId;
}
