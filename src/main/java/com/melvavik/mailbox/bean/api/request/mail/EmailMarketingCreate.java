/*
 * Holds userId, subject and content strings; the all-args constructor expects them in that order,
 * and since all three are String, a wrong order still compiles.
 */
package com.melvavik.mailbox.bean.api.request.mail;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmailMarketingCreate implements Serializable {

    private static final long serialVersionUID = 1330241369061793269L;

    private String userId;

    private String subject;

    private String content;
}
