package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.CourseCategory;
import org.zenvarel.document.domain.repository.CourseCategoryRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 固定文档分类表 资源库实现
 */
@Component
public class CourseCategoryRepositoryImpl extends BaseRepositoryImpl<CourseCategory> implements CourseCategoryRepository {
}
