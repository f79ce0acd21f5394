/*
 * Holds a single locale string, kept as plain text and null unless the builder or setter supplies
 * it.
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
public class EmailTemplateClassRequest implements Serializable {

    private static final long serialVersionUID = 7459465909514212900L;

    private String locale;
}
