/*
 * Forwards mail protocol configuration requests (list, create, update and delete) from a logged-in
 * user to the mailbox service. Every endpoint follows the same steps. It reads the UserRegInfo
 * that the Google registration flow stored in the session, stamps its user id onto the request
 * body, calls the matching MailBoxFeign method and maps the outcome onto a ResponseMessage. The
 * HTTP status returned is OK in every branch, so callers must inspect the status field of the body
 * to tell success from failure.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.mail.config.UserEmailConfigDeleteRequest;
import com.melvavik.mailbox.bean.api.request.mail.config.UserEmailConfigRequest;
import com.melvavik.mailbox.bean.api.request.mail.config.UserProtocolConfigRegister;
import com.melvavik.mailbox.bean.api.request.mail.config.UserProtocolConfigUpadate;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/config/",
        produces = MediaType.APPLICATION_JSON_VALUE)
public class ProtocolConfigController {

    /**
     * Client for the mailbox service; each endpoint makes exactly one call through it.
     */
    @Autowired
    private MailBoxFeign mailBoxFeign;

    @RequestMapping(value = "listConfig", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> mymail(HttpServletRequest request, @RequestBody UserEmailConfigRequest req) {
        // getSession(false) does not create a session, so this relies on an existing one holding a
        // UserRegInfo under the USER key.
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        ActionLog.getInstance().debug("Info=" + info);
        // Overwrites any user id the client put in the JSON body, so the listing is for the
        // session user only.
        req.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listConfig(req);
        // A null reply from the client becomes a GENERAL_ERROR body with a fixed message.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            // A non-200 upstream status is reported as GENERAL_ERROR while keeping the upstream
            // message and data.
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            // An HTTP 200 whose body carries any status other than SUCCESS is passed through
            // unchanged, so the caller sees the service's own code and message.
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        // Only this endpoint returns the service's data on success; create, update and delete
        // answer with a bare "Success" message.
        return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                .status(AgitgCode.SUCCESS.getStatus().getCode())
                .message(AgitgCode.SUCCESS.getStatus().getMessage())
                .data(resp.getBody().getData()).build());

    }

    @RequestMapping(value = "createProtocolConfig", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> createProtocolConfig(HttpServletRequest request, @RequestBody UserProtocolConfigRegister register) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        ActionLog.getInstance().debug("Request=" + register);
        // As in listing, the session user's id replaces whatever id the posted config carried.
        register.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.buildNewEmailConfig(register);
        System.out.println(resp);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        // The success reply drops any data the service returned.
        return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                .status(AgitgCode.SUCCESS.getStatus().getCode())
                .message("Success")
                .build());

    }

    @RequestMapping(value = "updateProtocolConfig", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> updateProtocolConfig(HttpServletRequest request, @RequestBody UserProtocolConfigUpadate register) {
        ActionLog.getInstance().debug("Request=" + register);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The id is set after logging, so the logged request shows the id exactly as the client
        // sent it.
        register.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateConfig(register);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                .status(AgitgCode.SUCCESS.getStatus().getCode())
                .message("Success")
                .build());

    }

    @RequestMapping(value = "deleteProtocolConfig", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> deleteProtocolConfig(HttpServletRequest request, @RequestBody UserEmailConfigDeleteRequest register) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // Deletion is scoped to the session user by the same id override, and the reply below
        // follows the same four-way mapping as the other endpoints.
        register.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.deleteConfig(register);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                .status(AgitgCode.SUCCESS.getStatus().getCode())
                .message("Success")
                .build());

    }

}
