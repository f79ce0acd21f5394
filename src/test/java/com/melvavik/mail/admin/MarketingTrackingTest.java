/*
 * Tests opens and clicks, tags, links and the system templates of a mail over HTTP, using helpers
 * from StubbedAppTest. buildLink creates a tracked link and checks its echoed fields, and tracking
 * calls then hit the open and click endpoints by mail id or link id. Results come back through the
 * list endpoints, and removals answer status 0 the first time and 404 afterwards. The template
 * test relies on fixture classes c1 and c2 and template t3.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Opens and clicks, tags, links and the system templates of a mail. */
class MarketingTrackingTest extends StubbedAppTest {

    /**
     * Creates a link for the mail, checks that it echoes userId 1, the mail id and the URL, and
     * returns its emailMarketingLinkId.
     */
    String buildLink(String mailId, String url) {
        Map<String, Object> link = data(post("/link/buildEmailMarketingLink", "{\"emailMarketingId\":\"" + mailId + "\",\"url\":\"" + url + "\"}"));
        assertThat(link).containsEntry("userId", "1").containsEntry("emailMarketingId", mailId).containsEntry("url", url);
        return (String) link.get("emailMarketingLinkId");
    }

    @Test
    void opensAndClicksRecordedForAMailAreListedByIt() throws Exception {
        String id = createMail("x");
        String link = buildLink(id, "https://shop.example/sale");
        track("/track/open?emailMarketingId=" + id + "&email=ann@example.com");
        // A click is recorded against the link id, not the mail id, yet is listed below under the
        // mail that owns the link.
        track("/track/click?emailMarketingLinkId=" + link + "&email=bob@example.com");
        String body = "{\"emailMarketingId\":\"" + id + "\"}";

        // Exactly one open and one click come back, each carrying the tracked address, and the
        // click also carries its link id and URL.
        assertThat(this.<List<Map<String, Object>>>data(post("/open/listMarketingReceiverOpenByEmailMarketingId", body)))
                .extracting(o -> o.get("email"), o -> o.get("userId")).containsExactly(tuple("ann@example.com", "1"));
        assertThat(this.<List<Map<String, Object>>>data(post("/click/listMarketingReceiverClickByEmailMarketingId", body)))
                .extracting(c -> c.get("email"), c -> c.get("emailMarketingLinkId"), c -> c.get("url"))
                .containsExactly(tuple("bob@example.com", link, "https://shop.example/sale"));
    }

    @Test
    void tagIsBuiltOnAMailAndRemoved() {
        String id = createMail("x");
        Map<String, Object> tag = data(post("/tag/buildEmailMarketingTag", "{\"emailMarketingId\":\"" + id + "\",\"tag\":\"spring\"}"));
        assertThat(tag).containsEntry("userId", "1").containsEntry("emailMarketingId", id).containsEntry("tag", "spring");
        String remove = "{\"emailMarketingTagId\":\"" + tag.get("emailMarketingTagId") + "\"}";
        // The first removal answers 0; the second finds no tag and answers 404.
        assertThat(post("/tag/removeEmailMarketingTag", remove).get("status")).isEqualTo(0);
        assertThat(post("/tag/removeEmailMarketingTag", remove).get("status")).isEqualTo(404);
    }

    @Test
    void anotherUserRemovesNoTagOrLinkOfTheUser() throws Exception {
        String id = createMail("x");
        String tag = "{\"emailMarketingTagId\":\"" + this.<Map<String, Object>>data(post("/tag/buildEmailMarketingTag", "{\"emailMarketingId\":\"" + id + "\",\"tag\":\"t\"}")).get("emailMarketingTagId") + "\"}";
        String link = "{\"emailMarketingLinkId\":\"" + buildLink(id, "https://shop.example/own") + "\"}";
        signIn("mallory@example.com");
        // Both removals are refused for the second account, and the owner's removals that follow
        // answer 0, which shows the tag and link were still there.
        assertThat(postSignedIn("/tag/removeEmailMarketingTag", tag).get("status")).isEqualTo(404);
        assertThat(postSignedIn("/link/removeEmailMarketingLink", link).get("status")).isEqualTo(404);
        assertThat(post("/tag/removeEmailMarketingTag", tag).get("status")).isEqualTo(0);
        assertThat(post("/link/removeEmailMarketingLink", link).get("status")).isEqualTo(0);
    }

    @Test
    void linksOfAMailAreListedWithTheirClicksAndRemoved() throws Exception {
        String id = createMail("x");
        String sale = buildLink(id, "https://shop.example/sale");
        String news = buildLink(id, "https://shop.example/news");
        track("/track/click?emailMarketingLinkId=" + sale + "&email=a@example.com");
        track("/track/click?emailMarketingLinkId=" + sale + "&email=b@example.com");
        String body = "{\"emailMarketingId\":\"" + id + "\"}";

        // Links are listed in creation order with their click counts: two tracked clicks for sale,
        // none for news.
        assertThat(this.<List<Map<String, Object>>>data(post("/link/listLinkClick", body)))
                .extracting(l -> l.get("emailMarketingLinkId"), l -> l.get("clicks")).containsExactly(tuple(sale, 2), tuple(news, 0));
        assertThat(post("/link/removeEmailMarketingLink", "{\"emailMarketingLinkId\":\"" + sale + "\"}").get("status")).isEqualTo(0);
        // Once sale is removed, only news is listed.
        assertThat(this.<List<Map<String, Object>>>data(post("/link/listLinkClick", body)))
                .extracting(l -> l.get("emailMarketingLinkId")).containsExactly(news);
    }

    @Test
    void systemTemplatesAreListedByLocaleAndClassAndFound() {
        // The en locale lists exactly the classes c1 Newsletter and c2 Promotion, in that order.
        assertThat(this.<List<Map<String, Object>>>data(post("/template/listClass", "{\"locale\":\"en\"}")))
                .extracting(c -> c.get("templateClassId"), c -> c.get("name")).containsExactly(tuple("c1", "Newsletter"), tuple("c2", "Promotion"));
        // Class c1 holds exactly two templates, listed by title in this order.
        assertThat(this.<List<Map<String, Object>>>data(post("/template/list", "{\"templateClassId\":\"c1\"}")))
                .extracting(t -> t.get("title")).containsExactly("Monthly news", "Weekly digest");
        // Looking up t3 returns the Spring sale template, which belongs to class c2.
        assertThat(this.<Map<String, Object>>data(post("/template/find", "{\"templateId\":\"t3\"}")))
                .containsEntry("title", "Spring sale").containsEntry("templateClassId", "c2");
    }
}
