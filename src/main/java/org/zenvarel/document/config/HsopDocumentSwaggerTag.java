/*
 * Holds the Swagger tag names that controllers cite in @Api(tags = ...). When Spring builds this
 * configuration bean, it registers each of them on the injected Docket with a Chinese display
 * text. Sharing the constants keeps the tag string on an endpoint identical to the registered
 * name.
 */
package org.zenvarel.document.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.service.Tag;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class HsopDocumentSwaggerTag {

    public static final String DOCUMENT_CLASSIFY = "document classify";
    public static final String DOCUMENT_CLASSIFY_SITE = "document classify site";
    public static final String DOCUMENT_MAINTAIN = "document Maintain";
    public static final String DOCUMENT_PERSON_COOPERATION = "Document Person Cooperation";
    public static final String DOCUMENT_PERSON_COOPERATION_SITE = "Document Person Cooperation Site";
    public static final String DOCUMENT_PERSON_LOCK = "Document Person Lock";
    public static final String COMP_DOCUMENT_TEMPLATE_SITE = "component-document-template-site";
    public static final String COMP_DOCUMENT_DRAFT = "component Document draft";
    public static final String COMP_DOCUMENT_CENTER_PUBLIC = "component center public";
    public static final String COMP_DOCUMENT_CENTER = "component center";
    public static final String COMP_DOCUMENT_FINAL_PUBLIC = "component Document Final Public";
    public static final String COMP_DOCUMENT_HIDDEN = "component-document-hidden";

    public static final String PROJECT_DOCUMENT = "project document";

    public static final String WORK_ORDER = "work order";
    public static final String WORK_ORDER_SITE = "work order site";


    public static final String COURSE_DOCUMENT = "Course Document";
    public static final String COURSE_DOCUMENT_PUBLIC = "Course Document Public";

    public static final String COURSE_CATEGORY = "Course Category";

    public static final String LOV_PUBLIC = "Lov Public";


    public static final String MENU_FUNCTION = "Menu Function";


    /**
     * Constructor injection means this bean needs a Docket in the context. The tags are added as a
     * side effect of construction rather than through a separate call.
     */
    @Autowired
    public HsopDocumentSwaggerTag(Docket docket) {
        // All twenty constants appear here once each. A new constant needs its own Tag entry here
        // to be registered with a description.
        docket.tags(new Tag(DOCUMENT_CLASSIFY, "文档分类"),
                new Tag(DOCUMENT_CLASSIFY_SITE, "文档分类(平台级)"),
                new Tag(COMP_DOCUMENT_TEMPLATE_SITE, "组件文档模板(平台级)"),
                new Tag(DOCUMENT_MAINTAIN, "文档维护"),
                new Tag(DOCUMENT_PERSON_COOPERATION, "文档人员协作"),
                new Tag(COMP_DOCUMENT_DRAFT, "文档草稿箱"),
                new Tag(COMP_DOCUMENT_HIDDEN, "隐藏组件的目录"),
                new Tag(COMP_DOCUMENT_CENTER_PUBLIC, "文档中心的查询公开接口"),
                new Tag(COMP_DOCUMENT_CENTER, "文档中心的查询接口"),
                new Tag(COMP_DOCUMENT_FINAL_PUBLIC, "最终文档查询公开接口"),
                new Tag(PROJECT_DOCUMENT, "项目文档"),
                new Tag(DOCUMENT_PERSON_LOCK, "文件协作锁记录表"),
                new Tag(WORK_ORDER, "工单"),
                new Tag(WORK_ORDER_SITE, "工单平台级"),
                new Tag(COURSE_DOCUMENT, "入门教程文档"),
                new Tag(COURSE_DOCUMENT_PUBLIC, "入门教程文档最终版"),
                new Tag(COURSE_CATEGORY, "固定文档分类"),
                new Tag(LOV_PUBLIC, "值集（公开接口）"),
                new Tag(DOCUMENT_PERSON_COOPERATION_SITE, "入门教程文档最终版(平台级)"),
                new Tag(MENU_FUNCTION, "菜单功能目录")
        );
    }
}
