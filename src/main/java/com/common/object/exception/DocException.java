/*
 * Checked exception that carries a numeric code beside its message, read back through getCode.
 */
package com.common.object.exception;

public class DocException extends Exception {

    private static final long serialVersionUID = -2370914566214391427L;

    private final int code;

    public DocException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
