/*
 * Builds project documents from component and service final documents. It covers batch upserts,
 * adding and initialising trees, downloading selected documents as a PDF, and detecting and
 * refreshing copies whose source changed. childUpdateFlag and updateChild work as a pair through
 * ProjectDocShowDTO.
 */
package org.zenvarel.document.app.service;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.api.controller.v1.dto.ProjectDocAddDTO;
import org.zenvarel.document.api.controller.v1.dto.ProjectDocShowDTO;
import org.zenvarel.document.domain.entity.ProjectDocument;

/**
 * 项目文档应用服务
 */
public interface ProjectDocumentService {

    void batchUpdateOrInsert(List<ProjectDocument> projectDocumentList);

    /**
     * 把组件/服务的最终文档按树复制到项目文档的父节点下
     */
    void addAppDocument(Long projectId, ProjectDocAddDTO projectDocAddDTO);

    void initProjectDoc(Long projectId);

    /**
     * idList arrives as a single string rather than as a list.
     */
    void downloadDocPdf(Long projectId, String projectName, String idList, HttpServletResponse response) throws IOException;

    /**
     * 来源最终文档在复制后有更新的项目文档
     */
    ProjectDocShowDTO childUpdateFlag(Long projectId);

    Boolean updateChild(ProjectDocShowDTO projectDocShowDTO);

    List<ProjectDocument> copyDocumentAllNode(ProjectDocument projectDocument);
}
