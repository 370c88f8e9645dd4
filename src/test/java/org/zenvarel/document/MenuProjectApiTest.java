/*
 * Covers the menu function catalog tree and the project documents under tenant 1. Catalog tests
 * create, batch, update, enable and delete, and project tests add copying, import of approved
 * component documents, template init, detecting and applying source changes, and PDF download. Log
 * output is captured so the project test can check the use-log lines for user 7. approve() seeds
 * two final documents per component, with ids derived from compId.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

@ExtendWith(OutputCaptureExtension.class)
class MenuProjectApiTest extends ApiTest {

    static final String MENU = "/v1/1/menu-func-catalogs";
    static final String PROJECT = "/v1/1/project-documents";

    /**
     * Reads the flags straight from the table, so rows removed by a delete show up as an empty
     * list.
     */
    List<Integer> enabledFlags(long sourceId) {
        return jdbc.queryForList("SELECT enabled_flag FROM know_menu_func_catalog WHERE source_id = ?", Integer.class, sourceId);
    }

    @Test
    void menuCatalogTree() throws Exception {
        JsonNode root = call(HttpMethod.POST, MENU, Map.of("sourceId", 70, "parentId", 0, "catalogName", "Root", "enabledFlag", 1));
        // A second root with the same name under the same source fails, yet the batch below
        // accepts two children with the same name.
        assertThat(call(HttpMethod.POST, MENU, Map.of("sourceId", 70, "parentId", 0, "catalogName", "Root")).get("failed").asBoolean()).isTrue();
        JsonNode children = call(HttpMethod.POST, MENU + "/batch", List.of(
                Map.of("sourceId", 70, "parentId", root.get("id"), "catalogName", "Child", "enabledFlag", 1),
                Map.of("sourceId", 70, "parentId", root.get("id"), "catalogName", "Child", "enabledFlag", 1)));
        call(HttpMethod.POST, MENU, Map.of("sourceId", 70, "parentId", children.get(0).get("id"), "catalogName", "Leaf", "enabledFlag", 1));
        call(HttpMethod.PUT, MENU, Map.of("id", root.get("id"), "catalogName", "Root2", "objectVersionNumber", 1));
        assertThat(call(HttpMethod.GET, MENU + "/" + root.get("id"), null).get("catalogName").asText()).isEqualTo("Root2");
        // Four rows are expected: Root2, the two Child rows and Leaf.
        assertThat(call(HttpMethod.GET, MENU + "?sourceId=70", null)).hasSize(4);

        // Disabling the root disables all four rows, descendants included, and deleting the root
        // removes the whole tree.
        call(HttpMethod.PUT, MENU + "/enable", Map.of("id", root.get("id"), "enabledFlag", 0));
        assertThat(enabledFlags(70)).containsOnly(0).hasSize(4);
        call(HttpMethod.DELETE, MENU, Map.of("id", root.get("id")));
        assertThat(enabledFlags(70)).isEmpty();

        // Function points saved through the draft endpoint with lineId 71 appear in the catalog's
        // func-point list for sourceId 71.
        call(HttpMethod.PUT, "/v1/1/document-draft/batch/update-func-point?lineId=71", List.of(Map.of("code", "p", "name", "Point")));
        assertThat(call(HttpMethod.GET, MENU + "/func-point?sourceId=71", null).findValuesAsText("title")).containsExactly("Point");
    }

    @Test
    void projectDocumentMaintenanceWritesUseLog(CapturedOutput output) throws Exception {
        JsonNode root = call(HttpMethod.POST, PROJECT, Map.of("projectId", 80, "parentId", 0, "title", "Root"));
        call(HttpMethod.PUT, PROJECT + "/batch", List.of(Map.of("projectId", 80, "parentId", root.get("id"), "title", "Child")));
        call(HttpMethod.PUT, PROJECT, Map.of("id", root.get("id"), "title", "Root2", "objectVersionNumber", 1));
        assertThat(call(HttpMethod.GET, PROJECT + "/" + root.get("id"), null).get("title").asText()).isEqualTo("Root2");
        // copy-node copies the root with its child into project 81 under the new title and returns
        // the copies in tree order; deleting the copied root later leaves its child in place.
        JsonNode copies = call(HttpMethod.POST, PROJECT + "/copy-node", Map.of("id", root.get("id"), "projectId", 81, "title", "Copy"));
        assertThat(copies.findValuesAsText("title")).containsExactly("Copy", "Child");
        assertThat(call(HttpMethod.GET, PROJECT + "?projectId=81", null)).hasSize(2);
        call(HttpMethod.DELETE, PROJECT, Map.of("id", copies.get(0).get("id")));
        assertThat(call(HttpMethod.GET, PROJECT + "?projectId=81", null).findValuesAsText("title")).containsExactly("Child");
        // Both inserts and updates on project_document write log lines naming user 7.
        assertThat(output.getOut()).contains("user=7, operate=insert, value=project_document")
                .contains("user=7, operate=update, value=project_document");
    }

    @Test
    void copyUnderItselfCopiesItOnce() throws Exception {
        JsonNode root = call(HttpMethod.POST, PROJECT, Map.of("projectId", 86, "parentId", 0, "title", "Root"));
        // Copying a node under itself adds a single copy, not a copy of the copy.
        call(HttpMethod.POST, PROJECT + "/copy-node", Map.of("id", root.get("id"), "projectId", 86, "title", "Copy", "parentId", root.get("id")));
        assertThat(call(HttpMethod.GET, PROJECT + "?projectId=86", null).findValuesAsText("title")).containsExactlyInAnyOrder("Root", "Copy");
    }

    @Test
    void addComponentDocumentsAndInitFromTemplate() throws Exception {
        approve(820, "Final A", "Final B");
        // add-app-doc copies component 820's finals into project 82 under parentId 5, keeps the
        // tree, and stores each final's id as sourceDocumentId; the child's is 820 * 1000 + 2 =
        // 820002.
        call(HttpMethod.POST, PROJECT + "/add-app-doc/82", Map.of("compId", 820, "documentType", "COMP", "parentId", 5));
        JsonNode documents = call(HttpMethod.GET, PROJECT + "?projectId=82", null);
        assertThat(documents.findValuesAsText("title")).containsExactly("Final A", "Final B");
        assertThat(documents.get(0).get("parentId").asLong()).isEqualTo(5L);
        assertThat(documents.get(1).get("parentId")).isEqualTo(documents.get(0).get("id"));
        assertThat(documents.get(1).get("sourceDocumentId").asLong()).isEqualTo(820002L);

        call(HttpMethod.POST, "/v1/document/template", Map.of("title", "P", "documentType", "PROJECT",
                "templateLineList", List.of(Map.of("title", "Plan", "orderSeq", 1), Map.of("title", "Risks", "orderSeq", 2))));
        // With no body, init turns the PROJECT template lines into the project's documents.
        call(HttpMethod.POST, PROJECT + "/init-project-doc/83", null);
        assertThat(call(HttpMethod.GET, PROJECT + "?projectId=83", null).findValuesAsText("title")).containsExactly("Plan", "Risks");
    }

    @Test
    void childUpdateAfterTheSourceChanged() throws Exception {
        approve(840, "Old A", "Old B");
        call(HttpMethod.POST, PROJECT + "/add-app-doc/84", Map.of("compId", 840, "documentType", "COMP", "parentId", 0));
        assertThat(call(HttpMethod.GET, PROJECT + "/child-update?projectId=84", null).get("updateFlag").asBoolean()).isFalse();
        // The pause separates the second approval in time from the import, and child-update then
        // reports both imported documents as changed.
        Thread.sleep(20);
        approve(840, "New A", "New B");
        JsonNode show = call(HttpMethod.GET, PROJECT + "/child-update?projectId=84", null);
        assertThat(show.get("updateFlag").asBoolean()).isTrue();
        assertThat(show.get("updateList")).hasSize(2);
        // Sending the shown result back applies the new titles and returns true, after which
        // nothing is pending.
        assertThat(call(HttpMethod.PUT, PROJECT + "/child-update", show).asBoolean()).isTrue();
        assertThat(call(HttpMethod.GET, PROJECT + "?projectId=84", null).findValuesAsText("title")).containsExactly("New A", "New B");
        assertThat(call(HttpMethod.GET, PROJECT + "/child-update?projectId=84", null).get("updateFlag").asBoolean()).isFalse();
    }

    @Test
    void pdfOfChosenDocumentsNamedAfterProject() throws Exception {
        JsonNode first = call(HttpMethod.POST, PROJECT, Map.of("projectId", 85, "parentId", 0, "title", "Chosen One", "content", "body"));
        JsonNode second = call(HttpMethod.POST, PROJECT, Map.of("projectId", 85, "parentId", 0, "title", "Chosen Two"));
        call(HttpMethod.POST, PROJECT, Map.of("projectId", 85, "parentId", 0, "title", "Left Out"));
        // idList chooses which documents go into the PDF, and projectName names the attachment.
        ResponseEntity<byte[]> pdf = rest.getForEntity(PROJECT + "/doc-download?projectId=85&projectName=Apollo&idList="
                + first.get("id") + "," + second.get("id"), byte[].class);
        assertThat(pdf.getHeaders().getFirst("Content-Disposition")).contains("Apollo.pdf");
        try (PDDocument document = PDDocument.load(pdf.getBody())) {
            assertThat(new PDFTextStripper().getText(document)).contains("Chosen One", "body", "Chosen Two").doesNotContain("Left Out");
        }
    }

    /**
     * Seeds a root and one child as finals of compId; for 840 the ids are 840001 and 840002, with
     * the child under the root.
     */
    private void approve(long compId, String rootTitle, String childTitle) throws Exception {
        call(HttpMethod.POST, "/v1/1/document-draft/approved-document?documentType=COMP&headerId=1&compId=" + compId, List.of(
                Map.of("id", compId * 1000 + 1, "parentId", 0, "title", rootTitle, "orderSeq", 1),
                Map.of("id", compId * 1000 + 2, "parentId", compId * 1000 + 1, "title", childTitle, "orderSeq", 1)));
    }
}
