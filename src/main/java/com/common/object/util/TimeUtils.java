/*
 * Singleton that formats and parses LocalDateTime values against a pattern the caller supplies.
 */
package com.common.object.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class TimeUtils {

    private static final TimeUtils INSTANCE = new TimeUtils();

    public static TimeUtils getInstance() {
        return INSTANCE;
    }

    public String toString(LocalDateTime time, String pattern) {
        // A new formatter is built on each call, and a malformed pattern throws
        // IllegalArgumentException.
        return time.format(DateTimeFormatter.ofPattern(pattern));
    }

    public LocalDateTime toLocalDateTime(String time, String pattern) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern(pattern));
    }
}
