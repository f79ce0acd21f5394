/*
 * Serves the admin site's GET page requests by returning Thymeleaf-style view names under "pages/"
 * for Spring MVC to render. Most handlers first copy the logged-in user from the existing HTTP
 * session into a request attribute named "user" so the template can show it. The handlers do no
 * login check themselves; for the paths in UserRequestFilter's list, that filter has already
 * redirected visitors without a session user. One handler also queries Spring Cloud service
 * discovery.
 */
package com.melvavik.mail.admin.controller.page;

import com.melvavik.mail.admin.config.SessionKey;
import com.google.gson.Gson;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Slf4j
@Controller
public class PageController {

    /**
     * Spring Cloud discovery client, used only by getServices to look up instances registered
     * under the service id "mailbox".
     */
    @Autowired
    private DiscoveryClient discoveryClient;

    /**
     * "/" and "/home" are separate handlers with identical bodies that render the same dashboard
     * view, so a change to one should be mirrored in the other.
     */
    @RequestMapping(value = {"/"}, method = RequestMethod.GET)
    public String dashboard(HttpServletRequest request) {
        // getSession(false) never creates a session and returns null when none exists, so this
        // chain needs a session from earlier. UserRequestFilter provides one, either by
        // redirecting users who are not logged in or, when proxy headers are absent, by storing a
        // demo user.
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/report/dashboard";
    }

    @RequestMapping(value = {"/home"}, method = RequestMethod.GET)
    public String index(HttpServletRequest request) {

        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/report/dashboard";
    }

    /**
     * login, oauthinfo, rule and privacy set no "user" attribute and never touch the session. They
     * are also absent from UserRequestFilter's list, so they render without a login.
     */
    @RequestMapping(value = {"/login"}, method = RequestMethod.GET)
    public String login(HttpServletRequest request, HttpServletResponse response) {
        return "pages/user/login";
    }

    @RequestMapping(value = {"/oauthinfo"}, method = RequestMethod.GET)
    public String oauthinfo(HttpServletRequest request, HttpServletResponse response) {
        return "pages/user/oauthinfo";
    }

    @RequestMapping(value = {"/rule"}, method = RequestMethod.GET)
    public String rule(HttpServletRequest request, HttpServletResponse response) {
        return "pages/user/rule";
    }

    @RequestMapping(value = {"/privacy"}, method = RequestMethod.GET)
    public String privacy(HttpServletRequest request, HttpServletResponse response) {
        return "pages/user/privacy";
    }

    @RequestMapping(value = {"/mymail"}, method = RequestMethod.GET)
    public String mymail(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));

        return "pages/mail/mymail";
    }

    /**
     * The method is named mailstep but it maps "/editorTemplate" and renders the view of the same
     * name.
     */
    @RequestMapping(value = {"/editorTemplate"}, method = RequestMethod.GET)
    public String mailstep(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/editorTemplate";
    }


    @RequestMapping(value = {"/myuploadmail"}, method = RequestMethod.GET)
    public String myuploadmail(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/myuploadmail";
    }

    @RequestMapping(value = {"/mymailgroup"}, method = RequestMethod.GET)
    public String mymailgroup(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/mymailgroup";
    }

    @RequestMapping(value = {"/mytemplate"}, method = RequestMethod.GET)
    public String mytemplate(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/mytemplate";
    }

    @RequestMapping(value = {"/mailsent"}, method = RequestMethod.GET)
    public String mailsent(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/mailsent";
    }

    @RequestMapping(value = {"/sender"}, method = RequestMethod.GET)
    public String send(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/sender";
    }

    @RequestMapping(value = {"/smtp"}, method = RequestMethod.GET)
    public String smtp(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/setting/smtp";
    }

    @RequestMapping(value = {"/mysmtp"}, method = RequestMethod.GET)
    public String mysmtp(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/setting/mysmtp";
    }

    @RequestMapping(value = {"/mysmtpgroup"}, method = RequestMethod.GET)
    public String mysmtpgroup(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/setting/mysmtpgroup";
    }

    @RequestMapping(value = {"/message"}, method = RequestMethod.GET)
    public String myMessage(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/report/message";
    }

    /**
     * Prints the discovered "mailbox" instances as JSON to standard output, then renders the same
     * view name as mysmtp. It does this without setting the "user" attribute.
     */
    @RequestMapping(value = {"/getServices"}, method = RequestMethod.GET)
    public Object getServices(HttpServletRequest request) {
        System.out.println(new Gson().toJson(discoveryClient.getInstances("mailbox")));
        return "pages/setting/mysmtp";
    }


    /**
     * The "/setting", "/mytemplate" and "/myorder" paths are not in UserRequestFilter's list, so
     * the filter does not redirect them to login.
     */
    @RequestMapping(value = {"/setting"}, method = RequestMethod.GET)
    public String setting(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/setting/index";
    }

    @RequestMapping(value = {"/purchase"}, method = RequestMethod.GET)
    public String purchase(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/mail/purchase";
    }


    /**
     * The method is named order and maps "/myorder", while the view lives under pages/pay/order.
     */
    @RequestMapping(value = {"/myorder"}, method = RequestMethod.GET)
    public String order(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/pay/order";
    }

    @RequestMapping(value = {"/checkorder"}, method = RequestMethod.GET)
    public String checkOrder(HttpServletRequest request) {
        request.setAttribute("user", request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        return "pages/pay/checkOrder";
    }
}
