/*
 * Adds and removes marketing tags for the logged-in user. Each handler stamps the session user's
 * id onto the JSON payload and forwards it to mailBoxFeign. Both handlers map the reply the same
 * way: always HTTP 200, GENERAL_ERROR for a missing or non-200 downstream reply, and otherwise the
 * downstream body as received.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.mail.tag.EmailMarketingTagBuilder;
import com.melvavik.mailbox.bean.api.request.mail.tag.EmailMarketingTagRemove;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/tag/", produces = "application/json", consumes = "application/json")
public class EmailMarketingTagController {
	
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * The two handlers share a Java name and differ only by payload type, which Java allows as an
	 * overload, while Spring tells them apart by path.
	 */
	@RequestMapping(value = "buildEmailMarketingTag", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> buildEmailMarketingTag(HttpServletRequest request,
			@RequestBody EmailMarketingTagBuilder payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		// getSession(false) does not create a session, so a user must already be stored under
		// SessionKey.USER.
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Replaces any client-sent userId, so the tag is created for the session user.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.buildEmailMarketingTag(payload);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// On a non-200 reply the status is forced to GENERAL_ERROR, and the downstream message and
		// data are kept.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}
	
	/**
	 * Serves the removeEmailMarketingTag path and forwards to removeEmailMarketingTag downstream;
	 * the shared Java name does not affect routing.
	 */
	@RequestMapping(value = "removeEmailMarketingTag", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> buildEmailMarketingTag(HttpServletRequest request,
			@RequestBody  EmailMarketingTagRemove payload) {
		ActionLog.getInstance().debug("-->" + payload);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Removal is likewise tied to the session user rather than to a userId from the request
		// body.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.removeEmailMarketingTag(payload);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		// Both this branch and the final return pass the downstream body through, so the caller
		// reads the outcome from its status field.
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}
}
