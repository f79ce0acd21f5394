/*
 * Holds userId, emailMarketingId and tag strings; unset fields stay null, and the generated equals
 * compares all three.
 */
package com.melvavik.mailbox.bean.api.request.mail.tag;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailMarketingTagBuilder implements Serializable {

    private static final long serialVersionUID = -2509369103438076075L;

    private String userId;

    private String emailMarketingId;

    private String tag;
}
