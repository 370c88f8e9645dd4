/*
 * Calls Cloopm over HTTP at know.cloopm-url to open and resubmit tickets, look up users by code
 * and issue single sign-on tokens. With decode404, a 404 is decoded as an answer instead of
 * raising an error, which lets selectUserByCode get a null user and report not found.
 */
package org.zenvarel.document.infra.feign;

import org.zenvarel.document.api.controller.v1.dto.CloopmUserDTO;
import org.zenvarel.document.domain.entity.WorkOrder;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 燕千云（Cloopm）客户端：工单、用户和单点登录令牌
 */
@FeignClient(name = "cloopm", url = "${know.cloopm-url}", decode404 = true)
public interface CloopmClient {

    /**
     * 开单，返回燕千云工单 id
     */
    @PostMapping("/v1/tickets")
    Long createTicket(@RequestBody WorkOrder workOrder);

    /**
     * ticketId is the feedbackId stored from createTicket.
     */
    @PutMapping("/v1/tickets/{ticketId}/submit")
    void submitTicket(@PathVariable("ticketId") Long ticketId, @RequestBody WorkOrder workOrder);

    @GetMapping("/v1/users")
    CloopmUserDTO queryUser(@RequestParam("code") String code);

    /**
     * WorkOrderServiceImpl.redirect puts the returned token into the sso link without encoding it.
     */
    @PostMapping("/v1/tokens")
    String createToken(@RequestParam("code") String code);
}
