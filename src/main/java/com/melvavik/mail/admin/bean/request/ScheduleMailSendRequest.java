/*
 * Carries the parameters for scheduling a marketing email send, with Lombok supplying accessors, a
 * builder and constructors.
 */
package com.melvavik.mail.admin.bean.request;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ScheduleMailSendRequest implements Serializable {

    private static final long serialVersionUID = -5691165805997198609L;

    private String emailMarketingId;

    private int type;

    /**
     * Kept as raw text; no date format is checked here.
     */
    private String startDate;

    private int quantity;

    /**
     * Like type and quantity, an unset offset defaults to 0 and cannot be told apart from an
     * explicit zero.
     */
    private int timezoneOffset;
}
