package org.zenvarel.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Elasticsearch 的替身（stand-in for an Elasticsearch server）：按索引在内存中保存文档，按 id 取回
 */
@RestController
@RequestMapping("/stand-in/es")
public class ElasticsearchStandIn {

    private final Map<String, Map<String, Object>> indices = new ConcurrentHashMap<>();

    @PutMapping("/{index}/_doc/{id}")
    public Map<String, Object> index(@PathVariable String index, @PathVariable String id, @RequestBody Object document) {
        indices.computeIfAbsent(index, name -> new ConcurrentHashMap<>()).put(id, document);
        // Always reports the result as created, even when the id was already stored and is
        // overwritten; Elasticsearch answers updated in that case.
        return Map.of("_index", index, "_id", id, "result", "created");
    }

    @GetMapping("/{index}/_doc/{id}")
    public ResponseEntity<Map<String, Object>> get(@PathVariable String index, @PathVariable String id) {
        Object document = indices.getOrDefault(index, Map.of()).get(id);
        if (document == null) {
            return ResponseEntity.status(404).body(Map.of("_index", index, "_id", id, "found", false));
        }
        return ResponseEntity.ok(Map.of("_index", index, "_id", id, "found", true, "_source", document));
    }
}
