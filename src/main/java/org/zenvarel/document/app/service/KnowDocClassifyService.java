package org.zenvarel.document.app.service;

import org.hzero.boot.file.dto.FileSimpleDTO;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文档分类应用服务
 */
public interface KnowDocClassifyService {

    /**
     * 上传文档模板，word 文档转换成 markdown 后保存
     */
    FileSimpleDTO fileUpload(String bucketName, String directory, MultipartFile file);
}
