package org.hzero.boot.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.hzero.boot.file.dto.FileSimpleDTO;
import org.springframework.beans.factory.annotation.Value;

/**
 * HZero 文件服务客户端的替身（stand-in for HZero's file client）：把文件存到 know.file-dir 目录下的 桶/目录 中
 */
public class FileClient {

    @Value("${know.file-dir:${java.io.tmpdir}/know-files}")
    private String fileDir;

    public FileSimpleDTO uploadFile(String bucketName, String directory, String fileName, byte[] bytes) {
        try {
            Path path = Paths.get(fileDir, bucketName, directory, fileName);
            Files.createDirectories(path.getParent());
            Files.write(path, bytes);
            FileSimpleDTO file = new FileSimpleDTO();
            file.setFileName(fileName);
            file.setFileUrl(path.toUri().toString());
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
