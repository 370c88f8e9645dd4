/*
 * Boots the document service as a Spring Boot application, with component scanning and
 * auto-configuration rooted at this package.
 */
package org.zenvarel.document;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 知识文档服务启动类
 */
@SpringBootApplication
public class DocumentApplication {

    public static void main(String[] args) {
        SpringApplication.run(DocumentApplication.class, args);
    }
}
