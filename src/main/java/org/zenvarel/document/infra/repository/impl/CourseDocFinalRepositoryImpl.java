package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.CourseDocFinal;
import org.zenvarel.document.domain.repository.CourseDocFinalRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 入门教程文档最终版 资源库实现
 */
@Component
public class CourseDocFinalRepositoryImpl extends BaseRepositoryImpl<CourseDocFinal> implements CourseDocFinalRepository {
}
