/*
 * Holds a userId and a catalogueId in a serializable Lombok bean with getters, setters, a builder,
 * and no-argument and all-argument constructors.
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
public class UserTemplateByCatalogueList implements Serializable {

    private static final long serialVersionUID = 2187633032107938450L;

    private String userId;

    private String catalogueId;
}
