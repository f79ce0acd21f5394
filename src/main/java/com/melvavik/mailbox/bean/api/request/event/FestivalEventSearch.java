/*
 * Bundles userId, keyword and locale strings; the toString from @Data prints all three, and any
 * field left unset is null rather than empty.
 */
package com.melvavik.mailbox.bean.api.request.event;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FestivalEventSearch implements Serializable {

    private static final long serialVersionUID = 7555646458917652397L;

    private String userId;

    private String keyword;

    private String locale;
}
