package org.evmevik.process.api.job.queue;

import java.util.List;

/**
 * Watches several job queues; each queue registers through JobQueue.setJobQueueSupervisor and
 * addJobQueue.
 */
public interface JobQueueSupervisoryThread {
	
	/**
	 * Marks a time point, before jobs of an enqueued thread will be recovered / recorded. Allows
	 * identification of jobs, which were started after the execution start of the job query.
	 * 
	 * @param jobQueue job queue to search for active jobs
	 */
	void markThreadForOpenJobs(JobQueue jobQueue);
	
	/**
	 * Gets all job queues of the supervisor.
	 * 
	 * @return all job queues
	 */
	List<JobQueue> getJobQueues();

	/**
	 * Adds a job queue to the supervisor.
	 * 
	 * @param jobQueue job queue to add
	 */
	void addJobQueue(JobQueue jobQueue);
	
	/**
	 * Removes a job queue from the supervisor.
	 * 
	 * @param jobQueue job queue to remove
	 */
	void removeJobQueue(JobQueue jobQueue);

	/**
	 * Ensures, that the supervisory thread is started in any case.
	 */
	void ensureStarted();
	
}
