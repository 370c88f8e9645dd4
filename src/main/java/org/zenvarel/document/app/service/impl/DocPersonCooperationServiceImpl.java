/*
 * Stores cooperation rows, one per user, source header and document, each with a role code and an
 * effective flag. createPerson turns a request into one row per document and skips documents the
 * user already has. updatePerson reuses it after pruning, and the by-user methods act on all of a
 * user's rows on a header through userRows. validateUser reads the same rows to decide edit
 * rights, and the class-level transaction makes each public method commit or roll back whole.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.exception.CommonException;
import io.choerodon.core.oauth.DetailsHelper;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.app.service.DocPersonCooperationService;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
import org.zenvarel.document.infra.feign.IamClient;
import org.zenvarel.document.infra.feign.dto.UserDTO;
import org.zenvarel.document.infra.util.DocConditionUtil;
import org.hzero.core.base.BaseConstants;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档人员协作应用服务实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class DocPersonCooperationServiceImpl implements DocPersonCooperationService {

    /**
     * Role code that grants no edit right in validateUser.
     */
    private static final String REPORTER = "REPORTER";

    @Autowired
    private DocPersonCooperationRepository docPersonCooperationRepository;
    @Autowired
    private DocumentDraftRepository documentDraftRepository;
    @Autowired
    private IamClient iamClient;

    @Override
    public void createPerson(DocPersonCooperationDTO docPersonCooperationDTO) {
        // A null documentIdList falls back to the single documentId; an empty list creates
        // nothing.
        List<Long> documentIds = docPersonCooperationDTO.getDocumentIdList() == null
                ? List.of(docPersonCooperationDTO.getDocumentId()) : docPersonCooperationDTO.getDocumentIdList();
        for (Long documentId : documentIds) {
            DocPersonCooperation cooperation = new DocPersonCooperation();
            // Id, version and audit fields are skipped, and roleCode and effectiveFlag stay null
            // until after the lookup, so the duplicate check ignores role and flag.
            BeanUtils.copyProperties(docPersonCooperationDTO, cooperation, "id", "objectVersionNumber", "creationDate", "createdBy",
                    "lastUpdateDate", "lastUpdatedBy", "roleCode", "effectiveFlag");
            cooperation.setDocumentId(documentId);
            // Only a document with no matching row is inserted, so repeating the call adds
            // nothing.
            if (docPersonCooperationRepository.select(cooperation).isEmpty()) {
                cooperation.setRoleCode(docPersonCooperationDTO.getRoleCode());
                cooperation.setEffectiveFlag(docPersonCooperationDTO.getEffectiveFlag() == null ? 1 : docPersonCooperationDTO.getEffectiveFlag());
                docPersonCooperationRepository.insertSelective(cooperation);
            }
        }
    }

    @Override
    public void batchCreatePerson(List<DocPersonCooperationDTO> docPersonCooperationDTOList) {
        docPersonCooperationDTOList.forEach(this::createPerson);
    }

    @Override
    public void updatePerson(DocPersonCooperationDTO docPersonCooperationDTO) {
        // The row is updated by its key first; a document list, when sent, then resets the user's
        // documents on the header.
        docPersonCooperationRepository.updateByPrimaryKeySelective(docPersonCooperationDTO);
        if (docPersonCooperationDTO.getDocumentIdList() != null) {
            DocPersonCooperation cooperation = docPersonCooperationRepository.selectByPrimaryKey(docPersonCooperationDTO.getId());
            for (DocPersonCooperation row : userRows(cooperation)) {
                // Example: stored documents 1, 2, 3 and a list [2, 4] delete 1 and 3 here, and
                // createPerson then inserts 4.
                if (!docPersonCooperationDTO.getDocumentIdList().contains(row.getDocumentId())) {
                    docPersonCooperationRepository.deleteByPrimaryKey(row);
                }
            }
            DocPersonCooperationDTO documentSet = new DocPersonCooperationDTO();
            // Copied from the row read above, so new rows take its role and flag even if that row
            // was just deleted.
            BeanUtils.copyProperties(cooperation, documentSet);
            documentSet.setDocumentIdList(docPersonCooperationDTO.getDocumentIdList());
            createPerson(documentSet);
        }
    }

    @Override
    public void updateEffective(DocPersonCooperation docPersonCooperation) {
        DocPersonCooperation cooperation = docPersonCooperationRepository.selectByPrimaryKey(docPersonCooperation.getId());
        // Only 1 becomes 0; any other value, null included, becomes 1.
        cooperation.setEffectiveFlag(Integer.valueOf(1).equals(cooperation.getEffectiveFlag()) ? 0 : 1);
        docPersonCooperationRepository.updateByPrimaryKeySelective(cooperation);
        // Written back so the caller's object holds the new flag.
        docPersonCooperation.setEffectiveFlag(cooperation.getEffectiveFlag());
    }

    @Override
    public void deletePerson(DocPersonCooperation docPersonCooperation) {
        docPersonCooperationRepository.deleteByPrimaryKey(docPersonCooperation);
    }

    @Override
    public void deleteByUserInfo(DocPersonCooperation docPersonCooperation) {
        // Removes the user's rows for every document on this header.
        userRows(docPersonCooperation).forEach(docPersonCooperationRepository::deleteByPrimaryKey);
    }

    @Override
    public void updateByUserInfo(DocPersonCooperation docPersonCooperation) {
        for (DocPersonCooperation row : userRows(docPersonCooperation)) {
            // One role is applied to all of the user's rows on the header.
            row.setRoleCode(docPersonCooperation.getRoleCode());
            docPersonCooperationRepository.updateByPrimaryKeySelective(row);
        }
    }

    @Override
    public List<UserDTO> selectCooperationUserList(Long sourceId, String documentType, PageRequest pageRequest) {
        DocPersonCooperation query = new DocPersonCooperation();
        query.setSourceId(sourceId);
        query.setDocumentType(documentType);
        Set<Long> cooperating = docPersonCooperationRepository.select(query).stream().map(DocPersonCooperation::getUserId)
                .collect(Collectors.toSet());
        // One page of default-tenant users from IamClient is fetched and then filtered, so a page
        // of 10 with 3 cooperators returns 7 users.
        return iamClient.listUsers(BaseConstants.DEFAULT_TENANT_ID, pageRequest.getPage(), pageRequest.getSize()).stream()
                .filter(user -> !cooperating.contains(user.getId())).collect(Collectors.toList());
    }

    @Override
    public void validateUser(Long sourceId, String documentType, Long documentId, Long sourceHeaderId) {
        DocPersonCooperation query = new DocPersonCooperation();
        // With no login details the lookup uses -1 as the user id.
        query.setUserId(DetailsHelper.getUserDetails() == null ? -1L : DetailsHelper.getUserDetails().getUserId());
        query.setSourceHeaderId(sourceHeaderId);
        query.setDocumentId(documentId);
        query.setEffectiveFlag(1);
        // allMatch is true on an empty stream, so having no effective row denies editing just as
        // having only REPORTER rows does. One row with another role passes.
        if (docPersonCooperationRepository.select(query).stream().allMatch(row -> REPORTER.equals(row.getRoleCode()))) {
            throw new CommonException("error.document.edit.permission");
        }
    }

    @Override
    public DocPersonCooperationDTO selectAllDocList(Long sourceHeaderId, String sourceIds, String documentType, Long userId) {
        DocPersonCooperationDTO docPersonCooperationDTO = new DocPersonCooperationDTO();
        docPersonCooperationDTO.setSourceHeaderId(sourceHeaderId);
        docPersonCooperationDTO.setDocumentType(documentType);
        docPersonCooperationDTO.setUserId(userId);
        List<DocumentDraft> documentList = new ArrayList<>();
        // A value such as "3, 5" is split, trimmed and parsed per part; a non-numeric part throws
        // NumberFormatException.
        for (String sourceId : sourceIds.split(",")) {
            Long compId = Long.valueOf(sourceId.trim());
            // Without a userId every draft of the component and type is taken; otherwise only what
            // selectDocList returns for that user.
            documentList.addAll(userId == null
                    ? documentDraftRepository.selectByCondition(DocConditionUtil.compIdAndDocType(DocumentDraft.class, compId, documentType))
                    : docPersonCooperationRepository.selectDocList(compId, documentType, userId));
        }
        docPersonCooperationDTO.setDocumentList(documentList);
        return docPersonCooperationDTO;
    }

    /**
     * 用户在该来源头上的所有协作记录
     */
    private List<DocPersonCooperation> userRows(DocPersonCooperation docPersonCooperation) {
        DocPersonCooperation query = new DocPersonCooperation();
        query.setUserId(docPersonCooperation.getUserId());
        query.setSourceHeaderId(docPersonCooperation.getSourceHeaderId());
        return docPersonCooperationRepository.select(query);
    }
}
