/*
 * Holds a userId and a templateTagId in a serializable Lombok bean with getters, setters, a
 * builder, and no-argument and all-argument constructors.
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
public class UserTemplateTagRemove implements Serializable {

    private static final long serialVersionUID = -7589246533270306340L;

    private String userId;

    private String templateTagId;
}
