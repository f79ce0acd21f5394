package com.melvavik.stub;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the "mailbox" and "sender" services. Each path of MailBoxFeign and SenderReportFeign
 * maps, in one table, to the store operation it performs on records kept in memory per user. Every
 * answer is {status, message, data}: status 0 on success, 404 with a message for an unknown id.
 * Sending is not rebuilt: a try-send is recorded, and a recipient's mail would call the tracking
 * paths (/track/open, /track/click) that record opens and clicks.
 */
@RestController
public class MailboxStub {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The key under which each table's records hold their own id. */
    private static final Map<String, String> ID = Map.ofEntries(Map.entry("user", "userId"), Map.entry("mail", "emailMarketingId"),
            Map.entry("attachment", "id"), Map.entry("emailInfo", "emailInfoId"), Map.entry("send", "sendId"), Map.entry("open", "openId"),
            Map.entry("click", "clickId"), Map.entry("tag", "emailMarketingTagId"), Map.entry("link", "emailMarketingLinkId"),
            Map.entry("schedule", "scheduleId"), Map.entry("catalogue", "catalogueId"), Map.entry("template", "templateId"),
            Map.entry("templateTag", "templateTagId"), Map.entry("image", "imageId"), Map.entry("config", "configId"),
            Map.entry("protocolGroup", "protocolGroupId"), Map.entry("protocolMember", "protocolMemberId"),
            Map.entry("emailGroup", "emailGroupId"), Map.entry("userEmailTag", "userEmailTagId"), Map.entry("receiverEvent", "receiverEventId"),
            Map.entry("order", "orderId"), Map.entry("oauthKey", "oauthKeyId"));

    private final ObjectMapper mapper = new ObjectMapper();

    private final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();

    private final Map<String, Op> routes = new HashMap<>();

    private final Map<String, List<Map<String, Object>>> seed;

    private long sequence;

    interface Op {
        Object apply(Map<String, Object> p, List<MultipartFile> files) throws IOException;
    }

    static class Missing extends RuntimeException {
        Missing(String message) {
            super(message);
        }
    }

