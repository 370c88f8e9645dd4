/*
 * Maps site-level work order requests onto WorkOrderService, forwarding request values unchanged
 * and wrapping returned data with Results.success. Listing and export both take an example
 * WorkOrder plus a PageRequest that defaults to id descending. Export also hands its page to the
 * @ExcelExport handling, with WorkOrderExportDTO as the row shape. The two redirect endpoints are
 * marked permissionPublic; each gets a target URL from the service and answers with a Spring MVC
 * redirect view instead of data.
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

import org.zenvarel.document.api.controller.v1.dto.CloopmUserDTO;
import org.zenvarel.document.api.controller.v1.dto.WorkOrderDTO;
import org.zenvarel.document.api.controller.v1.dto.export.WorkOrderExportDTO;
import org.zenvarel.document.app.service.WorkOrderService;
import org.zenvarel.document.config.HsopDocumentSwaggerTag;
import org.zenvarel.document.domain.entity.WorkOrder;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.export.annotation.ExcelExport;
import org.hzero.export.vo.ExportParam;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 工单维护表管理API
 */
@Api(tags = HsopDocumentSwaggerTag.WORK_ORDER_SITE)
@RestController("workOrderSiteController.v1")
@RequestMapping("/v1/work-orders")
public class WorkOrderSiteController extends BaseController {
    @Autowired
    private WorkOrderService workOrderService;

    @ApiOperation(value = "工单维护表列表")
    @Permission(level = ResourceLevel.SITE)
    @PutMapping(value = "/solution-back")
    public ResponseEntity<HttpStatus> solutionBack(@RequestBody WorkOrderDTO workOrder) throws IOException {
        // IOException from the service propagates out to the framework. On return, the body is the
        // HttpStatus.OK enum value itself.
        workOrderService.solutionBack(workOrder);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "工单维护表列表")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping
    public ResponseEntity<Page<WorkOrder>> list(WorkOrder workOrder, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // Passes true as the third argument, unlike exportInfo below, which takes only the page
        // request and the filter.
        Page<WorkOrder> listInfo = workOrderService.listInfo(pageRequest, workOrder, true);
        return Results.success(listInfo);
    }

    @ApiOperation(value = "工单维护表列表 导出")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/export")
    @ExcelExport(WorkOrderExportDTO.class)
    public ResponseEntity<Page<WorkOrderExportDTO>> listExport(WorkOrder workOrder, ExportParam exportParam, HttpServletResponse response, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // The service returns rows already shaped as WorkOrderExportDTO, the class named in
        // @ExcelExport.
        Page<WorkOrderExportDTO> listInfo = workOrderService.exportInfo(pageRequest, workOrder);
        return Results.success(listInfo);
    }

    @ApiOperation(value = "工单根据工号查询用户信息")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping(value = "/employee")
    public ResponseEntity<CloopmUserDTO> userInfo(@RequestParam String code) {
        // code is a required query parameter, so Spring rejects a request without it before this
        // line runs; the looked-up user is returned as is.
        CloopmUserDTO cloopmUser = workOrderService.selectUserByCode(code);
        return Results.success(cloopmUser);
    }

    @ApiOperation(value = "跳转到燕千云")
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    @GetMapping(value = "/redirect-to-cloopm")
    public ModelAndView redirect(@RequestParam String redirectUrl, @RequestParam String code, ModelAndView modelAndView) throws IOException {
        // The service takes the code before the redirect URL, which is the reverse of this
        // method's parameter order.
        String url = workOrderService.redirect(code, redirectUrl);
        // The redirect: prefix makes Spring send an HTTP redirect to the service's URL rather than
        // render a view. A returned value u becomes the view name redirect:u.
        modelAndView.setViewName("redirect:" + url);
        return modelAndView;
    }

    @ApiOperation(value = "跳转到燕千云")
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    @GetMapping(value = "/to-cloopm")
    public ModelAndView toCloopm(ModelAndView modelAndView, @RequestParam Long feedbackId, @RequestParam String code) throws IOException {
        // Same redirect pattern, but the service derives the target from a feedback id and the
        // code rather than from a caller-supplied URL.
        String url = workOrderService.redirectToCloopm(feedbackId,code);
        modelAndView.setViewName("redirect:" + url);
        return modelAndView;
    }
}
