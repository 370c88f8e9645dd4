package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocCategory;

/**
 * 文档分类表Mapper
 */
public interface DocCategoryMapper extends BaseMapper<DocCategory> {
}
