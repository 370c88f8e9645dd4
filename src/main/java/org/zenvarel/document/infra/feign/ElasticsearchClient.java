/*
 * Sends a document by PUT to /{index}/_doc/{id} under know.es-url. This is the Elasticsearch index
 * call, which creates the document or replaces the one with that id; the response body is
 * discarded.
 */
package org.zenvarel.document.infra.feign;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Elasticsearch 客户端：把文档写入索引
 */
@FeignClient(name = "elasticsearch", url = "${know.es-url}")
public interface ElasticsearchClient {

    @PutMapping("/{index}/_doc/{id}")
    void index(@PathVariable("index") String index, @PathVariable("id") Long id, @RequestBody Object document);
}
