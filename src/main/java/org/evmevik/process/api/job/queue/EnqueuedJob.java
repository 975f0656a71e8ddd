package org.evmevik.process.api.job.queue;

import java.util.List;
import java.util.concurrent.Callable;

import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.model.Element;

/**
 * Job wrapper required in order to run them in the job queue and allows to provide
 * some runtime information.
 *
 */
public interface EnqueuedJob extends Callable<Element> {

	/**
	 * Returns, whether the job has not been started in the running job queue.
	 * 
	 * @return true if job is pending
	 */
	boolean isPending();
	
	/**
	 * Lets the queue clear the pending flag when a worker picks the job up, so isPending reflects
	 * the run state.
	 */
	void setPending(boolean pending);
	
	/**
	 * Returns, whether the job is currently in execution within the running queue.
	 * 
	 * @return true if job is being executed
	 */
	boolean isExecuting();
	
	/**
	 * Returns, whether the job was successfully executed.
	 * 
	 * @return true, if executed with success
	 */
	boolean wasExecutedSucessfully();
	
	/**
	 * Returns, whether the job can be retried.
	 * 
	 * @param maxRetries max retries configured for the related job queue
	 * @return true if job can / should be retried
	 */
	boolean isExecutableAfterFailure(int maxRetries);
	
	/**
	 * Returns thrown exceptions used in threads. Can be used to remove an erroneous state
	 * without exiting the current process / queue / thread. 
	 * 
	 * @return thrown exceptions within execution
	 */
	List<Exception> getErrors();
	
	/**
	 * Returns the result state from the asynchronous call (may be null!).
	 * 
	 * @return result state
	 */
	Element getResultState();

	/**
	 * Gets the concurrent job instance.
	 * 
	 * @return enqueued job instance
	 */
	MutableProcessJob getJob();
	
	/**
	 * Gets the queue of this enqueued job.
	 * 
	 * @return queue
	 * 
	 * @see JobQueue
	 * @see org.evmevik.process.api.job.JobHandler#getJobQueue()
	 */
	JobQueue getQueue();
	
	/**
	 * Allows to initialize the enqueued job.
	 * 
	 * @param job the job available and to be executed
	 * @param processEngine used process engine
	 * @param jobQueue running queue
	 */
	void initialize(MutableProcessJob job, ProcessEngine processEngine, JobQueue jobQueue);
	
}
