package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocTemplate;
import org.zenvarel.document.domain.repository.DocTemplateRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档模板 资源库实现
 */
@Component
public class DocTemplateRepositoryImpl extends BaseRepositoryImpl<DocTemplate> implements DocTemplateRepository {
}
