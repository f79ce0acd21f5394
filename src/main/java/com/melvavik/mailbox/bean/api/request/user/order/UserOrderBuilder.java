/*
 * Holds a userId, a setmeal text and an int amount in a serializable Lombok bean. Its Lombok
 * builder is reached through UserOrderBuilder.builder(), and amount is 0 until set.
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
public class UserOrderBuilder implements Serializable {

    private static final long serialVersionUID = -5884124490620342813L;

    private String userId;

    private String setmeal;

    private int amount;
}
