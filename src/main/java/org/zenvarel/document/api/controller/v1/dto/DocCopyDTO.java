/*
 * Names the source and target components and the document type to copy; Bean Validation rejects a
 * missing id or a blank type.
 */
package org.zenvarel.document.api.controller.v1.dto;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 文档复制：把源组件某类型的整棵文档树复制到目标组件
 */
@Data
public class DocCopyDTO {

    @NotNull
    private Long sourceCompId;
    @NotNull
    private Long targetCompId;
    @NotBlank
    private String documentType;
}
