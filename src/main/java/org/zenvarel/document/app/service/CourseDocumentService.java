/*
 * Lists working course documents and publishes them as final copies, both scoped by platform type
 * and document type.
 */
package org.zenvarel.document.app.service;

import java.util.List;

import org.zenvarel.document.domain.entity.CourseDocument;

/**
 * 入门教程文档应用服务
 */
public interface CourseDocumentService {

    List<CourseDocument> listByType(String platformType, String documentType);

    /**
     * 用当前文档替换该平台、类型已发布的文档
     */
    void publish(String platformType, String documentType);
}
