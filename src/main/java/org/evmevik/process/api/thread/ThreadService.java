package org.evmevik.process.api.thread;

import java.util.concurrent.ExecutorService;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;

/**
 * Thread pool of a setup, usable as a standard executor service.
 */
public interface ThreadService extends ProcessSubModule<BasicDao>, ExecutorService {
    /**
     * Sets the maximum number of threads working on tasks. If the number of threads working changes, only the
     * difference is handled.
     * 
     * @param max
     *            Maximum number or 0 to handle single threads in sequence.
     */
    void setMaxThreads(int max);

    /**
     * @return The maximum thread count.
     */
    int getMaxThreads();
}
