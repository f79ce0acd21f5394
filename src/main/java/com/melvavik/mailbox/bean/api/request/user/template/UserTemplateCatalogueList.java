/*
 * Holds a userId and an int status in a serializable Lombok bean with accessors, a builder and
 * both constructors. An unset status reads 0.
 */
package com.melvavik.mailbox.bean.api.request.user.template;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserTemplateCatalogueList implements Serializable {

    private static final long serialVersionUID = -8828011906870999531L;

    private String userId;

    private int status;
}
