package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocCategory;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档分类表资源库
 */
public interface DocCategoryRepository extends BaseRepository<DocCategory> {
}
