/*
 * Exposes the user-template endpoints under /userTemplate/ as thin proxies. Each handler reads the
 * logged-in user from the HTTP session, writes that user's id onto a request object, forwards it
 * through the injected MailBoxFeign client and maps the reply back to the caller. Every handler
 * answers with HTTP 200 whatever happens downstream, so callers must read the status field inside
 * the ResponseMessage body to tell success from failure. The only shared state is the Feign
 * client, and handlers keep nothing between calls, so they can be called in any order once a
 * session user exists.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateByCatalogueList;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueList;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateContentUpdate;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateSearchKey;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTagBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTagRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTitleUpdate;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.melvavik.mailbox.bean.api.response.user.email.template.UserTemplateFinderRequest;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The trailing slash in the base path joins with each handler's value, so endpoints resolve as
 * /userTemplate/listUserCatalogue and so on, and all of them declare JSON as their response type.
 */
@RestController
@RequestMapping(path = "/userTemplate/", produces = {"application/json"})
public class UserTemplateController {

    // Client for the mailbox service that every handler delegates to. This controller builds no
    // result data of its own, so a change in the downstream reply shape reaches callers unchanged
    // through the success branch.
    @Autowired
    private MailBoxFeign mailBoxFeign;

    // Lists the session user's template catalogues. Unlike the other handlers, it also forces a
    // status value onto the payload before forwarding.
    @RequestMapping(value = "listUserCatalogue", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> listUserCatalogue(HttpServletRequest request, @RequestBody UserTemplateCatalogueList payload) {
        // Logged before the user id and status are overwritten, so the log line shows what the
        // client actually sent rather than what goes downstream.
        ActionLog.getInstance().debug("-->" + payload);
        // getSession(false) never creates a session, so this lookup depends on an earlier login
        // having stored a UserRegInfo under SessionKey.USER. The same lookup opens every handler
        // in this class, and the cast assumes that attribute holds exactly that type.
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));

        // Replaces any userId the client put in the body, so the downstream call is always scoped
        // to the session user and not to a value chosen by the client.
        payload.setUserId(info.getUserId());
        // The status sent downstream is fixed at 1 whatever the client supplied, so this endpoint
        // cannot be used to list catalogues with any other status value.
        payload.setStatus(1);

