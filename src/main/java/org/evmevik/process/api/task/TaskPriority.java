package org.evmevik.process.api.task;

/**
 * Generic priorities for a task. Not all implementations are able to support these priorities.
 */
public enum TaskPriority {
    /**
     * Ordered from lowest to highest; ordinal order follows this listing.
     */
    MINOR, NORMAL, MAJOR, CRITICAL
}
