/*
 * Exercises the admin API end to end for user template catalogues, templates with tags, and
 * uploaded images. Each created record is checked through the list, find or search endpoints, then
 * checked again after it is changed or removed. Every step feeds an id returned by an earlier call
 * (catalogueId, templateId, templateTagId, imageId) into the next JSON body, so the calls must run
 * in the order written.
 */
package com.melvavik.mail.admin;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class TemplateAndImageTest extends ApiTest {

    @Test
    void cataloguesAndTemplatesAreCreatedTaggedFoundSearchedUpdatedAndRemoved() {
        // The catalogue id taken here ties every later template call to this catalogue; the
        // explicit type argument is needed because a call used as the receiver of get gets no
        // target type to infer from.
        String cat = (String) this.<Map<String, Object>>ok("/userTemplate/createUserCatalogue", "{\"name\":\"Letters\"}").get("catalogueId");
        List<Map<String, Object>> catalogues = ok("/userTemplate/listUserCatalogue", "{}");
        // Expects the catalogue to be recorded under user "1", with that id compared as a string
        // rather than a number.
        assertThat(find(catalogues, "catalogueId", cat)).containsEntry("name", "Letters").containsEntry("userId", "1");

        Map<String, Object> created = ok("/userTemplate/createUserTemplate", "{\"catalogueId\":\"" + cat + "\",\"title\":\"Hi\",\"content\":\"<p>a</p>\"}");
        String tpl = (String) created.get("templateId");
        String tag = unique("tag");
        String tagId = (String) this.<Map<String, Object>>ok("/userTemplate/createUserTemplateTag", "{\"templateId\":\"" + tpl + "\",\"tag\":\"" + tag + "\"}").get("templateTagId");
        Map<String, Object> found = ok("/userTemplate/findTemplate", "{\"templateId\":\"" + tpl + "\"}");
        assertThat(found).containsEntry("title", "Hi").containsEntry("catalogueId", cat);
        // containsExactly requires the tag just created to be the template's only tag.
        assertThat((List<?>) found.get("tags")).extracting("templateTagId").containsExactly(tagId);
        // Search is a GET with the tag as the key parameter, and containsExactly fails if any
        // other template matches that key as well.
        assertThat(this.<List<?>>ok(rest.getForObject("/userTemplate/searchTemplate?key=" + tag, Map.class), "search")).extracting("templateId").containsExactly(tpl);

        ok("/userTemplate/updateTemplateTitle", "{\"templateId\":\"" + tpl + "\",\"title\":\"Hello again\"}");
        ok("/userTemplate/updateTemplateContent", "{\"templateId\":\"" + tpl + "\",\"content\":\"<p>b</p>\"}");
        ok("/userTemplate/removeUserTemplateTag", "{\"templateTagId\":\"" + tagId + "\"}");
        List<Map<String, Object>> inCat = ok("/userTemplate/listUserTemplateByCatalogue", "{\"catalogueId\":\"" + cat + "\"}");
        // After the title and content updates and the tag removal, the catalogue must hold exactly
        // this one template carrying the new values; singleElement fails on zero or several.
        assertThat(inCat).singleElement().satisfies(t -> assertThat(t).containsEntry("templateId", tpl)
                .containsEntry("title", "Hello again").containsEntry("content", "<p>b</p>"));
        assertThat((List<?>) this.<Map<String, Object>>ok("/userTemplate/findTemplate", "{\"templateId\":\"" + tpl + "\"}").get("tags")).isEmpty();

        // The template is removed before its catalogue, and a listing after each removal confirms
        // it is gone.
        ok("/userTemplate/removeUserTemplate", "{\"templateId\":\"" + tpl + "\"}");
        assertThat(this.<List<?>>ok("/userTemplate/listUserTemplateByCatalogue", "{\"catalogueId\":\"" + cat + "\"}")).isEmpty();
        ok("/userTemplate/removeUserTemplateCatalogue", "{\"catalogueId\":\"" + cat + "\"}");
        assertThat(this.<List<?>>ok("/userTemplate/listUserCatalogue", "{}")).extracting("catalogueId").doesNotContain(cat);
    }

    @Test
    void imagesAreUploadedListedAndRemoved() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 3 by 2 PNG is encoded so the upload carries valid image bytes.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, Object> image = ok(upload("/myimage/upload", Map.of("id", "m7", "width", "30", "height", "20"), "logo.png", png.toByteArray()), "upload");
        // Width 30 and height 20 come from the form fields, not the 3 by 2 pixels, and are
        // expected back as numbers although sent as strings; size must equal the PNG's byte count.
        assertThat(image).containsEntry("emailMarketingId", "m7").containsEntry("userId", "1").containsEntry("width", 30)
                .containsEntry("height", 20).containsEntry("name", "logo.png").containsEntry("size", png.size());

        String id = (String) image.get("imageId");
        assertThat(this.<List<?>>ok("/myimage/list", "{}")).extracting("imageId").contains(id);
        ok("/myimage/remove", "{\"imageId\":\"" + id + "\"}");
        assertThat(this.<List<?>>ok("/myimage/list", "{}")).extracting("imageId").doesNotContain(id);
    }
}
