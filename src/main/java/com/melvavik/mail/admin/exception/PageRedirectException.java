/*
 * Checked exception that carries an int error code and a page string ("pager") along with the
 * usual message and cause. The first three constructors set both extra fields.
 */
package com.melvavik.mail.admin.exception;

public class PageRedirectException extends Exception {
    private static final long serialVersionUID = 7666736542918936764L;
    private int errorCode;
    private String pager;

    public PageRedirectException(int errorCode, String pager, String message) {
        super(message);
        this.errorCode = errorCode;
        this.pager = pager;
    }

    public PageRedirectException(int errorCode, String pager, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.pager = pager;
    }

    public PageRedirectException(int errorCode, String pager, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.pager = pager;
    }

    /**
     * Only the cause is set here, so errorCode stays 0 and pager stays null.
     */
    public PageRedirectException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPager() {
        return pager;
    }
}
