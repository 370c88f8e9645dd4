/*
 * Serves the approved final documents of a component and type. The preview and download methods
 * read through selectFinalDocument, so hidden nodes are left out and rows are ordered by parentId
 * then orderSeq. That filtered list is rendered as markdown, as a PDF in the configured font, or
 * as a zip with one markdown file per node, each written straight to the HTTP response. esSync
 * pushes final rows to a search index keyed by row id.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.Sort;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.app.service.DocumentFinalService;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.zenvarel.document.domain.entity.DocumentHidden;
import org.zenvarel.document.domain.repository.DocumentFinalRepository;
import org.zenvarel.document.domain.repository.DocumentHiddenRepository;
import org.zenvarel.document.infra.feign.ElasticsearchClient;
import org.zenvarel.document.infra.util.MarkdownUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 最终文档应用服务实现
 */
@Service
public class DocumentFinalServiceImpl implements DocumentFinalService {

    /**
     * Name of the index that every synced row is written to.
     */
    private static final String ES_INDEX = "know_document";

    @Autowired
    private DocumentFinalRepository documentFinalRepository;
    @Autowired
    private DocumentHiddenRepository documentHiddenRepository;
    @Autowired
    private ElasticsearchClient elasticsearchClient;
    /**
     * Font passed to the PDF writer; the property has no default, so it must be configured for the
     * bean to start.
     */
    @Value("${know.pdf-font}")
    private String pdfFont;

    @Override
    public List<DocumentFinal> selectFinalDocument(Long compId, String documentType) {
        DocumentHidden hidden = new DocumentHidden();
        hidden.setCompId(compId);
        hidden.setDocumentType(documentType);
        // Ids of the nodes hidden for this comp and type; a set keeps the per-row filter a
        // constant-time lookup.
        Set<Long> hiddenIds = documentHiddenRepository.select(hidden).stream().map(DocumentHidden::getDocumentId).collect(Collectors.toSet());
        DocumentFinal query = new DocumentFinal();
        query.setCompId(compId);
        query.setDocumentType(documentType);
        List<DocumentFinal> finals = PageHelper.doSort(new Sort("parentId", "orderSeq"), () -> documentFinalRepository.select(query));
        // Only the hidden node itself is dropped; its children stay in the list.
        return finals.stream().filter(documentFinal -> !hiddenIds.contains(documentFinal.getId())).collect(Collectors.toList());
    }

    @Override
    public void previewDocument(Long compId, String documentType, HttpServletResponse response) throws IOException {
        response.setContentType("text/markdown;charset=UTF-8");
        // The bytes are encoded as UTF-8 to match the declared charset.
        response.getOutputStream().write(toMarkdown(selectFinalDocument(compId, documentType)).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void previewPdf(Long compId, String documentType, HttpServletResponse response) throws IOException {
        response.setContentType("application/pdf");
        MarkdownUtil.writePdf(toMarkdown(selectFinalDocument(compId, documentType)), pdfFont, response.getOutputStream());
    }

    @Override
    public void documentDownloadZip(Long compId, String documentType, HttpServletResponse response) throws IOException {
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment; filename=document.zip");
        ZipOutputStream zip = new ZipOutputStream(response.getOutputStream());
        Set<String> names = new HashSet<>();
        for (DocumentFinal documentFinal : selectFinalDocument(compId, documentType)) {
            // Set.add returns false on a repeated title, so later duplicates get the row id
            // appended: of two nodes titled Intro, the first keeps Intro.md and the next, with id
            // 9, becomes Intro-9.md.
            String name = names.add(documentFinal.getTitle()) ? documentFinal.getTitle() : documentFinal.getTitle() + "-" + documentFinal.getId();
            zip.putNextEntry(new ZipEntry(name + ".md"));
            // Each entry renders only its own node, not its subtree.
            zip.write(toMarkdown(List.of(documentFinal)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // finish writes the zip directory without closing the servlet output stream.
        zip.finish();
    }

    @Override
    public void esSync(Boolean allFlag, List<DocumentFinal> documentFinalList) {
        // A true allFlag resyncs every final row and ignores the list; null or false indexes just
        // the given rows.
        List<DocumentFinal> finals = Boolean.TRUE.equals(allFlag) ? documentFinalRepository.select(new DocumentFinal()) : documentFinalList;
        for (DocumentFinal documentFinal : finals) {
            elasticsearchClient.index(ES_INDEX, documentFinal.getId(), documentFinal);
        }
    }

    private String toMarkdown(List<DocumentFinal> finals) {
        return MarkdownUtil.toMarkdown(finals, DocumentFinal::getId, DocumentFinal::getParentId, DocumentFinal::getTitle,
                DocumentFinal::getContent);
    }
}
