/*
 * Holds userId and emailMarketingId strings, the same shape as MarketingReceiverByMarktingRequest,
 * yet a separate serializable type with its own Lombok accessors.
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
public class UserMarketingByIdRequest implements Serializable {

    private static final long serialVersionUID = 2841692679979640068L;

    private String userId;

    private String emailMarketingId;
}
