package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档草稿 资源库实现
 */
@Component
public class DocumentDraftRepositoryImpl extends BaseRepositoryImpl<DocumentDraft> implements DocumentDraftRepository {
}
