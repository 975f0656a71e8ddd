package org.evmevik.process.api.log;

import java.util.List;
import java.util.Map;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;

/**
 * This interface defines the methods for saving and loading of process log entries.
 * 
 * A process log entry is saved in the process engine db and provides some information about a process step.
 * 
 * 
 */

public interface LogHandler extends ProcessSubModule<LogDao> {


	/**
	 * Generic creation for a given log type; the typed create methods below cover comment, task,
	 * activity and transition entries.
	 */
	ProcessLog createProcessLog(ProcessLogType processLogType, ProcessInstance processInstance, Map<String, Object> configParams, ProcessSession processSession);

	/**
	 * Creates and adds a comment log entry for the given process instance.
	 *
	 * @param comment the comment
	 * @param processInstance the process instance
	 * @param configParams
	 * @param processSession the task session
	 */
	CommentLog createCommentLog(String comment, Map<String, Object> configParams, ProcessInstance processInstance, ProcessSession processSession);

	/**
	 * Creates and adds a task log entry for the given process action.
	 *
	 * @param task the process action to be inserted
	 * @param comment the message to be inserted
	 * @param processInstance the process instance
	 * @param processSession the process session
	 * @param actionType the action type
	 */
	TaskLog createTaskLog(ProcessTask task, int actionType, String comment, Map<String, Object> configParams, ProcessInstance processInstance, ProcessSession processSession);

	/**
	 *
	 * @param activity the process action to be inserted
	 * @param processInstance the process instance
	 * @param configParams
	 * @param processSession the process session
	 */
	ActivityLog createActivityLog(Activity activity, Map<String, Object> configParams, ProcessInstance processInstance, ProcessSession processSession);

	/**
	 * Creates and adds a transition log entry for the given process instance.
	 *
	 * @param oldState the old state (i.e. source)
	 * @param newState the new state (i.e. reference)
	 * @param processInstance the process instance
	 * @param configParams
	 * @param processSession the process session
	 */
	TransitionLog createTransitionLog(Element oldState, Element newState, Map<String, Object> configParams, ProcessInstance processInstance, ProcessSession processSession);

	/**
	 * Get a list of all process log entries for the given business object
	 *
	 * @param processInstance the process instance
	 * @return a list of the log entries
	 */
	List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance);

	/**
	 * Get a list of all comment entries for the given business object
	 *
	 * @param processInstance the process instance
	 * @return a list of the comment entries
	 */
	List<? extends CommentLog> getProcessComments(ProcessInstance processInstance);

	/**
	 * Get a list of all task log entries for the given business object
	 *
	 * @param processInstance the process instance
	 * @return a list of the action entries
	 */
	List<? extends TaskLog> getProcessTaskLogs(ProcessInstance processInstance);

	/**
	 * Gets all activities that have been processed for the given process instance.
	 *
	 * @param processInstance the process instance
	 * @return a list of the activity entries
	 */
	List<? extends ActivityLog> getProcessActivities(ProcessInstance processInstance);

	/**
	 * Get a list of all log entries, describing conversions between states (i.e. transitions) for the given business object in time descending order.
	 *
	 * @param processInstance the process model object
	 * @return a list of the history entries
	 */
	List<? extends TransitionLog> getProcessTransitions(ProcessInstance processInstance);

	/**
	 * Gets all log entries of the given type for the given process instance.
	 *
	 * @param processType the log type
	 * @param processInstance the process instance
	 * @return a list of the log entries
	 */
	List<? extends ProcessLog> getProcessLogs(ProcessLogType processType, ProcessInstance processInstance);

	/**
	 * Returns and creates the complete process log for the given process instance.
	 *
	 * @param processInstance the process instance to search
 	 * @param descending whether the list should be in descending order (first entry represents most recent)
	 * @param logEntryFilter log entry filter to potentially prune the list
	 * @return the complete process log for the given process instance
	 */
	List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance, boolean descending, LogEntryFilter logEntryFilter);

	/**
	 * Create a log entry string representative.
	 *
	 * @param processLog process log to create a string representative
	 * @return string representative of the process log
	 */
	String createLogEntryRepresentation(ProcessLog processLog);

}
