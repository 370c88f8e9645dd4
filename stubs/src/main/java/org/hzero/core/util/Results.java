package org.hzero.core.util;

import org.springframework.http.ResponseEntity;

/**
 * HZero 响应工具的替身（stand-in for HZero's Results）
 */
public class Results {

    public static <T> ResponseEntity<T> success() {
        return ResponseEntity.ok().build();
    }

    public static <T> ResponseEntity<T> success(T data) {
        return ResponseEntity.ok(data);
    }
}
