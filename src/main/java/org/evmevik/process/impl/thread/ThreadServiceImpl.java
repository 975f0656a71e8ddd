/*
 * Runs the process's background work on a thread pool with an unbounded queue and named daemon
 * threads, so pending work never keeps the JVM alive. setMaxThreads sizes the pool with core and
 * maximum kept equal.
 */
package org.evmevik.process.impl.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.thread.ThreadService;

/** A pool of daemon threads; zero threads means one task after another on one thread. */
public class ThreadServiceImpl extends ThreadPoolExecutor implements ThreadService {

	private int maxThreads;
	private BasicDao dao;

	public ThreadServiceImpl() {
		// One core and one maximum thread, 60 seconds keep-alive and an unbounded queue, so extra
		// tasks wait in the queue instead of being rejected.
		super(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
			Thread thread = new Thread(r, "prc-worker");
			thread.setDaemon(true);
			return thread;
		});
	}

	public void setMaxThreads(int max) {
		maxThreads = max;
		// Zero or a negative value still gives one thread, though getMaxThreads reports the value
		// as passed.
		int size = Math.max(1, max);
		// Growing sets the maximum first and shrinking the core first, because ThreadPoolExecutor
		// rejects a core size above the maximum.
		if (size > getMaximumPoolSize()) {
			setMaximumPoolSize(size);
			setCorePoolSize(size);
		} else {
			setCorePoolSize(size);
			setMaximumPoolSize(size);
		}
	}

	public int getMaxThreads() {
		return maxThreads;
	}

	public BasicDao getDao() {
		return dao;
	}

	public void setDao(BasicDao dao) {
		this.dao = dao;
	}
}
