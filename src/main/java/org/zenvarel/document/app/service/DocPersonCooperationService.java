/*
 * Manages which users cooperate on which documents of a source header, with a role and an
 * effective flag per user and document. Rows are added per document, and are edited or removed one
 * at a time or for a user as a whole. validateUser gates editing, and the lock service calls it
 * before granting a lock.
 */
package org.zenvarel.document.app.service;

import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.util.List;

import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.infra.feign.dto.UserDTO;

/**
 * 文档人员协作应用服务
 */
public interface DocPersonCooperationService {

    /**
     * documentIdList 中每个文档一行，已有的不重复添加
     */
    void createPerson(DocPersonCooperationDTO docPersonCooperationDTO);

    void batchCreatePerson(List<DocPersonCooperationDTO> docPersonCooperationDTOList);

    void updatePerson(DocPersonCooperationDTO docPersonCooperationDTO);

    void updateEffective(DocPersonCooperation docPersonCooperation);

    void deletePerson(DocPersonCooperation docPersonCooperation);

    /**
     * Removes every row the user has on the source header, whatever the document.
     */
    void deleteByUserInfo(DocPersonCooperation docPersonCooperation);

    void updateByUserInfo(DocPersonCooperation docPersonCooperation);

    List<UserDTO> selectCooperationUserList(Long sourceId, String documentType, PageRequest pageRequest);

    /**
     * 当前用户须是该文档有效的非 REPORTER 协作人
     */
    void validateUser(Long sourceId, String documentType, Long documentId, Long sourceHeaderId);

    DocPersonCooperationDTO selectAllDocList(Long sourceHeaderId, String sourceIds, String documentType, Long userId);
}
