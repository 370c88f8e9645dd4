/*
 * Offers the cooperation summary query at site level, under a path without a tenant segment. It
 * pages and sorts like the tenant controller's summary endpoint and reads straight from
 * DocPersonCooperationRepository.selectPersonSummary.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.zenvarel.document.api.controller.v1.dto.DocCooperationSummaryDTO;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.cache.ProcessCacheValue;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 文档人员协作 SITE API
 */
@Api(tags = "Document Person Cooperation Site")
@RestController("docPersonCooperationSiteController.v1")
@RequestMapping("/v1/doc/person/cooperation")
public class DocPersonCooperationSiteController extends BaseController {

    /**
     * The only dependency; this controller has no service and makes no writes.
     */
    @Autowired
    private DocPersonCooperationRepository docPersonCooperationRepository;

    /**
     * The mapping path has no {organizationId} segment, so organizationId is not filled from the
     * URL and stays null; the filters come from docPersonCooperation alone.
     */
    @ApiOperation(value = "文档人员协作查询")
    @ProcessCacheValue
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/summary")
    public ResponseEntity<List<DocCooperationSummaryDTO>> listSummary(@PathVariable(required = false) Long organizationId, DocPersonCooperation docPersonCooperation,
            @ApiIgnore @SortDefault(value = "id", direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // Paging defaults to id descending and applies to the selectPersonSummary call directly
        // after it.
        PageHelper.startPageAndSort(pageRequest);
        List<DocCooperationSummaryDTO> cooperationList = docPersonCooperationRepository.selectPersonSummary(docPersonCooperation);
        return Results.success(cooperationList);
    }

}
