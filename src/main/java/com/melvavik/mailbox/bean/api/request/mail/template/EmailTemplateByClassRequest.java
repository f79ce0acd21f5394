/*
 * Holds a single templateClassId string; instances can be changed through the generated setter and
 * compare equal by that value.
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
public class EmailTemplateByClassRequest implements Serializable {

    private static final long serialVersionUID = 2286282401280208651L;

    private String templateClassId;
}
