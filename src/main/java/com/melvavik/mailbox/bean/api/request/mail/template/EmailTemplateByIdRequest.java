/*
 * Carries one templateId string, with a Lombok builder, getter, setter, constructors and
 * value-based equality.
 */
package com.melvavik.mailbox.bean.api.request.mail.template;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailTemplateByIdRequest implements Serializable {

    private static final long serialVersionUID = 1645494128272402705L;

    private String templateId;
}
