/*
 * Tests error pages and request logging in the running app. Requests that accept HTML get the
 * not-found page for 404 and for 405. The injected ErrorViewResolver is asked directly to show
 * that 503 maps to pages/500. With stdout captured, each request must leave exactly one line
 * naming its action and its errorCode.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.servlet.error.ErrorViewResolver;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;

@ExtendWith(OutputCaptureExtension.class)
class ErrorHandlingTest extends StubbedAppTest {

    /**
     * This resolver is asked directly for a 503, a status the HTTP calls here do not produce.
     */
    @Autowired
    private ErrorViewResolver errorViewResolver;

    /**
     * Accepting only text/html makes error answers come back as pages rather than JSON.
     */
    private ResponseEntity<String> page(HttpMethod method, String path) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(java.util.List.of(MediaType.TEXT_HTML));
        return rest.exchange(path, method, new HttpEntity<>(headers), String.class);
    }

    @Test
    void clientErrorsShowTheNotFoundPageAndServerErrorsThe500Page() {
        ResponseEntity<String> missing = page(HttpMethod.GET, "/no-such-page");
        assertThat(missing.getStatusCode().value()).isEqualTo(404);
        assertThat(missing.getBody()).contains("<title>Page not found</title>");

        // POST is not allowed on /login, so the answer is 405, yet it still shows the not-found
        // page.
        ResponseEntity<String> notAllowed = page(HttpMethod.POST, "/login");
        assertThat(notAllowed.getStatusCode().value()).isEqualTo(405);
        assertThat(notAllowed.getBody()).contains("<title>Page not found</title>");

        HttpServletRequest request = new MockHttpServletRequest();
        // A 503 resolves to the pages/500 view.
        assertThat(errorViewResolver.resolveErrorView(request, HttpStatus.SERVICE_UNAVAILABLE, Map.of()).getViewName()).isEqualTo("pages/500");
    }

    @Test
    void eachRequestLeavesOneActionLineWithItsErrorCode(CapturedOutput output) {
        // The first request must log errorCode 0 and the second must log errorCode 1043 with its
        // message.
        post("/email/statMail", "{}");
        rest.postForObject("/email/removeEmailMarketing", BlankAndUnknownIdTest.json("{}"), String.class);
        // The trailing space stops other actions whose path begins with the same text from
        // matching, so singleElement means exactly one line.
        assertThat(output.getOut().lines().filter(l -> l.contains("action=/email/statMail "))).singleElement().asString()
                .contains("errorCode=0");
        assertThat(output.getOut().lines().filter(l -> l.contains("action=/email/removeEmailMarketing "))).singleElement().asString()
                .contains("errorCode=1043").contains("EmailMarketingId is empty");
    }
}
