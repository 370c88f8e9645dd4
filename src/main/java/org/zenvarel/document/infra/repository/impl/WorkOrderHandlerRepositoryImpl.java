package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.WorkOrderHandler;
import org.zenvarel.document.domain.repository.WorkOrderHandlerRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 工单处理人维护表 资源库实现
 */
@Component
public class WorkOrderHandlerRepositoryImpl extends BaseRepositoryImpl<WorkOrderHandler> implements WorkOrderHandlerRepository {
}
