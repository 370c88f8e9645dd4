/*
 * End-to-end tests for people cooperating on document drafts and for document edit locks. Each
 * test creates drafts D1 to D3 under its own component id and uses its own source header id, so
 * tests do not read each other's rows. Cooperation records are created per user and role and
 * checked through the API and by direct SQL. The user id header switches between users 5, 7, 8 and
 * 9 to test who may edit or lock.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class CooperationLockApiTest extends ApiTest {

    static final String COOP = "/v1/1/doc/person/cooperation";

    /**
     * 组件 compId 下的三篇草稿 D1、D2、D3 的 id
     */
    long[] drafts(long compId) throws Exception {
        // Batch-creates the three drafts with seq 1 to 3 from DocumentDraftApiTest.node; the ids
        // are read in request order.
        JsonNode rows = call(HttpMethod.POST, "/v1/1/document-draft/batch?sourceHeaderId=1", List.of(
                DocumentDraftApiTest.node(compId, "D1", 0, 1), DocumentDraftApiTest.node(compId, "D2", 0, 2),
                DocumentDraftApiTest.node(compId, "D3", 0, 3)));
        return new long[]{rows.get(0).get("id").asLong(), rows.get(1).get("id").asLong(), rows.get(2).get("id").asLong()};
    }

    /**
     * Returns a mutable HashMap copy so an update can add id and version, which an immutable
     * Map.of would reject.
     */
    Map<String, Object> person(long userId, long header, long compId, String role, Object documentIds) {
        return new HashMap<>(Map.of("tenantId", 1, "userId", userId, "sourceHeaderId", header, "sourceId", compId,
                "documentType", "COMP", "roleCode", role, "documentIdList", documentIds));
    }

    /**
     * Reads the stored ids straight from the table, sorted, so a duplicated row would show as a
     * repeated id.
     */
    List<Long> documentsOf(long userId, long header) {
        return jdbc.queryForList("SELECT document_id FROM know_doc_person_cooperation WHERE user_id = ? AND source_header_id = ?"
                + " ORDER BY document_id", Long.class, userId, header);
    }

    @Test
    void createUpdateFlipAndDelete() throws Exception {
        long[] d = drafts(910);
        // d0 is sent twice and the batch call sends d1 again, yet each of d0, d1 and d2 is stored
        // once.
        call(HttpMethod.POST, COOP, person(5, 91, 910, "DEVELOPER", List.of(d[0], d[1], d[0])));
        call(HttpMethod.POST, COOP + "/batch", List.of(person(5, 91, 910, "DEVELOPER", List.of(d[1], d[2]))));
        assertThat(documentsOf(5, 91)).containsExactly(d[0], d[1], d[2]);

        long id = jdbc.queryForObject("SELECT id FROM know_doc_person_cooperation WHERE user_id = 5 AND document_id = ?", Long.class, d[0]);
        // Updating with d0 and d2 drops the row for d1 and sets the role to OWNER.
        Map<String, Object> update = person(5, 91, 910, "OWNER", List.of(d[0], d[2]));
        update.putAll(Map.of("id", id, "objectVersionNumber", 1));
        call(HttpMethod.PUT, COOP, update);
        assertThat(documentsOf(5, 91)).containsExactly(d[0], d[2]);
        assertThat(call(HttpMethod.GET, COOP + "/" + id, null).get("roleCode").asText()).isEqualTo("OWNER");
        // Reading the same id under tenant 2 returns JSON null.
        assertThat(call(HttpMethod.GET, "/v1/2/doc/person/cooperation/" + id, null).isNull()).isTrue();

        call(HttpMethod.PUT, COOP + "/effective", Map.of("id", id));
        assertThat(call(HttpMethod.GET, COOP + "/" + id, null).get("effectiveFlag").asInt()).isZero();
        // Deleting the record by id leaves only d2.
        call(HttpMethod.DELETE, COOP, Map.of("id", id));
        assertThat(documentsOf(5, 91)).containsExactly(d[2]);
    }

    @Test
    void listsAndSummaries() throws Exception {
        long[] d = drafts(920);
        // User 7 gets D1 and D2 and user 5 gets D3, so the summary counts are 2 and 1.
        call(HttpMethod.POST, COOP, person(7, 92, 920, "REPORTER", List.of(d[0], d[1])));
        call(HttpMethod.POST, COOP, person(5, 92, 920, "DEVELOPER", List.of(d[2])));
        assertThat(call(HttpMethod.GET, COOP + "?sourceHeaderId=92&userId=5", null).findValuesAsText("documentTitle")).containsExactly("D3");
        // The tenant path and the path without a tenant must give the same counts.
        for (String summary : List.of(COOP + "/summary", "/v1/doc/person/cooperation/summary")) {
            JsonNode rows = call(HttpMethod.GET, summary + "?sourceHeaderId=92", null);
            assertThat(rows.findValuesAsText("documentCount")).containsExactlyInAnyOrder("2", "1");
        }
        // As user 5, the self list holds only D3; the default user 7 would see D1 and D2.
        assertThat(call(5L, HttpMethod.GET, COOP + "/self?sourceHeaderId=92", null).findValuesAsText("documentId"))
                .containsExactly(String.valueOf(d[2]));
        assertThat(call(HttpMethod.GET, COOP + "/permission?sourceHeaderId=92", null).findValuesAsText("userId")).containsOnly("7");
        assertThat(call(HttpMethod.GET, COOP + "/summary-with-user?sourceHeaderId=92", null).findValuesAsText("realName"))
                .containsExactlyInAnyOrder("Wang Wei", "Li Na");
        // With a page size of 1, totalElements still counts both users.
        JsonNode page = call(HttpMethod.GET, COOP + "/summary-with-user/page?sourceHeaderId=92&page=0&size=1", null);
        assertThat(page.get("totalElements").asInt()).isEqualTo(2);
        assertThat(page.get("content").get(0).get("realName").asText()).isNotEmpty();
        // The list for user 7 must include D1 and D2 and exclude D3, which user 5 holds.
        assertThat(call(HttpMethod.GET, COOP + "/document-list/7/COMP", null).findValuesAsText("documentId"))
                .contains(String.valueOf(d[0]), String.valueOf(d[1])).doesNotContain(String.valueOf(d[2]));
    }

    @Test
    void summaryWithAUserWithoutRealName() throws Exception {
        long[] d = drafts(970);
        // The summary must still return the row for user 9, whatever real name IAM has for that
        // user.
        call(HttpMethod.POST, COOP, person(9, 97, 970, "REPORTER", List.of(d[0])));
        assertThat(call(HttpMethod.GET, COOP + "/summary-with-user?sourceHeaderId=97", null).findValuesAsText("userId")).containsExactly("9");
    }

    @Test
    void documentsForANewCooperation() throws Exception {
        long[] d = drafts(930);
        drafts(931);
        call(HttpMethod.POST, COOP, person(8, 93, 930, "DEVELOPER", List.of(d[0])));
        // Without userId all three drafts of 930 are listed; for user 8, D1 is left out because it
        // is already assigned to that user.
        assertThat(call(HttpMethod.GET, COOP + "/document-list?sourceId=930&documentType=COMP", null).findValuesAsText("title"))
                .containsExactly("D1", "D2", "D3");
        assertThat(call(HttpMethod.GET, COOP + "/document-list?sourceId=930&documentType=COMP&userId=8", null).findValuesAsText("title"))
                .containsExactly("D2", "D3");
        // Across 930 and 931 the list holds 5 drafts: the 6 created, minus D1 of 930, which user 8
        // already has.
        JsonNode all = call(HttpMethod.GET, COOP + "/all-document-list?sourceHeaderId=93&sourceIds=930,931&documentType=COMP&userId=8", null);
        assertThat(all.get("documentList")).hasSize(5);
        assertThat(call(HttpMethod.GET, COOP + "/cooperation-user?sourceId=930&documentType=COMP&page=0&size=10", null)
                .findValuesAsText("loginName")).containsExactly("admin", "lina", "wangwei", "guest");
    }

    @Test
    void userInfoRemoveAndReRole() throws Exception {
        long[] d = drafts(940);
        call(HttpMethod.POST, COOP, person(5, 94, 940, "DEVELOPER", List.of(d[0], d[1])));
        call(HttpMethod.POST, COOP, person(8, 94, 940, "DEVELOPER", List.of(d[0])));
        // Changing the role by user and header rewrites every row of user 5 under header 94.
        call(HttpMethod.PUT, COOP + "/user-info", Map.of("userId", 5, "sourceHeaderId", 94, "roleCode", "REPORTER"));
        assertThat(jdbc.queryForList("SELECT DISTINCT role_code FROM know_doc_person_cooperation WHERE source_header_id = 94 AND user_id = 5",
                String.class)).containsExactly("REPORTER");
        // Removing user 5 leaves user 8's rows in place, and a request without userId is refused.
        call(HttpMethod.DELETE, COOP + "/user-info", Map.of("userId", 5, "sourceHeaderId", 94));
        assertThat(documentsOf(5, 94)).isEmpty();
        assertThat(documentsOf(8, 94)).containsExactly(d[0]);
        assertThat(call(HttpMethod.DELETE, COOP + "/user-info", Map.of("sourceHeaderId", 94)).get("failed").asBoolean()).isTrue();
    }

    @Test
    void editCheckNeedsAnEffectiveOwnerOrDeveloper() throws Exception {
        long[] d = drafts(950);
        call(HttpMethod.POST, COOP, person(5, 95, 950, "DEVELOPER", List.of(d[0])));
        call(HttpMethod.POST, COOP, person(7, 95, 950, "REPORTER", List.of(d[0])));
        String check = COOP + "/check-edit?sourceId=950&documentType=COMP&sourceHeaderId=95&documentId=";
        // Only the developer passes the check; reporter 7 and user 8, who has no record, fail.
        assertThat(call(5L, HttpMethod.GET, check + d[0], null).asText()).isEqualTo("OK");
        assertThat(call(7L, HttpMethod.GET, check + d[0], null).get("failed").asBoolean()).isTrue();
        assertThat(call(8L, HttpMethod.GET, check + d[0], null).get("failed").asBoolean()).isTrue();
        long id = jdbc.queryForObject("SELECT id FROM know_doc_person_cooperation WHERE user_id = 5 AND document_id = ?", Long.class, d[0]);
        // Once the effective call is applied to user 5's record, the same check fails.
        call(HttpMethod.PUT, COOP + "/effective", Map.of("id", id));
        assertThat(call(5L, HttpMethod.GET, check + d[0], null).get("failed").asBoolean()).isTrue();
    }

    @Test
    void locks() throws Exception {
        long[] d = drafts(960);
        call(HttpMethod.POST, COOP, person(5, 96, 960, "OWNER", List.of(d[0])));
        call(HttpMethod.POST, COOP, person(8, 96, 960, "DEVELOPER", List.of(d[0])));
        String lock = "/v1/1/doc-person-lock";
        String params = "?sourceId=960&documentType=COMP&sourceHeaderId=96&documentId=" + d[0];
        // Owner 5 takes the lock. Developer 8 is then refused, and so is 5 asking again without
        // selfFlag, while selfFlag=true lets 5 take it again. User 7, with no record here, is
        // refused.
        assertThat(call(5L, HttpMethod.GET, lock + "/get-lock" + params, null).asText()).isEqualTo("OK");
        assertThat(call(8L, HttpMethod.GET, lock + "/get-lock" + params, null).get("failed").asBoolean()).isTrue();
        assertThat(call(5L, HttpMethod.GET, lock + "/get-lock" + params, null).get("failed").asBoolean()).isTrue();
        assertThat(call(5L, HttpMethod.GET, lock + "/get-lock" + params + "&selfFlag=true", null).asText()).isEqualTo("OK");
        assertThat(call(7L, HttpMethod.GET, lock + "/get-lock" + params, null).get("failed").asBoolean()).isTrue();
        // After the holder unlocks, user 8 can take the lock.
        call(5L, HttpMethod.PUT, lock + "/unlock" + params, null);
        assertThat(call(8L, HttpMethod.GET, lock + "/get-lock" + params, null).asText()).isEqualTo("OK");

        // Plain CRUD on lock records: create a lock, change its user to 8, then read it and filter
        // by sourceId.
        JsonNode created = call(HttpMethod.POST, lock, Map.of("sourceId", 961, "documentType", "COMP", "documentId", 1, "userId", 7));
        call(HttpMethod.PUT, lock, Map.of("id", created.get("id"), "userId", 8, "objectVersionNumber", 1));
        assertThat(call(HttpMethod.GET, lock + "/" + created.get("id"), null).get("userId").asInt()).isEqualTo(8);
        assertThat(call(HttpMethod.GET, lock + "?sourceId=961", null).get("content")).hasSize(1);
    }
}
