/*
 * Component version line ids and document type, the input to component draft approval.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 组件版本行
 */
@Data
public class CompLineDTO {

    private Long lineId;
    private Long headerId;
    private String documentType;
}
