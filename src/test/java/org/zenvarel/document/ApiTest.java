/*
 * Base class for HTTP-level tests: it starts the application on its configured port and sends JSON
 * requests through TestRestTemplate with a user id header. Each response body is parsed into a
 * Jackson tree, and JdbcTemplate lets subclasses check tables directly.
 */
package org.zenvarel.document;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 接口测试基类：以客户端方式经 HTTP 调用服务，默认当前用户为 7
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;

    protected JsonNode call(HttpMethod method, String url, Object body) throws Exception {
        return call(7L, method, url, body);
    }

    /**
     * The X-User-Id header carries the given id. A missing body is parsed as the text null, so
     * callers get a NullNode instead of an exception.
     */
    protected JsonNode call(Long userId, HttpMethod method, String url, Object body) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-User-Id", String.valueOf(userId));
        headers.setContentType(MediaType.APPLICATION_JSON);
        String text = rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody();
        return new ObjectMapper().readTree(text == null ? "null" : text);
    }
}
