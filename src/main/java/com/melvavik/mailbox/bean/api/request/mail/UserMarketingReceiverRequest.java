/*
 * Carries userId and groupName strings; both are null when the no-arg constructor is used and no
 * setter follows.
 */
package com.melvavik.mailbox.bean.api.request.mail;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserMarketingReceiverRequest implements Serializable {

    private static final long serialVersionUID = -768777746137889011L;

    private String userId;

    private String groupName;
}