    @SuppressWarnings("unchecked")
    public MailboxStub() throws IOException {
        seed = mapper.readValue(Path.of("stubs", "seed.json").toFile(), Map.class);

        routes.put("register", (p, f) -> {
            Map<String, Object> user = select("user", "email", p.get("email")).stream().findFirst()
                    .orElseGet(() -> insert("user", record("email", p.get("email"))));
            user.put("userName", p.get("name"));
            user.put("userImage", p.get("picture"));
            return user;
        });
        routes.put("listUserWebMenu", (p, f) -> seed.get("menus"));
        routes.put("userOauthKey", (p, f) -> select("oauthKey", "userId", p.get("userId")).stream().findFirst()
                .orElseGet(() -> insert("oauthKey", record("userId", p.get("userId"), "key", UUID.randomUUID().toString()))));

        // mails, their attachments, receivers, tags, links and schedules
        routes.put("createEmailMarketing", create("mail"));
        routes.put("saveEmailMarketing", (p, f) -> {
            Map<String, Object> mail = insert("mail", p);
            attach(mail, f);
            return mail;
        });
        routes.put("updateEmailMarketing", update("mail"));
        routes.put("removeEmailMarketing", remove("mail"));
        routes.put("userMarketing", list("mail", "userId"));
        routes.put("listUserEmailMarkeingByGroup", list("mail", "userId", "groupName"));
        routes.put("findEmailMarkeingById", find("mail"));
        routes.put("findEmailMarketing", find("mail"));
        routes.put("statEmailMarkeing", (p, f) -> Map.of("count", select("mail", "userId", p.get("userId")).size()));
        routes.put("saveEmailMarketingGroup", update("mail"));
        routes.put("uploadEmailMarketingAttachment", (p, f) -> attach(owned("mail", p), f));
        routes.put("listEmailMarketingAttachment", ofMail("attachment"));
        routes.put("removeEmailMarketingAttachment", remove("attachment"));
        routes.put("uploadEmailReceiver", (p, f) -> importReceivers(owned("mail", p), "emailMarketingId", f.get(0)));
        routes.put("listMarketingReceiverDetail", ofMail("emailInfo"));
        routes.put("saveUserUploadEmailStatus", (p, f) -> {
            Map<String, Object> receiver = get("emailInfo", p.get("emailInfoId"));
            if (!same(receiver.get("emailMarketingId"), p.get("emailMarketingId")))
                throw new Missing("Receiver " + p.get("emailInfoId") + " not found in mail " + p.get("emailMarketingId"));
            receiver.put("type", p.get("type"));
            receiver.put("status", p.get("status"));
            return receiver;
        });
        routes.put("convertEmailReceiver", (p, f) -> {
            Map<String, Object> mail = owned("mail", p);
            Map<String, Object> group = insert("emailGroup", group(mail.get("userId"), p.get("groupName")));
            copyReceivers(select("emailInfo", "emailMarketingId", mail.get("emailMarketingId"), "status", 0), "emailGroupId", group);
            return group;
        });
        routes.put("tryEmailSend", (p, f) -> {
            Map<String, Object> mail = owned("mail", p);
            List<?> receivers = (List<?>) p.getOrDefault("receivers", List.of());
            receivers.forEach(email -> insert("send", record("userId", mail.get("userId"), "emailMarketingId", mail.get("emailMarketingId"), "email", email)));
            return Map.of("count", receivers.size());
        });
        routes.put("emailMarketingStatistics", (p, f) -> {
            Object id = owned("mail", p).get("emailMarketingId");
            return Map.of("receivers", select("emailInfo", "emailMarketingId", id).size(), "sent", select("send", "emailMarketingId", id).size(),
                    "opens", select("open", "emailMarketingId", id).size(), "clicks", select("click", "emailMarketingId", id).size());
        });
        routes.put("listEmailMarketingActionStat", (p, f) -> {
            Object id = owned("mail", p).get("emailMarketingId");
            Map<String, Map<String, Object>> days = new TreeMap<>();
            for (String action : List.of("send", "open", "click"))
                for (Map<String, Object> r : select(action, "emailMarketingId", id))
                    days.computeIfAbsent(day(r), d -> new LinkedHashMap<>(Map.of("date", d, "send", 0, "open", 0, "click", 0)))
                            .merge(action, 1, (a, b) -> (Integer) a + (Integer) b);
            return new ArrayList<>(days.values());
        });
        routes.put("listMarketingReceiverOpenByEmailMarketingId", ofMail("open"));
        routes.put("listMarketingReceiverClickByEmailMarketingId", ofMail("click"));
        routes.put("buildEmailMarketingTag", child("mail", "tag"));
        routes.put("removeEmailMarketingTag", remove("tag"));
        routes.put("buildEmailMarketingLink", child("mail", "link"));
        routes.put("removeEmailMarketingLink", remove("link"));
        routes.put("listLinkClickByEmailMarketingId", (p, f) -> ((List<Map<String, Object>>) ofMail("link").apply(p, f)).stream()
                .map(link -> with(link, "clicks", select("click", "emailMarketingLinkId", link.get("emailMarketingLinkId")).size()))
                .collect(Collectors.toList()));
        routes.put("createSchedule", child("mail", "schedule"));
        routes.put("revokeSchedule", (p, f) -> {
            owned("mail", p);
            List<Map<String, Object>> schedules = select("schedule", "emailMarketingId", p.get("emailMarketingId"));
            if (schedules.isEmpty())
                throw new Missing("No schedule for mail " + p.get("emailMarketingId"));
            schedules.forEach(s -> table("schedule").remove(s.get("scheduleId")));
            return schedules;
        });

        // system templates, from the seed data
        routes.put("listTemplateClass", (p, f) -> seed("templateClasses", "locale", p.get("locale")));
        routes.put("listTemplateByClass", (p, f) -> seed("templates", "templateClassId", p.get("templateClassId")));
        routes.put("findTemplate", (p, f) -> seed("templates", "templateId", p.get("templateId")).stream().findFirst()
                .orElseThrow(() -> new Missing("Template " + p.get("templateId") + " not found")));

        // user templates and catalogues
        routes.put("createUserCatalogue", (p, f) -> insert("catalogue", with(p, "status", 1)));
        routes.put("listUserCatalogue", list("catalogue", "userId", "status"));
        routes.put("removeTemplateCatalogue", remove("catalogue"));
        routes.put("createUserTemplate", child("catalogue", "template"));
        routes.put("listUserTemplateByCatalogue", list("template", "userId", "catalogueId"));
        routes.put("createUserTemplateTag", child("template", "templateTag"));
        routes.put("removeUserTemplateTag", remove("templateTag"));
        routes.put("findUserTemplate", (p, f) -> with(owned("template", p), "tags", select("templateTag", "templateId", p.get("templateId"))));
        routes.put("searchTemplate", (p, f) -> {
            String key = StringUtils.defaultString((String) p.get("keyword"));
            return select("template", "userId", p.get("userId")).stream()
                    .filter(t -> StringUtils.containsIgnoreCase((String) t.get("title"), key) || StringUtils.containsIgnoreCase((String) t.get("content"), key)
                            || select("templateTag", "templateId", t.get("templateId"), "tag", key).size() > 0)
                    .collect(Collectors.toList());
        });
        routes.put("updateTemplateTitle", update("template"));
        routes.put("updateTemplateContent", update("template"));
        routes.put("removeUserTemplate", remove("template"));

        // template images
        routes.put("uploadImage", (p, f) -> insert("image", with(p, "name", f.get(0).getOriginalFilename(), "size", f.get(0).getSize())));
        routes.put("listImage", list("image", "userId"));
        routes.put("removeImage", remove("image"));

        // SMTP configs and groups
        routes.put("buildNewEmailConfig", create("config"));
        routes.put("listConfig", list("config", "userId"));
        routes.put("updateConfig", update("config"));
        routes.put("deleteConfig", remove("config"));
        routes.put("createProtocolGroup", create("protocolGroup"));
        routes.put("listProtocolGroup", list("protocolGroup", "userId"));
        routes.put("updateProtocolGroup", update("protocolGroup"));
        routes.put("removeProtocolGroup", remove("protocolGroup"));
        routes.put("addProtocolGroup", (p, f) -> {
            owned("protocolGroup", p);
            owned("config", p);
            return members(p).stream().findFirst().orElseGet(() -> insert("protocolMember", p));
        });
        routes.put("listJoinGroup", (p, f) -> configsOfGroup(p, true));
        routes.put("listUnjoinProtocolGroup", (p, f) -> configsOfGroup(p, false));
        routes.put("leaveProtocolGroup", (p, f) -> {
            List<Map<String, Object>> joined = members(p);
            if (joined.isEmpty())
                throw new Missing("Config " + p.get("configId") + " is not in group " + p.get("protocolGroupId"));
            joined.forEach(m -> table("protocolMember").remove(m.get("protocolMemberId")));
            return joined.get(0);
        });

        // receiver groups, their receivers and subscriptions
        routes.put("saveEmailGroup", (p, f) -> insert("emailGroup", with(p, "status", 1, "share", 0)));
        routes.put("listEmailGroup", (p, f) -> select("emailGroup", "userId", p.get("userId")).stream()
                .map(g -> with(g, "count", select("emailInfo", "emailGroupId", g.get("emailGroupId")).size())).collect(Collectors.toList()));
        routes.put("listEmailGroupShrot", (p, f) -> select("emailGroup", "userId", p.get("userId")).stream()
                .map(g -> record("emailGroupId", g.get("emailGroupId"), "groupName", g.get("groupName"))).collect(Collectors.toList()));
        routes.put("listUserEnableEmailGroup", (p, f) -> select("emailGroup", "userId", p.get("userId"), "status", 1));
        routes.put("updateEmailGroup", update("emailGroup"));
        routes.put("updateEmailGroupDescription", update("emailGroup"));
        routes.put("updateShare", update("emailGroup"));
        routes.put("enableUserEmailGroup", update("emailGroup"));
        routes.put("uploadEmailGroupReceiver", (p, f) -> importReceivers(owned("emailGroup", p), "emailGroupId", f.get(0)));
        routes.put("changeUserEmailByGroup", (p, f) -> {
            Map<String, Object> receiver = receiverOf(p.get("fromEmailGroupId"), p.get("emailInfoId"));
            owned("emailGroup", record("emailGroupId", p.get("toEmailGroupId"), "userId", p.get("userId")));
            receiver.put("emailGroupId", p.get("toEmailGroupId"));
            return receiver;
        });
        routes.put("removeEmailReceiverLeaveGroup", (p, f) -> table("emailInfo").remove(receiverOf(owned("emailGroup", p).get("emailGroupId"), p.get("emailInfoId")).get("emailInfoId")));
        routes.put("copyToNewGroup", (p, f) -> {
            Map<String, Object> source = owned("emailGroup", p);
            Map<String, Object> group = insert("emailGroup", group(p.get("userId"), p.get("groupName")));
            copyReceivers(select("emailInfo", "emailGroupId", source.get("emailGroupId")), "emailGroupId", group);
            return group;
        });
        routes.put("joinEmailGroupToEmailMarketing", (p, f) -> {
            Map<String, Object> group = owned("emailGroup", p);
            Map<String, Object> mail = owned("mail", p);
            List<Map<String, Object>> members = select("emailInfo", "emailGroupId", group.get("emailGroupId"), "status", 0);
            copyReceivers(members, "emailMarketingId", with(mail, "fromEmailGroupId", group.get("emailGroupId")));
            return Map.of("count", members.size());
        });
        routes.put("removeEmailGroupFromEmailMarketing", (p, f) -> {
            owned("mail", p);
            List<Map<String, Object>> joined = select("emailInfo", "emailMarketingId", p.get("emailMarketingId"), "fromEmailGroupId", p.get("emailGroupId"));
            if (joined.isEmpty())
                throw new Missing("Group " + p.get("emailGroupId") + " is not joined to mail " + p.get("emailMarketingId"));
            joined.forEach(r -> table("emailInfo").remove(r.get("emailInfoId")));
            return Map.of("count", joined.size());
        });
        routes.put("removeEmailGroup", (p, f) -> {
            Object group = remove("emailGroup").apply(p, f);
            select("emailInfo", "emailGroupId", p.get("emailGroupId")).forEach(r -> table("emailInfo").remove(r.get("emailInfoId")));
            return group;
        });
        routes.put("subscribe", (p, f) -> {
            Map<String, Object> group = get("emailGroup", p.get("emailGroupId"));
            Map<String, Object> receiver = select("emailInfo", "emailGroupId", p.get("emailGroupId"), "email", p.get("email")).stream().findFirst()
                    .orElseGet(() -> insert("emailInfo", with(p, "userId", group.get("userId"))));
            receiver.put("status", 0);
            return receiver;
        });
        routes.put("listUserEmailUnsubscriber", (p, f) -> select("emailInfo", "userId", p.get("userId"), "emailGroupId", p.get("emailGroupId"), "status", p.get("status"))
                .stream().filter(r -> r.get("emailGroupId") != null).collect(Collectors.toList()));
        routes.put("updateSubscriberStatus", update("emailInfo"));

        // address book and tags of its receivers
        routes.put("listUserEmail", (p, f) -> {
            List<Map<String, Object>> found = select("emailInfo", "userId", p.get("userId")).stream()
                    .filter(r -> r.get("emailGroupId") != null
                            && StringUtils.containsIgnoreCase((String) get("emailGroup", r.get("emailGroupId")).get("groupName"), StringUtils.defaultString((String) p.get("groupName")))
                            && StringUtils.containsIgnoreCase((String) r.get("name"), StringUtils.defaultString((String) p.get("name")))
                            && StringUtils.containsIgnoreCase((String) r.get("email"), StringUtils.defaultString((String) p.get("email"))))
                    .collect(Collectors.toList());
            int limit = Math.max(1, (Integer) p.get("limit"));
            int from = Math.min(found.size(), (Math.max(1, (Integer) p.get("page")) - 1) * limit);
            return Map.of("total", found.size(), "page", p.get("page"), "limit", limit, "list", found.subList(from, Math.min(found.size(), from + limit)));
        });
        routes.put("listUserEmailRadio", (p, f) -> select("emailInfo", "userId", p.get("userId"), "emailGroupId", p.get("groupId")));
        routes.put("updateUserInfo", update("emailInfo"));
        routes.put("updateUserStatus", update("emailInfo"));
        routes.put("buildUserEmailTag", child("emailInfo", "userEmailTag"));
        routes.put("removeUserEmailTag", remove("userEmailTag"));
        routes.put("updateUserEmailTagValuable", update("userEmailTag"));

        // festival and receiver events
        routes.put("searchEvent", (p, f) -> seed("festivals", "locale", p.get("locale")).stream()
                .filter(e -> StringUtils.containsIgnoreCase((String) e.get("name"), StringUtils.defaultString((String) p.get("keyword"))))
                .collect(Collectors.toList()));
        routes.put("createReceiverEvent", (p, f) -> {
            owned("emailGroup", p);
            festival(p.get("festivalEventId"));
            return insert("receiverEvent", p);
        });
        routes.put("findReceiverEvent", (p, f) -> withFestival(select("receiverEvent", "userId", p.get("userId"), "emailGroupId", p.get("emailGroupId"))));
        routes.put("listUserFestivalEvent", (p, f) -> withFestival(select("receiverEvent", "userId", p.get("userId"))));
        routes.put("deleteReceiverEvent", remove("receiverEvent"));

        // orders
        routes.put("createOrder", (p, f) -> insert("order", with(p, "status", "created")));
        routes.put("listOrder", list("order", "userId"));
        routes.put("listAllOrder", (p, f) -> new ArrayList<>(table("order").values()));
        routes.put("cancelOrder", orderStatus("cancelled"));
        routes.put("confirmIncomeOrder", orderStatus("income confirmed"));
        routes.put("failIncomeOrder", orderStatus("income failed"));

        // statistics, all counted from the sends, opens and clicks held here
        routes.put("userDashboard", (p, f) -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String t : List.of("mail", "send", "open", "click"))
                counts.put(t, select(t, "userId", p.get("userId")).stream()
                        .filter(r -> between((String) r.get("createdAt"), (String) p.get("startDate"), (String) p.get("endDate"))).count());
            return counts;
        });
        routes.put("emailMarketingTagOpenStatistics", (p, f) -> byTag(p, "open"));
        routes.put("emailMarketingTagClickStatistics", (p, f) -> byTag(p, "click"));
        routes.put("userMailOpenRate", (p, f) -> {
            int sent = select("send", "userId", p.get("userId")).size();
            long opened = select("open", "userId", p.get("userId")).stream().map(o -> o.get("emailMarketingId") + " " + o.get("email")).distinct().count();
            return Map.of("sent", sent, "opened", opened, "rate", sent == 0 ? 0 : (double) opened / sent);
        });
        routes.put("userMailOpenDateRate", (p, f) -> perDay(select("open", "userId", p.get("userId")), (Integer) p.get("days")));
        routes.put("userMailClickDateRate", (p, f) -> perDay(select("click", "userId", p.get("userId")), (Integer) p.get("days")));
        routes.put("listSentHistory", (p, f) -> newestFirst(select("send", "userId", p.get("userId")).stream()
                .filter(s -> day(s).compareTo(LocalDate.now().minusDays((Integer) p.get("days")).toString()) > 0)));
        routes.put("listUserEmailActivity", (p, f) -> newestFirst(List.of("send", "open", "click").stream()
                .flatMap(action -> select(action, "userId", p.get("userId")).stream().map(r -> with(r, "action", action)))));
        routes.put("eventStatistics", (p, f) -> {
            Object group = owned("emailGroup", p).get("emailGroupId");
            List<Object> emails = select("emailInfo", "emailGroupId", group).stream().map(r -> r.get("email")).collect(Collectors.toList());
            Map<String, Object> stats = new LinkedHashMap<>();
            for (String action : List.of("send", "open", "click"))
                stats.put(action, perDay(select(action, "userId", p.get("userId")).stream().filter(r -> emails.contains(r.get("email")))
                        .collect(Collectors.toList()), (Integer) p.get("days")));
            return stats;
        });
    }

    @PostMapping(value = "/{op}", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Map<String, Object> json(@PathVariable String op, @RequestBody Map<String, Object> payload) throws IOException {
        return call(op, payload, List.of());
    }

    @SuppressWarnings("unchecked")
    @PostMapping(value = "/{op}", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public Map<String, Object> upload(@PathVariable String op, @RequestPart("payload") String payload, @RequestPart("file") List<MultipartFile> files) throws IOException {
        return call(op, mapper.readValue(payload, Map.class), files);
    }

    /** What a recipient's mail calls when it is opened. */
    @GetMapping("/track/open")
    public Map<String, Object> open(@RequestParam String emailMarketingId, @RequestParam String email) throws IOException {
        return call("open", Map.of("emailMarketingId", emailMarketingId, "email", email), List.of());
    }

    /** What a recipient's mail calls when a link in it is clicked: recorded, then sent on to the link. */
    @GetMapping("/track/click")
    public ResponseEntity<Map<String, Object>> click(@RequestParam String emailMarketingLinkId, @RequestParam String email) throws IOException {
        Map<String, Object> answer = call("click", Map.of("emailMarketingLinkId", emailMarketingLinkId, "email", email), List.of());
        if (answer.get("data") == null)
            return ResponseEntity.ok(answer);
        return ResponseEntity.status(HttpStatus.FOUND).header("Location", (String) ((Map<?, ?>) answer.get("data")).get("url")).body(answer);
    }

    private synchronized Map<String, Object> call(String op, Map<String, Object> payload, List<MultipartFile> files) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Op route = routes.get(op);
            if (route == null)
                route = track(op);
            answer.put("data", route.apply(new HashMap<>(payload), files));
            answer.put("status", 0);
            answer.put("message", "Success");
        } catch (Missing e) {
            answer.put("status", 404);
            answer.put("message", e.getMessage());
        }
        return answer;
    }

    private Op track(String op) {
        if (op.equals("open"))
            return (p, f) -> insert("open", with(p, "userId", get("mail", p.get("emailMarketingId")).get("userId")));
        if (op.equals("click"))
            return (p, f) -> {
                Map<String, Object> link = get("link", p.get("emailMarketingLinkId"));
                return insert("click", with(p, "userId", link.get("userId"), "emailMarketingId", link.get("emailMarketingId"), "url", link.get("url")));
            };
        throw new Missing("Unknown path /" + op);
    }

    // ---- the store

    private Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    private Map<String, Object> insert(String table, Map<String, Object> values) {
        Map<String, Object> record = new LinkedHashMap<>();
        values.forEach((k, v) -> {
            if (v != null)
                record.put(k, v);
        });
        String id = String.valueOf(++sequence);
        record.put(ID.get(table), id);
        record.put("createdAt", LocalDateTime.now().format(TIME));
        table(table).put(id, record);
        return record;
    }

    /** Records whose fields equal the given key, value pairs; a null value matches anything. */
    private List<Map<String, Object>> select(String table, Object... where) {
        return table(table).values().stream().filter(r -> matches(r, where)).collect(Collectors.toList());
    }

    private static boolean matches(Map<String, Object> record, Object... where) {
        for (int i = 0; i < where.length; i += 2)
            if (where[i + 1] != null && !same(record.get(where[i]), where[i + 1]))
                return false;
        return true;
    }

    private static boolean same(Object a, Object b) {
        return Objects.equals(a == null ? null : String.valueOf(a), b == null ? null : String.valueOf(b));
    }

    private Map<String, Object> get(String table, Object id) {
        Map<String, Object> record = table(table).get(String.valueOf(id));
        if (record == null)
            throw new Missing(StringUtils.capitalize(table) + " " + id + " not found");
        return record;
    }

    /** The record named by the payload's id, if it belongs to the payload's user. */
    private Map<String, Object> owned(String table, Map<String, Object> p) {
        Map<String, Object> record = get(table, p.get(ID.get(table)));
        if (p.get("userId") != null && record.get("userId") != null && !same(p.get("userId"), record.get("userId")))
            throw new Missing(StringUtils.capitalize(table) + " " + p.get(ID.get(table)) + " not found");
        return record;
    }

    private static Map<String, Object> record(Object... pairs) {
        return with(Map.of(), pairs);
    }

    private static Map<String, Object> with(Map<String, Object> record, Object... pairs) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        for (int i = 0; i < pairs.length; i += 2)
            copy.put((String) pairs[i], pairs[i + 1]);
        return copy;
    }

    // ---- the generic operations of the route table

    private Op create(String table) {
        return (p, f) -> insert(table, p);
    }

    /** Inserts into a table after checking that the parent record named by the payload exists. */
    private Op child(String parent, String table) {
        return (p, f) -> {
            owned(parent, p);
            return insert(table, p);
        };
    }

    private Op list(String table, String... keys) {
        return (p, f) -> select(table, Arrays.stream(keys).flatMap(k -> Stream.of(k, p.get(k))).toArray());
    }

    private Op ofMail(String table) {
        return (p, f) -> select(table, "emailMarketingId", owned("mail", p).get("emailMarketingId"));
    }

    private Op find(String table) {
        return (p, f) -> owned(table, p);
    }

    private Op update(String table) {
        return (p, f) -> {
            Map<String, Object> record = owned(table, p);
            p.forEach((k, v) -> {
                if (v != null)
                    record.put(k, v);
            });
            return record;
        };
    }

    private Op remove(String table) {
        return (p, f) -> table(table).remove(String.valueOf(owned(table, p).get(ID.get(table))));
    }

    private Op orderStatus(String status) {
        return (p, f) -> {
            Map<String, Object> order = owned("order", p);
            order.put("status", status);
            return order;
        };
    }

    // ---- helpers of single routes

    private List<Map<String, Object>> attach(Map<String, Object> mail, List<MultipartFile> files) {
        List<Map<String, Object>> saved = new ArrayList<>();
        for (MultipartFile file : files)
            saved.add(insert("attachment", Map.of("userId", mail.get("userId"), "emailMarketingId", mail.get("emailMarketingId"), "name", String.valueOf(file.getOriginalFilename()),
                    "size", file.getSize(), "contentType", String.valueOf(file.getContentType()))));
        return saved;
    }

    /** Reads a CSV of "email,name" lines (a header line without an address is skipped). */
    private Map<String, Object> importReceivers(Map<String, Object> owner, String ownerKey, MultipartFile file) throws IOException {
        int count = 0;
        for (String line : new String(file.getBytes(), StandardCharsets.UTF_8).split("\\r?\\n")) {
            String[] cells = line.split(",");
            if (!cells[0].contains("@"))
                continue;
            insert("emailInfo", record("userId", owner.get("userId"), ownerKey, owner.get(ownerKey), "email", cells[0].trim(),
                    "name", cells.length > 1 ? cells[1].trim() : "", "status", 0));
            count++;
        }
        return Map.of("count", count);
    }

    private static Map<String, Object> group(Object userId, Object groupName) {
        return record("userId", userId, "groupName", groupName, "status", 1, "share", 0);
    }

    private void copyReceivers(List<Map<String, Object>> receivers, String ownerKey, Map<String, Object> owner) {
        for (Map<String, Object> r : receivers) {
            Map<String, Object> copy = with(r, ownerKey, owner.get(ownerKey), "userId", owner.get("userId"), "status", 0);
            copy.remove(ownerKey.equals("emailGroupId") ? "emailMarketingId" : "emailGroupId");
            copy.remove("fromEmailGroupId");
            if (owner.get("fromEmailGroupId") != null)
                copy.put("fromEmailGroupId", owner.get("fromEmailGroupId"));
            insert("emailInfo", copy);
        }
    }

    private Map<String, Object> receiverOf(Object emailGroupId, Object emailInfoId) {
        Map<String, Object> receiver = get("emailInfo", emailInfoId);
        if (!same(receiver.get("emailGroupId"), emailGroupId))
            throw new Missing("Receiver " + emailInfoId + " not found in group " + emailGroupId);
        return receiver;
    }

    private List<Map<String, Object>> members(Map<String, Object> p) {
        return select("protocolMember", "protocolGroupId", p.get("protocolGroupId"), "configId", p.get("configId"));
    }

    private List<Map<String, Object>> configsOfGroup(Map<String, Object> p, boolean joined) {
        owned("protocolGroup", p);
        List<Object> ids = members(with(p, "configId", null)).stream().map(m -> String.valueOf(m.get("configId"))).collect(Collectors.toList());
        return select("config", "userId", p.get("userId")).stream().filter(c -> ids.contains(c.get("configId")) == joined).collect(Collectors.toList());
    }

    private List<Map<String, Object>> seed(String name, Object... where) {
        return seed.get(name).stream().filter(r -> matches(r, where)).collect(Collectors.toList());
    }

    private Map<String, Object> festival(Object id) {
        return seed("festivals", "festivalEventId", id).stream().findFirst().orElseThrow(() -> new Missing("Festival event " + id + " not found"));
    }

    private List<Map<String, Object>> withFestival(List<Map<String, Object>> events) {
        return events.stream().map(e -> with(e, "festival", festival(e.get("festivalEventId")))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> byTag(Map<String, Object> p, String action) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, Object> tag : select("tag", "userId", p.get("userId")))
            counts.merge((String) tag.get("tag"), select(action, "emailMarketingId", tag.get("emailMarketingId")).size(), Integer::sum);
        return counts.entrySet().stream().map(e -> Map.<String, Object>of("tag", e.getKey(), "count", e.getValue())).collect(Collectors.toList());
    }

    private static String day(Map<String, Object> record) {
        return ((String) record.get("createdAt")).substring(0, 10);
    }

    private static boolean between(String time, String start, String end) {
        return (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0);
    }

    /** Counts of the records on each of the last days, today included. */
    private static List<Map<String, Object>> perDay(List<Map<String, Object>> records, int days) {
        List<Map<String, Object>> series = new ArrayList<>();
        for (int i = days - 1; i >= 0; i--) {
            String date = LocalDate.now().minusDays(i).toString();
            series.add(Map.of("date", date, "count", records.stream().filter(r -> day(r).equals(date)).count()));
        }
        return series;
    }

    private static List<Map<String, Object>> newestFirst(Stream<Map<String, Object>> records) {
        // ids come from one sequence, so the larger id is the later record
        return records.sorted(Comparator.comparing((Map<String, Object> r) -> Long.parseLong((String) r.getOrDefault("sendId", r.getOrDefault("openId", r.get("clickId")))))
                .reversed()).collect(Collectors.toList());
    }
}
