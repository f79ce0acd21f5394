/*
 * Holds userId and emailGroupId strings plus an int days count, which is 0 whenever the builder or
 * setter leaves it unset.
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
public class UserEmailGroupStatisticsRequest implements Serializable {

    private static final long serialVersionUID = -6171272088115113399L;

    private String userId;

    private String emailGroupId;

    private int days;
}
