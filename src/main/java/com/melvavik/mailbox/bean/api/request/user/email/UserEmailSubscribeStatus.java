/*
 * Holds userId and emailInfoId strings plus an int status, which is 0 unless set; this bean
 * enforces no range on status.
 */
package com.melvavik.mailbox.bean.api.request.user.email;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailSubscribeStatus implements Serializable {

    private static final long serialVersionUID = 2194308454365076263L;

    private String userId;

    private String emailInfoId;

    private int status;
}
