/*
 * Input to ProjectDocumentService.addAppDocument, which receives the project id separately.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 项目文档添加组件/服务文档：组件、文档类型和挂载的父节点
 */
@Data
public class ProjectDocAddDTO {

    private Long compId;
    private String documentType;
    private Long parentId;
}
