/*
 * Product id and name, passed to the draft service's product document methods.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 产品
 */
@Data
public class ProductDTO {

    private Long productId;
    private String productName;
}
