/*
 * Serves organization-scoped CRUD over work order handler records, with each endpoint making one
 * WorkOrderHandlerRepository call and wrapping the outcome with Results.success. Reads bind query
 * parameters into a WorkOrderHandler, which then acts as a query-by-example filter. Writes take
 * the entity from the JSON body. Create runs bean validation first, while update and delete first
 * check the entity's security token, so a failed check stops the request before any database
 * write.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import org.zenvarel.document.domain.entity.WorkOrderHandler;
import org.zenvarel.document.domain.repository.WorkOrderHandlerRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.cache.ProcessCacheValue;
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
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 工单处理人维护表管理 API
 */
@RestController("workOrderHandlerController.v1")
@RequestMapping("/v1/{organizationId}/work-order-handlers")
public class WorkOrderHandlerController extends BaseController {

    @Autowired
    private WorkOrderHandlerRepository workOrderHandlerRepository;


    /**
     * Returns one page of matching rows. When the request gives no sort, rows come highest id
     * first because of the id DESC default.
     */
    @ApiOperation(value = "工单处理人维护表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    @ProcessCacheValue
    public ResponseEntity<Page<WorkOrderHandler>> list(WorkOrderHandler workOrderHandler, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest,
                                                       @PathVariable Long organizationId) {
        Page<WorkOrderHandler> list = workOrderHandlerRepository.pageAndSort(pageRequest, workOrderHandler);
        return Results.success(list);
    }

    @ApiOperation(value = "工单处理人维护表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping({"/list-all"})
    public ResponseEntity<List<Long>> listAll(WorkOrderHandler workOrderHandler, @PathVariable Long organizationId) {
        // Runs the same example query without paging and keeps only each row's sourceHeaderId,
        // with no de-duplication: two matches on header 7 give [7, 7], and no match gives an empty
        // list.
        List<Long> longList = workOrderHandlerRepository.select(workOrderHandler).stream().map(WorkOrderHandler::getSourceHeaderId).collect(Collectors.toList());
        return Results.success(longList);
    }

    @ApiOperation(value = "工单处理人维护表明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping(value = "/{id}")
    public ResponseEntity<WorkOrderHandler> detail(@PathVariable Long id, @PathVariable Long organizationId) {
        // selectByPrimaryKey yields null when no row has this id, and that null becomes the
        // response body.
        WorkOrderHandler workOrderHandler = workOrderHandlerRepository.selectByPrimaryKey(id);
        return Results.success(workOrderHandler);
    }

    @ApiOperation(value = "创建工单处理人维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<WorkOrderHandler> create(@RequestBody WorkOrderHandler workOrderHandler, @PathVariable Long organizationId) {
        validObject(workOrderHandler);
        // insertSelective writes only the non-null fields, so unset columns take their database
        // defaults; the request object itself is echoed back.
        workOrderHandlerRepository.insertSelective(workOrderHandler);
        return Results.success(workOrderHandler);
    }

    @ApiOperation(value = "修改工单处理人维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<WorkOrderHandler> update(@RequestBody WorkOrderHandler workOrderHandler, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(workOrderHandler);
        // This is a selective update: fields left null in the body keep their stored values, so
        // this endpoint cannot clear a column to null.
        workOrderHandlerRepository.updateByPrimaryKeySelective(workOrderHandler);
        return Results.success(workOrderHandler);
    }

    @ApiOperation(value = "删除工单处理人维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody WorkOrderHandler workOrderHandler, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(workOrderHandler);
        // Deletes by the primary key carried in the body, and the reply carries no data.
        workOrderHandlerRepository.deleteByPrimaryKey(workOrderHandler);
        return Results.success();
    }

}
