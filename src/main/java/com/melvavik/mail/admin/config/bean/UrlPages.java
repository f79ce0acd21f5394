/*
 * Serializable holder for a single URL, with Lombok-generated accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.melvavik.mail.admin.config.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UrlPages implements Serializable {

    private static final long serialVersionUID = 3140713893437016513L;

    private String url;
}
