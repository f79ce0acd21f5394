/*
 * Endpoints for the session user's receiver-group events and festival events, each forwarding a
 * request to the mailbox service through MailBoxFeign. Every handler first reads the UserRegInfo
 * stored in the session under SessionKey.USER and sends its user id downstream. Replies always
 * leave with HTTP 200. A null reply or a non-200 remote status becomes a GENERAL_ERROR message. In
 * every other case the remote body is returned unchanged, whatever status it holds.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.event.FestivalEventSearch;
import com.melvavik.mailbox.bean.api.request.event.UserFestivalEventList;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventBuilder;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventDelete;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventFind;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController

@RequestMapping(path = "/event/", produces = "application/json")
public class ReceiverEventController {

	/**
	 * Remote client shared by all handlers; no other state is kept between requests.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * Creates a receiver-group event. The session user's id replaces any userId in the posted
	 * payload.
	 */
	@RequestMapping(value = "createReceiverEvent", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> createReceiverEvent(HttpServletRequest request ,@RequestBody ReceiverGroupEventBuilder payload) {
		// getSession(false) will not start a session, so the caller must already be logged in with
		// a UserRegInfo stored under SessionKey.USER.
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.createReceiverEvent(payload);
		
		// With no remote reply at all, a GENERAL_ERROR message with text "Response is fail" and no
		// data is returned.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message("Response is fail").build());
		}
		
		// A non-200 remote status keeps the downstream message and data but swaps the status for
		// GENERAL_ERROR.
		if(resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
					.message(resp.getBody().getMessage())
					.data(resp.getBody().getData())
					.build());
		}
		
		// With HTTP 200, the service's body is passed through even if its own status reports an
		// error, so callers must check the status field.
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
	
	/**
	 * Deletes a receiver-group event for the session user, with the same error mapping as the
	 * create handler.
	 */
	@RequestMapping(value = "deleteReceiverEvent", method = RequestMethod.POST, consumes = "application/json")
	public ResponseEntity<ResponseMessage> deleteReceiverEvent(HttpServletRequest request ,@RequestBody ReceiverGroupEventDelete payload) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.deleteReceiverEvent(payload);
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
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
	
	/**
	 * Looks up receiver-group events. The filter is read from a JSON request body on a GET, and
	 * the user id is taken from the session.
	 */
	@RequestMapping(value = "findReceiverEvent", method = RequestMethod.GET, consumes = "application/json")
	public ResponseEntity<ResponseMessage> findReceiverEvent(HttpServletRequest request ,@RequestBody ReceiverGroupEventFind payload) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.findReceiverEvent(payload);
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
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
	
	/**
	 * Searches festival events by keyword and locale taken from the required query parameters
	 * "key" and "locale". Because both are required, a request missing either is rejected before
	 * this method runs.
	 */
	@RequestMapping(value = "searchEvent", method = RequestMethod.GET)
	public ResponseEntity<ResponseMessage> searchEvent(HttpServletRequest request , @RequestParam("key") String key, @RequestParam("locale") String locale) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// The search request is built here rather than bound from the body, combining the session
		// user's id with the two query values.
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.searchEvent(FestivalEventSearch.builder()
				.userId(info.getUserId())
				.keyword(key)
				.locale(locale)
				.build());
		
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
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
	
	/**
	 * Lists the session user's festival events, using filters read from a JSON body on a GET.
	 */
	@RequestMapping(value = "listUserFestivalEvent", method = RequestMethod.GET)
	public ResponseEntity<ResponseMessage> listUserFestivalEvent(HttpServletRequest request , @RequestBody UserFestivalEventList payload) {
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.listUserFestivalEvent(payload);
		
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
		}
		
		// Reached whenever the remote status is 200, so both success bodies and service-reported
		// errors come back exactly as the service sent them.
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
	}
}
