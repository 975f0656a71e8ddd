package org.evmevik.process.api.model;

import java.util.List;

/**
 * Outmost significant difference between {@link Decision decisions} and timeout: decisions will be
 * evaluated instantly upon entering. The timeout action is not evaluated until the next state is reached.
 *
 */
public interface Timeout extends Gateway {

	/**
	 * Timeout if user takes too long time to do something, mandatory.
	 *
	 * @return timeout, mandatory
	 */
	String getTimeout();

	/**
	 * Flow taken once the timeout expires.
	 */
	Flow getTimeoutFlow();

	/**
	 * Flow taken when the next state is reached before the timeout.
	 */
	Flow getRegularFlow();

	/**
	 * By default, a timeout is needed until the timeout gateway is passed. Until this point
	 * assigned tasks should be deleted. This list is always initialized, but can be empty.
	 *
	 * <p>A user task within a normal flow would produce an error, only exception is a {@link Task#getIsTimeoutTaskFor()} field
	 * that allows task and timeout interdependency.
	 *
	 * @return tasks to delete upon clearance to this timeout, might be empty
	 */
	List<Task> getTasksToDeleteUponClearance();

	/**
	 * Tasks tied to this timeout; use isRelatedTask for a membership check on a single task.
	 */
	List<Task> getRelatedTasks();

	boolean isRelatedTask(Task task);

}
