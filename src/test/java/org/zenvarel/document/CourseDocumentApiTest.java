/*
 * Exercises the course-document endpoints under tenant 1, where drafts are created, batch-saved,
 * updated and deleted, then published per platform and document type into a finals view read at a
 * path without a tenant. The tests rely on two behaviours: listings follow orderSeq, and a publish
 * replaces only the finals of the platform and type named in its query. Each step goes through the
 * inherited call helper, and the titles are read from the returned JSON.
 */
package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class CourseDocumentApiTest extends ApiTest {

    /**
     * Every draft URL carries tenant segment 1, but the finals query in finals() has no tenant
     * segment.
     */
    private static final String DOCS = "/v1/1/course-document";

    @Test
    void maintainAndBatchInOrder() throws Exception {
        JsonNode second = call(HttpMethod.POST, DOCS, Map.of("platformType", "WEB", "documentType", "M", "title", "B", "orderSeq", 2));
        JsonNode gone = call(HttpMethod.POST, DOCS, Map.of("platformType", "WEB", "documentType", "M", "title", "X", "orderSeq", 9));
        call(HttpMethod.POST, DOCS, Map.of("platformType", "APP", "documentType", "M", "title", "other", "orderSeq", 0));
        // One PUT mixes an insert (no id) with an update (id plus objectVersionNumber 1), so A at
        // orderSeq 1 sorts before B2 at 2 and X2 at 9.
        call(HttpMethod.PUT, DOCS + "/batch", List.of(Map.of("platformType", "WEB", "documentType", "M", "title", "A", "orderSeq", 1),
                Map.of("id", second.get("id"), "title", "B2", "objectVersionNumber", 1)));
        call(HttpMethod.PUT, DOCS, Map.of("id", gone.get("id"), "title", "X2", "objectVersionNumber", 1));
        assertThat(list()).containsExactly("A", "B2", "X2");
        call(HttpMethod.DELETE, DOCS, Map.of("id", gone.get("id")));
        assertThat(list()).containsExactly("A", "B2");
    }

    @Test
    void publishReplacesOnlyThatPlatformsFinals() throws Exception {
        JsonNode web = call(HttpMethod.POST, DOCS, Map.of("platformType", "WEB", "documentType", "P", "title", "w1", "orderSeq", 2));
        JsonNode removed = call(HttpMethod.POST, DOCS, Map.of("platformType", "WEB", "documentType", "P", "title", "w0", "orderSeq", 1));
        call(HttpMethod.POST, DOCS, Map.of("platformType", "APP", "documentType", "P", "title", "a1"));
        call(HttpMethod.POST, DOCS, Map.of("platformType", "APP", "documentType", "Q", "title", "q1"));
        call(HttpMethod.PUT, DOCS + "/publish?platformType=WEB&documentType=P", null);
        call(HttpMethod.PUT, DOCS + "/publish?platformType=APP&documentType=P", null);
        call(HttpMethod.PUT, DOCS + "/publish?platformType=APP&documentType=Q", null);
        // The WEB finals come back by orderSeq: w0 (1) before w1 (2), even though w1 was created
        // first.
        assertThat(finals().get("WEB").findValuesAsText("title")).containsExactly("w0", "w1");

        call(HttpMethod.PUT, DOCS, Map.of("id", web.get("id"), "title", "w1b", "objectVersionNumber", 1));
        call(HttpMethod.DELETE, DOCS, Map.of("id", removed.get("id")));
        // Republishing WEB after the edit and the delete must drop w0 and show w1b, while the
        // earlier APP publish of a1 is left as it was; the Q row never shows because finals() asks
        // only for P.
        call(HttpMethod.PUT, DOCS + "/publish?platformType=WEB&documentType=P", null);
        JsonNode finals = finals();
        assertThat(finals.get("WEB").findValuesAsText("title")).containsExactly("w1b");
        assertThat(finals.get("APP").findValuesAsText("title")).containsExactly("a1");
    }

    private List<String> list() throws Exception {
        return call(HttpMethod.GET, DOCS + "?platformType=WEB&documentType=M", null).findValuesAsText("title");
    }

    private JsonNode finals() throws Exception {
        return call(HttpMethod.GET, "/v1/course-doc-finals?documentType=P", null);
    }
}
