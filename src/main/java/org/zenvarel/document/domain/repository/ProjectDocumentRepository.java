package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.ProjectDocument;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 项目文档资源库
 */
public interface ProjectDocumentRepository extends BaseRepository<ProjectDocument> {
}
