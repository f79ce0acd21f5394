/*
 * Keeps one Entry per thread: initial resets it with a logger and start time, the setters fill it,
 * debug and error prefix each line with the action, and writeActionlog writes the summary and then
 * clears it.
 */
package com.common.object.slf4j.log;

import org.slf4j.Logger;

/**
 * Collects what one request does on its own thread and writes it as one action line at the end.
 */
public class ActionLog {

    private static final ActionLog INSTANCE = new ActionLog();

    private final ThreadLocal<Entry> entry = ThreadLocal.withInitial(Entry::new);

    public static ActionLog getInstance() {
        return INSTANCE;
    }

    public void initial(Logger log) {
        // Removing first discards anything an earlier call on this thread left behind, so start
        // counts from this call.
        entry.remove();
        entry.get().log = log;
        entry.get().start = System.currentTimeMillis();
    }

    public void setAction(String action) {
        entry.get().action = action;
    }

    public void setClientIP(String clientIP) {
        entry.get().clientIP = clientIP;
    }

    public void debug(String message) {
        entry.get().log.debug("[{}] {}", entry.get().action, message);
    }

    public void error(Throwable e, String message) {
        entry.get().log.error("[{}] {}", entry.get().action, message, e);
    }

    public void writeActionlog(int errorCode, Exception ex) {
        Entry e = entry.get();
        // Elapsed is now minus start: a start of 1000 and a current time of 1250 log
        // elapsed=250ms, and a null ex logs an empty error.
        e.log.info("action={} clientIP={} elapsed={}ms errorCode={} error={}", e.action, e.clientIP,
                System.currentTimeMillis() - e.start, errorCode, ex == null ? "" : ex.getMessage());
        // Clearing here makes the next use on this thread begin with a fresh Entry.
        entry.remove();
    }

    private static class Entry {
        private Logger log = org.slf4j.LoggerFactory.getLogger(ActionLog.class);
        private String action;
        private String clientIP;
        private long start = System.currentTimeMillis();
    }
}
