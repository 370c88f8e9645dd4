/*
 * Drives the document-draft endpoints, which keep a tree of drafts per compId and documentType.
 * The tests cover batch create, read, update, and delete with re-parenting of children, node and
 * whole-document copies, template initialisation, validation, approval into final documents,
 * question-and-answer entries and function points. Most writes carry sourceHeaderId 9, which the
 * cooperation row inserted by SQL reuses. Results are checked through the JSON responses and, for
 * final documents and side tables, by direct SQL through jdbc.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.IntNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class DocumentDraftApiTest extends ApiTest {

    static final String DRAFT = "/v1/1/document-draft";

    /**
     * Builds one draft row, where parentId 0 marks a root; code repeats the title, so
     * change-doc-key can later find a node by the title it was created with.
     */
    static Map<String, Object> node(long compId, String title, Object parentId, int orderSeq) {
        return Map.of("compId", compId, "documentType", "COMP", "title", title, "parentId", parentId, "orderSeq", orderSeq,
                "content", title + " text", "code", title);
    }

    /**
     * Posts all rows as one batch tagged with sourceHeaderId 9 and returns the created rows in
     * request order, which the get(0) calls rely on.
     */
    JsonNode batch(Object... rows) throws Exception {
        return call(HttpMethod.POST, DRAFT + "/batch?sourceHeaderId=9", List.of(rows));
    }

    /**
     * Titles come back with roots ordered by orderSeq and children after their parent, for example
     * B(1), then A(2), then A's child C.
     */
    List<String> titles(long compId) throws Exception {
        return call(HttpMethod.GET, DRAFT + "?documentType=COMP&compId=" + compId, null).findValuesAsText("title");
    }

    @Test
    void editTheTreeOfAComponent() throws Exception {
        JsonNode roots = batch(node(100, "A", 0, 2), node(100, "B", 0, 1));
        JsonNode a = roots.get(0);
        assertThat(a.get("sourceHeaderId").asLong()).isEqualTo(9L);
        JsonNode c = batch(node(100, "C", a.get("id"), 1)).get(0);
        assertThat(titles(100)).containsExactly("B", "A", "C");
        assertThat(call(HttpMethod.GET, DRAFT + "/" + c.get("id"), null).get("title").asText()).isEqualTo("C");
        // Component 100 is listed for user 7, the user the requests act as, and nothing is listed
        // for user 8.
        assertThat(call(HttpMethod.GET, DRAFT + "/my?documentType=COMP&userId=7", null)).contains(IntNode.valueOf(100));
        assertThat(call(HttpMethod.GET, DRAFT + "/my?documentType=COMP&userId=8", null)).isEmpty();
        // A row with no title is refused, and the response reports failed instead of the call
        // throwing.
        assertThat(call(HttpMethod.POST, DRAFT + "/batch?sourceHeaderId=9", List.of(Map.of("compId", 100, "documentType", "COMP")))
                .get("failed").asBoolean()).isTrue();

        call(HttpMethod.PUT, DRAFT, Map.of("id", c.get("id"), "compId", 100, "documentType", "COMP", "title", "C2", "objectVersionNumber", 1));
        batch(node(100, "D", c.get("id"), 1));
        // The cooperation and lock rows for A are inserted directly, so the delete can be shown to
        // clear them too.
        jdbc.update("INSERT INTO know_doc_person_cooperation(source_header_id, document_id, user_id) VALUES (9, ?, 5)", a.get("id").asLong());
        jdbc.update("INSERT INTO know_doc_person_lock(document_id, user_id) VALUES (?, 5)", a.get("id").asLong());
        call(HttpMethod.DELETE, DRAFT + "?sourceHeaderId=9", Map.of("id", a.get("id")));
        assertThat(titles(100)).containsExactly("B", "C2", "D");
        // Deleting A lifts its child C to root level (parentId 0) instead of deleting it.
        assertThat(call(HttpMethod.GET, DRAFT + "/" + c.get("id"), null).get("parentId").asLong()).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM know_doc_person_cooperation WHERE document_id = ?", Long.class, a.get("id").asLong())
                + jdbc.queryForObject("SELECT COUNT(*) FROM know_doc_person_lock WHERE document_id = ?", Long.class, a.get("id").asLong())).isZero();

        // copy-node copies C and its subtree into component 101 under the new title, and the copy
        // of D points at the copy of C rather than at the original.
        JsonNode copies = call(HttpMethod.POST, DRAFT + "/copy-node?documentType=COMP&sourceHeaderId=9",
                Map.of("id", c.get("id"), "compId", 101, "documentType", "COMP", "title", "C copy", "parentId", 0));
        assertThat(titles(101)).containsExactly("C copy", "D");
        assertThat(copies.get(1).get("parentId")).isEqualTo(copies.get(0).get("id"));

        // all-node deletes C together with all its descendants, which leaves only B.
        call(HttpMethod.DELETE, DRAFT + "/all-node", Map.of("id", c.get("id")));
        assertThat(titles(100)).containsExactly("B");
    }

    @Test
    void initFromTemplateOnceAndValidate() throws Exception {
        // The template lines become the first drafts, and Usage is given no content, which
        // validation reports later.
        JsonNode template = call(HttpMethod.POST, "/v1/document/template", Map.of("title", "T", "documentType", "COMP", "templateLineList",
                List.of(Map.of("title", "Intro", "content", "x", "orderSeq", 1), Map.of("title", "Usage", "orderSeq", 2))));
        String init = DRAFT + "/init-document?start=" + template.get("id") + "&documentType=COMP&compId=";
        call(HttpMethod.POST, init + 200, null);
        assertThat(titles(200)).containsExactly("Intro", "Usage");
        // A second init for the same component fails and adds nothing, so the count stays at 2.
        assertThat(call(HttpMethod.POST, init + 200, null).get("failed").asBoolean()).isTrue();
        assertThat(titles(200)).hasSize(2);

        // Validation names the draft with no content; a component with no drafts fails; a
        // component whose drafts all have content returns null.
        assertThat(call(HttpMethod.POST, DRAFT + "/validate-document?documentType=COMP&compId=200", null).get("message").asText())
                .contains("Usage");
        assertThat(call(HttpMethod.POST, DRAFT + "/validate-document?documentType=COMP&compId=201", null).get("failed").asBoolean()).isTrue();
        batch(node(202, "Full", 0, 1));
        assertThat(call(HttpMethod.POST, DRAFT + "/validate-document?documentType=COMP&compId=202", null).isNull()).isTrue();
    }

    @Test
    void initAndRenameApplicationDocument() throws Exception {
        call(HttpMethod.POST, "/v1/document/template", Map.of("title", "AppT", "documentType", "APP",
                "templateLineList", List.of(Map.of("title", "Overview", "orderSeq", 1))));
        // init-app-document creates a root named after the application with the APP template lines
        // under it, and change-app-document then renames that root.
        call(HttpMethod.POST, DRAFT + "/init-app-document", Map.of("applicationId", 300, "applicationName", "Shop"));
        call(HttpMethod.POST, DRAFT + "/change-app-document", Map.of("applicationId", 300, "applicationName", "Shop2"));
        JsonNode drafts = call(HttpMethod.GET, DRAFT + "?documentType=APP&compId=300", null);
        assertThat(drafts.findValuesAsText("title")).containsExactly("Shop2", "Overview");
        assertThat(drafts.get(1).get("parentId")).isEqualTo(drafts.get(0).get("id"));
    }

    @Test
    void changeFileKeyAndCopyWholeDocument() throws Exception {
        JsonNode root = batch(node(400, "K1", 0, 1)).get(0);
        batch(node(400, "K2", root.get("id"), 1));
        // The code K1 picks out the draft whose fileKey is set.
        call(HttpMethod.POST, DRAFT + "/change-doc-key", List.of(Map.of("code", "K1", "fileKey", "f-1")));
        assertThat(call(HttpMethod.GET, DRAFT + "/" + root.get("id"), null).get("fileKey").asText()).isEqualTo("f-1");

        // copy-document rebuilds the parent links among the copies in the target component;
        // without targetCompId the call fails.
        call(HttpMethod.POST, DRAFT + "/copy-document", Map.of("sourceCompId", 400, "targetCompId", 401, "documentType", "COMP"));
        JsonNode copies = call(HttpMethod.GET, DRAFT + "?documentType=COMP&compId=401", null);
        assertThat(copies.findValuesAsText("title")).containsExactly("K1", "K2");
        assertThat(copies.get(1).get("parentId")).isEqualTo(copies.get(0).get("id"));
        assertThat(call(HttpMethod.POST, DRAFT + "/copy-document", Map.of("sourceCompId", 400, "documentType", "COMP"))
                .get("failed").asBoolean()).isTrue();
    }

    @Test
    void approvalReplacesTheFinalDocuments() throws Exception {
        // Approval with explicit rows writes them as the finals of component 500.
        call(HttpMethod.POST, DRAFT + "/approved-document?compId=500&documentType=COMP&headerId=1",
                List.of(Map.of("id", 9001, "title", "Old", "parentId", 0)));
        assertThat(finals(500)).containsExactly("Old");
        JsonNode root = batch(node(500, "New", 0, 1)).get(0);
        batch(node(500, "Child", root.get("id"), 1));
        // approved-comp-document with lineId 500 replaces component 500's finals with its current
        // drafts and keeps the draft ids, so Child's parent_id equals New's id, which equals the
        // draft root id.
        call(HttpMethod.POST, DRAFT + "/approved-comp-document", Map.of("lineId", 500, "headerId", 2, "documentType", "COMP"));
        assertThat(finals(500)).containsExactlyInAnyOrder("New", "Child");
        assertThat(jdbc.queryForObject("SELECT parent_id FROM know_document_final WHERE title = 'Child'", Long.class))
                .isEqualTo(jdbc.queryForObject("SELECT id FROM know_document_final WHERE title = 'New'", Long.class))
                .isEqualTo(root.get("id").asLong());
    }

    @Test
    void questionsAndAnswers() throws Exception {
        JsonNode qa = call(HttpMethod.POST, DRAFT + "/ques-and-ans?sourceHeaderId=9",
                Map.of("compId", 600, "documentType", "COMP", "question", "Why?", "answer", "Because."));
        // Only entries made through ques-and-ans are listed, and the answer is stored as content.
        batch(node(600, "Not a question", 0, 1));
        JsonNode list = call(HttpMethod.GET, DRAFT + "/ques-and-ans?compId=600&documentType=COMP", null);
        assertThat(list.findValuesAsText("id")).containsExactly(qa.get("id").asText());
        assertThat(list.get(0).get("content").asText()).isEqualTo("Because.");
    }

    @Test
    void functionPointsFollowTheList() throws Exception {
        String url = DRAFT + "/batch/update-func-point?lineId=700";
        // The second list replaces the first: a is renamed to A2, b is removed and c is added.
        call(HttpMethod.PUT, url, List.of(Map.of("code", "a", "name", "A"), Map.of("code", "b", "name", "B")));
        call(HttpMethod.PUT, url, List.of(Map.of("code", "a", "name", "A2"), Map.of("code", "c", "name", "C")));
        assertThat(call(HttpMethod.GET, DRAFT + "?documentType=FUNC_POINT&compId=700", null).findValuesAsText("title"))
                .containsExactlyInAnyOrder("A2", "C");
    }

    @Test
    void repeatedFunctionPointCodeIsStoredOnce() throws Exception {
        String url = DRAFT + "/batch/update-func-point?lineId=701";
        // A code repeated within one list is stored once, and a later list with the same code
        // updates that row to D3.
        call(HttpMethod.PUT, url, List.of(Map.of("code", "d", "name", "D1"), Map.of("code", "d", "name", "D2")));
        call(HttpMethod.PUT, url, List.of(Map.of("code", "d", "name", "D3")));
        assertThat(call(HttpMethod.GET, DRAFT + "?documentType=FUNC_POINT&compId=701", null).findValuesAsText("title")).containsExactly("D3");
    }

    @Test
    void copyUnderItsOwnSubtreeCopiesItOnce() throws Exception {
        JsonNode a = batch(node(102, "A", 0, 1)).get(0);
        JsonNode b = batch(node(102, "B", a.get("id"), 1)).get(0);
        // A is copied under its own child B, and the subtree is copied once, as it stood before
        // the copy, giving one new A copy and one new B.
        call(HttpMethod.POST, DRAFT + "/copy-node?documentType=COMP&sourceHeaderId=9",
                Map.of("id", a.get("id"), "compId", 102, "documentType", "COMP", "title", "A copy", "parentId", b.get("id")));
        assertThat(titles(102)).containsExactlyInAnyOrder("A", "B", "A copy", "B");
    }

    /**
     * Reads titles straight from know_document_final instead of through an endpoint.
     */
    private List<String> finals(long compId) {
        return jdbc.queryForList("SELECT title FROM know_document_final WHERE comp_id = ?", String.class, compId);
    }
}
