/*
 * Keeps working course documents separate from their published copies. listByType reads working
 * rows in orderSeq order. publish replaces the published rows of the same platform and type with
 * fresh copies of the working rows.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.Sort;

import java.util.List;

import org.zenvarel.document.app.service.CourseDocumentService;
import org.zenvarel.document.domain.entity.CourseDocFinal;
import org.zenvarel.document.domain.entity.CourseDocument;
import org.zenvarel.document.domain.repository.CourseDocFinalRepository;
import org.zenvarel.document.domain.repository.CourseDocumentRepository;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 入门教程文档应用服务实现
 */
@Service
public class CourseDocumentServiceImpl implements CourseDocumentService {

    @Autowired
    private CourseDocumentRepository courseDocumentRepository;
    @Autowired
    private CourseDocFinalRepository courseDocFinalRepository;

    @Override
    public List<CourseDocument> listByType(String platformType, String documentType) {
        CourseDocument query = new CourseDocument();
        query.setPlatformType(platformType);
        query.setDocumentType(documentType);
        return PageHelper.doSort(new Sort("orderSeq"), () -> courseDocumentRepository.select(query));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void publish(String platformType, String documentType) {
        CourseDocFinal query = new CourseDocFinal();
        query.setPlatformType(platformType);
        query.setDocumentType(documentType);
        // All old published rows are deleted first, so the result mirrors the working set exactly.
        // Because the method is transactional, a failed insert rolls back these deletions too.
        courseDocFinalRepository.select(query).forEach(courseDocFinalRepository::deleteByPrimaryKey);
        for (CourseDocument courseDocument : listByType(platformType, documentType)) {
            CourseDocFinal courseDocFinal = new CourseDocFinal();
            // The id is left out so each copy gets a new key instead of the working row's. With 3
            // working rows and 2 old ones, publish ends with 3 published rows.
            BeanUtils.copyProperties(courseDocument, courseDocFinal, "id");
            courseDocFinalRepository.insertSelective(courseDocFinal);
        }
    }
}
