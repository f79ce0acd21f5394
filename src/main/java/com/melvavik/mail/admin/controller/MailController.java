/*
 * Exposes the "/email/" JSON endpoints of the admin web layer, which forward email-marketing work
 * to remote mailbox and sender-report services. Most handlers read the logged-in UserRegInfo from
 * the existing HTTP session and copy its userId onto the outgoing request, so the remote call acts
 * for the session user. Multipart endpoints send the request metadata as a Gson JSON string beside
 * the uploaded files. Replies are reshaped into a ResponseMessage with HTTP 200 in most handlers:
 * a non-200 remote reply becomes GENERAL_ERROR carrying the remote message and data, a non-success
 * body passes through as is, and success returns the remote body or a fresh SUCCESS message.
 */
package com.melvavik.mail.admin.controller;

import com.melvavik.feign.mailbox.MailBoxFeign;
import com.melvavik.feign.mailbox.SenderReportFeign;
import com.melvavik.mail.admin.config.EnvSetting;
import com.melvavik.mail.admin.config.Pages;
import com.melvavik.mail.admin.config.SessionKey;
import com.melvavik.mailbox.bean.api.request.mail.EmailAttachmentUpload;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingAttachmentRemove;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingCreate;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingReceiver;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingRemove;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingUpdate;
import com.melvavik.mailbox.bean.api.request.mail.EmailSender;
import com.melvavik.mailbox.bean.api.request.mail.EmailTryReceiver;
import com.melvavik.mailbox.bean.api.request.mail.MarketingReceiverByMarktingRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserMarketingByIdRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserMarketingReceiverRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserUploadReceiverStatus;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.user.UserRegInfo;
import com.common.object.exception.AgitgCode;
import com.common.object.exception.DocException;
import com.common.object.slf4j.log.ActionLog;
import com.google.gson.Gson;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import jakarta.servlet.ServletException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every mapping below is relative to "/email/" and produces JSON, so failures reach the browser as
 * ResponseMessage status codes inside a 200 reply rather than as HTTP error statuses.
 */
@RestController
@RequestMapping(path = "/email/", produces = "application/json")
public class MailController {
	/**
	 * Remote mailbox client used by every handler except trymail. Each call returns a
	 * ResponseEntity whose status code and body status are both checked by most handlers.
	 */
	@Autowired
	private MailBoxFeign mailBoxFeign;
	
