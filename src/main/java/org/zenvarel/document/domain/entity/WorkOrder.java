/*
 * Maps know_work_order, the local record of a ticket that WorkOrderServiceImpl opens in Cloopm.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import java.util.List;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * 工单
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_work_order")
public class WorkOrder extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private String orderType;
    private String title;
    private String description;
    /**
     * WorkOrderServiceImpl writes NEW first, then SUBMITTED once the ticket exists, then SOLVED
     * when a solution comes back.
     */
    private String status;
    private Long userId;
    private String employeeCode;
    private Long sourceHeaderId;
    /**
     * Holds the id returned by CloopmClient.createTicket; solutionBack looks the order up by it.
     */
    private Long feedbackId;
    private String solution;

    /**
     * This is not stored; WorkOrderRepositoryImpl.selectDetailByPrimaryKey fills it.
     */
    @Transient
    private List<WorkOrderHandler> handlerList;
}
