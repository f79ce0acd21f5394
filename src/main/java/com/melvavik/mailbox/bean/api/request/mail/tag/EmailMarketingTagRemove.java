/*
 * Serializable Lombok data holder with emailMarketingTagId and userId strings; Lombok supplies
 * accessors, equals, hashCode, toString, a builder and the empty and full constructors.
 */
package com.melvavik.mailbox.bean.api.request.mail.tag;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailMarketingTagRemove implements Serializable {

    private static final long serialVersionUID = 965878832305352658L;

    private String emailMarketingTagId;

    private String userId;
}
