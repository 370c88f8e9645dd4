/*
 * Turns a flat list of documents with parent links into one markdown text, with headings nested by
 * tree depth, and renders that text through HTML to PDF. Accessor functions read the id, parentId,
 * title and content, so any entity type can be passed.
 */
package org.zenvarel.document.infra.util;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

/**
 * 文档拼接工具：按树的顺序把文档拼成 markdown（标题级别为节点深度），并转换成 HTML、PDF
 */
public class MarkdownUtil {

    private MarkdownUtil() {
    }

    /**
     * 父节点不在列表中的文档作为根
     */
    public static <T> String toMarkdown(List<T> documents, Function<T, Long> id, Function<T, Long> parentId,
                                        Function<T, String> title, Function<T, String> content) {
        // Roots are documents whose parentId is null or matches no id in the list. Documents in a
        // parent cycle are never roots and never reached, so they are left out.
        Set<Long> ids = documents.stream().map(id).collect(Collectors.toSet());
        StringBuilder markdown = new StringBuilder();
        documents.stream().filter(document -> !ids.contains(parentId.apply(document)))
                .forEach(root -> append(markdown, root, 1, documents, id, parentId, title, content));
        return markdown.toString();
    }

    private static <T> void append(StringBuilder markdown, T document, int depth, List<T> documents, Function<T, Long> id,
                                   Function<T, Long> parentId, Function<T, String> title, Function<T, String> content) {
        // For example, A (id 1, no parent), B (parent 1) and C (parent 2) give headings with one,
        // two and three hashes. Depth 7 and deeper still get six hashes, and a null title prints
        // as null.
        markdown.append("#".repeat(Math.min(depth, 6))).append(' ').append(title.apply(document)).append("\n\n");
        if (content.apply(document) != null) {
            markdown.append(content.apply(document)).append("\n\n");
        }
        // Children are found by scanning the whole list at each node, so siblings keep their input
        // order.
        documents.stream().filter(child -> Objects.equals(parentId.apply(child), id.apply(document)))
                .forEach(child -> append(markdown, child, depth + 1, documents, id, parentId, title, content));
    }

    public static String toHtml(String markdown) {
        return "<html><head><meta charset=\"UTF-8\"/></head><body>"
                + HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown)) + "</body></html>";
    }

    /**
     * 内嵌 HTML 经 jsoup 整理成 DOM；字体文件存在时用它显示中文
     */
    public static void writePdf(String markdown, String fontPath, OutputStream outputStream) throws IOException {
        PdfRendererBuilder builder = new PdfRendererBuilder();
        String html = toHtml(markdown);
        // Without the font file, the PDF uses the renderer's default fonts, which may not show
        // Chinese text.
        if (new File(fontPath).isFile()) {
            builder.useFont(new File(fontPath), "pdf-font");
            html = html.replace("<body>", "<body style=\"font-family: 'pdf-font'\">");
        }
        // jsoup repairs the HTML into a DOM the renderer accepts. The null base URI leaves
        // relative image and link paths with nothing to resolve against.
        builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html)), null);
        builder.toStream(outputStream);
        builder.run();
    }
}
