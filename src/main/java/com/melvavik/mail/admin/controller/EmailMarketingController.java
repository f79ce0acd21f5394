/*
 * Exposes marketing endpoints that forward JSON payloads to mailBoxFeign and reshape its replies
 * into one ResponseMessage form. Each handler logs the payload and makes one downstream call. The
 * save and convert handlers first stamp the payload with the user id held in the HTTP session.
 * Each handler then runs the same three checks: no reply, a non-200 reply, and a body whose status
 * is not SUCCESS. The caller always gets HTTP 200, and success or failure travels only in the
 * body's status code. The only state is the injected client, so handlers do not depend on each
 * other or on call order.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.email.group.EmailMarketingGroupBuild;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarktingStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.mail.receiver.EmailMarketingReceiverConvert;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.email.EmailMarketingFinderRequest;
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
 * All routes are POST under /marketing/ and both consume and produce JSON, so a request without a
 * JSON content type does not reach these handlers.
 */
@RestController
@RequestMapping(path = "/marketing/", produces = "application/json", consumes = "application/json")
public class EmailMarketingController {
	
	/**
	 * Sole field, injected by Spring and shared by every handler; nothing per-request is kept on
	 * the controller.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * Unlike the other handlers, a successful save returns a fresh body with message Success and
	 * no data, so any data the downstream body carried on success is dropped.
	 */
	@RequestMapping(value = "saveEmailMarketingGroup", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> saveEmailMarketingGroup(HttpServletRequest request,
			@RequestBody  EmailMarketingGroupBuild payload) {
		ActionLog.getInstance().debug("-->" + payload);
		// Expects an existing session holding a UserRegInfo under SessionKey.USER;
		// getSession(false) returns null rather than creating a session when none exists.
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// The session user's id replaces any userId the client put in the JSON, so the group is
		// tied to the logged-in user whatever the request said.
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.saveEmailMarketingGroup(payload);
		// A null reply from the client is reported as GENERAL_ERROR with a fixed message, still
		// under HTTP 200.
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// A non-200 downstream status becomes GENERAL_ERROR but keeps the downstream message and
		// data; for example, a 500 reply whose body says X reaches the caller as HTTP 200 with
		// status GENERAL_ERROR and message X.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		// A 200 reply whose body status is not SUCCESS is passed through untouched, so the caller
		// sees the downstream code and message as they are.
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(ResponseMessage.builder().status(AgitgCode.SUCCESS.getStatus().getCode())
						.message("Success").build());
	}
	
	/**
	 * No session lookup here: the finder payload goes downstream as sent, and a successful body,
	 * data included, is returned unchanged.
	 */
	@RequestMapping(value = "findEmailMarketing", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> findEmailMarketing(HttpServletRequest request,
			@RequestBody EmailMarketingFinderRequest payload) {
		ActionLog.getInstance().debug("-->" + payload);
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.findEmailMarketing(payload);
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
	 * Takes the same finder payload type as findEmailMarketing but calls the attachment listing;
	 * the reply goes through the same three checks.
	 */
	@RequestMapping(value = "listEmailMarketingAttachment", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> listEmailMarketingAttachment(HttpServletRequest request,
			@RequestBody  EmailMarketingFinderRequest payload) {
		ActionLog.getInstance().debug("-->" + payload);
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.listEmailMarketingAttachment(payload);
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
	 * The statistics request is forwarded without a session lookup or user stamping.
	 */
	@RequestMapping(value = "listEmailMarketingActionStat", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> listEmailMarketingActionStat(HttpServletRequest request,
			@RequestBody  EmailMarktingStatisticsRequest payload) {
		ActionLog.getInstance().debug("-->" + payload);
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.listEmailMarketingActionStat(payload);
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
	 * Stamps the session user's id on the payload as saveEmailMarketingGroup does, but on success
	 * returns the downstream body rather than a fixed Success message.
	 */
	@RequestMapping(value = "convertEmailReceiver", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> convertEmailReceiver(HttpServletRequest request,
			@RequestBody  EmailMarketingReceiverConvert payload) {
		ActionLog.getInstance().debug("-->" + payload);
		UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		payload.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.convertEmailReceiver(payload);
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
}
