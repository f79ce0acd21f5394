/*
 * Holds one userId string; @Data generates toString, equals and hashCode over that field only.
 */
package com.melvavik.mailbox.bean.api.request.mail.config;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailConfigRequest implements Serializable {

    private static final long serialVersionUID = 742150091673497082L;

    private String userId;
}
