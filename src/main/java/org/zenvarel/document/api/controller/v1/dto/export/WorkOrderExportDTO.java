/*
 * One exported row per work order, used as the page items returned by WorkOrderService.exportInfo.
 */
package org.zenvarel.document.api.controller.v1.dto.export;

import java.util.Date;

import lombok.Data;

/**
 * 工单导出的列
 */
@Data
public class WorkOrderExportDTO {

    private String title;
    private String orderType;
    private String status;
    private String employeeCode;
    private String solution;
    private Date creationDate;
}
