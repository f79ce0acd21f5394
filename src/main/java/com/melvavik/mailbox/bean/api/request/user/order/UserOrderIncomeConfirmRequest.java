/*
 * Holds a userId and an orderId in a serializable Lombok bean with accessors, a builder, and both
 * a no-argument and an all-argument constructor.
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
public class UserOrderIncomeConfirmRequest implements Serializable {

    private static final long serialVersionUID = 7804242943997485868L;

    private String userId;

    private String orderId;
}
