/*
 * Holds a userId and a templateId in a serializable Lombok bean with getters, setters, a builder,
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
public class UserTemplateRemove implements Serializable {

    private static final long serialVersionUID = 3104921842435837072L;

    private String userId;

    private String templateId;
}
