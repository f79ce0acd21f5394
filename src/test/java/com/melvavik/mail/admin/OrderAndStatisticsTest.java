/*
 * Checks orders and user statistics through ApiTest's ok calls. The order test moves one order
 * through cancel, income confirmed and income failed, and each answer carries the new status; the
 * list then shows the last one. The statistics test first snapshots the dashboard, the open rate
 * and the two 30-day series. It then makes a mail with a tag and a link, try-sends to two
 * addresses, and records two opens and one click. It asserts only the differences, so records from
 * other tests do not matter.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class OrderAndStatisticsTest extends ApiTest {

    @Test
    void ordersAreCreatedListedAndMovedThroughTheirStatuses() {
        Map<String, Object> order = ok("/order/create", "{\"setmeal\":\"pro\",\"amount\":30}");
        assertThat(order).containsEntry("setmeal", "pro").containsEntry("amount", 30).containsEntry("userId", "1").containsEntry("status", "created");
        String id = "{\"orderId\":\"" + order.get("orderId") + "\"}";
        assertThat(this.<Map<String, Object>>ok("/order/cancel", id)).containsEntry("status", "cancelled");
        assertThat(this.<Map<String, Object>>ok("/order/confirmIncomeOrder", id)).containsEntry("status", "income confirmed");
        assertThat(this.<Map<String, Object>>ok("/order/failIncomeOrder", id)).containsEntry("status", "income failed");
        assertThat(find(ok("/order/list", "{}"), "orderId", order.get("orderId"))).containsEntry("status", "income failed");
        assertThat(this.<List<?>>ok("/order/listAll", "{}")).extracting("orderId").contains(order.get("orderId"));
    }

    /**
     * Reads a numeric field as long whatever Number type JSON parsing gave, so Integer 3 becomes
     * 3L; a missing key throws NullPointerException.
     */
    private static long n(Map<String, Object> record, String key) {
        return ((Number) record.get(key)).longValue();
    }

    /**
     * Requires a 30-day series whose last entry is today and gives today's count at index 29. The
     * value taken after the actions is compared against the one taken before.
     */
    private long last(String path) {
        List<Map<String, Object>> days = ok(path, "{}");
        assertThat(days).hasSize(30).last().extracting(d -> d.get("date")).isEqualTo(java.time.LocalDate.now().toString());
        return n(days.get(29), "count");
    }

    @Test
    void statisticsCountTheSendsOpensAndClicksOfTheUsersMails() throws Exception {
        Map<String, Object> board = ok("/user/dashboard", "{}");
        Map<String, Object> rate = ok("/user/userMailOpenRate", "{}");
        long opens = last("/user/userMailOpenDateRate"), clicks = last("/user/userMailClickDateRate");

        String ann = unique("ann") + "@st.test", bob = unique("bob") + "@st.test", tag = unique("tag");
        String mail = createMail("<p>Hi</p>");
        ok("/tag/buildEmailMarketingTag", "{\"emailMarketingId\":\"" + mail + "\",\"tag\":\"" + tag + "\"}");
        Map<String, Object> link = ok("/link/buildEmailMarketingLink", "{\"emailMarketingId\":\"" + mail + "\",\"url\":\"https://shop.test/\"}");
        // ann and bob receive the try-send, making 2 sends; ann then opens twice and clicks once,
        // while bob does nothing.
        ok("/email/trymail", "{\"emailMarketingId\":\"" + mail + "\",\"receivers\":[\"" + ann + "\",\"" + bob + "\"]}");
        track("/track/open?emailMarketingId=" + mail + "&email=" + ann);
        track("/track/open?emailMarketingId=" + mail + "&email=" + ann);
        track("/track/click?emailMarketingLinkId=" + link.get("emailMarketingLinkId") + "&email=" + ann);

        Map<String, Object> after = ok("/user/dashboard", "{}");
        assertThat(Stream.of("mail", "send", "open", "click").map(k -> n(after, k) - n(board, k))).containsExactly(1L, 2L, 2L, 1L);
        Map<String, Object> rateAfter = ok("/user/userMailOpenRate", "{}");
        // sent rises by 2 but opened by only 1, because both opens are ann's; the dashboard's open
        // figure above still rose by 2.
        assertThat(Stream.of("sent", "opened").map(k -> n(rateAfter, k) - n(rate, k))).containsExactly(2L, 1L);
        assertThat(last("/user/userMailOpenDateRate") - opens).isEqualTo(2);
        assertThat(last("/user/userMailClickDateRate") - clicks).isEqualTo(1);
        // The tag set on the mail collects its 2 opens and 1 click.
        assertThat(find(ok("/user/emailMarketingTagOpenStatistics", "{}"), "tag", tag)).containsEntry("count", 2);
        assertThat(find(ok("/user/emailMarketingTagClickStatistics", "{}"), "tag", tag)).containsEntry("count", 1);

        List<Map<String, Object>> sent = ok("/user/sentHistory", "{}");
        // History and activity come newest first, the reverse of the order the actions were made
        // in. That puts bob's send ahead of ann's, since the receivers were given with ann first.
        assertThat(sent.stream().filter(s -> mail.equals(s.get("emailMarketingId")))).extracting("email").containsExactly(bob, ann);
        List<Map<String, Object>> activity = ok("/activity/listUserEmailActivity", "{}");
        assertThat(activity.stream().filter(a -> mail.equals(a.get("emailMarketingId")))).extracting("action", "email").containsExactly(
                tuple("click", ann), tuple("open", ann), tuple("open", ann), tuple("send", bob), tuple("send", ann));
    }
}
