/*
 * Tests controller branches through ApiTest's helpers. In the first test, the new catalogue is
 * still listed when the request asks for status 2, the unsubscriber list keeps its receiver
 * whatever type and status are sent, and the statistics stay at 30 days when 7 are asked. Blank
 * upload ids get 225 "Fail", and unknown ids on several endpoints get a 404 whose message names
 * the entity and the id.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ControllerBranchTest extends ApiTest {

    @Test
    void forcedValuesWinOverWhatTheClientSent() {
        // The new catalogue must appear even though the list request sends status 2.
        String cat = (String) this.<Map<String, Object>>ok("/userTemplate/createUserCatalogue", "{\"name\":\"Forced\"}").get("catalogueId");
        assertThat(this.<List<?>>ok("/userTemplate/listUserCatalogue", "{\"status\":2}")).extracting("catalogueId").contains(cat);

        String email = unique("una") + "@f.test";
        // The unique address keeps this group's receivers apart from other tests'. The second
        // receiver's address is the same with an x prefix.
        String g = group("Forced", email + ",Una", "x" + email + ",Xu");
        String una = (String) find(receivers(g), "email", email).get("emailInfoId");
        ok("/emailgroup/updateSubscriberStatus", "{\"emailInfoId\":\"" + una + "\",\"status\":1}");
        // Only Una, whose status was just set to 1, is listed, although the request sends type 0
        // and status 0.
        assertThat(this.<List<?>>ok("/emailgroup/listUnsubscriber", "{\"emailGroupId\":\"" + g + "\",\"type\":0,\"status\":0}"))
                .extracting("emailInfoId").containsExactly(una);

        Map<String, List<?>> stats = ok("/emailgroup/eventStatistics", "{\"emailGroupId\":\"" + g + "\",\"days\":7}");
        // Every series has 30 entries although the request sends days 7.
        assertThat(stats.values()).allSatisfy(series -> assertThat(series).hasSize(30));

        String mail = createMail("x");
        ok("/email/trymail", "{\"emailMarketingId\":\"" + mail + "\",\"receivers\":[\"" + email + "\"]}");
        // Even with days set to -1, the sent history still contains the mail that was just tried.
        assertThat(this.<List<?>>ok("/user/sentHistory", "{\"days\":-1}")).extracting("emailMarketingId").contains(mail);
    }

    @Test
    void aBlankIdIsRefusedWithStatus225() {
        // One form with width and height as well as the id fits both upload paths. Each path must
        // answer 225 for the blank id.
        for (String path : List.of("/emailgroup/uploadEmailGroupReceiver", "/myimage/upload"))
            assertThat(upload(path, Map.of("id", " ", "width", "1", "height", "1"), "f.csv", "a@b.test,A".getBytes()))
                    .as(path).containsEntry("status", 225).containsEntry("message", "Fail");
    }

    @Test
    void anUnknownIdGivesTheBackendsStatusAndMessage() {
        // Each message names the entity type and then the unknown id "nope".
        assertThat(post("/userTemplate/findTemplate", "{\"templateId\":\"nope\"}")).containsEntry("status", 404).containsEntry("message", "Template nope not found");
        assertThat(post("/config/updateProtocolConfig", "{\"configId\":\"nope\"}")).containsEntry("status", 404).containsEntry("message", "Config nope not found");
        assertThat(post("/proto/listUnjoinProtocolGroup", "{\"protocolGroupId\":\"nope\"}")).containsEntry("status", 404)
                .containsEntry("message", "ProtocolGroup nope not found");
        assertThat(post("/emailgroup/eventStatistics", "{\"emailGroupId\":\"nope\"}")).containsEntry("status", 404).containsEntry("message", "EmailGroup nope not found");
    }
}
