package org.hzero.boot.file.dto;

import lombok.Data;

/**
 * HZero 文件信息的替身（stand-in for HZero's FileSimpleDTO）：存储后的文件名和地址
 */
@Data
public class FileSimpleDTO {

    private String fileName;
    private String fileUrl;
}
