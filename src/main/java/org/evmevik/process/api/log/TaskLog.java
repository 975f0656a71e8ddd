/*
 * Comment log entry that also records the task and an integer action type.
 */
package org.evmevik.process.api.log;

import org.evmevik.process.api.task.ProcessTask;

public interface TaskLog extends CommentLog {

	ProcessTask getTask();

	int getActionType();

}
