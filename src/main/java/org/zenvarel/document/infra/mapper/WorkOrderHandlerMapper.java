package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.WorkOrderHandler;

/**
 * 工单处理人维护表Mapper
 */
public interface WorkOrderHandlerMapper extends BaseMapper<WorkOrderHandler> {
}
