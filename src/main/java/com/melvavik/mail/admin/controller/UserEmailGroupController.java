/*
 * Exposes POST endpoints under /emailgroup/ that pass email-group requests for the logged-in user
 * to the mailbox service through the MailBoxFeign client. Each handler reads a UserRegInfo from
 * the existing HTTP session and writes its user id onto the request object. It then logs the
 * request at debug level and makes one Feign call. The result is folded into one reply shape:
 * every response these handlers return carries HTTP 200, and the status field of the
 * ResponseMessage body tells success from failure. The injected client is the only state, so once
 * a session exists the handlers are independent and can be called in any order.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.email.group.UserEmailGroupListRequest;
import com.melvavik.mailbox.bean.api.request.mail.receiver.UserEmailGroupReceiver;
import com.melvavik.mailbox.bean.api.request.statistics.UserEmailGroupStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.user.email.UserEmailSubscribeStatus;
import com.melvavik.mailbox.bean.api.request.user.email.group.EmailGroupRemoveRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.EmailReceiverLeaveGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailCopyToNewGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupCreateFromEmailMarketingRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupDescriptionudateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRemoveFromEmailMarketingRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRemoveUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupShareUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailUnSubscrberRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.email.group.UserEmailChangeFromGroup;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;
import com.common.object.util.SystemEnv;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every handler below sits under the /emailgroup/ prefix, accepts POST only and declares a JSON
 * response. All of them except uploadEmailGroupReceiver also require a JSON request body.
 */
@RestController
@RequestMapping(path = {"/emailgroup/"}, produces = {"application/json"})
public class UserEmailGroupController {

    // This is the only field and the only collaborator. Each handler hands its work to exactly one
    // method of this client, and this class checks nothing beyond the session user id and, for the
    // upload, a blank group id.
    @Autowired
    private MailBoxFeign mailBoxFeign;

