package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.WorkOrder;
import org.zenvarel.document.domain.repository.WorkOrderRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 工单 资源库实现
 */
@Component
public class WorkOrderRepositoryImpl extends BaseRepositoryImpl<WorkOrder> implements WorkOrderRepository {
}
