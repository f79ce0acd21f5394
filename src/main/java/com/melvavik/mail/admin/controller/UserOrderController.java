/*
 * Passes the session user's order actions to the mailbox service through MailBoxFeign: create,
 * list own, cancel, confirm or fail an income order, and list all. Every handler follows one path.
 * It logs the JSON body at debug level, reads UserRegInfo from the existing session and overwrites
 * the body's userId with the session user's id. It then calls the matching Feign method once and
 * maps the reply. A null reply becomes a general-error body, non-200 keeps the remote message and
 * data under the general-error status, and 200 returns the remote body as is. Responses are JSON
 * and always carry HTTP 200.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.order.UserAllOrderRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderBuilder;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderCancelRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderIncomeConfirmRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderIncomeFailRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOwnOrderRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;

import jakarta.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint inherits produces JSON from this class-level mapping; only list and listAll also
 * restrict the request Content-Type to JSON.
 */
@RestController
@RequestMapping(path = "/order/", produces = MediaType.APPLICATION_JSON_VALUE)
@Slf4j
public class UserOrderController {

    /**
     * The single remote dependency; no other state is kept, and each handler makes exactly one
     * call to it per request.
     */
    @Autowired
    private MailBoxFeign mailBoxFeign;

    /**
     * Creates an order for the session user
     */
    @RequestMapping(value = "create", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> createOrder(HttpServletRequest request,
                                                       @RequestBody UserOrderBuilder payload) {
        // The payload is logged through its toString before the user id is set, so the logged
        // userId is the one the client sent.
        log.debug("Request=" + payload);
        // getSession(false) never creates a session; a logged-in session holding the user under
        // SessionKey.USER is a precondition of every handler in this class.
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // Replacing the userId instead of reading it from the body means the order is created for
        // the session user, whatever id the client supplied.
        payload.setUserId(info.getUserId());
        // The deserialized body itself is forwarded, so every field other than userId reaches the
        // remote service exactly as the client sent it.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.createOrder(payload);
        // With no reply there is no remote body to copy, so a fixed message and the general-error
        // status are returned.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // Example: a remote 400 with message "X" and data D reaches the caller as HTTP 200
            // with status set to the general-error code, message "X" and data D. Remote HTTP codes
            // are therefore not visible to the caller, only the remote message and data.
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }

    /**
     * Lists the session user's own orders. Unlike create and cancel, this mapping requires a JSON
     * Content-Type, so Spring refuses other body types before the method runs.
     */
    @RequestMapping(value = "list", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> listOrder(HttpServletRequest request,
                                                     @RequestBody UserOwnOrderRequest payload) {
        log.debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The remote query receives the session user's id in place of any id from the client; the
        // other request fields pass through unchanged.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listOrder(payload);
        // Same null and non-200 mapping as createOrder.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }

    /**
     * Cancels an order of the session user
     */
    @RequestMapping(value = "cancel", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> cancelOrder(HttpServletRequest request,
                                                       @RequestBody UserOrderCancelRequest payload) {
        // Logs the cancel request before its userId is replaced.
        log.debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The cancel request is forwarded with the session user's id, so the remote service always
        // sees the logged-in user as the one asking to cancel.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.cancelOrder(payload);
        // A missing reply is reported with the fixed general-error message.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }

    /**
     * Confirms an income order
     */
    @RequestMapping(value = "confirmIncomeOrder", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> confirmIncomeOrder(HttpServletRequest request,
                                                              @RequestBody UserOrderIncomeConfirmRequest payload) {
        // Logs the confirm request before its userId is replaced.
        log.debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The confirmation is attributed to the session user by overwriting the body's userId
        // before the remote call.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.confirmIncomeOrder(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // A non-200 confirm reply keeps the remote message and data under the general-error
            // status.
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }

    /**
     * Marks an income order as failed
     */
    @RequestMapping(value = "failIncomeOrder", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> failIncomeOrder(HttpServletRequest request,
                                                           @RequestBody UserOrderIncomeFailRequest payload) {
        // Logs the fail request before its userId is replaced.
        log.debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // As in confirmIncomeOrder, the session user's id replaces the client's before forwarding.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.failIncomeOrder(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // A non-200 reply to the fail request keeps the remote message and data under the
            // general-error status.
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }
    /**
     * Unlike list, which uses UserOwnOrderRequest and listOrder, this endpoint takes
     * UserAllOrderRequest and calls listAllOrder. It still requires a JSON Content-Type and still
     * attaches the session userId.
     */
    @RequestMapping(value = "listAll", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseMessage> listAllOrder(HttpServletRequest request,
                                                     @RequestBody UserAllOrderRequest payload) {
        log.debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The session userId is set on the all-orders request too, so the remote call always
        // receives the identity of the logged-in user.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listAllOrder(payload);
        // A null reply gives the same fixed general-error body as the other handlers.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // Non-200 replies are mapped exactly as in listOrder: remote message and data kept,
            // status replaced by the general-error code.
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build());
            } else
                return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
    }
}
