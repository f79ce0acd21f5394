/*
 * Declares the remote calls to the mailbox service, and each method returns the HTTP status
 * together with a ResponseMessage body. Most send one request bean as the body, while the five
 * multipart methods take the payload as an already serialized string plus one or several files.
 * Several request types are shared by more than one call, and some come from response or schedule
 * packages, so changing one such type changes every call that uses it.
 */
package com.melvavik.feign.mailbox;

import com.melvavik.mailbox.bean.api.request.email.click.UserEmailMarketingClickRequest;
import com.melvavik.mailbox.bean.api.request.email.group.EmailMarketingGroupBuild;
import com.melvavik.mailbox.bean.api.request.email.group.UserEmailGroupListRequest;
import com.melvavik.mailbox.bean.api.request.email.group.UserProtocolgroupLeaveRequest;
import com.melvavik.mailbox.bean.api.request.email.group.UserProtocolgroupRequest;
import com.melvavik.mailbox.bean.api.request.email.open.UserEmailMarketingOpenRequest;
import com.melvavik.mailbox.bean.api.request.event.FestivalEventSearch;
import com.melvavik.mailbox.bean.api.request.event.UserFestivalEventList;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingAttachmentRemove;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingCreate;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingRemove;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarketingUpdate;
import com.melvavik.mailbox.bean.api.request.mail.EmailMarktingStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.mail.MarketingReceiverByMarktingRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserMarketingByIdRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserMarketingReceiverRequest;
import com.melvavik.mailbox.bean.api.request.mail.UserUploadReceiverStatus;
import com.melvavik.mailbox.bean.api.request.mail.config.UserEmailConfigDeleteRequest;
import com.melvavik.mailbox.bean.api.request.mail.config.UserEmailConfigRequest;
import com.melvavik.mailbox.bean.api.request.mail.config.UserProtocolConfigRegister;
import com.melvavik.mailbox.bean.api.request.mail.config.UserProtocolConfigUpadate;
import com.melvavik.mailbox.bean.api.request.mail.receiver.EmailMarketingReceiverConvert;
import com.melvavik.mailbox.bean.api.request.mail.statistics.UserEmailMarktingStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.mail.tag.EmailMarketingTagBuilder;
import com.melvavik.mailbox.bean.api.request.mail.tag.EmailMarketingTagRemove;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateByClassRequest;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateByIdRequest;
import com.melvavik.mailbox.bean.api.request.mail.template.EmailTemplateClassRequest;
import com.melvavik.mailbox.bean.api.request.mail.template.image.TemplateUserImageList;
import com.melvavik.mailbox.bean.api.request.mail.template.image.TemplateUserImageRemove;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolGroupDetailRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupBuildRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupJoinRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupRemoveRequest;
import com.melvavik.mailbox.bean.api.request.protocol.UserProtocolgroupUpdateRequest;
import com.melvavik.mailbox.bean.api.request.statistics.UserDashboardRequest;
import com.melvavik.mailbox.bean.api.request.statistics.UserEmailGroupStatisticsRequest;
import com.melvavik.mailbox.bean.api.request.statistics.UserSentHistoryRequest;
import com.melvavik.mailbox.bean.api.request.user.UserRegisterRequest;
import com.melvavik.mailbox.bean.api.request.user.UserSecurityRequest;
import com.melvavik.mailbox.bean.api.request.user.activity.UserEmailAcivityRequest;
import com.melvavik.mailbox.bean.api.request.user.email.UserEmailSubscribeStatus;
import com.melvavik.mailbox.bean.api.request.user.email.UserInfoByAdmin;
import com.melvavik.mailbox.bean.api.request.user.email.UserStatusByAdmin;
import com.melvavik.mailbox.bean.api.request.user.email.UserUploadEmailRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.EmailGroupRemoveRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.EmailReceiverLeaveGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventBuilder;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventDelete;
import com.melvavik.mailbox.bean.api.request.user.email.group.ReceiverGroupEventFind;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailCopyToNewGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupCreateFromEmailMarketingRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupDescriptionudateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRemoveFromEmailMarketingRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRemoveUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupShareUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailGroupUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.UserEmailUnSubscrberRequest;
import com.melvavik.mailbox.bean.api.request.user.email.group.client.UserEmailSubscribe;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailLinkByEmailMarketingId;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailMarketingLink;
import com.melvavik.mailbox.bean.api.request.user.email.link.EmailMarketingLinkRemove;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagRemoveRequest;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagRequest;
import com.melvavik.mailbox.bean.api.request.user.email.tag.UserEmailTagValuableUpdateRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserAllOrderRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderBuilder;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderCancelRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderIncomeConfirmRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOrderIncomeFailRequest;
import com.melvavik.mailbox.bean.api.request.user.order.UserOwnOrderRequest;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateByCatalogueList;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueList;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateCatalogueRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateContentUpdate;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateSearchKey;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTagBuilder;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTagRemove;
import com.melvavik.mailbox.bean.api.request.user.template.UserTemplateTitleUpdate;
import com.melvavik.mailbox.bean.api.response.ResponseMessage;
import com.melvavik.mailbox.bean.api.response.email.EmailMarketingFinderRequest;
import com.melvavik.mailbox.bean.api.response.email.group.UserEmailChangeFromGroup;
import com.melvavik.mailbox.bean.api.response.user.email.template.UserTemplateFinderRequest;
import com.melvavik.schedule.bean.api.request.schedule.ScheduleRegisterRequest;
import com.melvavik.schedule.bean.api.request.schedule.ScheduleReokeRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Client of the "mailbox" service, found by name through discovery. Each method posts to the
 * path of its own name; upload methods send the JSON payload and the files as multipart parts.
 */
