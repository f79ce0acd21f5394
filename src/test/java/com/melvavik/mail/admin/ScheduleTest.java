/*
 * Registers a schedule for a freshly created mail through /schedule/register, checks the cron and
 * UTC source time stored for each schedule type, and revokes schedules. register keeps the mail's
 * id in a field, so the revoke tests must call it first. The JVM zone is changed once for the
 * whole class and put back afterwards, and the fixed expected values below depend on that zone.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * /schedule/register turns the client's start time into the cron the scheduler runs in the JVM's
 * zone and a UTC source time; the stand-in answers the stored schedule. The JVM zone is pinned to
 * +05:30 here so that system time, UTC and the client's zone all differ.
 */
class ScheduleTest extends StubbedAppTest {

    /**
     * Read when the class loads, before systemZone runs, so restoreZone can put back the zone that
     * other test classes in the same JVM expect.
     */
    static final TimeZone ORIGINAL = TimeZone.getDefault();

    String mail;

    @BeforeAll
    static void systemZone() {
        // This zone keeps +05:30 all year, which is why the tests can compare with the fixed
        // offset +05:30.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @AfterAll
    static void restoreZone() {
        TimeZone.setDefault(ORIGINAL);
    }

    /**
     * type 0 sends now, 1 runs once at startDate and 2 runs daily at startDate's time.
     * timezoneOffset is the number of minutes added to the client's local time to get UTC, as in
     * JavaScript's getTimezoneOffset: 07:08 with -540 gives 22:08 UTC the day before.
     */
    Map<String, Object> register(int type, String startDate, int timezoneOffset) {
        mail = createMail("s");
        // A null startDate is written as a bare JSON null, because concatenating a null String
        // gives "null".
        Map<String, Object> answer = post("/schedule/register", "{\"emailMarketingId\":\"" + mail + "\",\"type\":" + type
                + ",\"startDate\":" + (startDate == null ? null : "\"" + startDate + "\"") + ",\"quantity\":3,\"timezoneOffset\":" + timezoneOffset + "}");
        assertThat(answer.get("status")).isEqualTo(0);
        Map<String, Object> schedule = data(answer);
        // The requested quantity of 3 comes back as number.
        assertThat(schedule).containsEntry("userId", "1").containsEntry("emailMarketingId", mail).containsEntry("number", 3);
        return schedule;
    }

    static String fiveAhead(Instant now, ZoneId zone, String pattern) {
        // Example: 10:57:42 in the zone becomes 10:57:00, plus five minutes 11:02:00, and is then
        // formatted.
        return LocalDateTime.ofInstant(now, zone).withSecond(0).plusMinutes(5).format(DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    void sendNowIsAOneTimeCronFiveMinutesAheadWithAUtcSource() {
        // The call may cross a minute boundary, so the expected times are taken both before and
        // after it, and either one is accepted.
        Instant before = Instant.now();
        Map<String, Object> schedule = register(0, null, 0);
        Instant after = Instant.now();

        ZoneId system = ZoneId.of("+05:30");
        // Send-now is stored as a one-time schedule, type 1.
        assertThat(schedule).containsEntry("type", 1);
        // The cron lists seconds first and ends with the year, in the JVM's +05:30 zone. The
        // source is the same instant in UTC.
        assertThat(schedule.get("cron")).isIn(fiveAhead(before, system, "ss mm HH dd MM ? yyyy"), fiveAhead(after, system, "ss mm HH dd MM ? yyyy"));
        assertThat(schedule.get("source")).isIn(fiveAhead(before, ZoneOffset.UTC, "yyyy-MM-dd HH:mm:ss"), fiveAhead(after, ZoneOffset.UTC, "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    void oneTimeStartInTheClientsZoneIsConvertedToSystemCronAndUtcSource() {
        // 07:08:09 at UTC+9 (JS offset -540) is 22:08:09 UTC the day before, 03:38:09 at +05:30
        Map<String, Object> schedule = register(1, "2030-05-06 07:08:09.000", -540);
        assertThat(schedule).containsEntry("type", 1).containsEntry("cron", "09 38 03 06 05 ? 2030").containsEntry("source", "2030-05-05 22:08:09");
    }

    @Test
    void dailyStartInTheClientsZoneIsADailySystemCron() {
        // 07:08:09 at UTC-5 (JS offset 300) is 12:08:09 UTC, 17:38:09 at +05:30
        Map<String, Object> schedule = register(2, "07:08:09.000", 300);
        assertThat(schedule).containsEntry("type", 2).containsEntry("cron", "09 38 17 * * ?");
    }

    @Test
    void revokeRemovesTheMailsSchedule() {
        // An offset of -330 is +05:30, the same as the JVM's zone.
        Map<String, Object> schedule = register(2, "07:08:09.000", -330);
        Map<String, Object> revoked = post("/schedule/revoke", "{\"emailMarketingId\":\"" + mail + "\"}");
        assertThat(revoked.get("status")).isEqualTo(0);
        // Revoke answers with the schedules it removed, here exactly the one that was registered.
        assertThat(this.<List<Map<String, Object>>>data(revoked)).extracting(s -> s.get("scheduleId")).containsExactly(schedule.get("scheduleId"));
        // Nothing is left to revoke, so the second call answers 404.
        assertThat(post("/schedule/revoke", "{\"emailMarketingId\":\"" + mail + "\"}").get("status")).isEqualTo(404);
    }

    @Test
    void anotherUserRevokesNoScheduleOfTheUser() throws Exception {
        register(2, "07:08:09.000", -330);
        signIn("mallory@example.com");
        // The second account gets 404. The later post, sent without that session cookie, still
        // revokes the schedule with status 0, which proves it survived.
        assertThat(postSignedIn("/schedule/revoke", "{\"emailMarketingId\":\"" + mail + "\"}").get("status")).isEqualTo(404);
        assertThat(post("/schedule/revoke", "{\"emailMarketingId\":\"" + mail + "\"}").get("status")).isEqualTo(0);
    }
}
