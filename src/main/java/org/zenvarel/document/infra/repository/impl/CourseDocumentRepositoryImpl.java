/*
 * Saves CourseDocument rows through the base mapper repository, choosing insert or update for each
 * row by whether it has an id.
 */
package org.zenvarel.document.infra.repository.impl;

import java.util.List;

import org.zenvarel.document.domain.entity.CourseDocument;
import org.zenvarel.document.domain.repository.CourseDocumentRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 入门教程文档维护表 资源库实现
 */
@Component
public class CourseDocumentRepositoryImpl extends BaseRepositoryImpl<CourseDocument> implements CourseDocumentRepository {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateOrInsert(List<CourseDocument> courseDocumentList) {
        for (CourseDocument courseDocument : courseDocumentList) {
            if (courseDocument.getId() == null) {
                // Selective insert and update skip null fields, so a null value never clears a
                // column on update.
                insertSelective(courseDocument);
            } else {
                updateByPrimaryKeySelective(courseDocument);
            }
        }
    }
}
