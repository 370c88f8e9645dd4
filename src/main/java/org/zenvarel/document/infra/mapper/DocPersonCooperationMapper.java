/*
 * MyBatis mapper for cooperation records: BaseMapper supplies single-table CRUD, and the three
 * declared queries back the repository's detail, summary and draft-list lookups.
 */
package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.zenvarel.document.api.controller.v1.dto.DocCooperationSummaryDTO;
import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;

/**
 * 文档人员协作Mapper
 */
public interface DocPersonCooperationMapper extends BaseMapper<DocPersonCooperation> {

    List<DocPersonCooperationDTO> selectPersonWithDetail(DocPersonCooperation docPersonCooperation);

    List<DocCooperationSummaryDTO> selectPersonSummary(DocPersonCooperation docPersonCooperation);

    List<DocumentDraft> selectDocList(@Param("sourceId") Long sourceId, @Param("documentType") String documentType,
                                      @Param("userId") Long userId);
}
