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
public class UserOrderCancelRequest implements Serializable {

    private static final long serialVersionUID = 3574344838513430099L;

    private String userId;

    private String orderId;
}
