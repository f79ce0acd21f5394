/*
 * Exposes POST JSON endpoints under /proto/ that let the logged-in user list, create, update,
 * delete, join and leave protocol groups by relaying each request to the mail box service through
 * the Feign client. Each handler reads the user from the HTTP session, stamps that user's id onto
 * the incoming request, makes one Feign call and turns the outcome into an HTTP 200 reply. The
 * caller learns success or failure from the status code inside the ResponseMessage body, not from
 * the HTTP status. Most handlers share the same four-way mapping of null, non-200, non-success and
 * success outcomes.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.email.group.UserProtocolgroupLeaveRequest;
import com.melvavik.mailbox.bean.api.request.email.group.UserProtocolgroupRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolGroupDetailRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupBuildRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupJoinRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupRemoveRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupUpdateRequest;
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

@RequestMapping(path = "/proto/", produces = "application/json")
public class ProtocolGroupController {

	/**
	 * Single outbound dependency shared by every handler, injected by Spring; each endpoint makes
	 * exactly one call on it.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	

	/**
	 * Lists the user's protocol groups. Outcomes map as follows: a null reply becomes
	 * GENERAL_ERROR with "Response is fail"; a non-200 reply becomes GENERAL_ERROR carrying the
	 * downstream message and data; a 200 reply whose body status is not SUCCESS is passed through
	 * unchanged; a successful reply is rebuilt with SUCCESS, "Success" and the downstream data.
	 */
	@RequestMapping(value = "listGroup", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> mymail(HttpServletRequest request,
			@RequestBody UserProtocolgroupRequest req) {
		ActionLog.getInstance().debug("Request=" + req);

		// getSession(false) never creates a session, so this requires an existing session holding
		// the user under SessionKey.USER. Without either, the dereference throws
		// NullPointerException before any downstream call.
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// Whatever userId the JSON body carried is replaced with the session user's id, so the
		// downstream call always acts for the logged-in user.
		req.setUserId(info.getUserId());

		ResponseEntity<ResponseMessage> resp = mailBoxFeign.listProtocolGroup(req);
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		}

		// For example, a downstream 500 whose body message is X becomes an HTTP 200 with
		// GENERAL_ERROR status and message X. The downstream body must therefore be present,
		// because its message and data are read here.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		} else if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			// The downstream body goes back unchanged, so its own error status code and message
			// reach the caller.
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			// A fresh body replaces the downstream message with "Success" but keeps the downstream
			// data, which holds the group list.
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.SUCCESS.getStatus().getCode()).message("Success")
					.data(resp.getBody().getData()).build());
		}
	}
	
	/**
	 * Creates a protocol group for the session user, using the same outcome mapping as listing.
	 */
	@RequestMapping(value = "createProtocolConfig", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> createProtocolConfig(HttpServletRequest request, @RequestBody UserProtocolgroupBuildRequest req) {
		ActionLog.getInstance().debug("Request=" + req);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		req.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.createProtocolGroup(req);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			// Unlike listing, the success reply carries no data, so nothing the downstream success
			// body returned is forwarded.
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.SUCCESS.getStatus().getCode())
					.message("Success")
					.build());
		}
	}
	
	/**
	 * Updates a protocol group; the request parameter is named register but is the update request.
	 * It uses the same flow and mapping as createProtocolConfig, including a success reply without
	 * data.
	 */
	@RequestMapping(value = "updateProtocolConfig", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> updateProtocolConfig(HttpServletRequest request , @RequestBody UserProtocolgroupUpdateRequest register) {
		ActionLog.getInstance().debug("Request=" + register);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		register.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp =  mailBoxFeign.updateProtocolGroup(register);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.SUCCESS.getStatus().getCode())
					.message("Success")
					.build());
		}
	}
	
	/**
	 * Deletes a protocol group for the session user, with the same outcome mapping and data-free
	 * success reply as create and update.
	 */
	@RequestMapping(value = "deleteProtocolConfig", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> deleteProtocolConfig(HttpServletRequest request ,@RequestBody UserProtocolgroupRemoveRequest req) {
		ActionLog.getInstance().debug("Request=" + req);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		req.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeProtocolGroup(req);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.SUCCESS.getStatus().getCode())
					.message("Success")
					.build());
		}
	}
	
	/**
	 * Lists protocol groups the user has not joined. This is the only handler that skips outcome
	 * mapping entirely.
	 */
	@RequestMapping(value = "listUnjoinProtocolGroup", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> listUnjoinProtocolGroup(HttpServletRequest request , @RequestBody UserProtocolGroupDetailRequest req) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		req.setUserId(info.getUserId());
		// The userId is set before logging here, so the logged request shows the session user's id
		// rather than the value the client sent.
		ActionLog.getInstance().debug("Request=" + req);
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUnjoinProtocolGroup(req);
		// Neither a null reply nor a non-200 status is checked. The downstream body is returned as
		// is under HTTP 200, so any error status inside it reaches the caller untouched.
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
	
	/**
	 * Lists protocol groups the user has joined. Null and non-200 replies map to GENERAL_ERROR as
	 * in the other handlers.
	 */
	@RequestMapping(value = "listJoinProtocolGroup", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> listJoinProtocolGroup(HttpServletRequest request , @RequestBody UserProtocolGroupDetailRequest req) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		req.setUserId(info.getUserId());
		ActionLog.getInstance().debug("Request=" + req);
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.listJoinGroup(req);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			// The non-success and success branches both return the downstream body unchanged. A
			// successful listing therefore keeps the downstream message and status instead of
			// being rebuilt with "Success".
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		
		
	}
	
	/**
	 * Joins the session user to a protocol group described by the join request. Null and non-200
	 * replies become GENERAL_ERROR; any 200 reply passes its body through untouched.
	 */
	@RequestMapping(value = "addProtocolGroup", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> addProtocolGroup(HttpServletRequest request, @RequestBody UserProtocolgroupJoinRequest req) {
		ActionLog.getInstance().debug("Request=" + req);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		req.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.addProtocolGroup(req);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			// Success is not rebuilt here, so the downstream message and any data reach the caller
			// exactly as sent.
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		
	}
	
	/**
	 * Removes the session user from a protocol group. Like addProtocolGroup, it wraps only null
	 * and non-200 replies in GENERAL_ERROR.
	 */
	@RequestMapping(value="leaveProtocolGroup", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> leaveProtocolGroup(HttpServletRequest request, @RequestBody UserProtocolgroupLeaveRequest req) {
		
		ActionLog.getInstance().debug("Request=" + req);
		
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());

		// The session user's id overrides the body's, so a leave request always applies to the
		// logged-in user.
		req.setUserId(info.getUserId());

		ResponseEntity<ResponseMessage> resp = mailBoxFeign.leaveProtocolGroup(req);
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		} else if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		} else {
			// Same pass-through as the failure branch above. On a 200 reply the caller receives
			// the downstream body unchanged, whatever its status.
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		
		
	}
}
