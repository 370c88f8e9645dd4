package org.zenvarel.document.domain.repository;

import java.util.List;

import org.zenvarel.document.domain.entity.CourseDocument;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 入门教程文档维护表资源库
 */
public interface CourseDocumentRepository extends BaseRepository<CourseDocument> {

    /**
     * 没有 id 的新增，其余修改
     */
    void batchUpdateOrInsert(List<CourseDocument> courseDocumentList);
}
