/*
 * Serializable subject-and-content pair for an email, with Lombok generating accessors, a builder
 * and both empty and all-field constructors.
 */
package com.melvavik.mail.admin.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailCreate implements Serializable {

    private static final long serialVersionUID = -4957285457543385352L;

    private String subject;

    private String content;
}
