/*
 * Reads users from IAM at know.iam-url. It can fetch one page of an organization's users, or the
 * users for a list of ids sent in the request body.
 */
package org.zenvarel.document.infra.feign;

import java.util.List;

import org.zenvarel.document.infra.feign.dto.UserDTO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * IAM 客户端：查询用户
 */
@FeignClient(name = "iam", url = "${know.iam-url}")
public interface IamClient {

    /**
     * page and size are primitive ints sent as query parameters, so callers always pass both.
     */
    @GetMapping("/v1/{organizationId}/users")
    List<UserDTO> listUsers(@PathVariable("organizationId") Long organizationId, @RequestParam("page") int page,
                            @RequestParam("size") int size);

    @PostMapping("/v1/users/ids")
    List<UserDTO> listUsersByIds(@RequestBody List<Long> ids);
}
