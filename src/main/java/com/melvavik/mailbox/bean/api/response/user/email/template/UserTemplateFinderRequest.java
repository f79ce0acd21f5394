/*
 * Holds a userId and a templateId in a serializable Lombok bean with getters, setters, a builder,
 * and no-argument and all-argument constructors.
 */
package com.melvavik.mailbox.bean.api.response.user.email.template;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserTemplateFinderRequest implements Serializable {

    private static final long serialVersionUID = 2902190742739661840L;

    private String userId;

    private String templateId;
}
