package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocumentHidden;
import org.zenvarel.document.domain.repository.DocumentHiddenRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 隐藏的组件目录或文档记录 资源库实现
 */
@Component
public class DocumentHiddenRepositoryImpl extends BaseRepositoryImpl<DocumentHidden> implements DocumentHiddenRepository {
}
