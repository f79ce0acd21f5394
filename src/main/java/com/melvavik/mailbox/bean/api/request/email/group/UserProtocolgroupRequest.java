/*
 * Serializable holder of one userId string, built through the Lombok builder or through the no-arg
 * constructor followed by setUserId.
 */
package com.melvavik.mailbox.bean.api.request.email.group;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserProtocolgroupRequest implements Serializable {

    private static final long serialVersionUID = 7203847165675809427L;

    private String userId;
}
