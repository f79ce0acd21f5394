/*
 * Drives the app's SMTP config and protocol group endpoints over HTTP and checks what the list
 * endpoints show afterwards. Configs live under /config and groups under /proto, where the create,
 * update and delete paths named ProtocolConfig act on groups. No test takes an id from a create's
 * answer: each record is made with a unique name and found again by that name in its list. The
 * last test signs in a second account and checks that its deletes of the first account's config
 * and group answer 404 and leave both in place.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ProtocolTest extends ApiTest {

    /** Creates an SMTP config through the app and gives its id, found by its unique name. */
    private String config(String name) {
        ok("/config/createProtocolConfig", "{\"name\":\"" + name + "\",\"host\":\"smtp.a.test\",\"port\":25,\"account\":\"ann\",\"password\":\"pw\"}");
        return (String) find(ok("/config/listConfig", "{}"), "name", name).get("configId");
    }

    /**
     * Lists the session user's configs that are in the group (listJoinProtocolGroup) or outside it
     * (listUnjoinProtocolGroup).
     */
    private List<Map<String, Object>> configs(String list, String group) {
        return ok("/proto/" + list, "{\"protocolGroupId\":\"" + group + "\"}");
    }

    @Test
    void smtpConfigsAreCreatedListedUpdatedAndDeleted() {
        String id = config(unique("smtp"));
        ok("/config/updateProtocolConfig", "{\"configId\":\"" + id + "\",\"name\":\"Main\",\"host\":\"smtp.b.test\",\"port\":587,\"account\":\"bob\",\"password\":\"pw2\"}");
        // The config is looked up by id here because the update renamed it to "Main". Every
        // changed field is checked, and the owner's userId must still be "1".
        assertThat(find(ok("/config/listConfig", "{}"), "configId", id)).containsEntry("userId", "1").containsEntry("name", "Main")
                .containsEntry("host", "smtp.b.test").containsEntry("port", 587).containsEntry("account", "bob");
        ok("/config/deleteProtocolConfig", "{\"configId\":\"" + id + "\"}");
        // The explicit type argument makes the answer a list, so assertThat gives list assertions
        // on the extracted ids.
        assertThat(this.<List<?>>ok("/config/listConfig", "{}")).extracting("configId").doesNotContain(id);
    }

    @Test
    void protocolGroupsAreManagedAndConfigsJoinAndLeaveThem() {
        String name = unique("group");
        ok("/proto/createProtocolConfig", "{\"name\":\"" + name + "\"}");
        String group = (String) find(ok("/proto/listGroup", "{}"), "name", name).get("protocolGroupId");
        ok("/proto/updateProtocolConfig", "{\"protocolGroupId\":\"" + group + "\",\"name\":\"" + name + "b\"}");
        assertThat(find(ok("/proto/listGroup", "{}"), "protocolGroupId", group)).containsEntry("name", name + "b").containsEntry("userId", "1");

        String config = config(unique("smtp"));
        // A new config starts outside the group, and the group has no members yet.
        assertThat(configs("listUnjoinProtocolGroup", group)).extracting("configId").contains(config);
        assertThat(configs("listJoinProtocolGroup", group)).isEmpty();
        ok("/proto/addProtocolGroup", "{\"protocolGroupId\":\"" + group + "\",\"configId\":\"" + config + "\"}");
        // containsExactly also proves that the add made only one membership.
        assertThat(configs("listJoinProtocolGroup", group)).extracting("configId").containsExactly(config);
        assertThat(configs("listUnjoinProtocolGroup", group)).extracting("configId").doesNotContain(config);
        ok("/proto/leaveProtocolGroup", "{\"protocolGroupId\":\"" + group + "\",\"configId\":\"" + config + "\"}");
        assertThat(configs("listJoinProtocolGroup", group)).isEmpty();

        // This path deletes the group itself, not a config.
        ok("/proto/deleteProtocolConfig", "{\"protocolGroupId\":\"" + group + "\"}");
        assertThat(this.<List<?>>ok("/proto/listGroup", "{}")).extracting("protocolGroupId").doesNotContain(group);
    }

    @Test
    void anotherUserDeletesNeitherConfigNorGroupOfTheUser() throws Exception {
        String config = config(unique("smtp"));
        String name = unique("group");
        ok("/proto/createProtocolConfig", "{\"name\":\"" + name + "\"}");
        String group = (String) find(ok("/proto/listGroup", "{}"), "name", name).get("protocolGroupId");

        signIn("mallory@example.com");
        // postSignedIn sends the second account's session cookie. A record of another user answers
        // 404, as an unknown id would.
        assertThat(postSignedIn("/config/deleteProtocolConfig", "{\"configId\":\"" + config + "\"}")).containsEntry("status", 404);
        assertThat(postSignedIn("/proto/deleteProtocolConfig", "{\"protocolGroupId\":\"" + group + "\"}")).containsEntry("status", 404);
        // Both records must still be listed for their owner after the refused deletes.
        assertThat(this.<List<?>>ok("/config/listConfig", "{}")).extracting("configId").contains(config);
        assertThat(this.<List<?>>ok("/proto/listGroup", "{}")).extracting("protocolGroupId").contains(group);
    }
}
