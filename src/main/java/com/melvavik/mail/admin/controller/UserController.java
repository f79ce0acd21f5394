/*
 * Relays the signed-in user's admin requests to the mail box service through MailBoxFeign. The
 * requests cover uploaded email lists, user info and status, the web menu and an OAuth key. Each
 * handler takes the UserRegInfo already stored in the HTTP session under SessionKey.USER, puts its
 * userId into the outgoing request and makes exactly one Feign call. A null reply or a non-200
 * upstream status becomes an HTTP 200 response whose body carries the GENERAL_ERROR status code. A
 * 200 upstream reply has its body returned unchanged.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.user.UserSecurityRequest;
import com.melvavik.mailbox.bean.api.request.user.email.UserInfoByAdmin;
import com.melvavik.mailbox.bean.api.request.user.email.UserStatusByAdmin;
import com.melvavik.mailbox.bean.api.request.user.email.UserUploadEmailRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping(path = "/useremail/", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserController {


	/**
	 * This Feign client is the controller's only state, so handlers do not depend on each other
	 * and may be called in any order.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;

	@RequestMapping(value = { "listUserEmail" }, method = { RequestMethod.GET }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> listUserEmail(final HttpServletRequest request, @RequestParam("gn") String groupName, @RequestParam("name") String name, @RequestParam("email") String email,
			@RequestParam("page") int page, @RequestParam("limit") int limit) {
		// Passing false stops a session from being created here; the user object must already be
		// in the existing session.
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
		
		// The filters and paging values are forwarded as given; this method does no checking or
		// page arithmetic of its own.
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserEmail(
				UserUploadEmailRequest.builder().userId(info.getUserId()) // 로그인 SESSION 값
				.groupName(groupName)
				.name(name)
				.email(email)
				.page(page)
				.limit(limit)
				.build()
		);
		
		// A null Feign result is answered with HTTP 200 and GENERAL_ERROR rather than propagated
		// as an exception.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// The remote message and data are copied into the error body, so the caller still sees the
		// remote service's explanation.
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
				.body(ResponseMessage.builder()
				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message(resp.getBody().getMessage())
				.data(resp.getBody().getData())
				.build());
		}
		// On upstream 200 the remote body, including its own status field, reaches the caller
		// untouched.
		return ResponseEntity.status(HttpStatus.OK)
			.body(resp.getBody());
	}
	
	/**
	 * Returns the list for one group. Only userId and groupId are set on the outgoing request, and
	 * its name, email and paging fields are left at builder defaults.
	 */
	@RequestMapping(value = { "listUserEmailRadio" }, method = { RequestMethod.GET }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> listUserEmailRadio(final HttpServletRequest request, @RequestParam("groupId") String groupId) {
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
		
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserEmailRadio(
				UserUploadEmailRequest.builder()
				.userId(info.getUserId()) // 로그인 SESSION 값
				.groupId(groupId)
				.build()
		);
		
		// This is the same null handling as listUserEmail, with the fixed "Response is fail"
		// message.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// A non-200 upstream reply still answers HTTP 200; callers must read the body's status
		// code to detect failure.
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
	
	/**
	 * POST body is a UserInfoByAdmin that is forwarded almost as received.
	 */
	@RequestMapping(value = { "updateUserInfo" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> updateUserInfo(final HttpServletRequest request, @RequestBody UserInfoByAdmin payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		final UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// This overwrites the body's userId with the session user's, so whatever id the client put
		// in the JSON is ignored.
		payload.setUserId(info.getUserId());
		// The same mutated payload object is sent, so every other field reaches the remote service
		// exactly as the client sent it.
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateUserInfo(
				payload
		);
		
		// A null reply from updateUserInfo is reported with the generic error code.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// The upstream message is kept so the caller learns why the update was refused.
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
	
	/**
	 * This overloads updateUserInfo by its UserStatusByAdmin body type and is mapped to
	 * /useremail/updateUserStatus. It calls updateUserStatus on the Feign client.
	 */
	@RequestMapping(value = { "updateUserStatus" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> updateUserInfo(final HttpServletRequest request, @RequestBody UserStatusByAdmin payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		final UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// As in the info update, the session user's id replaces any userId in the status payload.
		payload.setUserId(info.getUserId());
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateUserStatus(
				payload
		);
		
		// The null and non-200 handling below matches the other handlers, so callers branch on the
		// body status alone.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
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
	
	/**
	 * This POST takes no body; the session user is its only input.
	 */
	@RequestMapping(value = { "listUserWebMenu" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> listUserWebMenu(final HttpServletRequest request) {
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
        
        // The request built here carries nothing but the session user's id, and it is logged
        // before the call.
        final UserSecurityRequest payload = UserSecurityRequest.builder().userId(info.getUserId()).build();
        ActionLog.getInstance().debug("Request=" + payload);
        
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserWebMenu(payload);
		
		// If the menu lookup gives no reply at all, this returns the fixed failure message.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// A remote refusal keeps its message and data under GENERAL_ERROR.
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
				.body(ResponseMessage.builder()
				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message(resp.getBody().getMessage())
				.data(resp.getBody().getData())
				.build());
		}
		// The menu data returned by the remote service is passed through unchanged.
		return ResponseEntity.status(HttpStatus.OK)
			.body(resp.getBody());
	}


	/**
	 * This has the same shape as listUserWebMenu but calls userOauthKey and does not log the
	 * request.
	 */
	@RequestMapping(value = { "userOauthKey" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> userOauthKey(final HttpServletRequest request) {
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
        
        // Only userId is set, so the key requested is the session user's.
        final UserSecurityRequest payload = UserSecurityRequest.builder().userId(info.getUserId()).build();
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.userOauthKey(payload);
		// A null Feign result produces the generic failure body here too.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// A non-200 upstream status is rewrapped with the remote message and data under
		// GENERAL_ERROR.
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
				.body(ResponseMessage.builder()
				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message(resp.getBody().getMessage())
				.data(resp.getBody().getData())
				.build());
		}
		// On success the remote body, which holds whatever key data the service returned, is sent
		// back as is.
		return ResponseEntity.status(HttpStatus.OK)
			.body(resp.getBody());
	}
}
