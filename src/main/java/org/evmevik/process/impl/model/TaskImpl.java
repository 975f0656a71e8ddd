/*
 * Human task activity of type TASK whose settings are all optional and stay null or false until
 * set. ElementImpl reports its execution type as HUMAN because it implements Task. The two Timeout
 * fields are separate references, and nothing here keeps them consistent with each other or with
 * the Timeout objects.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.model.Timeout;

/** Human task activity. */
public class TaskImpl extends ActivityImpl implements Task {

	/**
	 * Class name kept as a string; nothing here loads or checks it.
	 */
	private String taskClass;
	private String assignee;
	private String helpId;
	private String viewId;
	/**
	 * Process id and version kept with the task; the version is boxed, so it can stay null.
	 */
	private String taskProcessId;
	private Integer taskProcessVersion;
	/**
	 * Both flags default to false.
	 */
	private boolean immediate;
	private boolean inheritState;
	/**
	 * Kept as raw text; no parsing or format check happens here.
	 */
	private String dueDate;
	/**
	 * Set only through its setter, with no link back from the Timeout.
	 */
	private Timeout isTimeoutTaskFor;
	private Timeout taskTimeout;

	public TaskImpl(String name) {
		super(name);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.TASK;
	}

	public String getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(String taskClass) {
		this.taskClass = taskClass;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getHelpId() {
		return helpId;
	}

	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getTaskProcessId() {
		return taskProcessId;
	}

	public void setTaskProcessId(String taskProcessId) {
		this.taskProcessId = taskProcessId;
	}

	public Integer getTaskProcessVersion() {
		return taskProcessVersion;
	}

	public void setTaskProcessVersion(Integer taskProcessVersion) {
		this.taskProcessVersion = taskProcessVersion;
	}

	public boolean isImmediate() {
		return immediate;
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public boolean isInheritState() {
		return inheritState;
	}

	public void setInheritState(boolean inheritState) {
		this.inheritState = inheritState;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public Timeout getIsTimeoutTaskFor() {
		return isTimeoutTaskFor;
	}

	public void setIsTimeoutTaskFor(Timeout isTimeoutTaskFor) {
		this.isTimeoutTaskFor = isTimeoutTaskFor;
	}

	public Timeout getTaskTimeout() {
		return taskTimeout;
	}

	public void setTaskTimeout(Timeout taskTimeout) {
		this.taskTimeout = taskTimeout;
	}
}
