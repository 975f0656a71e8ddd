/*
 * Carries the data of one task created for a process instance, filled field by field by
 * TaskHandlerImpl.createTask before it is saved. Its primary key doubles as its lock id, so the
 * lock handler and sessions treat the task as a lockable object. Model id, version and task
 * metadata are only set together, through setMetaData.
 */
package org.evmevik.process.impl.task;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.lock.LockableTypes;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.task.MutableProcessTask;
import org.evmevik.process.api.task.TaskPriority;

/** A task created by a task activity for an instance. */
public class ProcessTaskImpl implements MutableProcessTask {

	/**
	 * Zero until setPrimaryKey runs; TaskHandlerImpl sets it from the DAO's next id before saving.
	 */
	private long primaryKey;
	private String relation;
	private Date creationDate;
	private Date completionDate;
	private Date dueDate;
	/**
	 * Independent of completionDate; setting one does not update the other.
	 */
	private boolean completed;
	private TaskPriority priority;
	private ProcessInstance processInstance;
	private Task metaData;
	/**
	 * Copied from the instance when the task is created, so it keeps the model the task came from
	 * even if newer versions are deployed.
	 */
	private String processModelId;
	private int processModelVersion;
	private String taskId;
	private String assignee;

	/**
	 * Same value as the primary key; together with the type below it forms the key under which
	 * sessions record locks.
	 */
	public long getLockableId() {
		return primaryKey;
	}

	/**
	 * The type tells a task apart from other lockables that share the same numeric id.
	 */
	public int getLockableType() {
		return LockableTypes.PROCESS_TASK.getType();
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public TaskPriority getPriority() {
		return priority;
	}

	public void setPriority(TaskPriority priority) {
		this.priority = priority;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public Task getMetaData() {
		return metaData;
	}

	/**
	 * Stores the metadata and its model id and version at once so the three always describe the
	 * same model.
	 */
	public void setMetaData(Task taskMetaData, String modelId, int modelVersion) {
		this.metaData = taskMetaData;
		this.processModelId = modelId;
		this.processModelVersion = modelVersion;
	}

	public String getProcessModelId() {
		return processModelId;
	}

	public int getProcessModelVersion() {
		return processModelVersion;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
}
