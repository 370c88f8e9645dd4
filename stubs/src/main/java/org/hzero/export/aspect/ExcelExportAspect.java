package org.hzero.export.aspect;

import java.lang.reflect.Field;
import java.util.Collection;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.hzero.export.annotation.ExcelExport;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * HZero Excel 导出切面的替身（stand-in for HZero's export aspect）：把返回的行写成 .xlsx 响应，表头为导出类的字段
 */
@Aspect
public class ExcelExportAspect {

    @Around("@annotation(excelExport)")
    public Object export(ProceedingJoinPoint joinPoint, ExcelExport excelExport) throws Throwable {
        Object body = ((ResponseEntity<?>) joinPoint.proceed()).getBody();
        Field[] fields = excelExport.value().getDeclaredFields();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            for (int i = 0; i < fields.length; i++) {
                header.createCell(i).setCellValue(fields[i].getName());
                ReflectionUtils.makeAccessible(fields[i]);
            }
            for (Object record : (Collection<?>) body) {
                Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                for (int i = 0; i < fields.length; i++) {
                    Object value = fields[i].get(record);
                    row.createCell(i).setCellValue(value == null ? "" : value.toString());
                }
            }
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setHeader("Content-Disposition", "attachment; filename=export.xlsx");
            workbook.write(response.getOutputStream());
        }
        return null;
    }
}
