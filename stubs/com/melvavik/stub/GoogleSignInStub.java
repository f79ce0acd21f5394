/*
 * Two in-memory maps link the steps: authorize files a fresh code under the hinted email, token
 * removes that code, so it works once, in exchange for an access token, and userinfo looks up the
 * bearer token.
 */
package com.melvavik.stub;

import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Plain stand-in for Google's sign-in service (OAuth 2 authorization code flow): authorize sends the
 * browser back with a code and the state, token takes only a code it issued, userinfo gives the
 * profile of the account named by login_hint (a demo account when none is given).
 */
@RestController
@RequestMapping("/oauth/")
public class GoogleSignInStub {

    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @GetMapping("authorize")
    public ResponseEntity<Void> authorize(@RequestParam("redirect_uri") String redirectUri, @RequestParam(value = "state", required = false) String state,
            @RequestParam(value = "login_hint", required = false) String loginHint) {
        String code = UUID.randomUUID().toString();
        codes.put(code, StringUtils.defaultIfBlank(loginHint, "demo.user@example.com"));
        URI location = UriComponentsBuilder.fromUriString(redirectUri).queryParam("code", "{code}").queryParam("state", "{state}")
                .encode().buildAndExpand(code, state).toUri();
        return ResponseEntity.status(HttpStatus.FOUND).location(location).build();
    }

    @PostMapping("token")
    public ResponseEntity<Map<String, Object>> token(@RequestParam Map<String, String> form) {
        String email = codes.remove(StringUtils.defaultString(form.get("code")));
        if (email == null) {
            return ResponseEntity.badRequest().body(Map.of("error", "invalid_grant", "error_description", "Unknown or used code"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        // Unlike Google's token endpoint, no client_id, client_secret or redirect_uri is checked
        // here, and the token never expires although expires_in says 3600.
        return ResponseEntity.ok(Map.of("access_token", token, "token_type", "Bearer", "expires_in", 3600));
    }

    @GetMapping("userinfo")
    public ResponseEntity<Map<String, Object>> userinfo(@RequestHeader(value = "Authorization", required = false) String authorization) {
        String email = tokens.get(StringUtils.removeStart(StringUtils.defaultString(authorization), "Bearer "));
        if (email == null) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(Map.of("error", "invalid_token"));
        }
        String local = StringUtils.substringBefore(email, "@");
        String given = StringUtils.capitalize(StringUtils.substringBefore(local, "."));
        String family = StringUtils.capitalize(StringUtils.substringAfter(local, "."));
        return ResponseEntity.ok(Map.of("email", email, "given_name", given, "family_name", family,
                "name", (given + " " + family).trim(), "picture", "https://images.example/" + local + ".png"));
    }
}
