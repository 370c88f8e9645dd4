/*
 * Maps know_work_order_handler: a userId assigned under a sourceHeaderId, which is how
 * WorkOrderRepositoryImpl attaches handlers to a work order.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 工单处理人维护表
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_work_order_handler")
public class WorkOrderHandler extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long sourceHeaderId;
    private Long userId;
}
