/*
 * Create, read, update and delete for document templates. A header is returned together with its
 * ordered lines as a DTO, and only headers appear in the paged list.
 */
package org.zenvarel.document.app.service;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import org.zenvarel.document.api.controller.v1.dto.DocTemplateDTO;
import org.zenvarel.document.domain.entity.DocTemplate;

/**
 * 文档模板应用服务
 */
public interface DocTemplateService {

    Page<DocTemplate> listCompDocTemplate(PageRequest pageRequest);

    DocTemplateDTO queryCompDocTemplate(Long id);

    DocTemplateDTO createCompDocTemplate(DocTemplateDTO docTemplateDTO);

    DocTemplateDTO updateCompTemplate(DocTemplateDTO docTemplateDTO);

    Boolean deleteCompDocTemplate(DocTemplateDTO docTemplateDTO);
}
