package org.zenvarel.document.domain.repository;

import java.util.List;

import org.zenvarel.document.api.controller.v1.dto.DocCooperationSummaryDTO;
import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档人员协作资源库
 */
public interface DocPersonCooperationRepository extends BaseRepository<DocPersonCooperation> {

    /**
     * 协作记录，带文档标题
     */
    List<DocPersonCooperationDTO> selectPersonWithDetail(DocPersonCooperation docPersonCooperation);

    /**
     * 当前用户的协作记录
     */
    List<DocPersonCooperationDTO> selectSelfWithDetail(DocPersonCooperation docPersonCooperation);

    /**
     * 每个用户、角色的协作文档数
     */
    List<DocCooperationSummaryDTO> selectPersonSummary(DocPersonCooperation docPersonCooperation);

    /**
     * 协作汇总，用户名来自 IAM
     */
    List<DocCooperationSummaryDTO> summaryWithUserInfo(DocPersonCooperation docPersonCooperation);

    /**
     * 组件/应用下还没有分给该用户的草稿
     */
    List<DocumentDraft> selectDocList(Long sourceId, String documentType, Long userId);
}
