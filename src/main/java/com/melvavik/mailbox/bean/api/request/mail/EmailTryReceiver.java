/*
 * Holds userId, emailMarketingId and a List of receiver strings; the list is null unless set, and
 * the generated equals compares its elements through List.equals.
 */
package com.melvavik.mailbox.bean.api.request.mail;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailTryReceiver implements Serializable {

    private static final long serialVersionUID = -5768161108985881354L;

    private String userId;

    private String emailMarketingId;

    private List<String> receivers;
}
