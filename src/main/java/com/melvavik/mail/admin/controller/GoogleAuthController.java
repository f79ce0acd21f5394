/*
 * Runs a Google sign-in round trip. The redirect endpoint creates a random state, keeps it in the
 * HTTP session and sends the browser to the URL built by GoogleServcieUtils. The register endpoint
 * later checks that state, exchanges the returned code for a profile, registers the user through
 * the mailbox service and stores the result in the session. The two endpoints share only the
 * session attribute "state", so redirect must run in the same session before register.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.Pages;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mail.admin.utils.GoogleServcieUtils;
import com.melvavik.mailbox.bean.api.request.user.UserRegisterRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.slf4j.log.ActionLog;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping(path = "/google/",
        produces = MediaType.APPLICATION_JSON_VALUE)
public class GoogleAuthController {


    @Autowired
    private MailBoxFeign mailBoxFeign;


    @GetMapping("redirect")
    public void googleAuth(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // 130 random bits printed in base 32 give a token of up to 26 characters.
        String state = new BigInteger(130, new SecureRandom()).toString(32);
        request.getSession().setAttribute("state", state);
        state = state + "&" + request.getParameter("id") + "&" + request.getParameter("setmeal") + "&" + request.getRemoteAddr();
        String url = GoogleServcieUtils.getInstance().redirectPage(state);
        response.sendRedirect(url);
    }

    @GetMapping("register")
    public void register(HttpServletRequest request, HttpServletResponse response) throws JsonParseException, SQLException, IOException, Exception {
        String code = request.getParameter("code");
        log.debug("Request=" + code);
        Object state = request.getSession().getAttribute("state");
        // The trailing "&" stops a stored abc from matching a returned abcd&..., and a missing
        // stored state or a mismatch sends the browser to the OAUTH_INFO page.
        if (state == null || !StringUtils.startsWith(request.getParameter("state"), state + "&")) {
            String domain = request.getAttribute(SessionKey.DOMAIN.getKey()).toString();
            response.sendRedirect(domain + EnvSetting.PAGES.get(Pages.OAUTH_INFO.getKey()).getUrl());
            return;
        }
        Map<String, String> userIdResult = null;
        try {
            userIdResult = GoogleServcieUtils.getInstance().callbabckGoogleProfile(code);
        } catch (TokenResponseException ex) {
            String domain = request.getAttribute(SessionKey.DOMAIN.getKey()).toString();
            String location = domain + EnvSetting.PAGES.get(Pages.OAUTH_INFO.getKey()).getUrl();
            response.sendRedirect(location);
            return;
        }
        ActionLog.getInstance().debug("Request: "+userIdResult.toString());
        String email = userIdResult.get("email");
        final String name = userIdResult.get("name");
        final String picture = userIdResult.get("picture");
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.register(UserRegisterRequest.builder()
                .email(email)
                .name(name)
                .picture(picture)
                .build());
        ActionLog.getInstance().debug(resp.toString());
        // Round-trips the generic response data through JSON to turn it into a typed UserRegInfo.
        UserRegInfo info = new Gson().fromJson(new Gson().toJson(resp.getBody().getData()), UserRegInfo.class);
        // getSession(false) finds the session obtained at the state check, and the UserRegInfo
        // stored here is what ProtocolConfigController later reads under the same key.
        request.getSession(false).setAttribute(SessionKey.USER.getKey(), info);
        String domain = request.getAttribute(SessionKey.DOMAIN.getKey()).toString();
        String location = domain + EnvSetting.PAGES.get(Pages.HOME.getKey()).getUrl();
        ActionLog.getInstance().debug("Redirect location: "+location);
        response.sendRedirect(location);

    }
}
