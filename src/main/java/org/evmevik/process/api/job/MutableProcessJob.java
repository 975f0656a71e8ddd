/*
 * Extends the read-only ProcessJob with setters for its id, setup id, dates and cause, plus an
 * executing flag.
 */
package org.evmevik.process.api.job;

import java.util.Date;

public interface MutableProcessJob extends ProcessJob {

	void setJobId(long jobId);
	
	void setSetupId(String setupId);
	
	void setCreatedAt(Date creationTime);
	
	void setDueDate(Date dueDate);
	
	void setNotBeforeDate(Date notBeforeDate);
	
	void setCause(String cause);
	
	boolean isExecuting();
	
	void setExecuting(boolean executing);
	
}
