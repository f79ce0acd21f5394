/*
 * Holds a userId and a name in a serializable Lombok bean with getters, setters, a builder, and
 * no-argument and all-argument constructors.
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
public class UserTemplateCatalogueBuilder implements Serializable {

    private static final long serialVersionUID = 3010457182868147786L;

    private String userId;

    private String name;
}
