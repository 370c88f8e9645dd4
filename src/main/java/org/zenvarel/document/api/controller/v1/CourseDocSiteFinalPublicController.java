/*
 * Serves one read-only endpoint, open without login, that hands a document type to
 * CourseDocFinalService and returns the service's grouped result.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.zenvarel.document.app.service.CourseDocFinalService;
import org.zenvarel.document.domain.entity.CourseDocFinal;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Course Document Public")
@RestController("courseDocFinalPublicController.v1")
@RequestMapping("/v1/course-doc-finals")
public class CourseDocSiteFinalPublicController extends BaseController {
    @Autowired
    private CourseDocFinalService courseDocFinalService;

    /**
     * With permissionPublic = true at site level, the endpoint needs neither login nor an
     * organization in the path. documentType is a required parameter, so Spring rejects a request
     * without it before the service runs. The map of lists from selectByDocType is returned as it
     * comes, keyed however that method builds it.
     */
    @ApiOperation("查询所有的入门教程文档信息")
    @GetMapping
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<Map<String, List<CourseDocFinal>>> queryCompDocument(@RequestParam String documentType) {
        return Results.success(courseDocFinalService.selectByDocType(documentType));
    }
}
