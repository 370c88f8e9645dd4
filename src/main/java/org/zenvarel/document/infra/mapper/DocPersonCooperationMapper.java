package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocPersonCooperation;

/**
 * 文档人员协作Mapper
 */
public interface DocPersonCooperationMapper extends BaseMapper<DocPersonCooperation> {
}
