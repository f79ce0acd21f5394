package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import com.melvavik.stub.BackendStub;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts the backend stand-ins in-process on a free port once, and the app on another, pointed at
 * them through its discovery and sign-in settings. Tests call the app over HTTP as a user would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class StubbedAppTest {

    protected static final String BACKEND = "http://localhost:"
            + ((ServletWebServerApplicationContext) BackendStub.start(0)).getWebServer().getPort();

    @Autowired
    protected TestRestTemplate rest;

    @LocalServerPort
    protected int port;

    protected final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    /** The session cookie of the browser behind the proxy. */
    protected String cookie = "";

    /** A GET of the browser behind the proxy headers, keeping the session cookie; the stand-in's own URLs go direct. */
    protected HttpResponse<String> get(String url) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : "http://localhost:" + port + url));
        if (!url.startsWith(BACKEND))
            request.header("X-Forwarded-Proto", "https").header("X-Forwarded-Host", "mail.example").header("X-Forwarded-Prefix", "/admin");
        if (!cookie.isEmpty())
            request.header("Cookie", cookie);
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        response.headers().firstValue("Set-Cookie").ifPresent(c -> cookie = c.split(";")[0]);
        return response;
    }

    protected static String location(HttpResponse<String> response) {
        return response.headers().firstValue("Location").orElse("");
    }

    /** Starts a sign-in in the browser's session; gives the callback URL Google's stand-in answers for the account. */
    protected String callback(String email) throws Exception {
        return location(get(location(get("/google/redirect")) + "&login_hint=" + email));
    }

    /** Signs the browser in through Google's stand-in as the given account; gives the callback's answer. */
    protected HttpResponse<String> signIn(String email) throws Exception {
        return get("/google/register?" + URI.create(callback(email)).getRawQuery());
    }

    /** Posts as the browser signed in behind the proxy: a text body as JSON, a form as multipart. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> postSignedIn(String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (body instanceof String)
            headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("Cookie", cookie);
        headers.set("X-Forwarded-Proto", "https");
        headers.set("X-Forwarded-Host", "mail.example");
        return rest.postForObject(path, new HttpEntity<>(body, headers), Map.class);
    }

    @DynamicPropertySource
    static void backend(DynamicPropertyRegistry registry) {
        registry.add("spring.cloud.discovery.client.simple.instances.mailbox[0].uri", () -> BACKEND);
        registry.add("spring.cloud.discovery.client.simple.instances.sender[0].uri", () -> BACKEND);
        registry.add("envConfig.googleAuthUrl", () -> BACKEND + "/oauth/authorize");
        registry.add("envConfig.googleTokenUrl", () -> BACKEND + "/oauth/token");
        registry.add("envConfig.googleUserInfoUrl", () -> BACKEND + "/oauth/userinfo");
    }

    /** Posts a JSON body to the app and gives its {status, message, data} answer. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAccept(java.util.List.of(MediaType.APPLICATION_JSON));
        return rest.postForObject(path, new HttpEntity<>(json, headers), Map.class);
    }

    /** A new mail of the session user with the given content; gives its id. */
    protected String createMail(String content) {
        Map<String, Object> answer = post("/email/createEmailMarketing", "{\"content\":\"" + content + "\"}");
        assertThat(answer.get("status")).isEqualTo(0);
        return (String) this.<Map<String, Object>>data(answer).get("emailMarketingId");
    }

    /** What a recipient's mail would call on the stand-in (/track/open or /track/click); a click's redirect is not followed. */
    protected static void track(String pathAndQuery) throws Exception {
        int code = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(BACKEND + pathAndQuery)).build(), BodyHandlers.discarding()).statusCode();
        assertThat(code).isIn(200, 302);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T data(Map<String, Object> answer) {
        return (T) answer.get("data");
    }
}
