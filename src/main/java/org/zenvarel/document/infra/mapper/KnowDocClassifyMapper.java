package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.KnowDocClassify;

/**
 * 文档分类Mapper
 */
public interface KnowDocClassifyMapper extends BaseMapper<KnowDocClassify> {
}
