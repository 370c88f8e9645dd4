/*
 * Reads final documents and writes previews, PDFs and zip downloads directly to the servlet
 * response, which is why those methods may throw IOException. esSync takes either an all flag or a
 * list of final documents.
 */
package org.zenvarel.document.app.service;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.domain.entity.DocumentFinal;

/**
 * 最终文档应用服务
 */
public interface DocumentFinalService {

    /**
     * 组件/应用的最终文档，去掉隐藏的
     */
    List<DocumentFinal> selectFinalDocument(Long compId, String documentType);

    void previewDocument(Long compId, String documentType, HttpServletResponse response) throws IOException;

    void previewPdf(Long compId, String documentType, HttpServletResponse response) throws IOException;

    void documentDownloadZip(Long compId, String documentType, HttpServletResponse response) throws IOException;

    void esSync(Boolean allFlag, List<DocumentFinal> documentFinalList);
}
