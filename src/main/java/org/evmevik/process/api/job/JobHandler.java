package org.evmevik.process.api.job;

import java.util.Date;
import java.util.List;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.queue.JobQueue;
import org.evmevik.process.api.job.queue.JobQueueDao;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.session.ProcessSession;

/**
 * The job handler is responsible to hold, add, merge and delete jobs
 * between/from itself and the job queue.
 *
 */
public interface JobHandler extends ProcessSubModule<JobQueueDao> {

	/**
	 * Creates a new job instance which later will be persisted.
	 * 
	 * @param element the process element to execute
	 * @param state the current state id (i.e. setupId); may be null
	 * @param dueDate time after the current date to wait
	 * @param persistentInstance the associated process instance
	 * @param processSession process session
	 * @return create job instance
	 */
	MutableProcessJob createJob(Element element, String state, Date dueDate, MutableProcessInstance persistentInstance, ProcessSession processSession);
	
	/**
	 * Returns all jobs registered for the given process instance or matching the given setupId.
	 *  
	 * @param processInstance the process instance, in case setupId is null
	 * @param onlyExecuted if true it returns only jobs which already got executed, 
	 * 		otherwise only non-executed jobs
	 * @return all jobs for the given process instance
	 */
	List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuted);
	
	/**
	 * Remove the given job from the data base.
	 * 
	 * @param job job to be removed
	 * @param session process session
	 */
	void removeJob(MutableProcessJob job, ProcessSession session);
	
	/**
	 * Get the configured timeout as return for a failed possible future creation of a
	 * simultaneous lock records for the process instances.
	 * 
	 * @return timeout period in milli seconds
	 */
	Long getLockWaitingTimeout();
	
	/**
	 * Checks whether pending jobs exists in the queue.
	 * 
	 * @return true if at least one job exists in the queue
	 */
	boolean hasJobs();
	
	/**
	 * Returns the job queue handled by this job handler.
	 * 
	 * @return associated job queue.
	 */
	JobQueue getJobQueue();
	
}
