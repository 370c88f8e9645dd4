package org.zenvarel.document.app.service;

import java.util.List;
import java.util.Map;

import org.zenvarel.document.domain.entity.CourseDocFinal;

/**
 * 已发布入门教程文档应用服务
 */
public interface CourseDocFinalService {

    /**
     * 该类型已发布的文档，按平台分组
     */
    Map<String, List<CourseDocFinal>> selectByDocType(String documentType);
}
