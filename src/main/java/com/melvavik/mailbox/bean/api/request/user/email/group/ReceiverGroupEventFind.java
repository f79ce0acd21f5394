/*
 * Holds userId and emailGroupId strings; the generated equals and hashCode depend on both values.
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
public class ReceiverGroupEventFind implements Serializable {

    private static final long serialVersionUID = -4711060967873981897L;

    private String userId;

    private String emailGroupId;
}
