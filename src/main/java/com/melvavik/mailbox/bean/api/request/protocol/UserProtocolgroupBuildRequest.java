/*
 * Carries userId and name strings, each null until set through the builder, a setter or the
 * all-args constructor.
 */
package com.melvavik.mailbox.bean.api.request.protocol;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserProtocolgroupBuildRequest implements Serializable {

    private static final long serialVersionUID = -7515640131469886886L;

    private String userId;

    private String name;
}