@FeignClient(name = "mailbox")
public interface MailBoxFeign {

    /**
     * Sends a UserProtocolgroupJoinRequest from the protocol package; the path literal, not the
     * method name, picks the endpoint, so renaming the method alone changes nothing remote.
     */
    @PostMapping("/addProtocolGroup")
    ResponseEntity<ResponseMessage> addProtocolGroup(@RequestBody UserProtocolgroupJoinRequest payload);

    /**
     * The EmailMarketingLink body comes from the user.email.link package; removeEmailMarketingLink
     * takes EmailMarketingLinkRemove instead.
     */
    @PostMapping("/buildEmailMarketingLink")
    ResponseEntity<ResponseMessage> buildEmailMarketingLink(@RequestBody EmailMarketingLink payload);

    /**
     * Pairs with removeEmailMarketingTag, and its builder type comes from the mail.tag package.
     */
    @PostMapping("/buildEmailMarketingTag")
    ResponseEntity<ResponseMessage> buildEmailMarketingTag(@RequestBody EmailMarketingTagBuilder payload);

    /**
     * Registers through UserProtocolConfigRegister, while listConfig, updateConfig and
     * deleteConfig use other types from the same mail.config package.
     */
    @PostMapping("/buildNewEmailConfig")
    ResponseEntity<ResponseMessage> buildNewEmailConfig(@RequestBody UserProtocolConfigRegister payload);

    /**
     * Pairs with removeUserEmailTag and updateUserEmailTagValuable, all three using types from the
     * user.email.tag package.
     */
    @PostMapping("/buildUserEmailTag")
    ResponseEntity<ResponseMessage> buildUserEmailTag(@RequestBody UserEmailTagRequest payload);

    /**
     * One of six order calls, each with its own request type from the user.order package.
     */
    @PostMapping("/cancelOrder")
    ResponseEntity<ResponseMessage> cancelOrder(@RequestBody UserOrderCancelRequest payload);

    /**
     * The body type UserEmailChangeFromGroup is imported from the response package, yet it is sent
     * here as the request body.
     */
    @PostMapping("/changeUserEmailByGroup")
    ResponseEntity<ResponseMessage> changeUserEmailByGroup(@RequestBody UserEmailChangeFromGroup payload);

