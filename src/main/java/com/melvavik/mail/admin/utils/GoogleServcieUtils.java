/*
 * One shared instance reuses a single HTTP transport and JSON factory across calls. redirectPage
 * builds the link the browser is sent to, and callbabckGoogleProfile later takes the returned
 * code, trades it for a token and fetches the profile as a flat string map.
 */
package com.melvavik.mail.admin.utils;

import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.bean.EnvConfig;
import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Google sign-in through google-oauth-client: the authorization URL, the code exchanged for a token,
 * then the profile from the userinfo URL. URLs, client id and secret come from EnvSetting.envConfig.
 */
public class GoogleServcieUtils {

    private static final GoogleServcieUtils INSTANCE = new GoogleServcieUtils();

    private final HttpTransport transport = new NetHttpTransport();

    private final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    public static GoogleServcieUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Appends /google/register to the configured gateway on each call, so both methods send the
     * same redirect URI, which the code exchange needs to match the authorization request.
     */
    private String redirectUri() {
        return EnvSetting.envConfig.getGateway() + "/google/register";
    }

    public String redirectPage(String state) {
        EnvConfig config = EnvSetting.envConfig;
        // Requests the openid, email and profile scopes, and state is copied into the URL as given
        // so the provider returns it along with the code.
        return new AuthorizationCodeRequestUrl(config.getGoogleAuthUrl(), config.getGoogleClientId())
                .setRedirectUri(redirectUri())
                .setScopes(Arrays.asList("openid", "email", "profile"))
                .setState(state)
                .build();
    }

    /**
     * Throws TokenResponseException when the token URL refuses the code.
     */
    public Map<String, String> callbabckGoogleProfile(String code) throws IOException {
        EnvConfig config = EnvSetting.envConfig;
        // The client id and secret are sent as form parameters in the token request body.
        TokenResponse token = new AuthorizationCodeTokenRequest(transport, jsonFactory, new GenericUrl(config.getGoogleTokenUrl()), code)
                .setRedirectUri(redirectUri())
                .setClientAuthentication(new ClientParametersAuthentication(config.getGoogleClientId(), config.getGoogleClientSecret()))
                .execute();
        // The access token from the response is attached as an Authorization Bearer header on
        // requests built from this credential.
        Credential credential = new Credential(BearerToken.authorizationHeaderAccessMethod()).setFromTokenResponse(token);
        HttpRequest request = transport.createRequestFactory(credential).buildGetRequest(new GenericUrl(config.getGoogleUserInfoUrl()));
        request.setParser(jsonFactory.createJsonObjectParser());
        GenericJson profile = request.execute().parseAs(GenericJson.class);
        Map<String, String> result = new HashMap<>();
        // Every profile value becomes text through String.valueOf, so booleans and numbers arrive
        // as strings and nested objects as their toString form.
        profile.forEach((key, value) -> result.put(key, String.valueOf(value)));
        return result;
    }
}
