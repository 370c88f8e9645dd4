/*
 * Extends the base work order repository with a detail read that attaches the handler rows sharing
 * the order's sourceHeaderId.
 */
package org.zenvarel.document.infra.repository.impl;

import java.util.ArrayList;

import org.zenvarel.document.domain.entity.WorkOrder;
import org.zenvarel.document.domain.repository.WorkOrderHandlerRepository;
import org.zenvarel.document.domain.repository.WorkOrderRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 工单 资源库实现
 */
@Component
public class WorkOrderRepositoryImpl extends BaseRepositoryImpl<WorkOrder> implements WorkOrderRepository {

    @Autowired
    private WorkOrderHandlerRepository workOrderHandlerRepository;

    @Override
    public WorkOrder selectDetailByPrimaryKey(Long id) {
        // An unknown id returns null without querying handlers.
        WorkOrder workOrder = selectByPrimaryKey(id);
        if (workOrder != null) {
            // Handlers link through sourceHeaderId, not the order id, so orders with the same
            // sourceHeaderId get the same list. A null sourceHeaderId gives an empty list without
            // a query.
            workOrder.setHandlerList(workOrder.getSourceHeaderId() == null ? new ArrayList<>()
                    : workOrderHandlerRepository.select("sourceHeaderId", workOrder.getSourceHeaderId()));
        }
        return workOrder;
    }
}
