/*
 * Holds one emailMarketingId string; because of @Data, the object stays mutable through
 * setEmailMarketingId after construction.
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
public class EmailMarktingStatisticsRequest implements Serializable {

    private static final long serialVersionUID = -755940047504406347L;

    private String emailMarketingId;
}
