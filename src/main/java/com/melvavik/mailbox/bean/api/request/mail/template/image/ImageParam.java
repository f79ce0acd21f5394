/*
 * Holds emailMarketingId and userId strings with int width and height; the ints are 0 unless set,
 * so an unset size reads as 0 by 0.
 */
package com.melvavik.mailbox.bean.api.request.mail.template.image;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ImageParam implements Serializable {

    private static final long serialVersionUID = -439438001845195982L;

    private String emailMarketingId;

    private String userId;

    private int width;

    private int height;
}
