/*
 * Base of all log entries. The type is fixed by the subclass constructor, while id, time, user,
 * instance, model and text stay at their defaults. They are set only when the log handler in this
 * package calls fill and setStringRepresentation.
 */
package org.evmevik.process.impl.log;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.model.ProcessModel;

/** A log entry of an instance; the log handler fills its common values. */
public abstract class ProcessLogImpl implements ProcessLog {

	private final ProcessLogType type;
	private long id;
	private Date creationTime;
	private String creationUser;
	private ProcessInstance processInstance;
	private ProcessModel processModel;
	private String stringRepresentation;

	protected ProcessLogImpl(ProcessLogType type) {
		this.type = type;
	}

	/**
	 * Package-private, so only this package sets these values; the creation time is taken at fill,
	 * not at construction.
	 */
	void fill(long id, String creationUser, ProcessInstance processInstance, ProcessModel processModel) {
		this.id = id;
		this.creationTime = new Date();
		this.creationUser = creationUser;
		this.processInstance = processInstance;
		this.processModel = processModel;
	}

	public long getId() {
		return id;
	}

	public ProcessLogType getType() {
		return type;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public String getCreationUser() {
		return creationUser;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public ProcessModel getProcessModel() {
		return processModel;
	}

	public String getStringRepresentation() {
		return stringRepresentation;
	}

	void setStringRepresentation(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}

	@Override
	public String toString() {
		// Null until setStringRepresentation has run.
		return stringRepresentation;
	}
}