    /**
     * confirmIncomeOrder and failIncomeOrder use separate request types, so each outcome is its
     * own call.
     */
    @PostMapping("/confirmIncomeOrder")
    ResponseEntity<ResponseMessage> confirmIncomeOrder(@RequestBody UserOrderIncomeConfirmRequest payload);

    /**
     * Its body type comes from the mail.receiver package.
     */
    @PostMapping("/convertEmailReceiver")
    ResponseEntity<ResponseMessage> convertEmailReceiver(@RequestBody EmailMarketingReceiverConvert payload);

    /**
     * Its body type comes from the user.email.group package.
     */
    @PostMapping("/copyToNewGroup")
    ResponseEntity<ResponseMessage> copyToNewGroup(@RequestBody UserEmailCopyToNewGroupRequest payload);

    /**
     * Unlike saveEmailMarketing, which sends multipart with files, this sends only a request bean.
     */
    @PostMapping("/createEmailMarketing")
    ResponseEntity<ResponseMessage> createEmailMarketing(@RequestBody EmailMarketingCreate payload);

    /**
     * listOrder and listAllOrder take different request types from this builder.
     */
    @PostMapping("/createOrder")
    ResponseEntity<ResponseMessage> createOrder(@RequestBody UserOrderBuilder payload);

    /**
     * Creation takes UserProtocolgroupBuildRequest from the protocol package, as do update and
     * remove.
     */
    @PostMapping("/createProtocolGroup")
    ResponseEntity<ResponseMessage> createProtocolGroup(@RequestBody UserProtocolgroupBuildRequest payload);

    /**
     * Receiver group events are created, found and deleted through three calls with builder, find
     * and delete types.
     */
    @PostMapping("/createReceiverEvent")
    ResponseEntity<ResponseMessage> createReceiverEvent(@RequestBody ReceiverGroupEventBuilder payload);

    /**
     * The body type comes from the schedule package, not the mailbox beans, yet it is still sent
     * to the mailbox service.
     */
    @PostMapping("/createSchedule")
    ResponseEntity<ResponseMessage> createSchedule(@RequestBody ScheduleRegisterRequest payload);

    /**
     * Catalogues are listed through listUserCatalogue and removed through removeTemplateCatalogue,
     * each with its own type.
     */
    @PostMapping("/createUserCatalogue")
    ResponseEntity<ResponseMessage> createUserCatalogue(@RequestBody UserTemplateCatalogueBuilder payload);

    /**
     * Title and content updates go through the separate calls updateTemplateTitle and
     * updateTemplateContent.
     */
    @PostMapping("/createUserTemplate")
    ResponseEntity<ResponseMessage> createUserTemplate(@RequestBody UserTemplateBuilder payload);

    /**
     * Pairs with removeUserTemplateTag.
     */
    @PostMapping("/createUserTemplateTag")
    ResponseEntity<ResponseMessage> createUserTemplateTag(@RequestBody UserTemplateTagBuilder payload);

    /**
     * Its body type comes from the mail.config package, like the other config calls.
     */
    @PostMapping("/deleteConfig")
    ResponseEntity<ResponseMessage> deleteConfig(@RequestBody UserEmailConfigDeleteRequest payload);

    @PostMapping("/deleteReceiverEvent")
    ResponseEntity<ResponseMessage> deleteReceiverEvent(@RequestBody ReceiverGroupEventDelete payload);

    /**
     * Shares MarketingReceiverByMarktingRequest with listMarketingReceiverDetail, so a field added
     * to that type reaches both calls.
     */
    @PostMapping("/emailMarketingStatistics")
    ResponseEntity<ResponseMessage> emailMarketingStatistics(@RequestBody MarketingReceiverByMarktingRequest payload);

    /**
     * Shares UserEmailMarktingStatisticsRequest with emailMarketingTagOpenStatistics; only the
     * path tells the two apart.
     */
    @PostMapping("/emailMarketingTagClickStatistics")
    ResponseEntity<ResponseMessage> emailMarketingTagClickStatistics(@RequestBody UserEmailMarktingStatisticsRequest payload);

