/*
 * Provides the site-level counterpart of the organization classification controller, with the same
 * CRUD operations and template upload under a path that has no organization segment. Create and
 * update force the tenant to the default tenant before writing, so classifications written here
 * land under that tenant whatever the body carries. List, detail and delete never touch the
 * tenant. Every table operation calls KnowDocClassifyRepository directly, and only the upload goes
 * through KnowDocClassifyService.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.zenvarel.document.app.service.KnowDocClassifyService;
import org.zenvarel.document.domain.entity.KnowDocClassify;
import org.zenvarel.document.domain.repository.KnowDocClassifyRepository;
import org.hzero.boot.file.dto.FileSimpleDTO;
import org.hzero.core.base.BaseConstants;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.mybatis.helper.SecurityTokenHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "document classify")
@RestController("knowDocClassifySiteController.v1")
@RequestMapping("/v1/know/doc/classifys")
public class KnowDocClassifySiteController extends BaseController {

    @Autowired
    private KnowDocClassifyRepository knowDocClassifyRepository;

    @Autowired
    private KnowDocClassifyService knowDocClassifyService;

    // The site-level paths carry no organizationId, so it is optional here
    @ApiOperation(value = "文档分类查询")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping
    public ResponseEntity<Page<KnowDocClassify>> list(KnowDocClassify knowDocClassify, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable(required = false) Long organizationId) {
        // The bound entity acts as the filter together with the page request, ordered by id
        // descending by default. Unlike create and update, this method sets no tenant on the
        // filter.
        Page<KnowDocClassify> list = knowDocClassifyRepository.pageAndSort(pageRequest, knowDocClassify);
        return Results.success(list);
    }

    @ApiOperation(value = "分档分类明细")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/{id}")
    public ResponseEntity<KnowDocClassify> detail(@PathVariable Long id, @PathVariable(required = false) Long organizationId) {
        // The lookup uses the primary key with no tenant condition added here. A missing id gives
        // a null body.
        KnowDocClassify knowDocClassify = knowDocClassifyRepository.selectByPrimaryKey(id);
        return Results.success(knowDocClassify);
    }

    @ApiOperation(value = "创建文档分类")
    @Permission(level = ResourceLevel.SITE)
    @PostMapping
    public ResponseEntity<KnowDocClassify> create(@RequestBody KnowDocClassify knowDocClassify, @PathVariable(required = false) Long organizationId) {
        // Validation comes first. The tenant is then overwritten with the default tenant, so a
        // body that names another tenant still inserts under the default one.
        validObject(knowDocClassify);
        knowDocClassify.setTenantId(BaseConstants.DEFAULT_TENANT_ID);
        knowDocClassifyRepository.insertSelective(knowDocClassify);
        return Results.success(knowDocClassify);
    }

    @ApiOperation(value = "修改文档分类")
    @Permission(level = ResourceLevel.SITE)
    @PutMapping
    public ResponseEntity<KnowDocClassify> update(@RequestBody KnowDocClassify knowDocClassify, @PathVariable(required = false) Long organizationId) {
        SecurityTokenHelper.validToken(knowDocClassify);
        // The tenant is set after the token check, so the update also pins the row to the default
        // tenant. Because the update is selective, this non-null tenant is always written, while
        // null body fields are skipped.
        knowDocClassify.setTenantId(BaseConstants.DEFAULT_TENANT_ID);
        knowDocClassifyRepository.updateByPrimaryKeySelective(knowDocClassify);
        return Results.success(knowDocClassify);
    }

    @ApiOperation(value = "删除文档分类")
    @Permission(level = ResourceLevel.SITE)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody KnowDocClassify knowDocClassify, @PathVariable(required = false) Long organizationId) {
        // The token check guards the delete. No tenant is set, and the row is removed by primary
        // key alone.
        SecurityTokenHelper.validToken(knowDocClassify);
        knowDocClassifyRepository.deleteByPrimaryKey(knowDocClassify);
        return Results.success();
    }

    /**
     * Unlike the other endpoints in this class, the upload is declared at organization level, even
     * though the path carries no organization id. Otherwise it matches the organization
     * controller's upload and passes the bucket, directory and file to the service.
     */
    @ApiOperation(value = "上传文档模板（如果是word，则自动转换成md）")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping("/file-upload")
    public ResponseEntity<FileSimpleDTO> fileUpload(@RequestParam("bucketName") String bucketName,
                                                    @RequestParam("directory") String directory,
                                                    @RequestParam("file")MultipartFile file) {
        return Results.success(knowDocClassifyService.fileUpload(bucketName,directory,file));
    }

}
