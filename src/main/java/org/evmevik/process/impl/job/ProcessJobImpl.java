/*
 * Describes one scheduled run of an element for an instance. Both are fixed at construction, and
 * the id, setup, dates and cause are set afterwards by the job handler. The executing flag is
 * volatile because a worker thread sets it while other threads read it.
 */
package org.evmevik.process.impl.job;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.model.Element;

/** A job that runs an element of an instance once it is due. */
public class ProcessJobImpl implements MutableProcessJob {

	private final ProcessInstance processInstance;
	private final Element element;
	private long jobId;
	private String setupId;
	private Date createdAt;
	/**
	 * Read by the queue's getNextJob to decide when the job is due; it must be non-null once the
	 * job is queued.
	 */
	private Date dueDate;
	private Date notBeforeDate;
	/**
	 * Set to the name of the element the job was created for.
	 */
	private String cause;
	private volatile boolean executing;

	public ProcessJobImpl(ProcessInstance processInstance, Element element) {
		this.processInstance = processInstance;
		this.element = element;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getSetupId() {
		return setupId;
	}

	public void setSetupId(String setupId) {
		this.setupId = setupId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date creationTime) {
		this.createdAt = creationTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getNotBeforeDate() {
		return notBeforeDate;
	}

	public void setNotBeforeDate(Date notBeforeDate) {
		this.notBeforeDate = notBeforeDate;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Element getElement() {
		return element;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public boolean isExecuting() {
		return executing;
	}

	public void setExecuting(boolean executing) {
		this.executing = executing;
	}
}
