/*
 * Forwards a subscription payload to the mailbox service and relays the reply with the same
 * three-way mapping as the user controllers: a null result becomes a general-error message, a
 * non-200 result keeps the remote message and data under the general-error status, and a 200
 * result passes through. Unlike the session-based controllers it reads nothing from the HTTP
 * session and adds no user id, so the payload is sent exactly as bound from JSON. The outer HTTP
 * status is 200 on every returned path.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mailbox.bean.api.request.user.email.group.client.UserEmailSubscribe;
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
@RequestMapping(path = "/emailgroup/", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserEmailGroupClientController {

	/**
	 * Shared remote client; the controller holds no per-request state.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;

	@RequestMapping(value = "subscribe", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> subscribe(HttpServletRequest request, @RequestBody UserEmailSubscribe payload) {
		// Logged before the call, so the payload appears in the log even when the remote call
		// fails.
		ActionLog.getInstance().debug("Request="+payload);
		
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.subscribe(payload);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// The body status is replaced by the general-error code while the remote message and data
		// are kept.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}


}
