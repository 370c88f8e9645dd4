/*
 * Serves organization-level REST endpoints for work orders. Query parameters bind into a WorkOrder
 * used as the filter, and the paged lists sort by id descending unless the request gives another
 * sort. Plain list, detail, update and delete use WorkOrderRepository directly. Creation, Excel
 * export, the personal list, resubmission and building an outside redirect URL go through
 * WorkOrderService. Update and delete check the entity's security token before writing.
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

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.api.controller.v1.dto.WorkOrderDTO;
import org.zenvarel.document.api.controller.v1.dto.export.WorkOrderExportDTO;
import org.zenvarel.document.app.service.WorkOrderService;
import org.zenvarel.document.domain.entity.WorkOrder;
import org.zenvarel.document.domain.repository.WorkOrderRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.export.annotation.ExcelExport;
import org.hzero.export.vo.ExportParam;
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
import org.springframework.web.servlet.ModelAndView;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 工单维护表 API
 *
 */
@Api(tags = "work order")
@RestController("workOrderController.v1")
@RequestMapping("/v1/{organizationId}/work-orders")
public class WorkOrderController extends BaseController {

    /**
     * Used for the plain paged list, detail, selective update and delete.
     */
    @Autowired
    private WorkOrderRepository workOrderRepository;
    /**
     * Used where extra logic is involved: export rows, creation from the DTO, the personal list,
     * resubmission and redirect URLs.
     */
    @Autowired
    private WorkOrderService workOrderService;

    @ApiOperation(value = "工单维护表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<Page<WorkOrder>> list(WorkOrder workOrder, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable Long organizationId) {
        // The PageRequest is built from the paging and sort parameters, and the @SortDefault on id
        // DESC applies only when the client sends no sort.
        Page<WorkOrder> listInfo = workOrderRepository.pageAndSort(pageRequest, workOrder);
        return Results.success(listInfo);
    }

    @ApiOperation(value = "工单维护表列表 导出")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/export")
    @ExcelExport(WorkOrderExportDTO.class)
    public ResponseEntity<Page<WorkOrderExportDTO>> listExport(WorkOrder workOrder, ExportParam exportParam,
                                                               HttpServletResponse response, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable Long organizationId) {
        // The page is typed with the same WorkOrderExportDTO named in @ExcelExport, so the two
        // must change together; paging and sorting work as in the plain list.
        Page<WorkOrderExportDTO> listInfo = workOrderService.exportInfo(pageRequest, workOrder);
        return Results.success(listInfo);
    }

    @ApiOperation(value = "工单维护表明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    public ResponseEntity<WorkOrder> detail(@PathVariable Long id, @PathVariable Long organizationId) {
        // Uses the repository's detail query rather than the plain primary-key select.
        return Results.success(workOrderRepository.selectDetailByPrimaryKey(id));
    }

    @ApiOperation(value = "创建工单维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<WorkOrder> create(@RequestBody WorkOrderDTO workOrder, @PathVariable Long organizationId) throws IOException {
        // Validates the DTO before anything is written.
        validObject(workOrder);
        // The DTO is returned as a WorkOrder, which compiles only because WorkOrderDTO is a
        // WorkOrder subtype. Whatever the service sets on it is returned, and an IOException from
        // the service propagates out.
        workOrderService.insertInfo(workOrder);
        return Results.success(workOrder);
    }

    @ApiOperation(value = "修改工单维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<WorkOrder> update(@RequestBody WorkOrder workOrder, @PathVariable Long organizationId) {
        // The token check guards the update; an entity whose token fails never reaches the write.
        SecurityTokenHelper.validToken(workOrder);
        // Only non-null fields are written, so omitted fields keep their stored values.
        workOrderRepository.updateByPrimaryKeySelective(workOrder);
        return Results.success(workOrder);
    }

    @ApiOperation(value = "删除工单维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody WorkOrder workOrder, @PathVariable Long organizationId) {
        // Checked first, so the delete runs only for an entity whose token validates.
        SecurityTokenHelper.validToken(workOrder);
        workOrderRepository.deleteByPrimaryKey(workOrder);
        return Results.success();
    }

    @ApiOperation(value = "个人中心-工单列表(不包含需求类型)")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/self")
    public ResponseEntity<Page<WorkOrder>> listSelf(WorkOrder workOrder, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable Long organizationId) {
        // Paging and default sort match the main list; the filtering to the current user's orders,
        // without the requirement type, is done in the service.
        Page<WorkOrder> listInfo = workOrderService.listSelf(pageRequest, workOrder);
        return Results.success(listInfo);
    }

    @ApiOperation(value = "个人中心-工单再次提交")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/submit")
    public ResponseEntity<?> submit(WorkOrder workOrder, @PathVariable Long organizationId) throws IOException {
        // The work order binds from request parameters, not a JSON body, since it has no
        // @RequestBody.
        workOrderService.submit(workOrder);
        return Results.success();
    }

    @ApiOperation(value = "工单列表-跳转燕千云")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/redirect-to-cloopm")
    public ModelAndView redirectToCloopm(ModelAndView modelAndView, @RequestParam(value = "feedbackId") Long feedbackId,
                                         @RequestParam String code, @PathVariable Long organizationId) throws IOException {
        // The service builds the target URL from the feedback id and the code.
        String url = workOrderService.redirectToCloopm(feedbackId, code);
        // The redirect: prefix makes Spring MVC answer with an HTTP redirect instead of rendering
        // a view. An absolute URL is followed as is, while a path starting with a slash resolves
        // against this application's context.
        modelAndView.setViewName("redirect:" + url);
        return modelAndView;
    }

}