    /**
     * Same body type as the click call above; the literal path is the only difference.
     */
    @PostMapping("/emailMarketingTagOpenStatistics")
    ResponseEntity<ResponseMessage> emailMarketingTagOpenStatistics(@RequestBody UserEmailMarktingStatisticsRequest payload);

    /**
     * The body type is UserEmailGroupRemoveUpdateRequest although the path is
     * enableUserEmailGroup; go by the path when tracing the endpoint.
     */
    @PostMapping("/enableUserEmailGroup")
    ResponseEntity<ResponseMessage> enableUserEmailGroup(@RequestBody UserEmailGroupRemoveUpdateRequest payload);

    /**
     * Its body type comes from the statistics package.
     */
    @PostMapping("/eventStatistics")
    ResponseEntity<ResponseMessage> eventStatistics(@RequestBody UserEmailGroupStatisticsRequest payload);

    /**
     * Counterpart of confirmIncomeOrder, with its own UserOrderIncomeFailRequest type.
     */
    @PostMapping("/failIncomeOrder")
    ResponseEntity<ResponseMessage> failIncomeOrder(@RequestBody UserOrderIncomeFailRequest payload);

    /**
     * The path literal is requested exactly as spelled, so changing its spelling changes the
     * endpoint reached.
     */
    @PostMapping("/findEmailMarkeingById")
    ResponseEntity<ResponseMessage> findEmailMarkeingById(@RequestBody UserMarketingByIdRequest payload);

    /**
     * EmailMarketingFinderRequest is imported from the response package and is shared with
     * listEmailMarketingAttachment.
     */
    @PostMapping("/findEmailMarketing")
    ResponseEntity<ResponseMessage> findEmailMarketing(@RequestBody EmailMarketingFinderRequest payload);

    @PostMapping("/findReceiverEvent")
    ResponseEntity<ResponseMessage> findReceiverEvent(@RequestBody ReceiverGroupEventFind payload);

    /**
     * Takes an id-based type from the mail.template package, while findUserTemplate below uses
     * UserTemplateFinderRequest.
     */
    @PostMapping("/findTemplate")
    ResponseEntity<ResponseMessage> findTemplate(@RequestBody EmailTemplateByIdRequest payload);

    /**
     * UserTemplateFinderRequest comes from the response package but travels here as the request
     * body.
     */
    @PostMapping("/findUserTemplate")
    ResponseEntity<ResponseMessage> findUserTemplate(@RequestBody UserTemplateFinderRequest payload);

    /**
     * The matching remove path, removeEmailGroupFromEmailMarketing, takes
     * UserEmailGroupRemoveFromEmailMarketingRequest.
     */
    @PostMapping("/joinEmailGroupToEmailMarketing")
    ResponseEntity<ResponseMessage> joinEmailGroupToEmailMarketing(@RequestBody UserEmailGroupCreateFromEmailMarketingRequest payload);

    /**
     * Its body type comes from the email.group package, not the protocol package used by
     * addProtocolGroup.
     */
    @PostMapping("/leaveProtocolGroup")
    ResponseEntity<ResponseMessage> leaveProtocolGroup(@RequestBody UserProtocolgroupLeaveRequest payload);

    /**
     * Takes UserAllOrderRequest, while listOrder takes UserOwnOrderRequest.
     */
    @PostMapping("/listAllOrder")
    ResponseEntity<ResponseMessage> listAllOrder(@RequestBody UserAllOrderRequest payload);

    /**
     * Its body type comes from the mail.config package.
     */
    @PostMapping("/listConfig")
    ResponseEntity<ResponseMessage> listConfig(@RequestBody UserEmailConfigRequest payload);

    /**
     * One of three calls sharing UserEmailGroupListRequest, together with listEmailGroupShrot and
     * listUserEnableEmailGroup.
     */
    @PostMapping("/listEmailGroup")
    ResponseEntity<ResponseMessage> listEmailGroup(@RequestBody UserEmailGroupListRequest payload);

