/*
 * Carries only a userId string, serializable with a fixed serialVersionUID and with
 * Lombok-generated accessors, builder and constructors.
 */
package com.melvavik.mailbox.bean.api.request.mail.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserEmailMarktingStatisticsRequest implements Serializable {

    private static final long serialVersionUID = -5497632336718931644L;

    private String userId;
}
