package org.evmevik.process.api.job.queue;

import java.util.List;

import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;

/**
 * Persistence access for jobs, shared by JobHandler and JobQueue as their sub-module DAO type.
 */
public interface JobQueueDao extends BasicDao {

	/**
	 * Get a list of all open jobs, i.e. those which process instances are not 
	 * ended and jobs are not located on the current node already (load on startup
	 * methods will instantly load these, since run within open catch).
	 * 
	 * @return list of all open jobs
	 */
	List<MutableProcessJob> getOpenJobs();

	/**
	 * Returns all jobs registered for the given process instance or matching the given setupId.
	 *  
	 * @param processInstance the process instance, in case setupId is null
	 * @param onlyExecuted if true it returns only jobs which already got executed, 
	 * 		otherwise only non-executed jobs
	 * @return all jobs for the given process instance
	 */
	List<MutableProcessJob> getJobs(ProcessInstance processInstance, boolean onlyExecuted);
	
}
