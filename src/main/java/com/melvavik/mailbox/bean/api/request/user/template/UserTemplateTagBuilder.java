/*
 * Holds a userId, a templateId and a tag text in a serializable Lombok bean with getters, setters,
 * a builder, and no-argument and all-argument constructors.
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
public class UserTemplateTagBuilder implements Serializable {

    private static final long serialVersionUID = 6115886008017241840L;

    private String userId;

    private String templateId;

    private String tag;
}
