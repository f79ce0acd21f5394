/*
 * Holds an int status, a message text and a data payload typed Object, so any value fits and
 * readers must cast it. It is a serializable Lombok bean with a builder.
 */
package com.melvavik.mailbox.bean.api.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ResponseMessage implements Serializable {

    private static final long serialVersionUID = 4433300974832965865L;

    private int status;

    private String message;

    private Object data;
}
