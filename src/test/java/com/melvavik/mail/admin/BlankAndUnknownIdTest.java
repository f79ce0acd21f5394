/*
 * Tests how blank and unknown ids are answered. A whitespace id on a multipart upload gets status
 * 225 "Fail", an empty id on a JSON removal gets a 1043 body naming the missing id, and an unknown
 * mail id gets the backend's 404 with its message.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** A blank id is refused before the backend is called; an unknown id gets the backend's status. */
class BlankAndUnknownIdTest extends ApiTest {

    @Test
    void blankAttachmentMailIdIsAnsweredWith225() {
        // A single space counts as blank.
        Map<String, Object> answer = upload("/email/uploadAttachment", Map.of("id", " "), "a.txt", "A".getBytes());
        assertThat(answer).containsEntry("status", 225).containsEntry("message", "Fail");
    }

    @Test
    void blankIdsOnRemoveAreTurnedInto1043ByTheFilter() {
        // The answer is read as a raw String, so startsWith can check that status is the first key
        // of the JSON body.
        String mail = rest.postForObject("/email/removeEmailMarketing", json("{\"emailMarketingId\":\"\"}"), String.class);
        assertThat(mail).startsWith("{\"status\":1043,").contains("EmailMarketingId is empty");
        // An empty key parameter and an empty body both count as a missing id.
        String attachment = rest.postForObject("/email/removeEmailMarketingAttachment?key=", json("{}"), String.class);
        assertThat(attachment).startsWith("{\"status\":1043,").contains("Id is empty");
    }

    @Test
    void unknownMailIdGetsTheBackendsStatusAndMessage() {
        Map<String, Object> answer = post("/email/findMail", "{\"emailMarketingId\":\"no-such-mail\"}");
        assertThat(answer).containsEntry("status", 404).containsEntry("message", "Mail no-such-mail not found");
    }

    /**
     * Builds a JSON request entity that also accepts JSON back. ErrorHandlingTest reuses it.
     */
    static HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(List.of(MediaType.APPLICATION_JSON));
        return new HttpEntity<>(body, headers);
    }
}
