/*
 * Runs one daemon thread that polls every registered queue about every pollInterval milliseconds.
 * It drains the due jobs of each queue into the thread service of each job's setup. Queues
 * register through JobQueueImpl.setJobQueueSupervisor, and the thread starts on demand through
 * ensureStarted. markThreadForOpenJobs puts the DAO's open jobs that a queue lacks back into it.
 */
package org.evmevik.process.impl.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.job.queue.EnqueuedJob;
import org.evmevik.process.api.job.queue.JobQueue;
import org.evmevik.process.api.job.queue.JobQueueSupervisoryThread;

/** A daemon thread that hands the due jobs of its queues to their setup's thread service. */
public class JobQueueSupervisoryThreadImpl implements JobQueueSupervisoryThread, Runnable {

	private final List<JobQueue> jobQueues = new CopyOnWriteArrayList<>();
	/**
	 * In milliseconds, because it is passed to Thread.sleep.
	 */
	private long pollInterval = 200;
	private Thread thread;

	public void setPollInterval(long pollInterval) {
		this.pollInterval = pollInterval;
	}

	public void markThreadForOpenJobs(JobQueue jobQueue) {
		List<MutableProcessJob> queued = jobQueue.getJobs();
		for (MutableProcessJob job : jobQueue.getDao().getOpenJobs()) {
			// The check uses equals on the job objects. The jobs are added with a null session and
			// the engine of their own setup.
			if (!queued.contains(job)) {
				jobQueue.addJob(job, null, Process.getSetup(job.getSetupId()).getEngine());
			}
		}
	}

	public List<JobQueue> getJobQueues() {
		return jobQueues;
	}

	public void addJobQueue(JobQueue jobQueue) {
		jobQueues.add(jobQueue);
	}

	public void removeJobQueue(JobQueue jobQueue) {
		jobQueues.remove(jobQueue);
	}

	/**
	 * Synchronized so that concurrent adds start one thread. A thread that has died is replaced.
	 */
	public synchronized void ensureStarted() {
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(this, "prc-job-supervisor");
			// As a daemon, the thread does not keep the JVM running.
			thread.setDaemon(true);
			thread.start();
		}
	}

	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			for (JobQueue queue : jobQueues) {
				for (EnqueuedJob job = queue.getNextJob(); job != null; job = queue.getNextJob()) {
					// Clearing the pending flag before submitting keeps the next getNextJob call
					// from returning the same job and ends the inner loop.
					job.setPending(false);
					Process.getSetup(job.getJob().getSetupId()).getThreadService().submit(job);
				}
			}
			try {
				Thread.sleep(pollInterval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
