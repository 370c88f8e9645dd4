/*
 * Repository for cooperation records: base CRUD comes from BaseRepositoryImpl, and the custom
 * queries delegate to the mapper. The self query forces the user filter to the logged-in user. The
 * user-info summary adds a real name to each row, taken from a single IAM lookup.
 */
package org.zenvarel.document.infra.repository.impl;

import io.choerodon.core.oauth.DetailsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.zenvarel.document.api.controller.v1.dto.DocCooperationSummaryDTO;
import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.zenvarel.document.infra.feign.IamClient;
import org.zenvarel.document.infra.mapper.DocPersonCooperationMapper;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 文档人员协作 资源库实现
 */
@Component
public class DocPersonCooperationRepositoryImpl extends BaseRepositoryImpl<DocPersonCooperation> implements DocPersonCooperationRepository {

    @Autowired
    private DocPersonCooperationMapper docPersonCooperationMapper;
    @Autowired
    private IamClient iamClient;

    @Override
    public List<DocPersonCooperationDTO> selectPersonWithDetail(DocPersonCooperation docPersonCooperation) {
        return docPersonCooperationMapper.selectPersonWithDetail(docPersonCooperation);
    }

    @Override
    public List<DocPersonCooperationDTO> selectSelfWithDetail(DocPersonCooperation docPersonCooperation) {
        // Overwrites any userId the caller set, and changes the argument object itself; with no
        // login details the id -1 is used instead.
        docPersonCooperation.setUserId(DetailsHelper.getUserDetails() == null ? -1L : DetailsHelper.getUserDetails().getUserId());
        // Same detail query as selectPersonWithDetail; only the forced userId differs.
        return docPersonCooperationMapper.selectPersonWithDetail(docPersonCooperation);
    }

    @Override
    public List<DocCooperationSummaryDTO> selectPersonSummary(DocPersonCooperation docPersonCooperation) {
        return docPersonCooperationMapper.selectPersonSummary(docPersonCooperation);
    }

    @Override
    public List<DocCooperationSummaryDTO> summaryWithUserInfo(DocPersonCooperation docPersonCooperation) {
        List<DocCooperationSummaryDTO> summaryList = docPersonCooperationMapper.selectPersonSummary(docPersonCooperation);
        // With no rows, IAM is not called and the empty list is returned as is.
        if (!summaryList.isEmpty()) {
            // Distinct ids are requested once each: rows for users 5, 7, 5 send [5, 7].
            // HashMap::put accepts a null real name, which Collectors.toMap would reject with an
            // exception; a repeated id keeps the last name.
            Map<Long, String> names = iamClient.listUsersByIds(summaryList.stream().map(DocCooperationSummaryDTO::getUserId)
                    .distinct().collect(Collectors.toList())).stream()
                    .collect(HashMap::new, (map, user) -> map.put(user.getId(), user.getRealName()), HashMap::putAll);
            // A user IAM did not return gets a null realName.
            summaryList.forEach(summary -> summary.setRealName(names.get(summary.getUserId())));
        }
        return summaryList;
    }

    @Override
    public List<DocumentDraft> selectDocList(Long sourceId, String documentType, Long userId) {
        return docPersonCooperationMapper.selectDocList(sourceId, documentType, userId);
    }
}
