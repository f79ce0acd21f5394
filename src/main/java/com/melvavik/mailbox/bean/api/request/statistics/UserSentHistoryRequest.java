/*
 * Carries a userId string and an int days value; days defaults to 0 and takes any int, negatives
 * included, since nothing here limits it.
 */
package com.melvavik.mailbox.bean.api.request.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserSentHistoryRequest implements Serializable {

    private static final long serialVersionUID = -8744019375053258730L;

    private String userId;

    private int days;
}
