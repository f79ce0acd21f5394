/*
 * Accepts schedule registration and revocation requests from the user stored in the current
 * session and forwards each one to the mail box service through one MailBoxFeign call. register
 * turns the payload's type, start date and timezone offset into a seven-field cron string in the
 * server's own zone plus a UTC "source" timestamp, using the two private offset helpers. Both
 * endpoints answer with HTTP 200 and signal failure through the body's status field. The upstream
 * body is passed through unchanged only when the upstream status is 200.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.bean.request.ScheduleMailSendRequest;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.melvavik.schedule.bean.api.request.schedule.ScheduleRegisterRequest;
import com.melvavik.schedule.bean.api.request.schedule.ScheduleReokeRequest;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;
import com.common.object.util.TimeUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/schedule/", produces = MediaType.APPLICATION_JSON_VALUE)
public class ScheduleController {

	@Autowired
	private MailBoxFeign mailBoxFeign;

	@RequestMapping(value = { "register" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> register(final HttpServletRequest request, @RequestBody ScheduleMailSendRequest payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		// getSession(false) never creates a session, so the UserRegInfo must already be stored
		// under SessionKey.USER when this runs.
		final HttpSession session = request.getSession(false);
        final UserRegInfo info = (UserRegInfo) session.getAttribute(SessionKey.USER.getKey());
		
        // These defaults are the null cron and the raw start date; a type other than 0, 1 or 2
        // reaches the remote call with them unchanged.
        String cron = null;
        int type = payload.getType();
        String source = payload.getStartDate();
        
        
        // Type 0 schedules five minutes from now with seconds cleared and is then sent as type 1,
        // a dated one-shot schedule. At server time 14:03:27 the cron becomes "00 08 14 <day>
        // <month> ? <year>".
        if(payload.getType() == 0) {
        	final LocalDateTime blackScheduleLocalDateTime = LocalDateTime.now();
            // The two now() reads differ: the cron uses the server's zone and the source uses UTC,
            // both shifted the same five minutes.
            final LocalDateTime dblocalDateTime = LocalDateTime.now(ZoneOffset.UTC).withSecond(0).plusMinutes(5);
            
        	cron = TimeUtils.getInstance().toString(blackScheduleLocalDateTime.withSecond(0).plusMinutes(5), "ss mm HH dd MM ? yyyy");
        	type = 1;
        	source = TimeUtils.getInstance().toString(dblocalDateTime, "yyyy-MM-dd HH:mm:ss");
        	
        }else if(payload.getType() == 1) {
        	//LocalDateTime 를 생성
        	LocalDateTime _localDateTime_black_shedule = TimeUtils.getInstance().toLocalDateTime(payload.getStartDate(), "yyyy-MM-dd HH:mm:ss.SSS");
        	// The client's wall-clock start time is moved into the server's zone before it is
        	// formatted as the cron.
        	_localDateTime_black_shedule = parseToMySystemTime(_localDateTime_black_shedule, payload.getTimezoneOffset());
        	cron = TimeUtils.getInstance().toString(_localDateTime_black_shedule, "ss mm HH dd MM ? yyyy");
        	
        	// The date is parsed again instead of reusing the shifted value, because the UTC
        	// source must start from the client's original wall-clock time.
        	LocalDateTime localDateTime_DB = TimeUtils.getInstance().toLocalDateTime(payload.getStartDate(), "yyyy-MM-dd HH:mm:ss.SSS");
        	// For example, 10:00 with offset -540 becomes 01:00.
        	localDateTime_DB = parseToUTCtime(localDateTime_DB, payload.getTimezoneOffset());
        	source = TimeUtils.getInstance().toString(localDateTime_DB, "yyyy-MM-dd HH:mm:ss");
        	
        }else if(payload.getType() == 2) {
        	// Type 2 carries only a time of day. A fixed date is prefixed so the full pattern with
        	// milliseconds can parse it, and type and source stay as sent.
        	final String date = "1970-01-01 "+ payload.getStartDate();
        	LocalDateTime localDateTime = TimeUtils.getInstance().toLocalDateTime(date, "yyyy-MM-dd HH:mm:ss.SSS");
        	localDateTime = parseToMySystemTime(localDateTime, payload.getTimezoneOffset());
        	// Day and month are wildcards, so this fires daily. For example, "09:30:00.000" with
        	// offset 0 on a +09:00 server gives "00 30 18 * * ?".
        	cron = TimeUtils.getInstance().toString(localDateTime, "ss mm HH * * ?");
        }
		
		// The user id comes from the session, not the payload, and the payload's quantity is sent
		// as number.
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.createSchedule(
				ScheduleRegisterRequest.builder()
				.userId(info.getUserId())
				.emailMarketingId(payload.getEmailMarketingId())
				.type(type)
				.cron(cron)
				.number(payload.getQuantity())
				.source(source)
				.build()
		);
		
		// A null Feign result still returns HTTP 200, carrying the GENERAL_ERROR code and a fixed
		// message.
		if(resp == null) {
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder()
					.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
				.message("Response is fail")
				.build());
		}
		
		// A non-200 upstream status is rewrapped under GENERAL_ERROR, keeping the upstream message
		// and data.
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
	
	@RequestMapping(value = { "revoke" }, method = { RequestMethod.POST }, consumes = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<ResponseMessage> revoke(final HttpServletRequest request, @RequestBody ScheduleReokeRequest payload) {
		ActionLog.getInstance().debug("Request=" + payload);
		final UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		
		// A fresh request is built with only userId and emailMarketingId, so the session's user id
		// replaces any id the client sent.
		final ResponseEntity<ResponseMessage> resp = mailBoxFeign.revokeSchedule(
				ScheduleReokeRequest.builder()
				.userId(info.getUserId())
				.emailMarketingId(payload.getEmailMarketingId())
				.build()
		);
		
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
     * dblocallDate 에 Utc Date 의 시간대를 System Offset 의 시간대로 변경
     */
    private LocalDateTime parseToMySystemTime(final LocalDateTime dblocalDateTime, int timezoeMinuteOffset) {
    	// The offset is the one in force at the current instant, not at the scheduled date.
    	final ZoneOffset o = ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now());
        ActionLog.getInstance().debug("System ZoneOffset=" + o.getTotalSeconds());
        // The client offset is in minutes with the opposite sign of a ZoneOffset. So -540 equals a
        // +09:00 server's 32400 seconds, and the time is returned as is.
        if(o.getTotalSeconds() != (timezoeMinuteOffset * 60) * -1) {
        	// Otherwise the server minutes plus the client offset are added. With a +09:00 server
        	// and offset 300, 10:00 gains 540 + 300 = 840 minutes and becomes 00:00 the next day.
        	return dblocalDateTime.plusMinutes((o.getTotalSeconds()/60) - (timezoeMinuteOffset*-1));
        }
        return dblocalDateTime;
    }
    
    /**
     * timezoeMinuteOffset 만큼 plusMinutes
     */
    private LocalDateTime parseToUTCtime(final LocalDateTime dblocalDateTime, int timezoeMinuteOffset) {
    	// This offset feeds only the debug log; the result does not depend on it.
    	final ZoneOffset o = ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now());
        ActionLog.getInstance().debug("System ZoneOffset=" + o.getTotalSeconds());
        // Adding the client's offset minutes turns its wall-clock time into UTC, and an offset of
        // zero returns the input unchanged.
        if(timezoeMinuteOffset != 0) {
        	return dblocalDateTime.plusMinutes(timezoeMinuteOffset);
        }
        return dblocalDateTime;
    }
	
}
