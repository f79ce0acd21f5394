package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;

/**
 * Runs behind the proxy headers, as a browser behind the gateway would, keeping the session cookie.
 */
class SignInTest extends StubbedAppTest {

    @LocalServerPort
    private int port;

    private final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    /**
     * Holds the name=value of the last Set-Cookie seen; while it is empty, no Cookie header is
     * sent.
     */
    private String cookie = "";

    private HttpResponse<String> get(String url) throws Exception {
        // Relative paths go to the app on its random port; absolute URLs, such as the authorize
        // address, are used as given.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : "http://localhost:" + port + url));
        // Forwarded headers go on every request except those to the backend, so only the app sees
        // itself behind the proxy.
        if (!url.startsWith(BACKEND))
            request.header("X-Forwarded-Proto", "https").header("X-Forwarded-Host", "mail.example").header("X-Forwarded-Prefix", "/admin");
        if (!cookie.isEmpty())
            request.header("Cookie", cookie);
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // Only the first Set-Cookie is read and its attributes are dropped, so "id=abc; Path=/"
        // keeps "id=abc"; any later response that sets one replaces it.
        response.headers().firstValue("Set-Cookie").ifPresent(c -> cookie = c.split(";")[0]);
        return response;
    }

    /**
     * Gives the Location header or an empty string, so a missing redirect fails an equality check
     * instead of throwing.
     */
    private static String location(HttpResponse<String> response) {
        return response.headers().firstValue("Location").orElse("");
    }

    @Test
    void protectedPageWithoutSessionUserRedirectsToForwardedLogin() throws Exception {
        HttpResponse<String> page = get("/mymail");
        assertThat(page.statusCode()).isEqualTo(302);
        assertThat(location(page)).isEqualTo("https://mail.example/admin/login");
    }

    @Test
    void googleSignInPutsTheRegisteredUserInTheSessionAndLogoutEndsIt() throws Exception {
        String authorize = location(get("/google/redirect"));
        assertThat(authorize).startsWith(BACKEND + "/oauth/authorize").contains("state=");

        // login_hint picks the user the backend signs in. Its answer redirects with code and
        // state, and that query is passed on unchanged to /google/register.
        String callback = location(get(authorize + "&login_hint=jane.doe@example.com"));
        HttpResponse<String> register = get("/google/register?" + URI.create(callback).getRawQuery());
        assertThat(location(register)).isEqualTo("https://mail.example/admin/home");
        assertThat(get("/home").body()).contains("Jane Doe");

        // After logout the same cookie no longer reaches /home, which redirects to login again.
        assertThat(location(get("/user/logout"))).isEqualTo("https://mail.example/admin/login");
        assertThat(location(get("/home"))).isEqualTo("https://mail.example/admin/login");
    }

    @Test
    void refusedCodeLandsOnOauthInfo() throws Exception {
        // A code the backend never issued makes the app send the user to oauthinfo instead of
        // home.
        assertThat(location(get("/google/register?code=never-issued"))).isEqualTo("https://mail.example/admin/oauthinfo");
    }
}
