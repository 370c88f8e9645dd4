package org.hzero.boot.platform.lov.dto;

import lombok.Data;

/**
 * HZero 值集值的替身（stand-in for HZero's LovValueDTO）
 */
@Data
public class LovValueDTO {

    private String lovCode;
    private String value;
    private String meaning;
    private Integer orderSeq;
}
