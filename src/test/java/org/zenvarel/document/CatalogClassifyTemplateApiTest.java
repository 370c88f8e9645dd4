/*
 * End-to-end tests for document catalogs, knowledge document classifications and templates, driven
 * through ApiTest calls and checked on the JSON replies and, for templates, in the database. The
 * classification test runs once for the tenant path and once for the path without a tenant. The
 * upload test builds a Word file in memory with Apache POI and reads back the stored Markdown.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;

class CatalogClassifyTemplateApiTest extends ApiTest {

    @Test
    void catalogsOfACategoryWithPermissions() throws Exception {
        // A level-1 catalog sent without parentId comes back with parentId 0; its catalogSeq of 2
        // puts it after A below.
        JsonNode root = call(HttpMethod.POST, "/v1/document-catalogs", Map.of("categoryId", 3, "catalogName", "B",
                "catalogLevel", 1, "catalogSeq", 2, "docCatalogPermissionList", List.of(Map.of("roleCode", "ADMIN"))));
        assertThat(root.get("parentId").asLong()).isZero();
        // A is level 2 under B with catalogSeq 1, and C is in category 4, so the category-3
        // listing must give A then B, ordered by sequence and not by creation, and must not
        // include C.
        call(HttpMethod.POST, "/v1/document-catalogs", Map.of("categoryId", 3, "catalogName", "A", "catalogLevel", 2,
                "catalogSeq", 1, "parentId", root.get("id")));
        call(HttpMethod.POST, "/v1/document-catalogs", Map.of("categoryId", 4, "catalogName", "C", "catalogLevel", 1));
        assertThat(call(HttpMethod.GET, "/v1/document-catalogs/category/3", null).get("content").findValuesAsText("catalogName"))
                .containsExactly("A", "B");
        JsonNode detail = call(HttpMethod.GET, "/v1/document-catalogs/" + root.get("id"), null);
        assertThat(detail.get("docCatalogPermissionList").findValuesAsText("roleCode")).containsExactly("ADMIN");

        // Updates send objectVersionNumber 1, the version the test expects a freshly created row
        // to have.
        call(HttpMethod.PUT, "/v1/document-catalogs", Map.of("id", root.get("id"), "catalogName", "B2", "objectVersionNumber", 1));
        assertThat(call(HttpMethod.GET, "/v1/document-catalogs/" + root.get("id"), null).get("catalogName").asText()).isEqualTo("B2");
        // After B is deleted, A is still listed, so deleting a parent leaves its child in place.
        call(HttpMethod.DELETE, "/v1/document-catalogs", Map.of("id", root.get("id")));
        assertThat(call(HttpMethod.GET, "/v1/document-catalogs/category/3", null).get("content").findValuesAsText("catalogName"))
                .containsExactly("A");
    }

    @Test
    void lowerLevelCatalogWithoutParentIsRefused() throws Exception {
        // Level 2 without a parent must fail and store nothing, which the empty category-5 listing
        // confirms.
        JsonNode refused = call(HttpMethod.POST, "/v1/document-catalogs", Map.of("categoryId", 5, "catalogName", "X", "catalogLevel", 2));
        assertThat(refused.get("failed").asBoolean()).isTrue();
        assertThat(call(HttpMethod.GET, "/v1/document-catalogs/category/5", null).get("content")).isEmpty();
    }

    @ParameterizedTest
    @ValueSource(strings = {"/v1/1/know/doc/classifys", "/v1/know/doc/classifys"})
    void classifyMaintenance(String path) throws Exception {
        // The code includes the path length so the two runs use different codes: C24 for the
        // tenant path and C22 for the other.
        JsonNode created = call(HttpMethod.POST, path, Map.of("tenantId", 1, "classifyCode", "C" + path.length(), "classifyName", "n"));
        String id = created.get("id").asText();
        // The tenantId of 1 in the body is kept only on the tenant path; the path without a tenant
        // stores 0.
        assertThat(created.get("tenantId").asLong()).isEqualTo(path.contains("/1/") ? 1 : 0);
        call(HttpMethod.PUT, path, Map.of("id", id, "classifyName", "m", "objectVersionNumber", 1));
        assertThat(call(HttpMethod.GET, path + "/" + id, null).get("classifyName").asText()).isEqualTo("m");
        assertThat(call(HttpMethod.GET, path + "?classifyCode=C" + path.length(), null).get("content").findValuesAsText("id"))
                .containsExactly(id);
        call(HttpMethod.DELETE, path, Map.of("id", id));
        assertThat(call(HttpMethod.GET, path + "?classifyCode=C" + path.length(), null).get("content")).isEmpty();
    }

    @Test
    void wordUploadIsStoredAsMarkdownOtherFilesUnchanged() throws Exception {
        // Two heading styles and one plain paragraph are expected as "# ", "## " and bare text,
        // each followed by a blank line.
        XWPFDocument document = new XWPFDocument();
        paragraph(document, "Heading1", "Intro");
        paragraph(document, "Heading2", "Scope");
        paragraph(document, null, "Plain text");
        ByteArrayOutputStream docx = new ByteArrayOutputStream();
        document.write(docx);

        JsonNode stored = upload("/v1/1/know/doc/classifys/file-upload", "guide.docx", docx.toByteArray());
        // The .docx name becomes .md, and fileUrl is read as a local file URI.
        assertThat(stored.get("fileName").asText()).isEqualTo("guide.md");
        assertThat(Files.readString(Paths.get(URI.create(stored.get("fileUrl").asText()))))
                .isEqualTo("# Intro\n\n## Scope\n\nPlain text\n\n");

        // A non-Word file is stored unchanged under its own name; bytes that are not a valid Word
        // file but have a .docx name yield code error.file.upload.
        JsonNode plain = upload("/v1/know/doc/classifys/file-upload", "a.txt", "raw".getBytes());
        assertThat(plain.get("fileName").asText()).isEqualTo("a.txt");
        assertThat(Files.readString(Paths.get(URI.create(plain.get("fileUrl").asText())))).isEqualTo("raw");
        assertThat(upload("/v1/know/doc/classifys/file-upload", "broken.docx", "raw".getBytes()).get("code").asText())
                .isEqualTo("error.file.upload");
    }

    @Test
    void templateWithLines() throws Exception {
        // Lines are created together with their header and come back in orderSeq order; the plain
        // list holds headers only, so L1 must not appear there.
        JsonNode created = call(HttpMethod.POST, "/v1/document/template", Map.of("title", "T", "documentType", "COMP",
                "templateLineList", List.of(Map.of("title", "L1", "orderSeq", 1), Map.of("title", "L2", "orderSeq", 2))));
        String id = created.get("id").asText();
        JsonNode detail = call(HttpMethod.GET, "/v1/document/template/" + id, null);
        assertThat(detail.get("templateLineList").findValuesAsText("title")).containsExactly("L1", "L2");
        assertThat(call(HttpMethod.GET, "/v1/document/template", null).get("content").findValuesAsText("title")).contains("T")
                .doesNotContain("L1");

        // The update sends L1 by id, renamed L1b, plus a new L3 without an id, and omits L2; the
        // detail then holds only L1b and L3, so lines left out are removed.
        JsonNode first = detail.get("templateLineList").get(0);
        call(HttpMethod.PUT, "/v1/document/template", Map.of("id", id, "objectVersionNumber", 1, "templateLineList",
                List.of(Map.of("id", first.get("id"), "title", "L1b", "objectVersionNumber", 1), Map.of("title", "L3", "orderSeq", 3))));
        assertThat(call(HttpMethod.GET, "/v1/document/template/" + id, null).get("templateLineList").findValuesAsText("title"))
                .containsExactly("L1b", "L3");

        // Deleting returns true and removes the header and every line, which is checked by id or
        // parent_id.
        assertThat(call(HttpMethod.DELETE, "/v1/document/template", Map.of("id", id)).asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM know_doc_template WHERE id = ? OR parent_id = ?", Long.class, id, id)).isZero();
        // A template without a title is refused.
        assertThat(call(HttpMethod.POST, "/v1/document/template", Map.of("documentType", "COMP")).get("failed").asBoolean()).isTrue();
    }

    private static void paragraph(XWPFDocument document, String style, String text) {
        XWPFParagraph paragraph = document.createParagraph();
        paragraph.setStyle(style);
        paragraph.createRun().setText(text);
    }

    /**
     * Posts a multipart form with a fixed bucket and directory and, unlike call, sends no user id
     * header. Overriding getFilename gives the part a file name, so Spring sends it as a file
     * rather than as a plain value.
     */
    private JsonNode upload(String url, String fileName, byte[] bytes) throws Exception {
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("bucketName", "know");
        form.add("directory", "tpl");
        form.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        return new com.fasterxml.jackson.databind.ObjectMapper().readTree(rest.postForObject(url, form, String.class));
    }
}
