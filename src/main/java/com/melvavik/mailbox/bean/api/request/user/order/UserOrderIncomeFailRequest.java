/*
 * Holds a userId and an orderId in a serializable Lombok bean with getters, setters, a builder,
 * and no-argument and all-argument constructors.
 */
package com.melvavik.mailbox.bean.api.request.user.order;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserOrderIncomeFailRequest implements Serializable {

    private static final long serialVersionUID = -2527582490005253701L;

    private String userId;

    private String orderId;
}
