/*
 * Relays a logged-in user's email activity query to the mailbox service through the Feign client,
 * after stamping the session user id onto the client's request body. A null or non-200 reply
 * becomes HTTP 200 with the general-error code, and a 200 reply's body is passed through.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.activity.UserEmailAcivityRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/activity/", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserEmailActivityController {

	@Autowired
	private MailBoxFeign mailBoxFeign;

	/**
	 * The Java name listUserEmail differs from the mapped path listUserEmailActivity, and routing
	 * follows the path. Needs an existing session, since getSession(false) never creates one.
	 */
	@RequestMapping(value = { "listUserEmailActivity" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> listUserEmail(final HttpServletRequest request, @RequestBody UserEmailAcivityRequest payload) {
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
        // Overwrites any userId the client put in the body, so the query always runs for the
        // session user.
        payload.setUserId(info.getUserId());
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserEmailActivity(payload);
		
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// Unlike the null case, this branch keeps the mailbox service's message and data in the
		// rewrapped body.
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
				.body(ResponseMessage.builder()
				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message(resp.getBody().getMessage())
				.data(resp.getBody().getData())
				.build());
		}
		return ResponseEntity.status(HttpStatus.OK)
			.body(resp.getBody());
	}
}
