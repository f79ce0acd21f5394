/*
 * Relays a signed-in user's dashboard, email-marketing tag, open and click rate and sent-history
 * queries to the mailbox service through MailBoxFeign, and ends the session on logout. Each query
 * handler reads the UserRegInfo stored in the existing HTTP session, builds a request object
 * around its user id, calls one Feign method and maps the result the same way. A null result
 * becomes a general-error message, a non-200 result keeps the remote message and data but takes
 * the general-error status, and a 200 result passes its body through unchanged. The outer HTTP
 * status is 200 on every returned path, so callers must read the status field inside the JSON body
 * to tell success from failure. The handlers share only the injected Feign client.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.Pages;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.mail.statistics.UserEmailMarktingStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.statistics.UserDashboardRequest;
import com.melvavik.mailbox.bean.api.request.statistics.UserSentHistoryRequest;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.slf4j.log.ActionLog;
import com.common.object.util.TimeUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/user/", produces= MediaType.APPLICATION_JSON_VALUE )
public class UserEmailController {

	/**
	 * Injected remote client used by every handler; the controller keeps no per-request state in
	 * fields, so one instance serves concurrent requests.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
    @RequestMapping(value = "dashboard", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> dashboard(HttpServletRequest request) {
    	// getSession(false) returns the existing session and does not create one, so this relies
    	// on a login step having stored the UserRegInfo under SessionKey.USER beforehand.
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		LocalDate now = LocalDate.now();
        // The range covers the whole current calendar month: it starts on day 1 at midnight.
        LocalDateTime startLocalTime = LocalDateTime.of(now.getYear(), now.getMonth(), 1, 0, 0, 0, 0);
        // The range ends on the month's last day at the last nanosecond; in a 30-day month
        // lastDayOfMonth gives 30, so the end is day 30 at 23:59:59.999999999.
        LocalDateTime endLocalTime = LocalDateTime.of(
        		now.getYear(), 
        		now.getMonth(),
        		now.with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth(), 
        		23, 59, 59, 999999999);
        
    	// The "yyyy-MM-dd HH:mm:ss" pattern drops fractions of a second, so the end string reads
    	// day 30 23:59:59 in the example above, and the remote side receives second-resolution
    	// bounds.
    	UserDashboardRequest req = UserDashboardRequest.builder()
    			.userId(info.getUserId())
    			.startDate(TimeUtils.getInstance().toString(startLocalTime, "yyyy-MM-dd HH:mm:ss"))
    			.endDate(TimeUtils.getInstance().toString(endLocalTime, "yyyy-MM-dd HH:mm:ss"))
    			.build();
    	ActionLog.getInstance().debug("Request="+req);
    			
    	// The incoming request body is not read; only the session user id and the computed month
    	// range are sent.
    	ResponseEntity<ResponseMessage> resp=mailBoxFeign.userDashboard(req);
        // The null case carries the general-error code and a fixed message with no data.
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        // A non-200 remote result keeps the remote message and data, but its status field is
        // replaced with the general-error code, while the outer HTTP status stays 200.
        if(resp.getStatusCode()!=HttpStatus.OK) {
        	return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message(resp.getBody().getMessage())
	        				.data(resp.getBody().getData())
	        				.build());
        }
        // On success the remote ResponseMessage is returned untouched, including whatever status
        // field the mailbox service set.
        return ResponseEntity.status(HttpStatus.OK)
        		.body(resp.getBody());
    }
    
    /**
     * The request holds only the session user id, so the mailbox service decides which period and
     * tags are counted.
     */
    @RequestMapping(value = "emailMarketingTagOpenStatistics", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> emailMarketingTagOpenStatistics(HttpServletRequest request) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.emailMarketingTagOpenStatistics(
        		UserEmailMarktingStatisticsRequest
        		.builder()
        		.userId(info.getUserId())
        		.build());
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
     * Mirrors the open-statistics handler but calls the click-statistics method on the same
     * request shape.
     */
    @RequestMapping(value = "emailMarketingTagClickStatistics", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> emailMarketingTagClickStatistics(HttpServletRequest request) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.emailMarketingTagClickStatistics(
        		UserEmailMarktingStatisticsRequest
        		.builder()
        		.userId(info.getUserId())
        		.build());
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
     * This mapping matches on the Accept header rather than on consumes, so it does not check the
     * request Content-Type, and unlike dashboard it sends no date range.
     */
    @RequestMapping(value = "userMailOpenRate", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> userMailOpenRate(HttpServletRequest request) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	
    	UserDashboardRequest req = UserDashboardRequest.builder()
    			.userId(info.getUserId())
    			.build();
    	
        ResponseEntity<ResponseMessage> resp = mailBoxFeign.userMailOpenRate(req);
        
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
     * Asks for per-date open rates over a fixed window; the request body is ignored and only the
     * user id and day count are sent.
     */
    @RequestMapping(value = "userMailOpenDateRate", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> userMailOpenDateRate(HttpServletRequest request) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	UserSentHistoryRequest req=UserSentHistoryRequest.builder()
    			.userId(info.getUserId())
    			.build();
    	req.setUserId(info.getUserId());
    	// The window is fixed at 30 days; callers have no parameter to change it.
    	int defaut_days=30;
    	req.setDays(defaut_days);
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.userMailOpenDateRate(req);
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
     * Same flow as userMailOpenDateRate, with the same fixed 30-day window, for click rates.
     */
    @RequestMapping(value = "userMailClickDateRate", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> userMailClickDateRate(HttpServletRequest request) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	UserSentHistoryRequest req=UserSentHistoryRequest.builder()
    			.userId(info.getUserId())
    			.build();
    	req.setUserId(info.getUserId());
    	int defaut_days=30;
    	req.setDays(defaut_days);
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.userMailClickDateRate(req);
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
     * Unlike the other query handlers, this one binds a JSON body, so the client can supply
     * further filter fields of UserSentHistoryRequest.
     */
    @RequestMapping(value = "sentHistory", method = RequestMethod.POST, consumes = "application/json")
    public ResponseEntity<ResponseMessage> listSentHistory(HttpServletRequest request, 
    		@RequestBody UserSentHistoryRequest req) {
    	UserRegInfo info=(UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// Any userId in the JSON body is replaced by the session user's id before the call.
    	req.setUserId(info.getUserId());
    	// The log is written before days is overwritten, so it shows the days value the client
    	// sent, not the 30 actually forwarded.
    	ActionLog.getInstance().debug("Request="+req);
    	// Days is forced to 30 whatever the body contained.
    	int defaut_days=30;
    	req.setDays(defaut_days);
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.listSentHistory(req);
        if(resp==null) {
			return ResponseEntity.status(HttpStatus.OK)
	        		.body(ResponseMessage.builder()
	        				.status(AgitgCode.GENERAL_ERROR.getStatus().getCode())
	        				.message("Response is fail")
	        				.build());
        }
        if(resp.getStatusCode()!=HttpStatus.OK) {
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
	 * GET handler that ends the session and redirects the browser to the login page instead of
	 * returning JSON.
	 */
	@RequestMapping(value ="logout", method = RequestMethod.GET)
	public void logout(HttpServletRequest request, HttpServletResponse response) {
		request.getSession(false).invalidate();
		// The domain is read from a request attribute, not from the session, so invalidating the
		// session first does not affect it.
		String domain=request.getAttribute(SessionKey.DOMAIN.getKey()).toString();
		// The target is the domain followed by the login page URL looked up in EnvSetting.PAGES
		// under Pages.LOGIN.
		String location=domain+EnvSetting.PAGES.get(Pages.LOGIN.getKey()).getUrl();
		ActionLog.getInstance().debug("Redirect location: "+location);
		try {
			response.sendRedirect(location);
		} catch (IOException e) {}
	}
}
