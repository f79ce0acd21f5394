/*
 * Holds userId, emailGroupId and festivalEventId strings; all three are String, so the compiler
 * does not check the constructor argument order.
 */
package com.melvavik.mailbox.bean.api.request.user.email.group;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ReceiverGroupEventBuilder implements Serializable {

    private static final long serialVersionUID = 616633578805245453L;

    private String userId;

    private String emailGroupId;

    private String festivalEventId;
}
