package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.WorkOrderHandler;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 工单处理人维护表资源库
 */
public interface WorkOrderHandlerRepository extends BaseRepository<WorkOrderHandler> {
}
