/*
 * Exercises the address book endpoints over HTTP through the request and lookup helpers of
 * ApiTest: listing receivers with name and email filters and paging, editing one receiver, the web
 * menu and OAuth key, receiver tags, and festival events tied to a group. Each test builds its own
 * group and receivers first and then reads them back by emailInfoId. One test switches to a second
 * account and expects 404 on every write, then checks that the first user's data is unchanged.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.InstanceOfAssertFactories.MAP;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AddressBookTest extends ApiTest {

    /**
     * Builds the listUserEmail URL from the given query string, sends it through get with an empty
     * JSON body, and unwraps the answer with ok, which also receives the query.
     */
    private Map<String, Object> page(String query) {
        return ok(get("/useremail/listUserEmail?" + query, "{}"), query);
    }

    @Test
    void receiversAreFilteredPagedAndUpdated() {
        // A unique group name keeps the gn filter to the three receivers added here, so the
        // asserted total of 3 holds.
        String gn = unique("Book");
        String g = group(gn, "ann@b.test,Ann", "bob@b.test,Bob", "abe@b.test,Abe");
        // With limit 2, page 1 holds ann and bob in upload order, while total still counts all
        // three receivers.
        assertThat(page("gn=" + gn + "&name=&email=&page=1&limit=2")).containsEntry("total", 3).containsEntry("limit", 2)
                .extractingByKey("list").asList().extracting("email").containsExactly("ann@b.test", "bob@b.test");
        // Page 2 at limit 2 starts at the third receiver, so only abe is left.
        assertThat(page("gn=" + gn + "&name=&email=&page=2&limit=2").get("list")).asList().extracting("email").containsExactly("abe@b.test");
        // name=a returns Ann and Abe, whose only a is a capital, so the name filter is expected to
        // ignore case; Bob has no a and is dropped.
        assertThat(page("gn=" + gn + "&name=a&email=&page=1&limit=9").get("list")).asList().extracting("name").containsExactly("Ann", "Abe");
        // The email filter matches a fragment, so bob@ finds exactly one of the three addresses.
        assertThat(page("gn=" + gn + "&name=&email=bob@&page=1&limit=9")).containsEntry("total", 1);

        String ann = (String) find(receivers(g), "email", "ann@b.test").get("emailInfoId");
        ok("/useremail/updateUserInfo", "{\"emailInfoId\":\"" + ann + "\",\"name\":\"Annie\"}");
        ok("/useremail/updateUserStatus", "{\"emailInfoId\":\"" + ann + "\",\"status\":1}");
        // Both updates change the same record in place: it keeps its emailGroupId and now shows
        // the new name and status 1.
        assertThat(find(receivers(g), "emailInfoId", ann)).containsEntry("name", "Annie").containsEntry("status", 1).containsEntry("emailGroupId", g);
    }

    @Test
    void anotherUserUpdatesNoReceiverOfTheUser() throws Exception {
        String g = group(unique("Own"), "amy@b.test,Amy");
        String amy = (String) receivers(g).get(0).get("emailInfoId");
        // From here on postSignedIn acts as the second account; the final read through receivers
        // is still expected to see the owner's group.
        signIn("mallory@example.com");
        assertThat(postSignedIn("/useremail/updateUserInfo", "{\"emailInfoId\":\"" + amy + "\",\"name\":\"Taken\"}")).containsEntry("status", 404);
        assertThat(postSignedIn("/useremail/updateUserStatus", "{\"emailInfoId\":\"" + amy + "\",\"status\":1}")).containsEntry("status", 404);
        // The receiver still has its uploaded name and status 0, so neither refused request wrote
        // anything.
        assertThat(receivers(g).get(0)).containsEntry("name", "Amy").containsEntry("status", 0);
    }

    @Test
    void webMenuAndOauthKeyOfTheUser() {
        // The menu must contain exactly these six URLs, in this order.
        assertThat(this.<List<?>>ok("/useremail/listUserWebMenu", "{}")).extracting("url")
                .containsExactly("/home", "/mymail", "/mymailgroup", "/mytemplate", "/mysmtp", "/myorder");
        Map<String, Object> key = ok("/useremail/userOauthKey", "{}");
        assertThat(key).containsEntry("userId", "1").containsKey("key");
        // A second request returns the same key, so the key stays stable between calls for the
        // user.
        assertThat(this.<Map<String, Object>>ok("/useremail/userOauthKey", "{}")).containsEntry("key", key.get("key"));
    }

    @Test
    void receiverTagsAreCreatedValuedAndRemoved() {
        String g = group("Tagged", "tia@t.test,Tia");
        String tia = (String) receivers(g).get(0).get("emailInfoId");
        // The created tag echoes its receiver, text and valuable 3, and takes userId 1 from the
        // signed-in user.
        Map<String, Object> tag = ok("/userTag/create", "{\"emailInfoId\":\"" + tia + "\",\"tag\":\"vip\",\"valuable\":3}");
        assertThat(tag).containsEntry("emailInfoId", tia).containsEntry("tag", "vip").containsEntry("valuable", 3).containsEntry("userId", "1");
        // An unclosed JSON prefix; each call below closes it, either with a valuable field or with
        // a bare brace.
        String id = "{\"userEmailTagId\":\"" + tag.get("userEmailTagId") + "\"";
        assertThat(this.<Map<String, Object>>ok("/userTag/updateValuable", id + ",\"valuable\":5}")).containsEntry("valuable", 5).containsEntry("tag", "vip");
        // Removal returns the deleted tag with its last value, 5; removing it a second time gives
        // 404.
        assertThat(this.<Map<String, Object>>ok("/userTag/remove", id + "}")).containsEntry("valuable", 5);
        assertThat(post("/userTag/remove", id + "}")).containsEntry("status", 404);
    }

    @Test
    void festivalEventsAreSearchedAndTiedToAGroup() {
        // searchEvent is a GET, so its raw map is passed to ok with the label search; for key YEAR
        // in locale en only f2 is expected.
        assertThat(this.<List<?>>ok(rest.getForObject("/event/searchEvent?key=YEAR&locale=en", Map.class), "search")).extracting("festivalEventId")
                .containsExactly("f2");
        String g = group("Festive");
        String event = (String) this.<Map<String, Object>>ok("/event/createReceiverEvent", "{\"emailGroupId\":\"" + g + "\",\"festivalEventId\":\"f1\"}").get("receiverEventId");
        String byGroup = "{\"emailGroupId\":\"" + g + "\"}";
        // Exactly one event is tied to the group, and its nested festival map for f1 is expected
        // under the name Christmas.
        assertThat(this.<List<Map<String, Object>>>ok(get("/event/findReceiverEvent", byGroup), "find")).singleElement()
                .satisfies(e -> assertThat(e).containsEntry("receiverEventId", event).extractingByKey("festival").asInstanceOf(MAP).containsEntry("name", "Christmas"));
        assertThat(this.<List<?>>ok(get("/event/listUserFestivalEvent", "{}"), "list")).extracting("receiverEventId").contains(event);

        ok("/event/deleteReceiverEvent", "{\"receiverEventId\":\"" + event + "\"}");
        // After deletion, looking the group up again finds no event.
        assertThat(this.<List<?>>ok(get("/event/findReceiverEvent", byGroup), "find")).isEmpty();
    }
}
