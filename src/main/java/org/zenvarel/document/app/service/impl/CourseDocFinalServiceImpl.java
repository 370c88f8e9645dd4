/*
 * Returns published course documents of one document type, sorted by orderSeq and grouped by
 * platform type.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.Sort;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.zenvarel.document.app.service.CourseDocFinalService;
import org.zenvarel.document.domain.entity.CourseDocFinal;
import org.zenvarel.document.domain.repository.CourseDocFinalRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 已发布入门教程文档应用服务实现
 */
@Service
public class CourseDocFinalServiceImpl implements CourseDocFinalService {

    @Autowired
    private CourseDocFinalRepository courseDocFinalRepository;

    @Override
    public Map<String, List<CourseDocFinal>> selectByDocType(String documentType) {
        // Sorting happens in the query, and the LinkedHashMap keeps platforms in order of their
        // first row, with each group in sort order. For example, rows A1, B2, A3 give {A=[A1, A3],
        // B=[B2]}.
        List<CourseDocFinal> finals = PageHelper.doSort(new Sort("orderSeq"),
                () -> courseDocFinalRepository.select("documentType", documentType));
        // groupingBy throws NullPointerException for a row with a null platform type.
        return finals.stream().collect(Collectors.groupingBy(CourseDocFinal::getPlatformType, LinkedHashMap::new, Collectors.toList()));
    }
}
