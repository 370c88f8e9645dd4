package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.CourseDocument;
import org.zenvarel.document.domain.repository.CourseDocumentRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 入门教程文档维护表 资源库实现
 */
@Component
public class CourseDocumentRepositoryImpl extends BaseRepositoryImpl<CourseDocument> implements CourseDocumentRepository {
}
