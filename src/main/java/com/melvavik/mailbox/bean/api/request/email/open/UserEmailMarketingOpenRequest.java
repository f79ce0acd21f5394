/*
 * Wraps one emailMarketingId string; the fixed serialVersionUID keeps serialized instances
 * readable while the field set stays compatible.
 */
package com.melvavik.mailbox.bean.api.request.email.open;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailMarketingOpenRequest implements Serializable {

    private static final long serialVersionUID = -906629343526223572L;

    private String emailMarketingId;
}
