package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.WorkOrder;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 工单资源库
 */
public interface WorkOrderRepository extends BaseRepository<WorkOrder> {

    /**
     * 工单明细，带其来源头的处理人
     */
    WorkOrder selectDetailByPrimaryKey(Long id);
}
