package org.evmevik.process.api.job.queue;

import java.util.List;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.session.ProcessSession;

/**
 * Interface for the queue (or registry) which holds and executes scheduled - 
 * either time dependent or not (e.g. asynchronous execution - jobs.
 *
 */
public interface JobQueue extends ProcessSubModule<JobQueueDao> {

	/**
	 * Returns the number of maximally retries of starting jobs.
	 * 
	 * @return maximum number of potential retries
	 */
	int getMaxRetries();
	
	/**
	 * Adds a job to the running queue (or bunch of jobs).
	 * 
	 * @param job job to be added to the running queue
	 * @param processSession current process session
	 * @param processEngine the process engine to execute
	 * 
	 * @see ProcessEngine
	 */
	void addJob(MutableProcessJob job, ProcessSession processSession, ProcessEngine processEngine);
	
	/**
	 * Returns all jobs registered for the given process instance or matching the given setupId.
	 *  
	 * @param processInstance the process instance, in case setupId is null
	 * @param onlyExecuting if true it returns only jobs which already started to be executed, 
	 * 		otherwise only currently pending jobs
	 * @return all jobs for the given process instance
	 */
	List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuting);
	
	/**
	 * Remove the given job from the running queue.
	 * 
	 * @param job job to be removed
	 * @param processSession process session to enqueue current job
	 */
	void removeJob(MutableProcessJob job, ProcessSession processSession);
	
	/**
	 * Checks whether pending jobs exists in the queue.
	 * 
	 * @return true if at least one job exists in the queue
	 */
	boolean hasJobs();

	/**
	 * Returns the currently enqueued jobs of the current node, i.e.
	 * executing and not executing.
	 * 
	 * @return enqueued jobs
	 */
	List<MutableProcessJob> getJobs();

	/**
	 * Returns the a job which is eligible for the current node to
	 * be executed. Properties are either: is not executing anywhere 
	 * (including current node) or is executing on current node and is
	 * not done within the configured timeout period.
	 * 
	 * <p>In case there is already a job, includes running state, return it. 
	 * Otherwise return null.
	 * 
	 * @return next job to execute
	 */
	EnqueuedJob getNextJob();
	
	/**
	 * Allows a supervisor to check, which jobs are currently running.
	 * 
	 * @param supervisoryThread the supervisor thread
	 */
	void setJobQueueSupervisor(JobQueueSupervisoryThread supervisoryThread);
	
}
