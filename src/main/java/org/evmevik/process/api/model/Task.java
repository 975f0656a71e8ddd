package org.evmevik.process.api.model;

/**
 * A task activity; its timeout links run in both directions through getIsTimeoutTaskFor and
 * getTaskTimeout.
 */
public interface Task extends Activity {

	/**
	 * Name of the class that implements the task.
	 */
	String getTaskClass();

	/**
	 * Who the task is assigned to, given as a string.
	 */
	String getAssignee();

	String getHelpId();

	/**
	 * Returns the id of the view bound to this task.
	 *
	 * @return view id
	 */
	String getViewId();

	/**
	 * For {@link #isImmediate() immediate} tasks, a sub process can be bound and executed. After
	 * execution, the process engine immediately proceeds beyond the transition of the service task.
	 *
	 * @return id of task process (in case of immediate)
	 */
	String getTaskProcessId();

	/**
	 * For {@link #isImmediate() immediate} tasks, a sub process can be bound and executed. After
	 * execution, the process engine immediately proceeds beyond the transition of the service task.
	 *
	 * @return version of task process (in case of immediate)
	 */
	Integer getTaskProcessVersion();

	/**
	 * Immediate tasks may bind a sub process through getTaskProcessId and then carry on past the
	 * transition without waiting.
	 */
	boolean isImmediate();

	/**
	 * Returns if the task should inherit the state upon transition. If false
	 * the task will decide the final state.
	 *
	 * @return whether to inherit state
	 */
	boolean isInheritState();

	/**
	 * Gets a definition for the default due date (aka timeout), e.g. "2 minutes", "8 hours", etc.
	 *
	 * @return defined default due date
	 */
	String getDueDate();

	/**
	 * Defines a timeout to get another state, if this is already set it means, that this task instance
	 * is used for something different.
	 *
	 * @return timeout, if the task is used for timeouts
	 */
	Timeout getIsTimeoutTaskFor();

	/**
	 * Get defined timeout for the current task, thus it works as timeout task.
	 *
	 * @return related timeout task, if needed
	 */
	Timeout getTaskTimeout();

}
