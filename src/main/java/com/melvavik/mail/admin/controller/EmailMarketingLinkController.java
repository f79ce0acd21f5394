/*
 * Creates and removes marketing links and lists link clicks by forwarding each JSON payload to
 * mailBoxFeign and mapping its reply into a ResponseMessage. Build and remove first stamp the
 * payload with the session user's id, while the click listing forwards its payload unchanged.
 * Every reply reaches the caller as HTTP 200. A missing or non-200 downstream reply is turned into
 * GENERAL_ERROR, and any other body is returned as received.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailLinkByEmailMarketingId;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailMarketingLink;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailMarketingLinkRemove;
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

/**
 * Routes sit under /link/ and each needs a JSON body because of the consumes setting.
 */
@RestController
@RequestMapping(path = "/link/", produces = "application/json", consumes = "application/json")
public class EmailMarketingLinkController {
	
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * On success the downstream body, including its data, is returned as is, unlike the fixed
	 * Success body from saveEmailMarketingGroup.
	 */
	@RequestMapping(value = "buildEmailMarketingLink", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> buildEmailMarketingLink(HttpServletRequest request,
			@RequestBody EmailMarketingLink payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		// Needs an existing session with the user stored under SessionKey.USER; without one,
		// getSession(false) yields null.
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Overwrites any client-sent userId so the link is built for the session user.
		payload.setUserId(info.getUserId());

		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.buildEmailMarketingLink(payload);
		// A null reply becomes GENERAL_ERROR with a fixed message.
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// On a non-200 reply the status is forced to GENERAL_ERROR while the downstream message
		// and data are kept.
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
	 * Routing uses the removeEmailMarketingLink path, not the Java method name, so this handler
	 * serves link removal and calls removeEmailMarketingLink downstream.
	 */
	@RequestMapping(value = "removeEmailMarketingLink", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> buildEmailMarketingTag(HttpServletRequest request,
			@RequestBody  EmailMarketingLinkRemove payload) {
		ActionLog.getInstance().debug("-->" + payload);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Same session stamping as the build handler, so the removal is sent for the session user.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.removeEmailMarketingLink(payload);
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
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}
	
	/**
	 * The only handler in this class that skips the session lookup; its payload is forwarded as
	 * sent.
	 */
	@RequestMapping(value = "listLinkClick", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> listLinkClickByEmailMarketingId(HttpServletRequest request,
			@RequestBody  EmailLinkByEmailMarketingId payload) {
		ActionLog.getInstance().debug("-->" + payload);
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.listLinkClickByEmailMarketingId(payload);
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
		// A non-SUCCESS body is relayed unchanged, and so is a SUCCESS one below, so both branches
		// return the same downstream body.
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}
}
