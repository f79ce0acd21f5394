/*
 * Holds emailMarketingId and emailInfoId strings plus int type and status; the ints default to 0
 * when unset, which looks the same as an explicit 0.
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
public class UserUploadReceiverStatus implements Serializable {

    private static final long serialVersionUID = 2228501109786847393L;

    private String emailMarketingId;

    private String emailInfoId;

    private int type;

    private int status;
}
