/*
 * Uploads files to file storage and converts Word .docx files to markdown first. The conversion
 * walks body paragraphs in order, prefixes heading paragraphs with # marks by their level and
 * separates paragraphs with blank lines. Any other file type is stored unchanged.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.exception.CommonException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.zenvarel.document.app.service.KnowDocClassifyService;
import org.hzero.boot.file.FileClient;
import org.hzero.boot.file.dto.FileSimpleDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文档分类应用服务实现
 */
@Service
public class KnowDocClassifyServiceImpl implements KnowDocClassifyService {

    /**
     * Case-insensitive "heading" followed by a single digit; group 1 gives the level, so heading 2
     * maps to ## and Heading10 matches only its first digit.
     */
    private static final Pattern HEADING = Pattern.compile("(?i)heading\\s*(\\d)");

    @Autowired
    private FileClient fileClient;

    @Override
    public FileSimpleDTO fileUpload(String bucketName, String directory, MultipartFile file) {
        String fileName = file.getOriginalFilename();
        try {
            // The extension check ignores case; a null name skips conversion and the bytes are
            // uploaded as they are.
            if (fileName != null && fileName.toLowerCase().endsWith(".docx")) {
                byte[] markdown = toMarkdown(new XWPFDocument(file.getInputStream())).getBytes(StandardCharsets.UTF_8);
                // The stored name swaps the extension, so report.docx is stored as report.md.
                return fileClient.uploadFile(bucketName, directory, StringUtils.stripFilenameExtension(fileName) + ".md", markdown);
            }
            return fileClient.uploadFile(bucketName, directory, fileName, file.getBytes());
        } catch (IOException | RuntimeException e) {
            throw new CommonException("error.file.upload", e);
        }
    }

    private String toMarkdown(XWPFDocument document) {
        StringBuilder markdown = new StringBuilder();
        for (XWPFParagraph paragraph : document.getParagraphs()) {
            // A missing style id is replaced by an empty string so the lookups below avoid null.
            String style = paragraph.getStyleID() == null ? "" : paragraph.getStyleID();
            XWPFStyle xwpfStyle = document.getStyles() == null ? null : document.getStyles().getStyle(style);
            // Prefers the style's display name and falls back to the raw style id when the style
            // is unknown or has no name.
            Matcher heading = HEADING.matcher(xwpfStyle == null || xwpfStyle.getName() == null ? style : xwpfStyle.getName());
            if (heading.find()) {
                markdown.append("#".repeat(Integer.parseInt(heading.group(1)))).append(' ');
            }
            // Every paragraph ends with a blank line; only getParagraphs is read, so table
            // contents are not visited.
            markdown.append(paragraph.getText()).append("\n\n");
        }
        return markdown.toString();
    }
}
