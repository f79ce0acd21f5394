/*
 * Two fixed outcomes, each pairing a numeric code with a message inside one immutable Status.
 */
package com.common.object.exception;

import lombok.AllArgsConstructor;
import lombok.Getter;

public enum AgitgCode {
    SUCCESS(new Status(0, "Success")),
    GENERAL_ERROR(new Status(1, "General error"));

    private final Status status;

    AgitgCode(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Lombok adds getCode, getMessage and a constructor taking both fields.
     */
    @Getter
    @AllArgsConstructor
    public static class Status {
        private final int code;
        private final String message;
    }
}
