/*
 * Handles work orders: saving and submitting them, paged listing with or without demands,
 * listSelf, and export rows. It also takes solutions sent back from Cloopm, looks up Cloopm users,
 * and builds redirect strings from a user code.
 */
package org.zenvarel.document.app.service;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import org.zenvarel.document.api.controller.v1.dto.CloopmUserDTO;
import org.zenvarel.document.api.controller.v1.dto.WorkOrderDTO;
import org.zenvarel.document.api.controller.v1.dto.export.WorkOrderExportDTO;
import org.zenvarel.document.domain.entity.WorkOrder;

/**
 * 工单应用服务
 */
public interface WorkOrderService {

    /**
     * 保存工单并在燕千云开单
     */
    void insertInfo(WorkOrderDTO workOrderDTO);

    void submit(WorkOrder workOrder);

    Page<WorkOrder> listInfo(PageRequest pageRequest, WorkOrder workOrder, boolean includeDemand);

    Page<WorkOrder> listSelf(PageRequest pageRequest, WorkOrder workOrder);

    Page<WorkOrderExportDTO> exportInfo(PageRequest pageRequest, WorkOrder workOrder);

    /**
     * 燕千云回传解决方案
     */
    void solutionBack(WorkOrderDTO workOrderDTO);

    CloopmUserDTO selectUserByCode(String code);

    String redirect(String code, String redirectUrl);

    String redirectToCloopm(Long feedbackId, String code);
}
