/*
 * Holds a userId, an emailMarketingId, an int type, a cron text, an int number and a source text
 * in a serializable Lombok bean. The int fields read 0 when unset.
 */
package com.melvavik.schedule.bean.api.request.schedule;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ScheduleRegisterRequest implements Serializable {

    private static final long serialVersionUID = -889134763871679208L;

    private String userId;

    private String emailMarketingId;

    private int type;

    private String cron;

    private int number;

    private String source;
}
