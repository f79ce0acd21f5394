/*
 * Declares one remote call to the sender service.
 */
package com.melvavik.feign.mailbox;

import com.melvavik.mailbox.bean.api.request.mail.EmailTryReceiver;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Client of the "sender" service, found by name through discovery.
 */
@FeignClient(name = "sender")
public interface SenderReportFeign {

    /**
     * Sends the EmailTryReceiver as the request body and returns the reply's status and
     * ResponseMessage together.
     */
    @PostMapping("/tryEmailSend")
    ResponseEntity<ResponseMessage> tryEmailSend(@RequestBody EmailTryReceiver payload);
}
