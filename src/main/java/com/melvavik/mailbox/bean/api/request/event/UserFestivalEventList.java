/*
 * Holds only a userId string, with Lombok generating its getter, setter, builder, constructors,
 * equals, hashCode and toString.
 */
package com.melvavik.mailbox.bean.api.request.event;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserFestivalEventList implements Serializable {

    private static final long serialVersionUID = -5811192318054690950L;

    private String userId;
}
