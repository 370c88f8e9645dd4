/*
 * Extends the work order entity so that bean validation rejects a blank title or a blank order
 * type.
 */
package org.zenvarel.document.api.controller.v1.dto;

import javax.validation.constraints.NotBlank;

import org.zenvarel.document.domain.entity.WorkOrder;

/**
 * 工单（标题和类型必填）
 */
public class WorkOrderDTO extends WorkOrder {

    @Override
    @NotBlank
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    @NotBlank
    public String getOrderType() {
        return super.getOrderType();
    }
}
