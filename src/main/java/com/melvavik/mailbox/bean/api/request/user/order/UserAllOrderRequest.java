/*
 * Holds only a userId in a serializable Lombok bean with getters, setters, a builder, and
 * no-argument and all-argument constructors.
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
public class UserAllOrderRequest implements Serializable {

    private static final long serialVersionUID = 3608564280807672428L;

    private String userId;
}
