/*
 * Holds a userId, a catalogueId, a title and a content text in a serializable Lombok bean with
 * getters, setters, a builder, and no-argument and all-argument constructors.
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
public class UserTemplateBuilder implements Serializable {

    private static final long serialVersionUID = 6022663072448540396L;

    private String userId;

    private String catalogueId;

    private String title;

    private String content;
}
