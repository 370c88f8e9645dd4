package org.hzero.export.vo;

/**
 * HZero 导出参数的替身（stand-in for HZero's ExportParam）：本项目不读取其中的参数
 */
public class ExportParam {
}
