/*
 * Drives the mail jobs endpoints of the app through StubbedAppTest helpers and adds its own
 * multipart helpers for file uploads. Tests create mails, then check every change through the
 * list, find and statistics endpoints; multipart posts go out with redirects not followed, so a
 * 302 can be asserted. Standard output is captured to check what /getServices prints. One test
 * switches to a second account and expects 404 from every change to the first user's mail, then
 * reads back the unchanged mail and attachment.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.http.client.ClientHttpRequestFactorySettings.Redirects;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** The mail jobs: create/edit/list mails, attachments, receivers, try-send and statistics. */
@ExtendWith(OutputCaptureExtension.class)
class MailJobsTest extends StubbedAppTest {

    /**
     * ByteArrayResource reports a null filename by default, and Spring's form writer sends a part
     * as a file only when it has one, so the name is supplied here.
     */
    static ByteArrayResource file(String name, String text) {
        return new ByteArrayResource(text.getBytes()) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    <T> ResponseEntity<T> multipart(String path, MultiValueMap<String, Object> form, Class<T> type) {
        // Declares a multipart body and a JSON answer, and turns redirect following off so callers
        // can see a 302 and its Location header.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.setAccept(List.of(MediaType.APPLICATION_JSON));
        return rest.withRedirects(Redirects.DONT_FOLLOW).postForEntity(path, new HttpEntity<>(form, headers), type);
    }

    /**
     * Reads alternating key and value arguments, so form("id", x, "file", a, "file", b) gives id
     * [x] and file [a, b]; an odd count throws at pairs[i + 1].
     */
    static MultiValueMap<String, Object> form(Object... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            form.add((String) pairs[i], pairs[i + 1]);
        return form;
    }

    /**
     * Maps each record to its value under key, keeping record order; a missing key yields a null
     * entry, which Stream.toList allows.
     */
    static List<Object> field(List<Map<String, Object>> records, String key) {
        return records.stream().map(r -> r.get(key)).toList();
    }

    @Test
    void getServicesPrintsTheDiscoveredMailboxAndRendersMySmtp(CapturedOutput output) {
        ResponseEntity<String> page = rest.getForEntity("/getServices", String.class);
        assertThat(page.getStatusCode().value()).isEqualTo(200);
        assertThat(page.getBody()).contains("<title>My SMTP</title>");
        // The port is the text after BACKEND's last colon, so for a BACKEND ending in :9090 the
        // output must contain "port":9090.
        String port = BACKEND.substring(BACKEND.lastIndexOf(':') + 1);
        assertThat(output.getOut()).contains("\"serviceId\":\"mailbox\"").contains("\"port\":" + port);
    }

    @Test
    void mailIsCreatedUpdatedFoundCountedListedAndRemoved() {
        // The count is read first so the check is relative and holds however many mails other
        // tests left.
        int before = (Integer) this.<Map<String, Object>>data(post("/email/statMail", "{}")).get("count");
        String id = createMail("<p>v1</p>");
        assertThat(this.<Map<String, Object>>data(post("/email/statMail", "{}"))).containsEntry("count", before + 1);

        post("/email/updateEmailMarketing", "{\"emailMarketingId\":\"" + id + "\",\"subject\":\"Spring\",\"content\":\"<p>v2</p>\"}");
        Map<String, Object> mail = data(post("/email/findMail", "{\"emailMarketingId\":\"" + id + "\"}"));
        assertThat(mail).containsEntry("userId", "1").containsEntry("subject", "Spring").containsEntry("content", "<p>v2</p>");
        assertThat(field(data(post("/email/mymail", "{}")), "emailMarketingId")).contains(id);

        // Removal answers status 0, then the mail leaves mymail and findMail answers 404.
        assertThat(post("/email/removeEmailMarketing", "{\"emailMarketingId\":\"" + id + "\"}").get("status")).isEqualTo(0);
        assertThat(field(data(post("/email/mymail", "{}")), "emailMarketingId")).doesNotContain(id);
        assertThat(post("/email/findMail", "{\"emailMarketingId\":\"" + id + "\"}").get("status")).isEqualTo(404);
    }

    @Test
    void mailFromFormIsSavedWithItsFileAndRedirectsToMyMail() {
        // A nanoTime suffix makes the subject unique, so the mail can be picked out of mymail by
        // subject alone.
        String subject = "Form " + System.nanoTime();
        ResponseEntity<String> answer = multipart("/email/createmailWithForm",
                form("subject", subject, "content", "<p>form</p>", "file", file("terms.pdf", "pdf")), String.class);
        // The form endpoint answers with a 302 to the mymail page, not with JSON.
        assertThat(answer.getStatusCode().value()).isEqualTo(302);
        assertThat(answer.getHeaders().getLocation()).hasToString("http://localhost:8081/mymail");

        List<Map<String, Object>> mine = data(post("/email/mymail", "{}"));
        // orElseThrow fails the test if no mail with this subject was saved.
        Map<String, Object> mail = mine.stream().filter(m -> subject.equals(m.get("subject"))).findFirst().orElseThrow();
        assertThat(mail).containsEntry("userId", "1").containsEntry("content", "<p>form</p>");
        List<Map<String, Object>> files = data(post("/marketing/listEmailMarketingAttachment",
                "{\"emailMarketingId\":\"" + mail.get("emailMarketingId") + "\"}"));
        assertThat(field(files, "name")).containsExactly("terms.pdf");
    }

    @Test
    void mailsAreListedByTheGroupSavedOnThem() {
        String group = "g" + System.nanoTime();
        String inGroup = createMail("a");
        String other = createMail("b");
        assertThat(post("/marketing/saveEmailMarketingGroup",
                "{\"emailMarketingId\":\"" + inGroup + "\",\"groupName\":\"" + group + "\"}").get("status")).isEqualTo(0);
        List<Map<String, Object>> listed = data(post("/email/mymailByGroup", "{\"groupName\":\"" + group + "\"}"));
        assertThat(field(listed, "emailMarketingId")).containsExactly(inGroup);
    }

    @Test
    void attachmentsAreUploadedListedAndRemoved() {
        String id = createMail("att");
        Map<String, Object> upload = multipart("/email/uploadAttachment",
                form("id", id, "file", file("a.txt", "A"), "file", file("b.txt", "BB")), Map.class).getBody();
        assertThat(upload.get("status")).isEqualTo(0);
        String list = "{\"emailMarketingId\":\"" + id + "\"}";
        List<Map<String, Object>> files = data(post("/marketing/listEmailMarketingAttachment", list));
        assertThat(field(files, "name")).containsExactly("a.txt", "b.txt");
        assertThat(field(files, "size")).containsExactly(1, 2);

        // The attachment id is passed in the key query parameter, with an empty JSON body;
        // removing a.txt leaves only b.txt.
        Map<String, Object> removed = post("/email/removeEmailMarketingAttachment?key=" + files.get(0).get("id"), "{}");
        assertThat(removed.get("status")).isEqualTo(0);
        assertThat(field(data(post("/marketing/listEmailMarketingAttachment", list)), "name")).containsExactly("b.txt");
    }

    @Test
    void anotherUserChangesNoMailOfTheUser() throws Exception {
        String id = createMail("mine");
        multipart("/email/uploadAttachment", form("id", id, "file", file("a.txt", "A")), Map.class);
        String list = "{\"emailMarketingId\":\"" + id + "\"}";
        List<Map<String, Object>> files = data(post("/marketing/listEmailMarketingAttachment", list));

        signIn("mallory@example.com");
        assertThat(postSignedIn("/email/updateEmailMarketing", "{\"emailMarketingId\":\"" + id + "\",\"content\":\"taken\"}")).containsEntry("status", 404);
        // postSignedIn also takes a multipart form, so the upload is refused for the second
        // account too.
        assertThat(postSignedIn("/email/uploadAttachment", form("id", id, "file", file("b.txt", "B")))).containsEntry("status", 404);
        assertThat(postSignedIn("/email/removeEmailMarketingAttachment?key=" + files.get(0).get("id"), "{}")).containsEntry("status", 404);
        assertThat(postSignedIn("/marketing/convertEmailReceiver", "{\"emailMarketingId\":\"" + id + "\",\"groupName\":\"Taken\"}")).containsEntry("status", 404);
        assertThat(postSignedIn("/email/removeEmailMarketing", list)).containsEntry("status", 404);
        // The owner still reads the original content and the single attachment, so none of the
        // refused calls wrote anything.
        assertThat(this.<Map<String, Object>>data(post("/marketing/findEmailMarketing", list))).containsEntry("content", "mine");
        assertThat(field(data(post("/marketing/listEmailMarketingAttachment", list)), "name")).containsExactly("a.txt");
    }

    @Test
    void receiversAreImportedRejectedAndConvertedToAGroup() {
        String id = createMail("rcv");
        // The CSV has a header row, email,name, followed by two receivers; mailDetail returns them
        // in file order.
        Map<String, Object> built = multipart("/email/buildReceiver",
                form("id", id, "file", file("r.csv", "email,name\nann@example.com,Ann\nbob@example.com,Bob\n")), Map.class).getBody();
        assertThat(built.get("status")).isEqualTo(0);
        String detail = "{\"emailMarketingId\":\"" + id + "\"}";
        List<Map<String, Object>> receivers = data(post("/email/mailDetail", detail));
        assertThat(field(receivers, "email")).containsExactly("ann@example.com", "bob@example.com");
        assertThat(field(receivers, "name")).containsExactly("Ann", "Bob");

        // rejectEmail is a GET taking the receiver's emailInfoId and the mail id; afterwards the
        // first receiver has status 1 and the second stays 0.
        Map<?, ?> rejected = rest.getForObject("/email/rejectEmail?id=" + receivers.get(0).get("emailInfoId") + "&emailMarketingId=" + id, Map.class);
        assertThat(rejected.get("status")).isEqualTo(0);
        assertThat(field(data(post("/email/mailDetail", detail)), "status")).containsExactly(1, 0);

        Map<String, Object> group = data(post("/marketing/convertEmailReceiver", "{\"emailMarketingId\":\"" + id + "\",\"groupName\":\"Fans\"}"));
        assertThat(group).containsEntry("groupName", "Fans").containsEntry("userId", "1");
        List<Map<String, Object>> groups = data(post("/emailgroup/listEmailGroup", "{}"));
        // Of the two imported receivers, one was just rejected, and the new group is expected to
        // count 1.
        assertThat(groups).filteredOn(g -> g.get("emailGroupId").equals(group.get("emailGroupId")))
                .singleElement().satisfies(g -> assertThat(g).containsEntry("count", 1));
    }

    @Test
    void tryMailIsCountedAsSentInTheMailStatistics() {
        String id = createMail("try");
        // Two addresses in receivers, and the mail's statistics then show sent 2.
        Map<String, Object> sent = post("/email/trymail", "{\"emailMarketingId\":\"" + id + "\",\"receivers\":[\"a@example.com\",\"b@example.com\"]}");
        assertThat(sent.get("status")).isEqualTo(0);
        assertThat(this.<Map<String, Object>>data(post("/email/emailMarketingStatistics", "{\"emailMarketingId\":\"" + id + "\"}")))
                .containsEntry("sent", 2);
    }

    @Test
    void mailIsFoundAndItsOpensShowInStatisticsAndDailyActionStat() throws Exception {
        String id = createMail("<p>stat</p>");
        // An open is tracked with no send at all, so the statistics show opens 1 while receivers
        // and sent stay 0.
        track("/track/open?emailMarketingId=" + id + "&email=ann@example.com");
        String body = "{\"emailMarketingId\":\"" + id + "\"}";
        assertThat(this.<Map<String, Object>>data(post("/marketing/findEmailMarketing", body))).containsEntry("content", "<p>stat</p>");
        assertThat(this.<Map<String, Object>>data(post("/email/emailMarketingStatistics", body)))
                .containsEntry("receivers", 0).containsEntry("sent", 0).containsEntry("opens", 1).containsEntry("clicks", 0);
        // The daily action stat holds a single row, for today, with only the one open.
        assertThat(this.<List<Map<String, Object>>>data(post("/marketing/listEmailMarketingActionStat", body)))
                .containsExactly(Map.of("date", LocalDate.now().toString(), "send", 0, "open", 1, "click", 0));
    }
}
