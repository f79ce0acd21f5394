/*
 * Serializable Lombok data holder with emailMarketingId and userId strings, given accessors,
 * equals, hashCode, toString, a builder and the empty and full constructors.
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
public class ScheduleReokeRequest implements Serializable {

    private static final long serialVersionUID = -120031695904458575L;

    private String emailMarketingId;

    private String userId;
}
