/*
 * Loads the home page as the session user and checks that the dashboard shows that user's name and
 * a CORS header allowing any origin.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

class PageTest extends StubbedAppTest {

    @Test
    void homePageRendersTheSessionUserThroughBothFilters() {
        ResponseEntity<String> page = rest.getForEntity("/", String.class);
        assertThat(page.getStatusCode().value()).isEqualTo(200);
        assertThat(page.getBody()).contains("<title>Dashboard</title>").contains("Demo User");
        assertThat(page.getHeaders().getFirst("Access-Control-Allow-Origin")).isEqualTo("*");
    }
}
