package org.evmevik.process.api.job;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Element;

/**
 * Job interface represents a process job for the current process instance and
 * current state.
 *
 */
public interface ProcessJob {

	/**
	 * Identifier of the job, set through MutableProcessJob.setJobId.
	 */
	long getJobId();

	/**
	 * The setup id, which JobHandler.createJob describes as the current state id and allows to be
	 * null.
	 */
	String getSetupId();

	Date getCreatedAt();

	/**
	 * Due date is a point in time after created at.
	 * 
	 * @return due date for the job
	 * 
	 * @see #getNotBeforeDate()
	 */
	Date getDueDate();

	/**
	 * Job can be executed not before this date.
	 * 
	 * @return date when this process job can be executed the earliest
	 */
	Date getNotBeforeDate();

	/**
	 * Return the process instance.
	 * 
	 * @return associated process instance
	 */
	ProcessInstance getProcessInstance();

	/**
	 * Return the process element to execute.
	 * 
	 * @return process element to execute
	 */
	Element getElement();
	
	/**
	 * Causing element of job. In case of a startup job for a timeout event, the causing
	 * element is bound. (Current) process element may be an execution activity.
	 * 
	 * @return causing process element for job
	 */
	String getCause();
	
}