    // Lists the session user's email groups. The flow here (session lookup, userId stamp, debug
    // log, Feign call, three-way reply mapping) is repeated by every JSON handler in this class.
    @RequestMapping(value = {"listEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> listUserEmailGroup(HttpServletRequest request,
            @RequestBody UserEmailGroupListRequest payload) {
        // Precondition: a session must already exist and hold a UserRegInfo under SessionKey.USER.
        // getSession(false) never creates one, so a login step must have stored the user first.
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The body is overwritten rather than trusted, so the userId forwarded downstream is
        // always the session user's, whatever the client put in the JSON.
        payload.setUserId(info.getUserId());
        // The log comes after the stamp, so the debug line shows the userId that is actually
        // forwarded.
        ActionLog.getInstance().debug("Request=" + payload);
        // This is a synchronous call to the mailbox service. The checks below turn its result into
        // one of three replies: a missing reply, a non-200 reply or a passed-through body.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listEmailGroup(payload);
        // A null result from the client becomes a GENERAL_ERROR body with the fixed text "Response
        // is fail", still sent as HTTP 200.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        // Any downstream status other than 200 is also answered as HTTP 200, with GENERAL_ERROR in
        // the body and the downstream message and data copied across. For example, a 400 from the
        // mailbox service reaches the browser as 200 with status GENERAL_ERROR and the original
        // message.
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        // On success the downstream body is returned unchanged, including whatever status code it
        // carries.
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Same flow and payload type as listUserEmailGroup. Only the Feign method differs,
    // listEmailGroupShrot, so any difference in the returned list comes from the mailbox service.
    @RequestMapping(value = {"listEmailGroupShrot"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> listEmailGroupShrot(HttpServletRequest request,
            @RequestBody UserEmailGroupListRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The session id replaces any client value here too, before the log line.
        payload.setUserId(info.getUserId());
        ActionLog.getInstance().debug("Request=" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listEmailGroupShrot(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Same payload type and flow as the two list handlers above, calling listUserEnableEmailGroup.
    // This layer adds nothing to the payload beyond the userId.
    @RequestMapping(value = {"listEnableEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> listEnableEmailGroup(HttpServletRequest request,
            @RequestBody UserEmailGroupListRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ActionLog.getInstance().debug("Request=" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserEnableEmailGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailGroupRequest to saveEmailGroup. No field is checked or defaulted here,
    // so a payload missing group data reaches the mailbox service as sent.
    @RequestMapping(value = {"saveEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> saveEmailGroup(HttpServletRequest request,
            @RequestBody UserEmailGroupRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ActionLog.getInstance().debug("Request=" + payload);
        // Any rejection of the save shows up in the branches below as a non-200 status or a null
        // result.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.saveEmailGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards the payload to joinEmailGroupToEmailMarketing after the userId stamp.
    @RequestMapping(value = {"joinEmailGroupToEmailMarketing"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> joinEmailGroupToEmailMarketing(HttpServletRequest request,
            @RequestBody UserEmailGroupCreateFromEmailMarketingRequest payload) {
        // From this handler through copyToNewGroup's neighbours, some handlers log before setting
        // userId. In that case the debug line shows the client-sent userId, or none, instead of
        // the session one that is forwarded.
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The stamp still comes before the Feign call, so the logging order does not change what
        // is sent.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.joinEmailGroupToEmailMarketing(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Mirrors the join endpoint with the same log-then-stamp order, calling
    // removeEmailGroupFromEmailMarketing.
    @RequestMapping(value = {"removeEmailGroupFromEmailMarketing"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> removeEmailGroupFromEmailMarketing(HttpServletRequest request,
            @RequestBody UserEmailGroupRemoveFromEmailMarketingRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        // This handler reports errors the same way as the others, so a failed removal looks like
        // any other GENERAL_ERROR reply.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeEmailGroupFromEmailMarketing(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards an EmailReceiverLeaveGroupRequest to removeEmailReceiverLeaveGroup. The session
    // userId is the only field this layer sets.
    @RequestMapping(value = {"removeEmailReceiverLeaveGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> removeEmailReceiverLeaveGroup(HttpServletRequest request,
            @RequestBody EmailReceiverLeaveGroupRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeEmailReceiverLeaveGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards an EmailGroupRemoveRequest. Unlike uploadEmailGroupReceiver, nothing here checks
    // for an empty or blank group reference, so empty input is left to the mailbox service.
    @RequestMapping(value = {"removeEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> removeEmailGroup(HttpServletRequest request,
            @RequestBody EmailGroupRemoveRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        // The Feign call runs only after the userId is written into the payload.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeEmailGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailGroupUpdateRequest to updateEmailGroup, stamping userId after the debug
    // log.
    @RequestMapping(value = {"updateEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> updateEmailGroup(HttpServletRequest request,
            @RequestBody UserEmailGroupUpdateRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateEmailGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards the payload to enableUserEmailGroup. Its body type,
    // UserEmailGroupRemoveUpdateRequest, is used by no other handler in this class.
    @RequestMapping(value = {"enableUserEmailGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> enableUserEmailGroup(HttpServletRequest request,
            @RequestBody UserEmailGroupRemoveUpdateRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.enableUserEmailGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // The request body here is UserEmailChangeFromGroup, a class from the response package. Like
    // every other payload in this class it must expose setUserId for the stamp below.
    @RequestMapping(value = {"changeUserEmailByGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> changeUserEmailByGroup(HttpServletRequest request,
            @RequestBody UserEmailChangeFromGroup payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        // The payload goes to changeUserEmailByGroup unchanged apart from userId.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.changeUserEmailByGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailGroupShareUpdateRequest to updateShare. The sharing rules live behind
    // the client, since nothing is set here but userId.
    @RequestMapping(value = {"updateShare"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> updateShare(HttpServletRequest request,
            @RequestBody UserEmailGroupShareUpdateRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateShare(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailGroupDescriptionudateRequest to updateEmailGroupDescription. Its error
    // mapping is the same as the other JSON handlers'.
    @RequestMapping(value = {"updateEmailGroupDescription"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> updateEmailGroupDescription(HttpServletRequest request,
            @RequestBody UserEmailGroupDescriptionudateRequest payload) {
        ActionLog.getInstance().debug("Request=" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateEmailGroupDescription(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Uploads a receiver file for one group as multipart form fields "id" and "file". This is the
    // only handler that validates input, catches exceptions and builds its own success reply
    // instead of relaying the downstream body.
    @RequestMapping(value = {"uploadEmailGroupReceiver"}, method = {RequestMethod.POST}, consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE}, headers = {"Accept=application/json"})
    public ResponseEntity<ResponseMessage> uploadEmailGroupReceiver(HttpServletRequest request,
            @RequestParam("id") String id,
            @RequestParam("file") MultipartFile file) throws IOException {
        // Only the group id is logged here, not the file or its size.
        ActionLog.getInstance().debug("Request=" + id);
        // StringUtils.isBlank treats null, "" and whitespace-only ids as blank. The check runs
        // before the session is read and answers HTTP 200 with the literal status 225 and message
        // "Fail", not an AgitgCode value.
        if (StringUtils.isBlank(id)) {
            return ResponseEntity.ok(ResponseMessage.builder()
                    .status(225)
                    .message("Fail").build());
        }
        // This has the same session precondition as the JSON handlers. The lookup sits outside the
        // try block, so a failure here is not turned into a GENERAL_ERROR reply.
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The group id and session user id are put into a JSON string built with Gson. That string
        // travels as a separate argument next to the file in the Feign call.
        String payload = SystemEnv.GSON.toJson(UserEmailGroupReceiver.builder()
                .emailGroupId(id)
                .userId(info.getUserId()));
        // The try covers the Feign call and both failure branches. Any exception they raise is
        // logged with its stack trace and answered as GENERAL_ERROR carrying the exception
        // message.
        try {
            ResponseEntity<ResponseMessage> resp = mailBoxFeign.uploadEmailGroupReceiver(payload, file);
            // A null result is mapped the same way as in the JSON handlers.
            if (resp == null) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message("Response is fail")
                                .build()
                        );
            }
            // A non-200 upload result copies the downstream message and data into a GENERAL_ERROR
            // body, as elsewhere.
            if (resp.getStatusCode() != HttpStatus.OK) {
                return ResponseEntity.status(HttpStatus.OK)
                        .body(ResponseMessage.builder()
                                .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                                .message(resp.getBody().getMessage())
                                .data(resp.getBody().getData())
                                .build()
                        );
            }
        } catch (Exception ex) {
            // The exception is logged at error level before the reply is built, so the stack trace
            // stays on the server while only the message goes to the client.
            ActionLog.getInstance().error(ex, ex.getMessage());
            return ResponseEntity.ok(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                    .message(ex.getMessage()).build());
        }
        // This line is reached only when the call returned HTTP 200. The downstream body is
        // dropped and a fixed SUCCESS reply with "success" is sent, so any data the upload call
        // returned does not reach the client.
        return ResponseEntity.ok(ResponseMessage.builder()
                .status(AgitgCode.SUCCESS.getStatus().getCode())
                .message("success").build());
    }

    // Lists unsubscribers for the session user. It forwards a UserEmailUnSubscrberRequest after
    // pinning some of its fields.
    @RequestMapping(value = {"listUnsubscriber"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> listUserEmailUnsubscriber(HttpServletRequest request,
            @RequestBody UserEmailUnSubscrberRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        // The client cannot choose type or status: both are set to 1, whatever the body held,
        // after the userId and before the log.
        payload.setType(1);
        payload.setStatus(1);
        // Because logging follows the pinning, the debug line shows type 1, status 1 and the
        // session userId.
        ActionLog.getInstance().debug("Request=" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserEmailUnsubscriber(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailSubscribeStatus to updateSubscriberStatus. Only userId is stamped, so
    // the status value itself comes from the client unchanged.
    @RequestMapping(value = {"updateSubscriberStatus"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> updateSubscriberStatus(HttpServletRequest request,
            @RequestBody UserEmailSubscribeStatus payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ActionLog.getInstance().debug("Request=" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateSubscriberStatus(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Requests event statistics for the session user's groups with a fixed day count.
    @RequestMapping(value = {"eventStatistics"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> eventStatistics(HttpServletRequest request,
            @RequestBody UserEmailGroupStatisticsRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        // Days is pinned to 30. A client asking for 7 or 90 still has 30 forwarded, and the log
        // line shows the pinned value.
        payload.setDays(30);
        ActionLog.getInstance().debug("Request=" + payload);
        // Any reply from eventStatistics is mapped with the same three rules as the other
        // handlers.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.eventStatistics(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    // Forwards a UserEmailCopyToNewGroupRequest to copyToNewGroup, stamping userId before the log.
    @RequestMapping(value = {"copyToNewGroup"}, method = {RequestMethod.POST}, consumes = {"application/json"})
    public ResponseEntity<ResponseMessage> copyToNewGroup(HttpServletRequest request,
            @RequestBody UserEmailCopyToNewGroupRequest payload) {
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        payload.setUserId(info.getUserId());
        ActionLog.getInstance().debug("Request=" + payload);
        // The mailbox service carries out the copy. This handler only relays its outcome.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.copyToNewGroup(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build()
                    );
        }
        if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message(resp.getBody().getMessage())
                            .data(resp.getBody().getData())
                            .build()
                    );
        }
        // As in the other JSON handlers, a successful body is returned untouched, so whatever
        // status and data the mailbox service set reach the client directly.
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

}
