/*
 * One function point of a component line, batch-saved against a line id.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 组件版本行的功能点
 */
@Data
public class CompLineFuncPointDTO {

    private String code;
    private String name;
    private String description;
}
