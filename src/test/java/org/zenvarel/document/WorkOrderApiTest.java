package org.zenvarel.document;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class WorkOrderApiTest extends ApiTest {

    /**
     * Tenant-scoped collection path. The export, site and redirect tests also reach the same
     * operations through the unscoped /v1/work-orders routes.
     */
    static final String ORDERS = "/v1/1/work-orders";

    /**
     * Posts an order as the given user with source header 77 and employee code "E00" plus the id,
     * so user 5 gets "E005", which the employee and redirect checks rely on. Returns the created
     * order's JSON.
     */
    JsonNode order(long userId, String type, String title) throws Exception {
        return call(userId, HttpMethod.POST, ORDERS, Map.of("orderType", type, "title", title, "sourceHeaderId", 77,
                "employeeCode", "E00" + userId));
    }

    @Test
    void workOrderLifecycleWithCloopmTicket() throws Exception {
        JsonNode created = order(5, "QUESTION", "Broken page");
        // The second order for user 5 is what makes the userId=5 list hold 2 entries before the
        // delete.
        order(5, "DEMAND", "New feature");
        assertThat(created.get("status").asText()).isEqualTo("SUBMITTED");
        // feedbackId is the ticket id assigned when the order was created. Reading that ticket
        // back with the same title shows that creation forwarded the order.
        long feedbackId = created.get("feedbackId").asLong();
        assertThat(call(HttpMethod.GET, "/stand-in/cloopm/v1/tickets/" + feedbackId, null).get("title").asText()).isEqualTo("Broken page");
        // A post with no title and no user header must come back as an error body whose failed
        // flag is true, not as a created order.
        assertThat(call(HttpMethod.POST, ORDERS, Map.of("orderType", "QUESTION")).get("failed").asBoolean()).isTrue();

        // Registers user 1 as handler for source header 77 after the order already exists. The
        // next assertion expects the existing order to list that handler.
        call(HttpMethod.POST, "/v1/1/work-order-handlers", Map.of("sourceHeaderId", 77, "userId", 1));
        String id = created.get("id").asText();
        assertThat(call(HttpMethod.GET, ORDERS + "/" + id, null).get("handlerList").findValuesAsText("userId")).contains("1");
        assertThat(call(HttpMethod.GET, ORDERS + "?userId=5", null).get("content")).hasSize(2);
        assertThat(call(5L, HttpMethod.GET, ORDERS + "/self", null).get("content").findValuesAsText("title")).containsExactly("Broken page");

        // The update sends back the objectVersionNumber read at creation, together with the new
        // description.
        call(HttpMethod.PUT, ORDERS, Map.of("id", id, "description", "steps", "objectVersionNumber", created.get("objectVersionNumber")));
        call(HttpMethod.PUT, ORDERS + "/submit?id=" + id, null);
        JsonNode ticket = call(HttpMethod.GET, "/stand-in/cloopm/v1/tickets/" + feedbackId, null);
        // The ticket started with submitCount 1 at creation, and the resubmit raised it to 2. The
        // description "steps" shows that the update reached the ticket through the resubmit.
        assertThat(ticket.get("submitCount").asInt()).isEqualTo(2);
        assertThat(ticket.get("description").asText()).isEqualTo("steps");
        call(HttpMethod.DELETE, ORDERS, Map.of("id", id));
        // After the delete, user 5's list drops from 2 orders to 1.
        assertThat(call(HttpMethod.GET, ORDERS + "?userId=5", null).get("content")).hasSize(1);
    }

    @Test
    void exportTheFilteredOrders() throws Exception {
        order(8, "QUESTION", "Export me");
        order(8, "DEMAND", "Export me too");
        // Both the tenant-scoped and the unscoped export route must produce the same sheet.
        for (String path : List.of(ORDERS + "/export?userId=8", "/v1/work-orders/export?userId=8")) {
            List<String> titles = new ArrayList<>();
            try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(rest.getForObject(path, byte[].class)))) {
                for (Row row : workbook.getSheetAt(0)) {
                    // Reads only the first column of each row. Row 0 is the header row.
                    titles.add(row.getCell(0).getStringCellValue());
                }
            }
            // The header is "title", followed by the newer order first: "Export me too" was
            // created after "Export me".
            assertThat(titles).containsExactly("title", "Export me too", "Export me");
        }
    }

    @Test
    void siteListSolutionBackAndEmployee() throws Exception {
        JsonNode created = order(7, "DEMAND", "Needs a report");
        assertThat(call(HttpMethod.GET, "/v1/work-orders?userId=7", null).get("content").findValuesAsText("orderType")).contains("DEMAND");
        // solution-back finds the order by feedbackId, not by id. The order is then expected in
        // status SOLVED with the solution text stored.
        call(HttpMethod.PUT, "/v1/work-orders/solution-back", Map.of("feedbackId", created.get("feedbackId"), "solution", "Done"));
        JsonNode solved = call(HttpMethod.GET, ORDERS + "/" + created.get("id"), null);
        assertThat(solved.get("status").asText()).isEqualTo("SOLVED");
        assertThat(solved.get("solution").asText()).isEqualTo("Done");
        assertThat(call(HttpMethod.GET, "/v1/work-orders/employee?code=E005", null).get("name").asText()).isEqualTo("Li Na");
        // An unknown employee code gives an error body instead of a person.
        assertThat(call(HttpMethod.GET, "/v1/work-orders/employee?code=X", null).get("failed").asBoolean()).isTrue();
    }

    @Test
    void missingKeysMatchNoOtherOrders() throws Exception {
        // The order is created without any sourceHeaderId.
        JsonNode created = call(HttpMethod.POST, ORDERS, Map.of("orderType", "QUESTION", "title", "No header", "employeeCode", "E007"));
        // The handler is registered for header 78. The order without a header must not pick it up,
        // because a missing key matches nothing.
        call(HttpMethod.POST, "/v1/1/work-order-handlers", Map.of("sourceHeaderId", 78, "userId", 1));
        assertThat(call(HttpMethod.GET, ORDERS + "/" + created.get("id"), null).get("handlerList")).isEmpty();
        // With no feedbackId, solution-back must report the not-found error code rather than
        // update some order.
        assertThat(call(HttpMethod.PUT, "/v1/work-orders/solution-back", Map.of("solution", "Done")).get("code").asText())
                .isEqualTo("error.work.order.not.found");
    }

    @Test
    void redirectsToCloopmWithAFreshToken() throws Exception {
        // Expected redirect target base. It uses the same host and port that location() calls.
        String cloopm = "http://localhost:18089/stand-in/cloopm";
        String first = location("/v1/work-orders/redirect-to-cloopm?code=E005&redirectUrl=http://example.com/x");
        String second = location("/v1/work-orders/redirect-to-cloopm?code=E005&redirectUrl=http://example.com/x");
        assertThat(first).startsWith(cloopm + "/sso?token=").endsWith("&redirect=http%3A%2F%2Fexample.com%2Fx").isNotEqualTo(second);
        // With a feedbackId, the encoded target ends in the ticket path, so 42 gives
        // "tickets%2F42".
        assertThat(location("/v1/work-orders/to-cloopm?code=E005&feedbackId=42")).endsWith("tickets%2F42");
        assertThat(location(ORDERS + "/redirect-to-cloopm?code=E005&feedbackId=43")).endsWith("tickets%2F43");
    }

    /**
     * A default HttpClient does not follow redirects, so the 302 and its Location header stay
     * visible. The body is discarded, and orElseThrow fails the test when there is no Location
     * header.
     */
    private String location(String path) throws Exception {
        HttpResponse<Void> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:18089" + path))
                .build(), HttpResponse.BodyHandlers.discarding());
        assertThat(response.statusCode()).isEqualTo(302);
        return response.headers().firstValue("Location").orElseThrow();
    }
}
