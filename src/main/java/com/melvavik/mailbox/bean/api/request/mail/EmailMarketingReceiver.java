/*
 * Pairs an emailMarketingId with a userId; both are strings, so callers of the all-args
 * constructor must pass emailMarketingId first and userId second.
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
public class EmailMarketingReceiver implements Serializable {

    private static final long serialVersionUID = 4069542335161620155L;

    private String emailMarketingId;

    private String userId;
}
