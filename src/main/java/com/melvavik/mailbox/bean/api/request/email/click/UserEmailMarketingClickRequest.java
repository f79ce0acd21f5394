/*
 * Serializable Lombok bean holding one emailMarketingId string; @Data supplies accessors, equals
 * and hashCode, and @Builder plus both constructors give two ways to build it.
 */
package com.melvavik.mailbox.bean.api.request.email.click;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailMarketingClickRequest implements Serializable {

    private static final long serialVersionUID = 1180646987738534418L;

    private String emailMarketingId;
}
