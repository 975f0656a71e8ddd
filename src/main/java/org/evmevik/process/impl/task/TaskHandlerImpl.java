/*
 * Creates and deletes process tasks, lists them and calls the trigger registered for a task's
 * class. createTask builds a ProcessTaskImpl, works out its due date from a duration text and its
 * assignee from an expression, saves it, then calls the trigger and writes a task log. Listing
 * open tasks hides those locked by any session other than the calling one, using the lock handler
 * set through setLockHandler.
 */
package org.evmevik.process.impl.task;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.dao.DataAccessRestriction;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.lock.LockHandler;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.api.task.ProcessTaskTrigger;
import org.evmevik.process.api.task.TaskHandler;
import org.evmevik.process.api.task.TaskPriority;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/** Creates, deletes and finds tasks and calls the trigger registered for their task class. */
public class TaskHandlerImpl extends ProcessSubModuleImpl implements TaskHandler {

	public static final int ACTION_CREATED = 1;
	public static final int ACTION_COMPLETED = 2;
	public static final int ACTION_DELETED = 3;

	/**
	 * Matches a whole number, a unit and an optional plural s, with spaces allowed around both: "
	 * 2 minutes " matches, "1.5 hours" and "2 months" do not.
	 */
	private static final Pattern DURATION = Pattern.compile("\\s*(\\d+)\\s*(second|minute|hour|day|week)s?\\s*");
	private static final Map<String, Long> UNIT_MILLIS = Map.of("second", 1000L, "minute", 60000L, "hour", 3600000L,
			"day", 86400000L, "week", 604800000L);

	private final Map<String, ProcessTaskTrigger> taskTriggers = new HashMap<>();
	private LockHandler lockHandler;

	/** The triggers by task class ({@link Task#getTaskClass()}). */
	public void setTaskTriggers(Map<String, ProcessTaskTrigger> taskTriggers) {
		// Merged into the existing triggers, so a later call adds to or replaces entries but never
		// removes any.
		this.taskTriggers.putAll(taskTriggers);
	}

	/** A duration such as "2 minutes" or "8 hours" in milliseconds. */
	public static long toMillis(String duration) {
		Matcher m = DURATION.matcher(duration);
		if (!m.matches()) {
			throw new ProcessException("Not a duration: " + duration);
		}
		// The number times the unit's milliseconds: "8 hours" gives 8 × 3600000 = 28800000.
		return Long.parseLong(m.group(1)) * UNIT_MILLIS.get(m.group(2));
	}

	/** The name of a task action type in the log. */
	public static String actionName(int actionType) {
		// Every value other than 1 or 2 reads as "deleted".
		return actionType == ACTION_CREATED ? "created" : actionType == ACTION_COMPLETED ? "completed" : "deleted";
	}

	@SuppressWarnings("unchecked")
	public <T extends ProcessTask> T createTask(Task task, String relation, ProcessInstance pi, ProcessSession session) {
		ProcessTaskImpl pt = new ProcessTaskImpl();
		pt.setPrimaryKey(getDao().nextId());
		pt.setRelation(relation);
		pt.setProcessInstance(pi);
		pt.setTaskId(task.getName());
		pt.setMetaData(task, pi.getProcessModelId(), pi.getProcessModelVersion());
		pt.setPriority(TaskPriority.NORMAL);
		Date now = new Date();
		pt.setCreationDate(now);
		if (task.getDueDate() != null) {
			// The due date is creation time plus the duration; an unparsable due date makes
			// creation fail before anything is saved.
			pt.setDueDate(new Date(now.getTime() + toMillis(task.getDueDate())));
		}
		if (task.getAssignee() != null) {
			// Evaluated as an expression in the session, so "${packer}" with the attribute packer
			// set to "max" yields "max".
			pt.setAssignee(session.getELFactory().evaluateELExpression(task.getAssignee(), session, String.class));
		}
		// Saved before the trigger and the log run, so both see a task that already has its key
		// and stored state.
		getDao().save(pt);
		ProcessTaskTrigger trigger = getTaskTrigger(pt);
		if (trigger != null) {
			trigger.postTaskCreation(pt, relation, pi, session);
		}
		session.getLogHandler().createTaskLog(pt, ACTION_CREATED, null, null, pi, session);
		return (T) pt;
	}

	public void deleteTask(ProcessTask pt, ProcessInstance pi, ProcessSession session) {
		getDao().delete(pt);
		ProcessTaskTrigger trigger = getTaskTrigger(pt);
		if (trigger != null) {
			// Deletion reports to the trigger through taskCompletion; there is no separate
			// deletion callback.
			trigger.taskCompletion(pt, pi, session);
		}
		session.getLogHandler().createTaskLog(pt, ACTION_DELETED, null, null, pi, session);
	}

	public void setLockHandler(LockHandler lockHandler) {
		this.lockHandler = lockHandler;
	}

	public List<? extends ProcessTask> getTasksForInstance(ProcessInstance pi, boolean open, ProcessSession session) {
		List<ProcessTask> tasks = getDao().getTasksForInstance(pi, open);
		if (open) {
			// Only open tasks are filtered; with a null session every locked task is hidden.
			tasks.removeIf(t -> lockedByOther(t, session));
		}
		return tasks;
	}

	public List<? extends ProcessTask> getOpenTasks(DataAccessRestriction restriction) {
		ProcessSession session = Process.getCurrentSession();
		// Uses the session bound to the current thread, which may be null.
		return getDao().getOpenTasks(restriction, t -> !lockedByOther(t, session));
	}

	/** Whether the task is locked by a session other than the given one. */
	private boolean lockedByOther(ProcessTask task, ProcessSession session) {
		// Locked and not held by this session: a task this session has locked itself stays visible
		// to it.
		return lockHandler.isLocked(task) && (session == null || !session.hasObjectLock(task));
	}

	public ProcessTaskTrigger getTaskTrigger(ProcessTask pt) {
		// Tasks whose metadata has no task class, or a class with no registered trigger, get null.
		return pt.getMetaData().getTaskClass() == null ? null : taskTriggers.get(pt.getMetaData().getTaskClass());
	}
}