        // The handler waits for the mailbox reply; this class adds no retry or fallback around the
        // call.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserCatalogue(payload);
        // A null reply gets a fixed error body carrying the GENERAL_ERROR code, the message
        // "Response is fail" and no data.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            // A non-200 downstream status still reaches the caller as HTTP 200. The body status is
            // replaced with the GENERAL_ERROR code, and the downstream message and data are copied
            // across. For example, a downstream 400 whose message is "bad title" reaches the
            // client as 200 with the GENERAL_ERROR code and "bad title".
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            // On success the downstream body passes through as is, including its own status field,
            // so the client sees whatever success code the mailbox service chose.
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Lists the templates inside one catalogue. The catalogue selector travels in the payload
    // exactly as the client sent it; only the user id is replaced from the session.
    @RequestMapping(value = "listUserTemplateByCatalogue", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> listUserTemplateByCatalogue(HttpServletRequest request, @RequestBody UserTemplateByCatalogueList payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        // Same ownership rule as the other handlers: the session user id wins over anything in the
        // body.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserTemplateByCatalogue(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            // Failure mapping is identical across all handlers. A change to how errors are
            // reported has to be repeated in each one, or callers will see different shapes from
            // different endpoints.
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Creates a catalogue for the session user. Any new id or echo of the created catalogue can
    // only come from the downstream body returned in the success branch.
    @RequestMapping(value = "createUserCatalogue", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> createUserCatalogue(HttpServletRequest request, @RequestBody UserTemplateCatalogueBuilder payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        // Stamping the user id here means a catalogue is always created under the logged-in
        // account.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.createUserCatalogue(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Creates a template for the session user. Validating the template fields is left to the
    // mailbox service, because the payload is forwarded without checks.
    @RequestMapping(value = "createUserTemplate", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> createUserTemplate(HttpServletRequest request, @RequestBody UserTemplateBuilder payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        // Validation errors raised downstream come back through the non-200 branch with their
        // original message.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.createUserTemplate(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Attaches a tag to a template. The payload carries the tag details, and the owner is taken
    // from the session.
    @RequestMapping(value = "createUserTemplateTag", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> createUserTemplateTag(HttpServletRequest request, @RequestBody UserTemplateTagBuilder payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        // A duplicate or rejected tag is reported only through the downstream reply, and the
        // handler maps it like any other failure.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.createUserTemplateTag(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }
    
        // Removes a template. Unlike most handlers here, it writes no debug line before
        // forwarding.
        @RequestMapping(value = "removeUserTemplate", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> removeUserTemplate(HttpServletRequest request, @RequestBody UserTemplateRemove payload) {
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        // The downstream removal is scoped by this session user id together with whatever
        // identifiers the client put in the payload.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeUserTemplate(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Removes a tag from a template, following the same session-then-forward sequence.
    @RequestMapping(value = "removeUserTemplateTag", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> removeUserTemplateTag(HttpServletRequest request, @RequestBody UserTemplateTagRemove payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeUserTemplateTag(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Removes a catalogue. It forwards to the Feign method removeTemplateCatalogue, whose name
    // differs from this endpoint's.
    @RequestMapping(value = "removeUserTemplateCatalogue", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> removeUserTemplateCatalogue(HttpServletRequest request, @RequestBody UserTemplateCatalogueRemove payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        // What happens to templates inside a removed catalogue is decided by the mailbox service,
        // not here.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeTemplateCatalogue(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Renames a template, with the new title carried in the payload.
    @RequestMapping(value = "updateTemplateTitle", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> updateTemplateTitle(HttpServletRequest request, @RequestBody UserTemplateTitleUpdate payload) {
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        // Success returns whatever body the mailbox service sends for the rename, passed through
        // unchanged.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateTemplateTitle(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Replaces a template's content. This handler writes no debug line, so the possibly large
    // content is not echoed into the log.
    @RequestMapping(value = "updateTemplateContent", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> updateTemplateContent(HttpServletRequest request, @RequestBody UserTemplateContentUpdate payload) {
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        payload.setUserId(info.getUserId());
        // Content limits or format checks, if any, apply downstream and surface through the error
        // branch.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateTemplateContent(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Looks up templates by the criteria in the payload and forwards them to the Feign method
    // findUserTemplate.
    @RequestMapping(value = "findTemplate", method = {RequestMethod.POST})
    public ResponseEntity<ResponseMessage> findTemplate(HttpServletRequest request, @RequestBody UserTemplateFinderRequest payload) {
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        // As elsewhere, the lookup is limited to the session user by overwriting the payload's
        // user id.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.findUserTemplate(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }

    // Keyword search over GET. The keyword arrives as the query parameter key, and no body is
    // read. Because the parameter is required by default, Spring rejects a request without it with
    // status 400 before this method runs.
    @RequestMapping(value = "searchTemplate", method = {RequestMethod.GET})
    public ResponseEntity<ResponseMessage> searchTemplate(HttpServletRequest request,
                                                          @RequestParam(value = "key") String key) {
        // The session lookup runs before the request object exists, because the user id has to be
        // set while the search key is built.
        UserRegInfo info = ((UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey()));
        // Builds the search request inside the handler, setting only userId and keyword, so the
        // client cannot supply any other search field through this endpoint.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.searchTemplate(UserTemplateSearchKey.builder()
                .userId(info.getUserId())
                .keyword(key)
                .build());

        // An empty keyword is still forwarded. Whether it matches everything or nothing is up to
        // the mailbox service.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(resp.getBody());
        }
    }
}
