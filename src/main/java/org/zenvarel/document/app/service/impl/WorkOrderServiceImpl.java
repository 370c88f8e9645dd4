/*
 * Keeps work orders in the local table and mirrors each one as a ticket in Cloopm through
 * CloopmClient. insertInfo saves a row, opens the remote ticket and stores its id in feedbackId,
 * moving the status from NEW to SUBMITTED. solutionBack later finds the row by that feedbackId and
 * marks it SOLVED. The list methods all go through listInfo, and the redirect methods build single
 * sign-on links on cloopmUrl.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.domain.Page;
import io.choerodon.core.domain.PageInfo;
import io.choerodon.core.exception.CommonException;
import io.choerodon.core.oauth.DetailsHelper;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.zenvarel.document.api.controller.v1.dto.CloopmUserDTO;
import org.zenvarel.document.api.controller.v1.dto.WorkOrderDTO;
import org.zenvarel.document.api.controller.v1.dto.export.WorkOrderExportDTO;
import org.zenvarel.document.app.service.WorkOrderService;
import org.zenvarel.document.domain.entity.WorkOrder;
import org.zenvarel.document.domain.repository.WorkOrderRepository;
import org.zenvarel.document.infra.feign.CloopmClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 工单应用服务实现：工单在燕千云开单后为 SUBMITTED，回传解决方案后为 SOLVED
 */
@Service
public class WorkOrderServiceImpl implements WorkOrderService {

    @Autowired
    private WorkOrderRepository workOrderRepository;
    @Autowired
    private CloopmClient cloopmClient;
    @Value("${know.cloopm-url}")
    private String cloopmUrl;

    @Override
    public void insertInfo(WorkOrderDTO workOrderDTO) {
        workOrderDTO.setStatus("NEW");
        // A userId sent by the caller wins, and the logged-in user is only a fallback. With
        // neither, the column stays null.
        if (workOrderDTO.getUserId() == null && DetailsHelper.getUserDetails() != null) {
            workOrderDTO.setUserId(DetailsHelper.getUserDetails().getUserId());
        }
        workOrderRepository.insertSelective(workOrderDTO);
        // The row is reloaded to get the stored values, with the generated id and audit fields.
        // This is what goes to Cloopm and what is updated below.
        WorkOrder workOrder = workOrderRepository.selectByPrimaryKey(workOrderDTO.getId());
        // If createTicket throws, the steps below are skipped, so no feedbackId or SUBMITTED
        // status is written.
        workOrder.setFeedbackId(cloopmClient.createTicket(workOrder));
        workOrder.setStatus("SUBMITTED");
        workOrderRepository.updateByPrimaryKeySelective(workOrder);
        // Copying the final row back gives the caller the id, feedbackId, status and audit values.
        BeanUtils.copyProperties(workOrderRepository.selectByPrimaryKey(workOrder.getId()), workOrderDTO);
    }

    @Override
    public void submit(WorkOrder workOrder) {
        // Only the id of the argument is used. Cloopm receives the stored copy under its stored
        // feedbackId.
        WorkOrder submitted = workOrderRepository.selectByPrimaryKey(workOrder.getId());
        cloopmClient.submitTicket(submitted.getFeedbackId(), submitted);
    }

    @Override
    public Page<WorkOrder> listInfo(PageRequest pageRequest, WorkOrder workOrder, boolean includeDemand) {
        // This overwrites any orderType the caller filtered on and changes the passed object.
        if (!includeDemand) {
            // 工单类型只有 QUESTION 和 DEMAND，不含需求即只查问题
            workOrder.setOrderType("QUESTION");
        }
        return workOrderRepository.pageAndSort(pageRequest, workOrder);
    }

    @Override
    public Page<WorkOrder> listSelf(PageRequest pageRequest, WorkOrder workOrder) {
        // Any userId in the filter is replaced by the current user, and -1L is used when no user
        // is logged in. Results are limited to QUESTION orders by the call below.
        workOrder.setUserId(DetailsHelper.getUserDetails() == null ? -1L : DetailsHelper.getUserDetails().getUserId());
        return listInfo(pageRequest, workOrder, false);
    }

    @Override
    public Page<WorkOrderExportDTO> exportInfo(PageRequest pageRequest, WorkOrder workOrder) {
        Page<WorkOrder> workOrders = listInfo(pageRequest, workOrder, true);
        List<WorkOrderExportDTO> rows = workOrders.getContent().stream().map(order -> {
            WorkOrderExportDTO row = new WorkOrderExportDTO();
            BeanUtils.copyProperties(order, row);
            return row;
        }).collect(Collectors.toList());
        // The new page keeps the number, size and total of the queried page, so paging over the
        // export matches the list.
        return new Page<>(rows, new PageInfo(workOrders.getNumber(), workOrders.getSize()), workOrders.getTotalElements());
    }

    @Override
    public void solutionBack(WorkOrderDTO workOrderDTO) {
        // The filter keeps either all rows or none. With a null feedbackId every row is dropped
        // and the not-found error is thrown; with several matches the first is used.
        WorkOrder workOrder = workOrderRepository.select("feedbackId", workOrderDTO.getFeedbackId()).stream()
                .filter(order -> workOrderDTO.getFeedbackId() != null).findFirst()
                .orElseThrow(() -> new CommonException("error.work.order.not.found"));
        workOrder.setSolution(workOrderDTO.getSolution());
        workOrder.setStatus("SOLVED");
        workOrderRepository.updateByPrimaryKeySelective(workOrder);
    }

    @Override
    public CloopmUserDTO selectUserByCode(String code) {
        CloopmUserDTO cloopmUser = cloopmClient.queryUser(code);
        if (cloopmUser == null) {
            throw new CommonException("error.cloopm.user.not.found", code);
        }
        return cloopmUser;
    }

    @Override
    public String redirect(String code, String redirectUrl) {
        // The token is appended as returned, while redirectUrl is URL-encoded; for example, /a b?c
        // becomes %2Fa+b%3Fc.
        return cloopmUrl + "/sso?token=" + cloopmClient.createToken(code) + "&redirect="
                + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8);
    }

    @Override
    public String redirectToCloopm(Long feedbackId, String code) {
        return redirect(code, cloopmUrl + "/tickets/" + feedbackId);
    }
}
