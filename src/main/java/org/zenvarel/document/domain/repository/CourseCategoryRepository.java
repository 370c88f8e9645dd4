package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.CourseCategory;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 固定文档分类表资源库
 */
public interface CourseCategoryRepository extends BaseRepository<CourseCategory> {
}