    /**
     * Same body type as listEmailGroup; the path literal as spelled is what reaches the server.
     */
    @PostMapping("/listEmailGroupShrot")
    ResponseEntity<ResponseMessage> listEmailGroupShrot(@RequestBody UserEmailGroupListRequest payload);

    /**
     * EmailMarktingStatisticsRequest comes from the mail package and is distinct from
     * UserEmailMarktingStatisticsRequest, which the tag statistics calls use.
     */
    @PostMapping("/listEmailMarketingActionStat")
    ResponseEntity<ResponseMessage> listEmailMarketingActionStat(@RequestBody EmailMarktingStatisticsRequest payload);

    /**
     * Reuses EmailMarketingFinderRequest from findEmailMarketing.
     */
    @PostMapping("/listEmailMarketingAttachment")
    ResponseEntity<ResponseMessage> listEmailMarketingAttachment(@RequestBody EmailMarketingFinderRequest payload);

    /**
     * Images are added through the multipart uploadImage and removed through removeImage.
     */
    @PostMapping("/listImage")
    ResponseEntity<ResponseMessage> listImage(@RequestBody TemplateUserImageList payload);

    /**
     * Shares UserProtocolGroupDetailRequest with listUnjoinProtocolGroup.
     */
    @PostMapping("/listJoinGroup")
    ResponseEntity<ResponseMessage> listJoinGroup(@RequestBody UserProtocolGroupDetailRequest payload);

    /**
     * Its body type comes from the user.email.link package.
     */
    @PostMapping("/listLinkClickByEmailMarketingId")
    ResponseEntity<ResponseMessage> listLinkClickByEmailMarketingId(@RequestBody EmailLinkByEmailMarketingId payload);

    /**
     * The open counterpart below takes UserEmailMarketingOpenRequest instead of this click type.
     */
    @PostMapping("/listMarketingReceiverClickByEmailMarketingId")
    ResponseEntity<ResponseMessage> listMarketingReceiverClickByEmailMarketingId(@RequestBody UserEmailMarketingClickRequest payload);

    /**
     * Reuses MarketingReceiverByMarktingRequest from emailMarketingStatistics.
     */
    @PostMapping("/listMarketingReceiverDetail")
    ResponseEntity<ResponseMessage> listMarketingReceiverDetail(@RequestBody MarketingReceiverByMarktingRequest payload);

    /**
     * Its body type comes from the email.open package.
     */
    @PostMapping("/listMarketingReceiverOpenByEmailMarketingId")
    ResponseEntity<ResponseMessage> listMarketingReceiverOpenByEmailMarketingId(@RequestBody UserEmailMarketingOpenRequest payload);

    @PostMapping("/listOrder")
    ResponseEntity<ResponseMessage> listOrder(@RequestBody UserOwnOrderRequest payload);

    /**
     * Its body type comes from the email.group package.
     */
    @PostMapping("/listProtocolGroup")
    ResponseEntity<ResponseMessage> listProtocolGroup(@RequestBody UserProtocolgroupRequest payload);

    /**
     * One of three calls sharing UserSentHistoryRequest, together with userMailClickDateRate and
     * userMailOpenDateRate.
     */
    @PostMapping("/listSentHistory")
    ResponseEntity<ResponseMessage> listSentHistory(@RequestBody UserSentHistoryRequest payload);

    @PostMapping("/listTemplateByClass")
    ResponseEntity<ResponseMessage> listTemplateByClass(@RequestBody EmailTemplateByClassRequest payload);

    @PostMapping("/listTemplateClass")
    ResponseEntity<ResponseMessage> listTemplateClass(@RequestBody EmailTemplateClassRequest payload);

    /**
     * Same body type as listJoinGroup; the path alone selects the endpoint.
     */
    @PostMapping("/listUnjoinProtocolGroup")
    ResponseEntity<ResponseMessage> listUnjoinProtocolGroup(@RequestBody UserProtocolGroupDetailRequest payload);

