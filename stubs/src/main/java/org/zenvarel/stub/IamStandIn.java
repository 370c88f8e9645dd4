package org.zenvarel.stub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * IAM 的替身（stand-in for the IAM service）：用户来自 stand-in/users.json
 */
@RestController
@RequestMapping("/stand-in/iam")
public class IamStandIn {

    static List<Map<String, Object>> users() throws IOException {
        return new ObjectMapper().readValue(new ClassPathResource("stand-in/users.json").getInputStream(),
                new TypeReference<List<Map<String, Object>>>() {
                });
    }

    @GetMapping("/v1/{organizationId}/users")
    public List<Map<String, Object>> listUsers(@PathVariable Long organizationId, @RequestParam int page,
                                               @RequestParam int size) throws IOException {
        return users().stream().skip((long) page * size).limit(size).collect(Collectors.toList());
    }

    @PostMapping("/v1/users/ids")
    public List<Map<String, Object>> listUsersByIds(@RequestBody List<Long> ids) throws IOException {
        return users().stream().filter(user -> ids.contains(((Number) user.get("id")).longValue())).collect(Collectors.toList());
    }
}
