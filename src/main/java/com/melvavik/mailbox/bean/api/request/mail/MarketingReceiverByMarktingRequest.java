/*
 * Pairs userId with emailMarketingId as strings; the generated equals treats two instances as
 * equal only when both values match.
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
public class MarketingReceiverByMarktingRequest implements Serializable {

    private static final long serialVersionUID = -7773058895872659331L;

    private String userId;

    private String emailMarketingId;
}
