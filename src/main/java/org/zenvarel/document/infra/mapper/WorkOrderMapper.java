package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.WorkOrder;

/**
 * 工单Mapper
 */
public interface WorkOrderMapper extends BaseMapper<WorkOrder> {
}
