package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocCategory;
import org.zenvarel.document.domain.repository.DocCategoryRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档分类表 资源库实现
 */
@Component
public class DocCategoryRepositoryImpl extends BaseRepositoryImpl<DocCategory> implements DocCategoryRepository {
}
