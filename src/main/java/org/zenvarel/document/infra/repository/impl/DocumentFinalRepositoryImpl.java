package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocumentFinal;
import org.zenvarel.document.domain.repository.DocumentFinalRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 最终文档 资源库实现
 */
@Component
public class DocumentFinalRepositoryImpl extends BaseRepositoryImpl<DocumentFinal> implements DocumentFinalRepository {
}
