/*
 * childUpdateFlag returns this for one project, and updateChild takes it as input.
 */
package org.zenvarel.document.api.controller.v1.dto;

import java.util.List;

import org.zenvarel.document.domain.entity.ProjectDocument;

import lombok.Data;

/**
 * 项目文档是否需要更新，以及需要更新的文档
 */
@Data
public class ProjectDocShowDTO {

    private Long projectId;
    private Boolean updateFlag;
    private List<ProjectDocument> updateList;
}
