/*
 * An IAM user as returned by IamClient, with Lombok generating accessors, equals and hashCode.
 */
package org.zenvarel.document.infra.feign.dto;

import lombok.Data;

/**
 * IAM 用户
 */
@Data
public class UserDTO {

    private Long id;
    private String loginName;
    private String realName;
    private String email;
}
