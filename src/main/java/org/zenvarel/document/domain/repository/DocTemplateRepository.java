package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocTemplate;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档模板资源库
 */
public interface DocTemplateRepository extends BaseRepository<DocTemplate> {
}
