/*
 * Pairs userId with receiverEventId, both strings, each null unless set through the builder, a
 * setter or the all-args constructor.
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
public class ReceiverGroupEventDelete implements Serializable {

    private static final long serialVersionUID = 6279912691259684615L;

    private String userId;

    private String receiverEventId;
}
