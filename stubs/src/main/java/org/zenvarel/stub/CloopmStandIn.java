package org.zenvarel.stub;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 燕千云（Cloopm）的替身（stand-in for the Cloopm ticket system）：工单和令牌存在内存中，用户来自 stand-in/users.json
 */
@RestController
@RequestMapping("/stand-in/cloopm")
public class CloopmStandIn {

    private final AtomicLong ticketIds = new AtomicLong(1000);
    private final Map<Long, Map<String, Object>> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @PostMapping("/v1/tickets")
    public Long createTicket(@RequestBody Map<String, Object> workOrder) {
        Long ticketId = ticketIds.incrementAndGet();
        Map<String, Object> ticket = new HashMap<>(workOrder);
        ticket.put("submitCount", 1);
        tickets.put(ticketId, ticket);
        return ticketId;
    }

    @PutMapping("/v1/tickets/{ticketId}/submit")
    public ResponseEntity<Map<String, Object>> submitTicket(@PathVariable Long ticketId, @RequestBody Map<String, Object> workOrder) {
        Map<String, Object> ticket = tickets.get(ticketId);
        if (ticket == null) {
            return ResponseEntity.notFound().build();
        }
        ticket.putAll(workOrder);
        ticket.merge("submitCount", 1, (count, one) -> (Integer) count + 1);
        return ResponseEntity.ok(ticket);
    }

    @GetMapping("/v1/tickets/{ticketId}")
    public ResponseEntity<Map<String, Object>> queryTicket(@PathVariable Long ticketId) {
        return ResponseEntity.of(Optional.ofNullable(tickets.get(ticketId)));
    }

    @GetMapping("/v1/users")
    public ResponseEntity<Map<String, Object>> queryUser(@RequestParam String code) throws IOException {
        return ResponseEntity.of(IamStandIn.users().stream().filter(user -> code.equals(user.get("employeeCode")))
                .findFirst().map(user -> Map.of("code", code, "name", user.get("realName"), "email", user.get("email"))));
    }

    @PostMapping("/v1/tokens")
    public String createToken(@RequestParam String code) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, code);
        return token;
    }
}
