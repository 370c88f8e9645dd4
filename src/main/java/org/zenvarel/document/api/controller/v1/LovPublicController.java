/*
 * Publicly returns the values of a list of values identified by its code, always resolved in the
 * default tenant.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.hzero.boot.platform.lov.adapter.LovAdapter;
import org.hzero.boot.platform.lov.dto.LovValueDTO;
import org.hzero.core.base.BaseConstants;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Lov Public")
@RestController("LovPublicController.v1")
@RequestMapping("v1/lov/value")
public class LovPublicController extends BaseController {

    /**
     * This platform adapter fetches the list-of-values entries, and this controller adds no
     * caching or filtering on top of it.
     */
    @Autowired
    private LovAdapter lovAdapter;

    @ApiOperation(value = "根据code，查询lov")
    @GetMapping
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<List<LovValueDTO>> queryCompDocument(@RequestParam String lovCode) {
        return Results.success(lovAdapter.queryLovValue(lovCode, BaseConstants.DEFAULT_TENANT_ID));
    }

}
