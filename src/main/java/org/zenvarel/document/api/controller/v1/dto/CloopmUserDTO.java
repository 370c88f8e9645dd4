/*
 * Cloopm user code, name and email, returned by WorkOrderService's lookup by code.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 燕千云用户
 */
@Data
public class CloopmUserDTO {

    private String code;
    private String name;
    private String email;
}
