/*
 * Exposes three POST endpoints under /myimage/ that list, upload and remove images for the user
 * held in the HTTP session, passing each request on to the mailbox service through MailBoxFeign.
 * Each handler reads the UserRegInfo from the existing session and puts its userId on the outgoing
 * request. It then calls the remote service once and maps the reply the same way in every handler.
 * A null reply becomes a general-error body, a non-200 reply keeps the remote message and data
 * under the general-error status, and a 200 reply is passed through unchanged. Every returned
 * response carries HTTP 200, so callers must read the status field in the body to detect failure.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.mail.template.image.ImageParam;
import com.melvavik.mailbox.bean.api.request.mail.template.image.TemplateUserImageList;
import com.melvavik.mailbox.bean.api.request.mail.template.image.TemplateUserImageRemove;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;
import com.google.gson.Gson;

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

@RestController
@RequestMapping(path = "/myimage/")
public class UserImageController {
    /**
     * The only dependency of this controller; the endpoints add nothing beyond attaching the
     * session user id and reshaping the remote reply.
     */
    @Autowired
    private MailBoxFeign mailBoxFeign;

    /**
     * Lists the images of the session user
     */
    @RequestMapping(value = "list", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> listImage(HttpServletRequest request) {
        // getSession(false) never creates a session, so this endpoint expects a logged-in caller
        // whose UserRegInfo is already stored under SessionKey.USER.
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The request carries only the session userId and nothing from the client, so the listing
        // is always for the session user.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listImage(
                TemplateUserImageList.builder()
                        .userId(info.getUserId())
                        .build()
        );
        // With no reply there is no remote body to copy, so a fixed message and the general-error
        // status are returned instead.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // Any status other than 200, for example 400 or 500, is reported under the
            // general-error code, while the remote message and data are still passed on so the
            // caller sees the remote reason.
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
     * Uploads an image for the given email marketing id
     */
    @RequestMapping(value = "upload", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE}, headers = {"Accept" + "=" + MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseMessage> uploadAttachment(HttpServletRequest request,
                                                            @RequestParam(value = "id") String id,
                                                            @RequestParam(value = "width") int width,
                                                            @RequestParam(value = "height") int height,
                                                            @RequestParam("file") MultipartFile file) throws IOException {
        // Logs the raw id before validation, so blank ids are logged as well.
        ActionLog.getInstance().debug("Request=" + id);
        // StringUtils.isBlank treats null, empty and whitespace-only ids alike, and they are
        // rejected before the session is read or the file is sent, so no remote upload happens for
        // them.
        if (StringUtils.isBlank(id)) {
            return ResponseEntity.ok(ResponseMessage.builder()
                    .status(225)
                    .message("Fail")
                    .build());
        }
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // The image metadata is turned into a JSON string with Gson and sent as its own argument
        // beside the multipart file. Width and height are required int parameters, so Spring
        // rejects a missing or non-numeric value before this method runs.
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.uploadImage(
                new Gson().toJson(ImageParam.builder()
                        .emailMarketingId(id)
                        .userId(info.getUserId())
                        .width(width)
                        .height(height)
                        .build()), file);
        // Same null handling as the list endpoint: a fixed message under the general-error status.
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK)
                    .body(ResponseMessage.builder()
                            .status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
                            .message("Response is fail")
                            .build());
        } else {
            // Non-200 upload replies keep the remote message and data but take the general-error
            // status, as in the other endpoints.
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
     * Removes an image of the session user
     */
    @RequestMapping(value = "remove", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> removeImage(HttpServletRequest request,
                                                       @RequestBody TemplateUserImageRemove payload) {
        // Logs the body as the client sent it, before the user id is replaced.
        ActionLog.getInstance().debug("-->" + payload);
        UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        // Whatever userId the client put in the body is overwritten with the session user's id, so
        // the client's value is never forwarded.
        payload.setUserId(info.getUserId());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeImage(payload);
        // A null reply maps to the same fixed general-error body used by the other endpoints.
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

}
