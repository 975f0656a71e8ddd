package org.evmevik.process.api.log;

import java.util.List;

import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.entity.ProcessInstance;

/**
 * Storage queries behind LogHandler; each getter mirrors a LogHandler method for the same
 * instance.
 */
public interface LogDao extends BasicDao {

	/**
	 * Gets all log entries for the given process instance.
	 *
	 * @param processInstance the process instance
	 * @return a list of the log entries
	 */
	List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance);

	/**
	 * Gets all comment entries for the given process instance.
	 *
	 * @param processInstance the process instance
	 * @return a list of the comment entries
	 */
	List<? extends CommentLog> getProcessComments(ProcessInstance processInstance);

	/**
	 * Gets all task entries for the given process instance.
	 *
	 * @param processInstance the process instance
	 * @return a list of the action entries
	 */
	List<? extends TaskLog> getProcessTaskLogs(ProcessInstance processInstance);

	/**
	 * Gets all executed activities.
	 *
	 * @param processInstance the process instance
	 * @return a list of the activity entries
	 */
	List<? extends ActivityLog> getProcessActivities(ProcessInstance processInstance);

	/**
	 * Gets all transition entries for the given process instance.
	 *
	 * @param processInstance the process instance
	 * @return a list of the transition entries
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
	 * When descending is true the most recent entry comes first; the filter may drop entries from
	 * the result.
	 */
	List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance, boolean descending, LogEntryFilter logEntryFilter);

}
