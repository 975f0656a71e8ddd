/*
 * Task log entry that extends the comment log, so it carries an optional comment along with the
 * task and an action code; it passes TASK instead of COMMENT as its type.
 */
package org.evmevik.process.impl.log;

import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TaskLog;
import org.evmevik.process.api.task.ProcessTask;

/** An action on a task, with an optional comment. */
public class TaskLogImpl extends CommentLogImpl implements TaskLog {

	private final ProcessTask task;
	/**
	 * Numeric code that the log handler turns into a name through TaskHandlerImpl.actionName.
	 */
	private final int actionType;

	public TaskLogImpl(ProcessTask task, int actionType, String comment) {
		super(ProcessLogType.TASK, comment);
		this.task = task;
		this.actionType = actionType;
	}

	public ProcessTask getTask() {
		return task;
	}

	public int getActionType() {
		return actionType;
	}
}
