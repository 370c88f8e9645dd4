/*
 * Reads assemble a header with its lines sorted by orderSeq, and listCompDocTemplate pages headers
 * only. Writes save the header before the lines, because saveLines stamps the header's id onto
 * each line.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.zenvarel.document.api.controller.v1.dto.DocTemplateDTO;
import org.zenvarel.document.app.service.DocTemplateService;
import org.zenvarel.document.domain.entity.DocTemplate;
import org.zenvarel.document.domain.repository.DocTemplateRepository;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档模板应用服务实现：模板头的 parentId 为 0，模板行挂在模板头下
 */
@Service
public class DocTemplateServiceImpl implements DocTemplateService {

    @Autowired
    private DocTemplateRepository docTemplateRepository;

    @Override
    public Page<DocTemplate> listCompDocTemplate(PageRequest pageRequest) {
        // A parentId of 0 restricts the page to headers.
        DocTemplate root = new DocTemplate();
        root.setParentId(0L);
        return docTemplateRepository.pageAndSort(pageRequest, root);
    }

    @Override
    public DocTemplateDTO queryCompDocTemplate(Long id) {
        DocTemplateDTO docTemplateDTO = new DocTemplateDTO();
        BeanUtils.copyProperties(docTemplateRepository.selectByPrimaryKey(id), docTemplateDTO);
        docTemplateDTO.setTemplateLineList(selectLines(id));
        return docTemplateDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public DocTemplateDTO createCompDocTemplate(DocTemplateDTO docTemplateDTO) {
        // Forced to 0 so a created template is always a header, whatever the request sent;
        // saveLines reads the header id after this insert.
        docTemplateDTO.setParentId(0L);
        docTemplateRepository.insertSelective(docTemplateDTO);
        saveLines(docTemplateDTO);
        return docTemplateDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public DocTemplateDTO updateCompTemplate(DocTemplateDTO docTemplateDTO) {
        docTemplateRepository.updateByPrimaryKeySelective(docTemplateDTO);
        Set<Long> keptIds = docTemplateDTO.getTemplateLineList() == null ? Set.of()
                : docTemplateDTO.getTemplateLineList().stream().map(DocTemplate::getId).collect(Collectors.toSet());
        selectLines(docTemplateDTO.getId()).stream().filter(line -> !keptIds.contains(line.getId()))
                .forEach(docTemplateRepository::deleteByPrimaryKey);
        saveLines(docTemplateDTO);
        return docTemplateDTO;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteCompDocTemplate(DocTemplateDTO docTemplateDTO) {
        // Lines are deleted before the header so no line is left pointing at a removed header.
        selectLines(docTemplateDTO.getId()).forEach(docTemplateRepository::deleteByPrimaryKey);
        docTemplateRepository.deleteByPrimaryKey(docTemplateDTO.getId());
        return true;
    }

    private List<DocTemplate> selectLines(Long rootId) {
        return docTemplateRepository.select("parentId", rootId).stream()
                .sorted(Comparator.comparing(DocTemplate::getOrderSeq, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
    }

    private void saveLines(DocTemplateDTO docTemplateDTO) {
        if (docTemplateDTO.getTemplateLineList() == null) {
            return;
        }
        for (DocTemplate line : docTemplateDTO.getTemplateLineList()) {
            // Every line is pointed at this header, so any parent id the client sent is ignored.
            line.setParentId(docTemplateDTO.getId());
            // A null id means a new line; any other id updates the stored one.
            if (line.getId() == null) {
                docTemplateRepository.insertSelective(line);
            } else {
                docTemplateRepository.updateByPrimaryKeySelective(line);
            }
        }
    }
}
