/*
 * Application id and name, passed to the draft service's application document methods.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 应用
 */
@Data
public class ApplicationDTO {

    private Long applicationId;
    private String applicationName;
}
