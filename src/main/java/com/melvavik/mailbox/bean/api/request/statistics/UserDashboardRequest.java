/*
 * Carries userId plus startDate and endDate as plain strings; this bean checks neither the date
 * format nor which date comes first.
 */
package com.melvavik.mailbox.bean.api.request.statistics;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserDashboardRequest implements Serializable {

    private static final long serialVersionUID = 4663497482450963029L;

    private String userId;

    private String startDate;

    private String endDate;
}
