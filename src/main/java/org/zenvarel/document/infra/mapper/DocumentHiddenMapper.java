package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocumentHidden;

/**
 * 隐藏的组件目录或文档记录Mapper
 */
public interface DocumentHiddenMapper extends BaseMapper<DocumentHidden> {
}
