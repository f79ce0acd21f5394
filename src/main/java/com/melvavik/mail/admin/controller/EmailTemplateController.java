/*
 * Exposes three POST endpoints under /template/ that take a JSON template query, forward it
 * unchanged to the mailbox service through MailBoxFeign, and relay the answer. Each handler logs
 * the payload, makes one remote call, then maps the outcome with the same three-way check: a null
 * response, a non-200 upstream status, or the status inside the body. The client always gets HTTP
 * 200, so callers must read the status code inside the ResponseMessage body to tell success from
 * failure.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateByClassRequest;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateByIdRequest;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateClassRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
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
@RequestMapping(path = "/template/",
        produces = MediaType.APPLICATION_JSON_VALUE,
        consumes = MediaType.APPLICATION_JSON_VALUE)
public class EmailTemplateController {

    /**
     * Client for the remote mailbox service; every handler here delegates to it, and the
     * controller holds no other state.
     */
    @Autowired
    private MailBoxFeign mailBoxFeign;


    /**
     * Lists template classes. An upstream non-200 answer is rewritten to carry the GENERAL_ERROR
     * code while keeping the upstream message and data; a 200 answer's body is returned as is,
     * whether its own status is SUCCESS or not.
     */
    @RequestMapping(value = "listClass", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> listTemplateClass(HttpServletRequest request, @RequestBody EmailTemplateClassRequest payload) {
        ActionLog.getInstance().debug("-->" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listTemplateClass(payload);
        if (resp == null) {
            // Getting no response object at all yields a built GENERAL_ERROR body with a fixed
            // message and no data.
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            // A 200 response whose body reports a non-success status is forwarded unchanged, so
            // the caller sees the service's own error code and message.
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());

    }

    /**
     * Looks up one template by id; it shares its method name with the listClass handler, and
     * Spring routes to each by the mapped path, not by the parameter type.
     */
    @RequestMapping(value = "find", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> listTemplateClass(HttpServletRequest request, @RequestBody EmailTemplateByIdRequest payload) {
        ActionLog.getInstance().debug("-->" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.findTemplate(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());

    }

    /**
     * Lists the templates that belong to a class, using the same null, HTTP-status and body-status
     * mapping as the other two handlers.
     */
    @RequestMapping(value = "list", method = RequestMethod.POST)
    public ResponseEntity<ResponseMessage> listTemplateByClass(HttpServletRequest request, @RequestBody EmailTemplateByClassRequest payload) {
        ActionLog.getInstance().debug("-->" + payload);
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.listTemplateByClass(payload);
        if (resp == null) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
        } else if (resp.getStatusCode() != HttpStatus.OK) {
            return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
                    .status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
        } else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
            return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        }
        return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());

    }
}
