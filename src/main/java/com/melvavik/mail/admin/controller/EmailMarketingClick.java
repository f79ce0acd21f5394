/*
 * Exposes one POST endpoint under /click/ that forwards a click-listing request to the mailbox
 * service through MailBoxFeign and rewraps the reply. Every response this handler returns carries
 * HTTP 200, so callers tell success from failure only by the status inside ResponseMessage.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mailbox.bean.api.request.email.click.UserEmailMarketingClickRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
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
@RequestMapping(path = "/click/", produces = "application/json", consumes = "application/json")
public class EmailMarketingClick {

	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * Serves click listings despite its method name; the payload is forwarded unchanged.
	 */
	@RequestMapping(value = "listMarketingReceiverClickByEmailMarketingId", method = RequestMethod.POST)
	public ResponseEntity<ResponseMessage> listEmailMarketingAttachment(HttpServletRequest request,
			@RequestBody  UserEmailMarketingClickRequest payload) {
		ActionLog.getInstance().debug("-->" + payload);
		ResponseEntity<ResponseMessage> resp = this.mailBoxFeign.listMarketingReceiverClickByEmailMarketingId(payload);
		// A null reply from the client becomes a GENERAL_ERROR body with the fixed text "Response
		// is fail" and no data.
		if (resp == null) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message("Response is fail")
							.build());
		}
		// A non-200 downstream status is rewrapped as GENERAL_ERROR, keeping the downstream
		// message and data; this reads the downstream body, so one must be present.
		if (resp.getStatusCode() != HttpStatus.OK) {
			return ResponseEntity.status(HttpStatus.OK)
					.body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
							.message(resp.getBody().getMessage())
							.data(resp.getBody().getData())
							.build());
		}
		// This branch and the final return produce the same response: the downstream body as
		// received.
		if (resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode()) {
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		}
		return ResponseEntity.status(HttpStatus.OK)
				.body(resp.getBody());
	}
}
