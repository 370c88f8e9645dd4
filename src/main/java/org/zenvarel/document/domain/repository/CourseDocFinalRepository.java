package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.CourseDocFinal;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 入门教程文档最终版资源库
 */
public interface CourseDocFinalRepository extends BaseRepository<CourseDocFinal> {
}