    @PostMapping("/listUserCatalogue")
    ResponseEntity<ResponseMessage> listUserCatalogue(@RequestBody UserTemplateCatalogueList payload);

    /**
     * Shares UserUploadEmailRequest with listUserEmailRadio.
     */
    @PostMapping("/listUserEmail")
    ResponseEntity<ResponseMessage> listUserEmail(@RequestBody UserUploadEmailRequest payload);

    /**
     * Its body type comes from the user.activity package.
     */
    @PostMapping("/listUserEmailActivity")
    ResponseEntity<ResponseMessage> listUserEmailActivity(@RequestBody UserEmailAcivityRequest payload);

    /**
     * One of three calls sharing UserMarketingReceiverRequest, together with statEmailMarkeing and
     * userMarketing; the literal path is requested as spelled.
     */
    @PostMapping("/listUserEmailMarkeingByGroup")
    ResponseEntity<ResponseMessage> listUserEmailMarkeingByGroup(@RequestBody UserMarketingReceiverRequest payload);

    /**
     * Same body type as listUserEmail.
     */
    @PostMapping("/listUserEmailRadio")
    ResponseEntity<ResponseMessage> listUserEmailRadio(@RequestBody UserUploadEmailRequest payload);

    /**
     * Its body type comes from the user.email.group package.
     */
    @PostMapping("/listUserEmailUnsubscriber")
    ResponseEntity<ResponseMessage> listUserEmailUnsubscriber(@RequestBody UserEmailUnSubscrberRequest payload);

    /**
     * Third call using UserEmailGroupListRequest.
     */
    @PostMapping("/listUserEnableEmailGroup")
    ResponseEntity<ResponseMessage> listUserEnableEmailGroup(@RequestBody UserEmailGroupListRequest payload);

    /**
     * searchEvent uses FestivalEventSearch from the same event package.
     */
    @PostMapping("/listUserFestivalEvent")
    ResponseEntity<ResponseMessage> listUserFestivalEvent(@RequestBody UserFestivalEventList payload);

    @PostMapping("/listUserTemplateByCatalogue")
    ResponseEntity<ResponseMessage> listUserTemplateByCatalogue(@RequestBody UserTemplateByCatalogueList payload);

    /**
     * Shares UserSecurityRequest with userOauthKey.
     */
    @PostMapping("/listUserWebMenu")
    ResponseEntity<ResponseMessage> listUserWebMenu(@RequestBody UserSecurityRequest payload);

    /**
     * Its body type comes from the user package.
     */
    @PostMapping("/register")
    ResponseEntity<ResponseMessage> register(@RequestBody UserRegisterRequest payload);

    @PostMapping("/removeEmailGroup")
    ResponseEntity<ResponseMessage> removeEmailGroup(@RequestBody EmailGroupRemoveRequest payload);

    @PostMapping("/removeEmailGroupFromEmailMarketing")
    ResponseEntity<ResponseMessage> removeEmailGroupFromEmailMarketing(@RequestBody UserEmailGroupRemoveFromEmailMarketingRequest payload);

    /**
     * Its body type comes from the mail package.
     */
    @PostMapping("/removeEmailMarketing")
    ResponseEntity<ResponseMessage> removeEmailMarketing(@RequestBody EmailMarketingRemove payload);

    /**
     * Attachments arrive through the multipart uploadEmailMarketingAttachment.
     */
    @PostMapping("/removeEmailMarketingAttachment")
    ResponseEntity<ResponseMessage> removeEmailMarketingAttachment(@RequestBody EmailMarketingAttachmentRemove payload);

    @PostMapping("/removeEmailMarketingLink")
    ResponseEntity<ResponseMessage> removeEmailMarketingLink(@RequestBody EmailMarketingLinkRemove payload);

    @PostMapping("/removeEmailMarketingTag")
    ResponseEntity<ResponseMessage> removeEmailMarketingTag(@RequestBody EmailMarketingTagRemove payload);

    @PostMapping("/removeEmailReceiverLeaveGroup")
    ResponseEntity<ResponseMessage> removeEmailReceiverLeaveGroup(@RequestBody EmailReceiverLeaveGroupRequest payload);

