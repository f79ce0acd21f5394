/*
 * Creates, removes and updates the valuable setting of a user's email tags by forwarding each JSON
 * payload to the mailbox service. Each handler logs the payload, stamps it with the user id of the
 * UserRegInfo held in the current HTTP session, calls one MailBoxFeign method and maps the reply
 * the same way. A null result gives a general-error message, a non-200 result keeps the remote
 * message and data under the general-error status, and a 200 result passes its body through
 * unchanged. The outer HTTP status is 200 on every returned path, so callers read the outcome from
 * the body.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagRemoveRequest;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagRequest;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagValuableUpdateRequest;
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

@Slf4j
@RestController
@RequestMapping(path = "/userTag/", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserEmailTagController {

	/**
	 * Injected remote client shared by all three handlers; no other state is kept.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	@RequestMapping(value = "create", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> buildUserEmailTag(HttpServletRequest request, 
			@RequestBody UserEmailTagRequest payload) {
		// Logged before the user id is set, so the entry shows whatever userId the client sent.
		log.debug("Request="+payload);
		UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Any userId in the body is overwritten with the session user's id, so the tag is created
		// for the signed-in user whatever the client sent; getSession(false) relies on a session
		// already existing.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.buildUserEmailTag(payload);
		// Null result: the general-error code and a fixed message, with no data.
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// A remote failure keeps its message and data, but its status is replaced by the
		// general-error code.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		// On success the remote body, including its own status field, is returned unchanged.
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}

	/**
	 * Same flow as create; the user id is again taken from the session, so removal is requested
	 * under the signed-in user's id.
	 */
	@RequestMapping(value = "remove", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> removeUserEmailTag(HttpServletRequest request, 
			@RequestBody UserEmailTagRemoveRequest payload) {
		log.debug("Request="+payload);
		UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// The session user id replaces any userId sent in the body before forwarding.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeUserEmailTag(payload);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		if (resp.getStatusCode() != HttpStatus.OK) {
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

	/**
	 * Same flow as create, forwarding a valuable update for the signed-in user's tag.
	 */
	@RequestMapping(value = "updateValuable", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> updateUserEmailTagValuable(HttpServletRequest request, 
			@RequestBody UserEmailTagValuableUpdateRequest payload) {
		log.debug("Request="+payload);
		UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// The session user id overwrites the body's userId so the update is sent under the
		// signed-in user.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateUserEmailTagValuable(payload);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder()
							.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		// A 200 remote result is relayed as is; every other path above has already returned a
		// general-error body.
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}

}
