/*
 * Servlet filter, first in the chain, that sets UTF-8 request decoding, works out the public base
 * URL from proxy headers and guards a fixed list of pages behind a session login. Without the
 * protocol and host headers the request is treated as local: the base becomes a localhost address
 * and, when a local user id is configured, a demo user is stored in the session. Protected
 * requests whose session has no user are redirected to the configured login page; all others
 * continue down the chain.
 */
package com.melvavik.mail.admin.filter;

import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.HeaderKey;
import com.melvavik.mail.admin.config.Pages;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@Order(1)
public class UserRequestFilter implements Filter {

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {

        // Must run before any parameter is read, or form bodies would be decoded with the
        // container's default charset.
        req.setCharacterEncoding(StandardCharsets.UTF_8.name());

        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;

        String xForwardedProtocol = request.getHeader(HeaderKey.PROTO.getKey());
        String host = request.getHeader(HeaderKey.HOST.getKey());

        String mainDir = request.getHeader(HeaderKey.MAINDIR.getKey());
        // A blank prefix becomes empty, so the protected paths are plain "/home", "/mymail" and so
        // on.
        mainDir = StringUtils.isBlank(mainDir) ? "" : mainDir;

        // Matching is exact string equality, so "/home/" is not in this list and passes through
        // unprotected.
        List<String> urls = new ArrayList<>();
        urls.add(mainDir + "/");
        urls.add(mainDir + "/home");

        urls.add(mainDir + "/mymail");


        urls.add(mainDir + "/mailsent");
        urls.add(mainDir + "/sender");

        urls.add(mainDir + "/smtp");
        urls.add(mainDir + "/mysmtp");
        urls.add(mainDir + "/message");
        urls.add(mainDir + "/purchase");
        urls.add(mainDir + "/getServices");

        urls.add(mainDir + "/subs");
        urls.add(mainDir + "/myuploadmail");
        urls.add(mainDir + "/checkorder");

        urls.add(mainDir + "/mysmtpgroup");

        urls.add(mainDir + "/mymailgroup");

        // Drops the leading slash, which is added back below: with an empty prefix, URI "/home"
        // gives "home" and is rebuilt as "/home".
        String url = request.getRequestURI().substring(1, request.getRequestURI().length());
        String contentType = request.getContentType();
        log.debug(url + ":  contentType: " + contentType);

        String domain = "/";

        if (StringUtils.isNotBlank(xForwardedProtocol) && StringUtils.isNotBlank(host)) {
            domain = xForwardedProtocol + "://" + host.replaceFirst(":443$", "") + mainDir;
        } else {

            // No proxy headers: local run, the local user of the settings, if one is set, is put into the session
            domain = "http://localhost:8081";

            if (StringUtils.isNotBlank(EnvSetting.envConfig.getLocalUserId())) {
                HttpSession session = request.getSession(true);
                session.setAttribute(SessionKey.USER.getKey(), UserRegInfo.builder().userId(EnvSetting.envConfig.getLocalUserId()).userName("Demo User").userImage("https://images.example/avatar.png").build());
            }
        }
        // Stored per request so later handlers can build absolute links.
        request.setAttribute(SessionKey.DOMAIN.getKey(), domain);

        StringBuffer sb = new StringBuffer();
        sb.append(mainDir).append("/").append(url);
        if (urls.contains(sb.toString())) {
            // The configured login URL is made absolute only behind a proxy; locally it is sent as
            // configured.
            String location = EnvSetting.PAGES.get(Pages.LOGIN.getKey()).getUrl();
            // getSession(false) does not create a session, so an anonymous visit to a protected
            // page leaves none behind.
            if (request.getSession(false) == null || request.getSession(false).getAttribute(SessionKey.USER.getKey()) == null) {
                if (StringUtils.isNotBlank(xForwardedProtocol) && StringUtils.isNotBlank(host)) {
                    location = domain + location;
                }
                log.debug("Redirect location: " + location);

                response.sendRedirect(location);
                // Returning without calling the chain makes the redirect the whole response.
                return;
            } else {
                // A session attribute of any other type would throw ClassCastException here.
                UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
                if (info == null) {

                    if (StringUtils.isNotBlank(xForwardedProtocol) && StringUtils.isNotBlank(host)) {
                        location = domain + location;
                    }
                    log.debug("Redirect location: {} ", location);
                    response.sendRedirect(location);
                    return;
                }
            }
        }
        // Reached for unprotected paths and for sessions that hold a user.
        chain.doFilter(request, response);
    }
}