    @PostMapping("/removeImage")
    ResponseEntity<ResponseMessage> removeImage(@RequestBody TemplateUserImageRemove payload);

    @PostMapping("/removeProtocolGroup")
    ResponseEntity<ResponseMessage> removeProtocolGroup(@RequestBody UserProtocolgroupRemoveRequest payload);

    @PostMapping("/removeTemplateCatalogue")
    ResponseEntity<ResponseMessage> removeTemplateCatalogue(@RequestBody UserTemplateCatalogueRemove payload);

    @PostMapping("/removeUserEmailTag")
    ResponseEntity<ResponseMessage> removeUserEmailTag(@RequestBody UserEmailTagRemoveRequest payload);

    @PostMapping("/removeUserTemplate")
    ResponseEntity<ResponseMessage> removeUserTemplate(@RequestBody UserTemplateRemove payload);

    @PostMapping("/removeUserTemplateTag")
    ResponseEntity<ResponseMessage> removeUserTemplateTag(@RequestBody UserTemplateTagRemove payload);

    /**
     * Like createSchedule, its type comes from the schedule package but goes to the mailbox
     * service.
     */
    @PostMapping("/revokeSchedule")
    ResponseEntity<ResponseMessage> revokeSchedule(@RequestBody ScheduleReokeRequest payload);

    @PostMapping("/saveEmailGroup")
    ResponseEntity<ResponseMessage> saveEmailGroup(@RequestBody UserEmailGroupRequest payload);