	/**
	 * Remote client used only by trymail to send a test email.
	 */
	@Autowired
	private SenderReportFeign senderReportFeign;
	
	
	/**
	 * Saves a mail from form data and redirects to the user's mail page.
	 */
    @RequestMapping(value = "createmailWithForm", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE}, headers = "Accept=application/json")
    public void createMail(HttpServletRequest request, HttpServletResponse response, @RequestParam("subject") String subject, @RequestParam("content") String content, @RequestParam(value = "file") MultipartFile file) throws IOException {
    	// getSession(false) reads the existing session without creating one. The USER attribute is
    	// cast to UserRegInfo, and only its userId is used.
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// The remote save takes an array, so a single uploaded file is wrapped in a one-element
    	// array. A null file leaves the array null, and null is passed on.
    	MultipartFile[] arrs = null;
    	if(file != null) {
    		arrs = new MultipartFile[] {file};
    	}
    	// Subject, content and the session userId are serialized to one JSON string sent beside
    	// the files. The returned value is not inspected, so the redirect below runs whatever the
    	// remote outcome.
    	mailBoxFeign.saveEmailMarketing(new Gson().toJson(EmailSender.builder().userId(info.getUserId()).subject(subject).content(content).build()), arrs);
		// The domain is read from a request attribute, not from the session, under the DOMAIN key.
		String domain =  request.getAttribute(SessionKey.DOMAIN.getKey()).toString();
		// The target is the domain with the MYMAIL page URL appended unchanged. For example,
		// domain "D" and page URL "/p" give "D/p", so the page URL must carry its own leading
		// separator.
		String location = domain + EnvSetting.PAGES.get(Pages.MYMAIL.getKey()).getUrl();
		response.sendRedirect(location);
    }
    
    /**
     * Creates an email-marketing entry for the session user. The remote body is returned without
     * any null or status check.
     */
    @RequestMapping(value = "createEmailMarketing", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> createEmailMarketing(HttpServletRequest request, @RequestBody EmailMarketingCreate req){
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// Overwrites any userId sent in the JSON body, so a client cannot create entries for
    	// another user.
    	req.setUserId(info.getUserId());
    	// The subject is always replaced by a single space, so a subject sent by the client is
    	// discarded here.
    	req.setSubject(" ");
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.createEmailMarketing(req);
		// The remote HTTP status is dropped: the reply is always 200 carrying the remote body
		// unchanged.
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "updateEmailMarketing", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> updateEmailMarketing(HttpServletRequest request, @RequestBody EmailMarketingUpdate req){
    	// Logging happens before the userId is overwritten, so the logged JSON shows the
    	// client-supplied userId, if any.
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// The session user replaces whatever userId the client sent before the update is
    	// forwarded.
    	req.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.updateEmailMarketing(req);
		// A non-200 remote reply is rewrapped as GENERAL_ERROR, keeping the remote message and
		// data, so the caller sees HTTP 200 with an error status in the body.
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		// A remote body whose status is not SUCCESS is forwarded untouched, keeping the remote
		// status code and message.
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "removeEmailMarketing", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> removeEmailMarketing(HttpServletRequest request, @RequestBody EmailMarketingRemove req) throws DocException{
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	// StringUtils.isBlank treats null, "" and whitespace-only ids alike. The check runs before
    	// the session is read, so a blank id fails even without a logged-in user.
    	if(StringUtils.isBlank(req.getEmailMarketingId())) {
    		// Thrown instead of returned, so the reply depends on whatever handles DocException
    		// outside this class.
    		throw new DocException(225, "EmailMarketingId is empty");
    	}
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	req.setUserId(info.getUserId());
		// The session userId is set just before this call, so the removal is scoped to the session
		// user.
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeEmailMarketing(req);
		// A null remote reply maps to GENERAL_ERROR with the fixed message "Response is fail" and
		// no data.
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "uploadAttachment", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE}, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> uploadAttachment(HttpServletRequest request, @RequestParam("id") String id, @RequestParam(value = "file") MultipartFile[] file) throws IOException {
    	// Only the id is logged, not the files.
    	ActionLog.getInstance().debug("Request=" + id);
    	// Unlike removeEmailMarketing, a blank id is answered with a 200 reply carrying status 225
    	// and "Fail" instead of throwing DocException.
    	if(StringUtils.isBlank(id))
    		return ResponseEntity.ok(ResponseMessage.builder().status(225).message("Fail").build());
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// The marketing id and session userId go as a JSON string, and every uploaded file is
    	// passed as the array Spring bound from the "file" parts.
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.uploadEmailMarketingAttachment(new Gson().toJson(EmailAttachmentUpload.builder().emailMarketingId(id).userId(info.getUserId()).build()), file);
    	if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		// Only when the remote body reports SUCCESS does control fall through to the reply below.
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
        // On success a new SUCCESS message is built, so any data in the remote body is not
        // returned to the caller.
        return ResponseEntity.ok(ResponseMessage.builder().status(AgitgCode.SUCCESS.getStatus().getCode()).message(AgitgCode.SUCCESS.getStatus().getMessage()).build());
    }
    
    
    @RequestMapping(value = "removeEmailMarketingAttachment", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> removeEmailMarketingAttachment(HttpServletRequest request, @RequestParam(value="key") String req) throws DocException{
    	// Gson serializes a plain String as a quoted JSON string, so the log shows the key in
    	// quotes.
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	// A null, empty or whitespace-only key stops here with DocException before any remote
    	// call.
    	if(StringUtils.isBlank(req)) {
    		throw new DocException(225, "Id is empty");
    	}
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
		// The removal request pairs the attachment key with the session userId, so the remote side
		// receives the owner along with the id.
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.removeEmailMarketingAttachment(EmailMarketingAttachmentRemove.builder().id(req).userId(info.getUserId()).build());
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    
	/**
	 * Uploads the receiver list file for an email marketing entry.
	 */
    @RequestMapping(value = "buildReceiver", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE}, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> buildReceiver(HttpServletRequest request, HttpServletResponse response, @RequestParam("id") String emailMarktingId, @RequestParam(value = "file") MultipartFile file) throws IOException, ServletException {
    	
    	// The session is read outside the try block, so a failure here is not turned into a
    	// GENERAL_ERROR reply.
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// MultipartFile.getName returns the form field name, here "file", not the uploaded file's
    	// original name.
    	ActionLog.getInstance().debug(emailMarktingId + " File=" + file.getName() + " Cont="+file.getContentType());
    	// Any exception thrown inside this block, from JSON building or the remote upload, is
    	// caught and reported as GENERAL_ERROR with the exception message.
    	try {
        	// Sends the marketing id and session userId as JSON together with the single receiver
        	// file.
        	ResponseEntity<ResponseMessage> resp = mailBoxFeign.uploadEmailReceiver(new Gson().toJson(EmailMarketingReceiver.builder().emailMarketingId(emailMarktingId).userId(info.getUserId()).build()), file);
        	if(resp == null)
    			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
    		if(resp.getStatusCode() != HttpStatus.OK)
    			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
    		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
    			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    		
    	}catch(Exception ex) {
    		ActionLog.getInstance().error(ex, ex.getMessage());
    		return ResponseEntity.ok(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(ex.getMessage()).build());
    	}
		
		// Reached only when the remote body reports SUCCESS. The reply is a fresh SUCCESS message,
		// so remote data is not forwarded.
		return ResponseEntity.ok(ResponseMessage.builder().status(AgitgCode.SUCCESS.getStatus().getCode()).message(AgitgCode.SUCCESS.getStatus().getMessage()).build());
    }
    
    /**
     * Lists the session user's email-marketing entries, using whatever other fields the client
     * sent in the request body.
     */
    @RequestMapping(value = "mymail", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> mymail(HttpServletRequest request, @RequestBody UserMarketingReceiverRequest req){
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// The session userId replaces the body's userId before logging, so the log shows the value
    	// actually sent.
    	req.setUserId(info.getUserId());
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	
		ResponseEntity<ResponseMessage> resp =  mailBoxFeign.userMarketing(req);
		
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }

    /**
     * Same flow as mymail but calls the grouped listing on the remote side with the same request
     * type.
     */
    @RequestMapping(value = "mymailByGroup", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> mymailByGroup(HttpServletRequest request, @RequestBody UserMarketingReceiverRequest req){
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	req.setUserId(info.getUserId());
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	
		// The remote grouped result is returned unchanged on success, so its data shape is decided
		// remotely.
		ResponseEntity<ResponseMessage> resp =  mailBoxFeign.listUserEmailMarkeingByGroup(req);
		
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    /**
     * Overloads mymail by parameter type. Spring routes "findMail" here by path, not by method
     * name.
     */
    @RequestMapping(value = "findMail", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> mymail(HttpServletRequest request, @RequestBody UserMarketingByIdRequest req){
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	req.setUserId(info.getUserId());
    	ActionLog.getInstance().debug("-->" + new Gson().toJson(req));
    	
		// Looks up one entry by the id in the body, with the session userId attached.
		ResponseEntity<ResponseMessage> resp =  mailBoxFeign.findEmailMarkeingById(req);
		
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "statMail", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> statMail(HttpServletRequest request){
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// Any other filter fields of UserMarketingReceiverRequest stay unset in this request.
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.statEmailMarkeing(UserMarketingReceiverRequest.builder().userId(info.getUserId()).build());
		
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "mailDetail", method = RequestMethod.POST, consumes = {MediaType.APPLICATION_JSON_VALUE}, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> mailDetail(HttpServletRequest request, @RequestBody String req) {
    	// Serializing the raw String with Gson escapes and quotes it, so the log shows the JSON
    	// body as one quoted string.
    	ActionLog.getInstance().debug("Request="+new Gson().toJson(req));
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// Gson maps the body's fields onto the request type, and fields it does not know are
    	// ignored.
    	MarketingReceiverByMarktingRequest enity = new Gson().fromJson(req, MarketingReceiverByMarktingRequest.class);
    	// The session userId is set after parsing, replacing any userId present in the JSON text.
    	enity.setUserId(info.getUserId());
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.listMarketingReceiverDetail(enity);
		// Unlike the other handlers, no null check precedes this status comparison.
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
    @RequestMapping(value = "emailMarketingStatistics", method = RequestMethod.POST, headers = "Accept=application/json")
    public ResponseEntity<ResponseMessage> emailMarketingStatistics( @RequestBody MarketingReceiverByMarktingRequest payload) {
		// Uses the same request type as mailDetail but calls the statistics endpoint on the remote
		// side.
		ResponseEntity<ResponseMessage> resp = mailBoxFeign.emailMarketingStatistics(payload);
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
    }
    
	/**
	 * Accepts JSON only and, unlike most mappings here, sets no Accept header condition.
	 */
	@RequestMapping(value = "trymail", method = RequestMethod.POST,  consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseMessage> trymail(HttpServletRequest request, @RequestBody String req) {
		// The raw body text is logged as received, without Gson re-encoding.
		ActionLog.getInstance().debug("-->"+req);
    	UserRegInfo info = (UserRegInfo) request.getSession(false).getAttribute(SessionKey.USER.getKey());
    	// The raw JSON body is parsed with Gson, and the session userId is then set on the result.
    	EmailTryReceiver rece =  new Gson().fromJson(req, EmailTryReceiver.class);
    	rece.setUserId(info.getUserId());
		
		// The test send goes to the sender-report service, the only handler here using that
		// client.
		ResponseEntity<ResponseMessage> resp = senderReportFeign.tryEmailSend(rece);
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		// On success the remote body is replaced by a fresh SUCCESS message, so remote data is not
		// returned.
		return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.SUCCESS.getStatus().getCode()).message(AgitgCode.SUCCESS.getStatus().getMessage()).build());
    }

	/**
	 * Marks an uploaded receiver email as rejected for the given email marketing entry.
	 */
	@RequestMapping(value = "rejectEmail", method = RequestMethod.GET)
    public ResponseEntity<ResponseMessage> saveUserUploadEmailStatus(HttpServletRequest request, @RequestParam String id, @RequestParam String emailMarketingId){
    	// Mapped to GET with both ids as query parameters; no session is read and no userId is
    	// attached.
    	ActionLog.getInstance().debug("id=" + id + " "+ emailMarketingId);
    	// The receiver entry id from "id" becomes emailInfoId, and type and status are both fixed
    	// at 1 for every call. Other status values need another endpoint.
    	ResponseEntity<ResponseMessage> resp = mailBoxFeign.saveUserUploadEmailStatus(UserUploadReceiverStatus.builder().emailMarketingId(emailMarketingId).type(1).status(1).emailInfoId(id).build());
		if(resp == null)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message("Response is fail").build());
		if(resp.getStatusCode() != HttpStatus.OK)
			return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.GENERAL_ERROR.getStatus().getCode()).message(resp.getBody().getMessage()).data(resp.getBody().getData()).build());
		if(resp.getBody().getStatus() != AgitgCode.SUCCESS.getStatus().getCode())
			return ResponseEntity.status(HttpStatus.OK).body(resp.getBody());
		// As in trymail, success yields a new SUCCESS message rather than the remote body.
		return ResponseEntity.status(HttpStatus.OK).body(ResponseMessage.builder().status(AgitgCode.SUCCESS.getStatus().getCode()).message(AgitgCode.SUCCESS.getStatus().getMessage()).build());
    }
    
}
