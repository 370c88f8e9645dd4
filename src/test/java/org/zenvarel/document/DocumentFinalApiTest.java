/*
 * Checks the read side of final documents for component 800: list endpoints, markdown and PDF
 * previews, zip export and search-index sync. Before each test, approveDocuments approves a root
 * with one child plus a second root, 8003, and hides 8003, so every test starts from the same
 * data. A few tests approve extra components for cases the shared data lacks, such as inline HTML
 * and duplicate titles.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class DocumentFinalApiTest extends ApiTest {

    static final String QUERY = "?compId=800&documentType=COMP";

    @BeforeEach
    void approveDocuments() throws Exception {
        call(HttpMethod.POST, "/v1/1/document-draft/approved-document" + QUERY + "&headerId=1", List.of(
                Map.of("id", 8001, "parentId", 0, "title", "Root Title", "content", "root text", "orderSeq", 1),
                Map.of("id", 8002, "parentId", 8001, "title", "Child Title", "content", "child text", "orderSeq", 1),
                Map.of("id", 8003, "parentId", 0, "title", "Hidden", "orderSeq", 2)));
        // Hiding 8003 keeps it out of every listing and export below; only the full search sync
        // still indexes it.
        call(HttpMethod.POST, "/v1/1/document-hiddens", Map.of("compId", 800, "documentType", "COMP", "documentId", 8003));
    }

    @Test
    void finalDocumentsLeaveOutHiddenOnes() throws Exception {
        // All three read paths return the same visible tree in order, root then child.
        for (String path : List.of("/v1/document-finals", "/v1/document-site", "/v1/document-site-login")) {
            assertThat(call(HttpMethod.GET, path + QUERY, null).findValuesAsText("title")).containsExactly("Root Title", "Child Title");
        }
    }

    @Test
    void previewAsMarkdownWithHeadingsByDepth() {
        // Heading depth follows tree depth, so the root gets # and its child gets ##; each heading
        // and each content block is followed by a blank line.
        assertThat(rest.getForObject("/v1/document-site/preview/document" + QUERY, String.class))
                .isEqualTo("# Root Title\n\nroot text\n\n## Child Title\n\nchild text\n\n");
    }

    @Test
    void previewAsPdf() throws Exception {
        byte[] pdf = rest.getForObject("/v1/document-finals/preview" + QUERY, byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            assertThat(new PDFTextStripper().getText(document)).contains("Root Title", "child text").doesNotContain("Hidden");
        }
    }

    @Test
    void pdfOfMarkdownWithInlineHtml() throws Exception {
        // The <br> inside the content must come out in the PDF as text on separate lines, so both
        // phrases are found.
        call(HttpMethod.POST, "/v1/1/document-draft/approved-document?compId=801&documentType=COMP&headerId=1",
                List.of(Map.of("id", 8011, "parentId", 0, "title", "Lines", "content", "line one<br>line two", "orderSeq", 1)));
        byte[] pdf = rest.getForObject("/v1/document-finals/preview?compId=801&documentType=COMP", byte[].class);
        try (PDDocument document = PDDocument.load(pdf)) {
            assertThat(new PDFTextStripper().getText(document)).contains("line one", "line two");
        }
    }

    @Test
    void zipWithOneMarkdownFilePerDocument() throws Exception {
        assertThat(zipNames(QUERY)).containsExactly("Root Title.md", "Child Title.md");
        call(HttpMethod.POST, "/v1/1/document-draft/approved-document?compId=802&documentType=COMP&headerId=1", List.of(
                Map.of("id", 8021, "parentId", 0, "title", "Overview", "orderSeq", 1),
                Map.of("id", 8022, "parentId", 0, "title", "Overview", "orderSeq", 2)));
        // When titles repeat, the second file name carries its document id, giving
        // Overview-8022.md.
        assertThat(zipNames("?compId=802&documentType=COMP")).containsExactly("Overview.md", "Overview-8022.md");
    }

    private List<String> zipNames(String query) throws Exception {
        // Entry names are collected in stream order, which the assertions expect to follow
        // document order.
        byte[] zip = rest.postForObject("/v1/document-finals/document-download-zip" + query, null, byte[].class);
        List<String> names = new ArrayList<>();
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    @Test
    void searchIndexSync() throws Exception {
        // A sync with a list indexes only the documents given, so 8003 is absent until
        // allFlag=true indexes everything, hidden documents included.
        call(HttpMethod.POST, "/v1/document-site/es/sync", List.of(Map.of("id", 8002, "title", "Child Title")));
        assertThat(call(HttpMethod.GET, "/stand-in/es/know_document/_doc/8002", null).at("/_source/title").asText()).isEqualTo("Child Title");
        assertThat(call(HttpMethod.GET, "/stand-in/es/know_document/_doc/8003", null).get("found").asBoolean()).isFalse();
        call(HttpMethod.POST, "/v1/document-site/es/sync?allFlag=true", null);
        assertThat(call(HttpMethod.GET, "/stand-in/es/know_document/_doc/8003", null).at("/_source/title").asText()).isEqualTo("Hidden");
    }
}
