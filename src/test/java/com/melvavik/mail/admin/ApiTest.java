package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/** Calls of the app's JSON endpoints shared by the tests of this package. */
abstract class ApiTest extends StubbedAppTest {

    /** A text unique in this JVM, to name records and find them among other tests' records. */
    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Posts JSON, checks the answer's status is 0 and gives its data. */
    <T> T ok(String path, String json) {
        return ok(post(path, json), path);
    }

    static <T> T ok(Map<String, Object> answer, String path) {
        assertThat(answer.get("status")).as(path + " " + answer).isEqualTo(0);
        return data(answer);
    }

    /** A GET carrying a JSON body and Content-Type, as some endpoints want. */
    @SuppressWarnings("unchecked")
    Map<String, Object> get(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(json, headers), Map.class).getBody();
    }

    /** Posts a multipart form: the id field and one file part. */
    @SuppressWarnings("unchecked")
    Map<String, Object> upload(String path, Map<String, Object> fields, String fileName, byte[] content) {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        headers.setAccept(List.of(MediaType.APPLICATION_JSON));
        return rest.postForObject(path, new HttpEntity<>(form, headers), Map.class);
    }

    /** A new receiver group of the session user, with the receivers of the "email,name" CSV lines. */
    String group(String name, String... csvLines) {
        String id = (String) this.<Map<String, Object>>ok("/emailgroup/saveEmailGroup", "{\"groupName\":\"" + name + "\"}").get("emailGroupId");
        if (csvLines.length > 0)
            ok(upload("/emailgroup/uploadEmailGroupReceiver", Map.of("id", id), "r.csv", ("email,name\n" + String.join("\n", csvLines)).getBytes()), "upload");
        return id;
    }

    /** The receivers of a group, through /useremail/listUserEmailRadio. */
    List<Map<String, Object>> receivers(String groupId) {
        return ok(get("/useremail/listUserEmailRadio?groupId=" + groupId, "{}"), "radio");
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, Object value) {
        return records.stream().filter(r -> value.equals(r.get(key))).findFirst().orElseThrow(() -> new AssertionError(key + "=" + value + " not in " + records));
    }
}
