/*
 * Covers the maintenance endpoints: generated API docs and their permission markers,
 * list-of-values lookup, and one create, detail, page, update and delete run shared by five
 * resources. It also covers failure when the id is missing and the work-order handler listing.
 * table() maps each resource URL to its know_ table so the rows can be checked by SQL.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;

class MaintenanceApiTest extends ApiTest {

    @Test
    void apiDocsListTheSwaggerTags() {
        String docs = rest.getForObject("/v2/api-docs", String.class);
        // The docs must contain both the English and the Chinese tag texts.
        assertThat(docs).contains("Course Category", "固定文档分类", "Menu Function", "菜单功能目录");
    }

    @Test
    void siteWidePermissionsAndSearchSyncAreNeitherTenantLevelNorPublic() throws Exception {
        JsonNode paths = new ObjectMapper().readTree(rest.getForObject("/v2/api-docs", String.class)).get("paths");
        // Every operation on the permissions path must declare site level in its description JSON,
        // and the sync POST must declare itself not public.
        paths.get("/v1/doc-catalog-permissions").forEach(operation ->
                assertThat(operation.get("description").asText()).contains("\"permissionLevel\":\"site\""));
        assertThat(paths.get("/v1/document-site/es/sync").get("post").get("description").asText()).contains("\"permissionPublic\":false");
    }

    @Test
    void lovValuesOfTenantZeroInOrder() throws Exception {
        // Only tenant 0 values are returned, sorted by order_seq, so C of tenant 1 is dropped and
        // A (1) comes before B (2); an unknown code gives an empty list.
        jdbc.update("INSERT INTO hpfm_lov_value(lov_code, value, meaning, tenant_id, order_seq) VALUES"
                + " ('KNOW.T', 'B', 'b', 0, 2), ('KNOW.T', 'A', 'a', 0, 1), ('KNOW.T', 'C', 'c', 1, 0)");
        JsonNode values = call(HttpMethod.GET, "/v1/lov/value?lovCode=KNOW.T", null);
        assertThat(values.findValuesAsText("value")).containsExactly("A", "B");
        assertThat(call(HttpMethod.GET, "/v1/lov/value?lovCode=NONE", null)).isEmpty();
    }

    @ParameterizedTest
    @CsvSource({"/v1/1/course-categorys, categoryName", "/v1/doc-categories, categoryName",
            "/v1/doc-catalog-permissions, roleCode", "/v1/1/document-hiddens, documentType",
            "/v1/1/work-order-handlers, userId"})
    void createDetailPageUpdateDelete(String path, String field) throws Exception {
        // Each resource gets its field set to a string; the created_by check shows that the
        // requests act as user 7.
        JsonNode first = call(HttpMethod.POST, path, Map.of(field, "901"));
        JsonNode second = call(HttpMethod.POST, path, Map.of(field, "902"));
        String id = second.get("id").asText();
        assertThat(jdbc.queryForObject("SELECT created_by FROM know_" + table(path) + " WHERE id = " + id, Long.class)).isEqualTo(7L);

        JsonNode page = call(HttpMethod.GET, path + "?page=0&size=10", null);
        // The first page begins with the newest row, so the second create's id comes before the
        // first's.
        assertThat(page.get("content").get(0).get("id").asLong()).isGreaterThan(first.get("id").asLong());
        assertThat(call(HttpMethod.GET, path + "?" + field + "=901", null).findValuesAsText("id"))
                .containsExactly(first.get("id").asText());

        Map<String, Object> update = new HashMap<>(Map.of("id", id, field, "903", "objectVersionNumber", 1));
        call(HttpMethod.PUT, path, update);
        // document-hiddens has no detail check; every other resource must show the new value and a
        // version raised from 1 to 2.
        if (!path.endsWith("document-hiddens")) {
            JsonNode detail = call(HttpMethod.GET, path + "/" + id, null);
            assertThat(detail.get(field).asText()).isEqualTo("903");
            assertThat(detail.get("objectVersionNumber").asLong()).isEqualTo(2L);
        }
        call(HttpMethod.DELETE, path, Map.of("id", id));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM know_" + table(path) + " WHERE id = " + id, Long.class)).isZero();
    }

    @Test
    void updateOrDeleteWithoutIdFails() throws Exception {
        assertThat(call(HttpMethod.PUT, "/v1/doc-categories", Map.of("categoryName", "x")).get("failed").asBoolean()).isTrue();
        assertThat(call(HttpMethod.DELETE, "/v1/1/document-hiddens", Map.of()).get("failed").asBoolean()).isTrue();
    }

    @Test
    void workOrderHandlerListAllGivesSourceHeaders() throws Exception {
        call(HttpMethod.POST, "/v1/1/work-order-handlers", Map.of("userId", 41, "sourceHeaderId", 500));
        call(HttpMethod.POST, "/v1/1/work-order-handlers", Map.of("userId", 41, "sourceHeaderId", 501));
        // list-all returns only the source header ids for the user, in insert order.
        assertThat(call(HttpMethod.GET, "/v1/1/work-order-handlers/list-all?userId=41", null).toString()).isEqualTo("[500,501]");
    }

    /**
     * Maps the last path segment to a table suffix; for example, /v1/doc-categories becomes
     * doc_category, which is queried as know_doc_category.
     */
    private static String table(String path) {
        return Map.of("course-categorys", "course_category", "doc-categories", "doc_category",
                "doc-catalog-permissions", "doc_catalog_permission", "document-hiddens", "document_hidden",
                "work-order-handlers", "work_order_handler").get(path.substring(path.lastIndexOf('/') + 1));
    }
}