    /**
     * The caller passes the JSON already serialized as the payload part, and every element of the
     * array goes under the part name file.
     */
    @PostMapping(value = "/saveEmailMarketing", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<ResponseMessage> saveEmailMarketing(@RequestPart("payload") String payload, @RequestPart("file") MultipartFile[] file);

    /**
     * Its body type comes from the email.group package.
     */
    @PostMapping("/saveEmailMarketingGroup")
    ResponseEntity<ResponseMessage> saveEmailMarketingGroup(@RequestBody EmailMarketingGroupBuild payload);

    /**
     * Its body type comes from the mail package.
     */
    @PostMapping("/saveUserUploadEmailStatus")
    ResponseEntity<ResponseMessage> saveUserUploadEmailStatus(@RequestBody UserUploadReceiverStatus payload);

    @PostMapping("/searchEvent")
    ResponseEntity<ResponseMessage> searchEvent(@RequestBody FestivalEventSearch payload);

    @PostMapping("/searchTemplate")
    ResponseEntity<ResponseMessage> searchTemplate(@RequestBody UserTemplateSearchKey payload);

    /**
     * Shares UserMarketingReceiverRequest, and the literal path is requested exactly as spelled.
     */
    @PostMapping("/statEmailMarkeing")
    ResponseEntity<ResponseMessage> statEmailMarkeing(@RequestBody UserMarketingReceiverRequest payload);

    /**
     * Its body type comes from the group.client package.
     */
    @PostMapping("/subscribe")
    ResponseEntity<ResponseMessage> subscribe(@RequestBody UserEmailSubscribe payload);

    @PostMapping("/updateConfig")
    ResponseEntity<ResponseMessage> updateConfig(@RequestBody UserProtocolConfigUpadate payload);

    /**
     * Description and share changes go through updateEmailGroupDescription and updateShare.
     */
    @PostMapping("/updateEmailGroup")
    ResponseEntity<ResponseMessage> updateEmailGroup(@RequestBody UserEmailGroupUpdateRequest payload);

    @PostMapping("/updateEmailGroupDescription")
    ResponseEntity<ResponseMessage> updateEmailGroupDescription(@RequestBody UserEmailGroupDescriptionudateRequest payload);

    /**
     * Sends a plain body with no file parts.
     */
    @PostMapping("/updateEmailMarketing")
    ResponseEntity<ResponseMessage> updateEmailMarketing(@RequestBody EmailMarketingUpdate payload);

    @PostMapping("/updateProtocolGroup")
    ResponseEntity<ResponseMessage> updateProtocolGroup(@RequestBody UserProtocolgroupUpdateRequest payload);

    @PostMapping("/updateShare")
    ResponseEntity<ResponseMessage> updateShare(@RequestBody UserEmailGroupShareUpdateRequest payload);

    @PostMapping("/updateSubscriberStatus")
    ResponseEntity<ResponseMessage> updateSubscriberStatus(@RequestBody UserEmailSubscribeStatus payload);

    @PostMapping("/updateTemplateContent")
    ResponseEntity<ResponseMessage> updateTemplateContent(@RequestBody UserTemplateContentUpdate payload);

    @PostMapping("/updateTemplateTitle")
    ResponseEntity<ResponseMessage> updateTemplateTitle(@RequestBody UserTemplateTitleUpdate payload);

    @PostMapping("/updateUserEmailTagValuable")
    ResponseEntity<ResponseMessage> updateUserEmailTagValuable(@RequestBody UserEmailTagValuableUpdateRequest payload);

    /**
     * Its body type comes from the user.email package.
     */
    @PostMapping("/updateUserInfo")
    ResponseEntity<ResponseMessage> updateUserInfo(@RequestBody UserInfoByAdmin payload);

    @PostMapping("/updateUserStatus")
    ResponseEntity<ResponseMessage> updateUserStatus(@RequestBody UserStatusByAdmin payload);

    /**
     * Single-file multipart: payload carries the serialized JSON, and file carries exactly one
     * MultipartFile.
     */
    @PostMapping(value = "/uploadEmailGroupReceiver", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<ResponseMessage> uploadEmailGroupReceiver(@RequestPart("payload") String payload, @RequestPart("file") MultipartFile file);

    /**
     * Like saveEmailMarketing, sends an array of files, all under the one part name file.
     */
    @PostMapping(value = "/uploadEmailMarketingAttachment", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<ResponseMessage> uploadEmailMarketingAttachment(@RequestPart("payload") String payload, @RequestPart("file") MultipartFile[] file);

    /**
     * Single-file multipart, shaped like uploadEmailGroupReceiver.
     */
    @PostMapping(value = "/uploadEmailReceiver", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<ResponseMessage> uploadEmailReceiver(@RequestPart("payload") String payload, @RequestPart("file") MultipartFile file);

    /**
     * Single-file multipart; the payload string must already be serialized JSON.
     */
    @PostMapping(value = "/uploadImage", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    ResponseEntity<ResponseMessage> uploadImage(@RequestPart("payload") String payload, @RequestPart("file") MultipartFile file);

    /**
     * Shares UserDashboardRequest with userMailOpenRate.
     */
    @PostMapping("/userDashboard")
    ResponseEntity<ResponseMessage> userDashboard(@RequestBody UserDashboardRequest payload);

    /**
     * Shares UserSentHistoryRequest with listSentHistory and userMailOpenDateRate.
     */
    @PostMapping("/userMailClickDateRate")
    ResponseEntity<ResponseMessage> userMailClickDateRate(@RequestBody UserSentHistoryRequest payload);

    /**
     * Same body type as userMailClickDateRate; only the path differs.
     */
    @PostMapping("/userMailOpenDateRate")
    ResponseEntity<ResponseMessage> userMailOpenDateRate(@RequestBody UserSentHistoryRequest payload);

    /**
     * Same body type as userDashboard.
     */
    @PostMapping("/userMailOpenRate")
    ResponseEntity<ResponseMessage> userMailOpenRate(@RequestBody UserDashboardRequest payload);

    /**
     * Third call using UserMarketingReceiverRequest.
     */
    @PostMapping("/userMarketing")
    ResponseEntity<ResponseMessage> userMarketing(@RequestBody UserMarketingReceiverRequest payload);

    /**
     * Same body type as listUserWebMenu.
     */
    @PostMapping("/userOauthKey")
    ResponseEntity<ResponseMessage> userOauthKey(@RequestBody UserSecurityRequest payload);
}
