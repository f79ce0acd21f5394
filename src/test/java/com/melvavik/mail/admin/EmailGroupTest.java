/*
 * Covers the email group endpoints over HTTP: saving, listing, renaming, describing, sharing,
 * enabling and removing groups; moving, removing and copying receivers; tying groups to a mail;
 * public subscription; and per-day event statistics. Groups and mails come from the inherited
 * group and createMail helpers, and each test then checks results through the list endpoints. One
 * test signs in as a second account and expects 404 from every group change, then checks that the
 * owner's group and mail are as before.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

class EmailGroupTest extends ApiTest {

    /**
     * Posts an empty JSON body to the named /emailgroup list endpoint and returns the unwrapped
     * list of group records.
     */
    private List<Map<String, Object>> groups(String list) {
        return ok("/emailgroup/" + list, "{}");
    }

    @Test
    void groupsAreSavedListedUpdatedEnabledAndRemoved() {
        String g = group("Clients", "ann@g.test,Ann", "bob@g.test,Bob");
        // A group saved with two receivers reports count 2, starts enabled with status 1 and is
        // not shared (share 0).
        assertThat(find(groups("listEmailGroup"), "emailGroupId", g)).containsEntry("groupName", "Clients").containsEntry("count", 2)
                .containsEntry("status", 1).containsEntry("share", 0);
        assertThat(groups("listEnableEmailGroup")).extracting("emailGroupId").contains(g);

        ok("/emailgroup/updateEmailGroup", "{\"emailGroupId\":\"" + g + "\",\"groupName\":\"Buyers\"}");
        ok("/emailgroup/updateEmailGroupDescription", "{\"emailGroupId\":\"" + g + "\",\"description\":\"Paid once\"}");
        ok("/emailgroup/updateShare", "{\"emailGroupId\":\"" + g + "\",\"share\":1}");
        // Status 0 disables the group, which is why it drops out of listEnableEmailGroup below.
        ok("/emailgroup/enableUserEmailGroup", "{\"emailGroupId\":\"" + g + "\",\"status\":0}");
        // An empty body still creates a group, and the short list shows its groupName as null.
        String unnamed = (String) this.<Map<String, Object>>ok("/emailgroup/saveEmailGroup", "{}").get("emailGroupId");
        // isEqualTo against a two-entry map means the short list carries only emailGroupId and
        // groupName, with no other fields.
        assertThat(find(groups("listEmailGroupShrot"), "emailGroupId", g)).isEqualTo(Map.of("emailGroupId", g, "groupName", "Buyers"));
        assertThat(find(groups("listEmailGroupShrot"), "emailGroupId", unnamed)).extractingByKey("groupName").isNull();
        assertThat(find(groups("listEmailGroup"), "emailGroupId", g)).containsEntry("description", "Paid once").containsEntry("share", 1).containsEntry("status", 0);
        assertThat(groups("listEnableEmailGroup")).extracting("emailGroupId").doesNotContain(g);

        // Removal takes the group out of the full list too, not only out of the enabled list.
        ok("/emailgroup/removeEmailGroup", "{\"emailGroupId\":\"" + g + "\"}");
        assertThat(groups("listEmailGroup")).extracting("emailGroupId").doesNotContain(g);
    }

    @Test
    void anotherUserChangesNoGroupOfTheUser() throws Exception {
        String g = group("Mine", "amy@o.test,Amy");
        String amy = (String) receivers(g).get(0).get("emailInfoId");
        String mail = createMail("<p>Hi</p>");
        String both = "{\"emailGroupId\":\"" + g + "\",\"emailMarketingId\":\"" + mail + "\"}";
        // Joined before switching accounts, so the mail has one receiver whose survival is checked
        // at the end.
        ok("/emailgroup/joinEmailGroupToEmailMarketing", both);

        signIn("mallory@example.com");
        assertThat(postSignedIn("/emailgroup/updateEmailGroup", "{\"emailGroupId\":\"" + g + "\",\"groupName\":\"Taken\"}")).containsEntry("status", 404);
        assertThat(postSignedIn("/emailgroup/enableUserEmailGroup", "{\"emailGroupId\":\"" + g + "\",\"status\":0}")).containsEntry("status", 404);
        assertThat(postSignedIn("/emailgroup/joinEmailGroupToEmailMarketing", both)).containsEntry("status", 404);
        assertThat(postSignedIn("/emailgroup/removeEmailGroupFromEmailMarketing", both)).containsEntry("status", 404);
        // The other account cannot take a receiver out of the group either; count stays 1 below.
        assertThat(postSignedIn("/emailgroup/removeEmailReceiverLeaveGroup", "{\"emailGroupId\":\"" + g + "\",\"emailInfoId\":\"" + amy + "\"}")).containsEntry("status", 404);
        assertThat(postSignedIn("/emailgroup/removeEmailGroup", "{\"emailGroupId\":\"" + g + "\"}")).containsEntry("status", 404);
        assertThat(find(groups("listEmailGroup"), "emailGroupId", g)).containsEntry("groupName", "Mine").containsEntry("status", 1).containsEntry("count", 1);
        // The mail still lists the one receiver, so the refused removeEmailGroupFromEmailMarketing
        // left the join in place.
        assertThat(this.<List<?>>ok("/email/mailDetail", "{\"emailMarketingId\":\"" + mail + "\"}")).hasSize(1);
    }

    @Test
    void receiversAreUploadedMovedRemovedAndCopied() {
        String from = group("From", "ann@m.test,Ann", "bob@m.test,Bob");
        String to = group("To");
        List<Map<String, Object>> uploaded = receivers(from);
        // Receivers come back in upload order, each with the name given after the comma.
        assertThat(uploaded).extracting("email", "name").containsExactly(tuple("ann@m.test", "Ann"), tuple("bob@m.test", "Bob"));

        String ann = (String) find(uploaded, "email", "ann@m.test").get("emailInfoId");
        // Moving keeps the emailInfoId: afterwards it is the only receiver in to, and from keeps
        // only bob.
        ok("/emailgroup/changeUserEmailByGroup", "{\"emailInfoId\":\"" + ann + "\",\"fromEmailGroupId\":\"" + from + "\",\"toEmailGroupId\":\"" + to + "\"}");
        assertThat(receivers(to)).extracting("emailInfoId").containsExactly(ann);
        assertThat(receivers(from)).extracting("email").containsExactly("bob@m.test");
        // Leaving the group removes the receiver's membership, so to ends up empty.
        ok("/emailgroup/removeEmailReceiverLeaveGroup", "{\"emailGroupId\":\"" + to + "\",\"emailInfoId\":\"" + ann + "\"}");
        assertThat(receivers(to)).isEmpty();

        // The copy is made after ann has moved, so it holds only bob; it gets the new name and
        // userId 1.
        Map<String, Object> copy = ok("/emailgroup/copyToNewGroup", "{\"emailGroupId\":\"" + from + "\",\"groupName\":\"Copy\"}");
        assertThat(copy).containsEntry("groupName", "Copy").containsEntry("userId", "1");
        assertThat(receivers((String) copy.get("emailGroupId"))).extracting("email").containsExactly("bob@m.test");
    }

    @Test
    void groupsJoinAndLeaveAMail() {
        String g = group("Readers", "cid@j.test,Cid", "dee@j.test,Dee");
        String mail = createMail("<p>Hi</p>");
        String both = "{\"emailGroupId\":\"" + g + "\",\"emailMarketingId\":\"" + mail + "\"}";
        // Joining reports count 2, one for each receiver of the group, and mailDetail then lists
        // both addresses in any order.
        assertThat(this.<Map<String, Object>>ok("/emailgroup/joinEmailGroupToEmailMarketing", both)).containsEntry("count", 2);
        assertThat(this.<List<?>>ok("/email/mailDetail", "{\"emailMarketingId\":\"" + mail + "\"}")).extracting("email")
                .containsExactlyInAnyOrder("cid@j.test", "dee@j.test");
        // Leaving also reports 2, the number of receivers taken off the mail, after which
        // mailDetail is empty.
        assertThat(this.<Map<String, Object>>ok("/emailgroup/removeEmailGroupFromEmailMarketing", both)).containsEntry("count", 2);
        assertThat(this.<List<?>>ok("/email/mailDetail", "{\"emailMarketingId\":\"" + mail + "\"}")).isEmpty();
    }

    @Test
    void anyoneSubscribesAndTheUserListsAndSetsUnsubscribers() {
        String g = group("Newsletter");
        HttpHeaders proxied = new HttpHeaders();  // behind the proxy, without a signed-in user
        proxied.setContentType(MediaType.APPLICATION_JSON);
        proxied.set("X-Forwarded-Proto", "https");
        proxied.set("X-Forwarded-Host", "mail.example");
        String sub = "{\"emailGroupId\":\"" + g + "\",\"email\":\"%s\",\"name\":\"%s\"}";
        // Posted through rest directly rather than the sign-in helpers; the new subscriber still
        // gets the group id, userId 1 and status 0.
        Map<String, Object> eve = this.<Map<String, Object>>ok(rest.postForObject("/emailgroup/subscribe", new HttpEntity<>(sub.formatted("eve@s.test", "Eve"), proxied), Map.class), "subscribe");
        assertThat(eve).containsEntry("emailGroupId", g).containsEntry("email", "eve@s.test").containsEntry("userId", "1").containsEntry("status", 0);
        // A second subscriber, left at status 0, is what listUnsubscriber must leave out.
        ok("/emailgroup/subscribe", sub.formatted("fay@s.test", "Fay"));

        ok("/emailgroup/updateSubscriberStatus", "{\"emailInfoId\":\"" + eve.get("emailInfoId") + "\",\"status\":1}");
        // Only eve, set to status 1, is listed; fay at status 0 is not.
        assertThat(this.<List<?>>ok("/emailgroup/listUnsubscriber", "{\"emailGroupId\":\"" + g + "\"}")).extracting("email").containsExactly("eve@s.test");
    }

    @Test
    void eventStatisticsCountTheGroupsSendsOpensAndClicksOfToday() throws Exception {
        // A unique address keeps today's counts at exactly this test's one send and one open.
        String email = unique("gil") + "@e.test";
        String g = group("Stats", email + ",Gil");
        String mail = createMail("<p>Hi</p>");
        // The try mail goes to two addresses, but only the first is in group g, so the group's
        // send count for today is 1, not 2.
        ok("/email/trymail", "{\"emailMarketingId\":\"" + mail + "\",\"receivers\":[\"" + email + "\",\"x" + email + "\"]}");
        track("/track/open?emailMarketingId=" + mail + "&email=" + email);

        Map<String, List<Map<String, Object>>> stats = ok("/emailgroup/eventStatistics", "{\"emailGroupId\":\"" + g + "\"}");
        // LocalDate.toString gives an ISO yyyy-MM-dd string, the form the statistics use for date.
        String today = java.time.LocalDate.now().toString();
        // The send series holds 30 daily entries ending with today; clicks are all 0 because none
        // was tracked.
        assertThat(stats.get("send")).hasSize(30).last().isEqualTo(Map.of("date", today, "count", 1));
        assertThat(stats.get("open")).last().isEqualTo(Map.of("date", today, "count", 1));
        assertThat(stats.get("click")).allSatisfy(day -> assertThat(day).containsEntry("count", 0));
    }
}
