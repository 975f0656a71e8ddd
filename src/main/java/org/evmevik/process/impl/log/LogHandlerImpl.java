/*
 * Builds log entries for process instances and passes queries on to the DAO. createProcessLog
 * picks the typed create method by log type. Each create method builds the entry and hands it to
 * add, which sets id, current user, instance and model, stores a text representation, then saves
 * through the DAO. The text is computed once at creation and is what the entry's toString returns.
 */
package org.evmevik.process.impl.log;

import java.util.List;
import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.CommentLog;
import org.evmevik.process.api.log.LogEntryFilter;
import org.evmevik.process.api.log.LogHandler;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TaskLog;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;
import org.evmevik.process.impl.task.TaskHandlerImpl;

/**
 * Creates and queries log entries. {@link #createProcessLog} reads the config params named as the entries'
 * getters: comment, task, actionType, activity, oldState, newState.
 */
public class LogHandlerImpl extends ProcessSubModuleImpl implements LogHandler {

	/**
	 * Values are read from p by name with unchecked casts, so a value of the wrong type throws
	 * ClassCastException. For TASK the Integer actionType is unboxed, so a missing one throws
	 * NullPointerException.
	 */
	public ProcessLog createProcessLog(ProcessLogType processLogType, ProcessInstance processInstance,
			Map<String, Object> p, ProcessSession processSession) {
		switch (processLogType) {
		case COMMENT:
			return createCommentLog((String) p.get("comment"), p, processInstance, processSession);
		case TASK:
			return createTaskLog((ProcessTask) p.get("task"), (Integer) p.get("actionType"), (String) p.get("comment"), p,
					processInstance, processSession);
		case ACTIVITY:
			return createActivityLog((Activity) p.get("activity"), p, processInstance, processSession);
		// Every type not named above, TRANSITION included, builds a transition log from oldState
		// and newState.
		default:
			return createTransitionLog((Element) p.get("oldState"), (Element) p.get("newState"), p, processInstance,
					processSession);
		}
	}

	/**
	 * Shared last step of every create method; the text is set before save, so the stored entry
	 * already carries it.
	 */
	private <L extends ProcessLogImpl> L add(L log, ProcessInstance pi, ProcessSession session) {
		// The id comes from the DAO, the user name from the session's security, and the model is
		// the one the session gives for this instance.
		log.fill(getDao().nextId(), session.getSecurity().getCurrentUserName(), pi, session.getProcessModel(pi));
		log.setStringRepresentation(createLogEntryRepresentation(log));
		getDao().save(log);
		return log;
	}

	public CommentLog createCommentLog(String comment, Map<String, Object> configParams, ProcessInstance processInstance,
			ProcessSession processSession) {
		return add(new CommentLogImpl(comment), processInstance, processSession);
	}

	public TaskLog createTaskLog(ProcessTask task, int actionType, String comment, Map<String, Object> configParams,
			ProcessInstance processInstance, ProcessSession processSession) {
		return add(new TaskLogImpl(task, actionType, comment), processInstance, processSession);
	}

	public ActivityLog createActivityLog(Activity activity, Map<String, Object> configParams,
			ProcessInstance processInstance, ProcessSession processSession) {
		return add(new ActivityLogImpl(activity), processInstance, processSession);
	}

	public TransitionLog createTransitionLog(Element oldState, Element newState, Map<String, Object> configParams,
			ProcessInstance processInstance, ProcessSession processSession) {
		return add(new TransitionLogImpl(oldState, newState), processInstance, processSession);
	}

	/**
	 * These queries only delegate; ordering and filtering are done by the DAO.
	 */
	public List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance) {
		return getDao().getProcessLogs(processInstance);
	}

	public List<? extends CommentLog> getProcessComments(ProcessInstance processInstance) {
		return getDao().getProcessComments(processInstance);
	}

	public List<? extends TaskLog> getProcessTaskLogs(ProcessInstance processInstance) {
		return getDao().getProcessTaskLogs(processInstance);
	}

	public List<? extends ActivityLog> getProcessActivities(ProcessInstance processInstance) {
		return getDao().getProcessActivities(processInstance);
	}

	public List<? extends TransitionLog> getProcessTransitions(ProcessInstance processInstance) {
		return getDao().getProcessTransitions(processInstance);
	}

	public List<? extends ProcessLog> getProcessLogs(ProcessLogType processType, ProcessInstance processInstance) {
		return getDao().getProcessLogs(processType, processInstance);
	}

	public List<? extends ProcessLog> getProcessLogs(ProcessInstance processInstance, boolean descending,
			LogEntryFilter logEntryFilter) {
		// descending and the filter are passed through unchanged.
		return getDao().getProcessLogs(processInstance, descending, logEntryFilter);
	}

	public String createLogEntryRepresentation(ProcessLog log) {
		// TaskLog is checked before CommentLog because TaskLogImpl extends CommentLogImpl, so the
		// order decides which text a task entry gets. Example: task id 7 with comment "ok" gives
		// "Task 7 <action name>: ok", and without a comment there is no colon.
		if (log instanceof TaskLog t) {
			return "Task " + t.getTask().getTaskId() + " " + TaskHandlerImpl.actionName(t.getActionType())
					+ (t.getComment() == null ? "" : ": " + t.getComment());
		} else if (log instanceof CommentLog c) {
			return "Comment: " + c.getComment();
		} else if (log instanceof ActivityLog a) {
			return "Activity " + a.getActivity().getName();
		}
		// Anything not matched above is cast to TransitionLog, so any other kind throws
		// ClassCastException. Example: states A and B give "Transition A -> B".
		TransitionLog t = (TransitionLog) log;
		return "Transition " + t.getOldState().getName() + " -> " + t.getNewState().getName();
	}
}
