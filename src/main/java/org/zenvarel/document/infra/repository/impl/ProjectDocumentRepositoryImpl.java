package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.ProjectDocument;
import org.zenvarel.document.domain.repository.ProjectDocumentRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 项目文档 资源库实现
 */
@Component
public class ProjectDocumentRepositoryImpl extends BaseRepositoryImpl<ProjectDocument> implements ProjectDocumentRepository {
}
