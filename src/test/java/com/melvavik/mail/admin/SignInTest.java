/*
 * Checks the app's sign-in flow through the session cookie kept by get. It covers the redirect of
 * a page with no signed-in user, a full Google sign-in and logout, and two refused callbacks.
 * Redirect targets are compared whole, so they show whether the app built them from the forwarded
 * headers or from the direct address.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import com.melvavik.mail.admin.config.EnvSetting;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Runs behind the proxy headers, as a browser behind the gateway would, keeping the session cookie; a
 * direct request (no proxy headers) is what a local run sends.
 */
class SignInTest extends StubbedAppTest {

    @Test
    void protectedPageWithoutSessionUserRedirectsToForwardedLogin() throws Exception {
        HttpResponse<String> page = get("/mymail");
        assertThat(page.statusCode()).isEqualTo(302);
        // With no signed-in user, the login redirect is built from the forwarded proto, host and
        // prefix.
        assertThat(location(page)).isEqualTo("https://mail.example/admin/login");
    }

    @Test
    void withoutALocalUserSettingADirectRequestGetsNoUser() throws Exception {
        // localUserId is shared static config. It is restored in the finally block so that later
        // tests keep the local user even if the assertion fails.
        String localUserId = EnvSetting.envConfig.getLocalUserId();
        EnvSetting.envConfig.setLocalUserId("");
        try {
            // Sent with client directly, without get's proxy headers and cookie, so the redirect
            // names the app's own port.
            HttpResponse<String> page = client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/mymail")).build(), HttpResponse.BodyHandlers.ofString());
            assertThat(location(page)).isEqualTo("http://localhost:" + port + "/login");
        } finally {
            EnvSetting.envConfig.setLocalUserId(localUserId);
        }
    }

    @Test
    void googleSignInPutsTheRegisteredUserInTheSessionAndLogoutEndsIt() throws Exception {
        // signIn follows the provider redirect to the backend, gets its callback for the account
        // and calls that callback. The app then sends the user home.
        assertThat(location(signIn("jane.doe@example.com"))).isEqualTo("https://mail.example/admin/home");
        assertThat(get("/home").body()).contains("Jane Doe");

        // After logout the session has no user, so home redirects to login again.
        assertThat(location(get("/user/logout"))).isEqualTo("https://mail.example/admin/login");
        assertThat(location(get("/home"))).isEqualTo("https://mail.example/admin/login");
    }

    @Test
    void callbackWithTheStateOfAnotherSessionSignsNobodyIn() throws Exception {
        String callback = callback("mallory@example.com");
        // Clearing the cookie makes the next get start a new session with its own state, so the
        // state in the earlier callback belongs to another session.
        cookie = "";
        get("/google/redirect");
        assertThat(location(get("/google/register?" + URI.create(callback).getRawQuery()))).isEqualTo("https://mail.example/admin/oauthinfo");
        assertThat(location(get("/home"))).isEqualTo("https://mail.example/admin/login");
    }

    @Test
    void refusedCodeLandsOnOauthInfo() throws Exception {
        // Keeps only the state parameter of the redirect. For example,
        // "...?client_id=x&state=abc&scope=y" gives "state=abc".
        String state = location(get("/google/redirect")).replaceAll(".*[?&](state=[^&]*).*", "$1");
        // A code the token endpoint never issued is refused, and the app sends the user to its
        // oauthinfo page.
        assertThat(location(get("/google/register?code=never-issued&" + state))).isEqualTo("https://mail.example/admin/oauthinfo");
    }
}
