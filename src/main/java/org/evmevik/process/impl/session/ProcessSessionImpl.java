/*
 * Represents one session of work against one setup: it holds the instance being worked on,
 * attributes kept in memory, the object locks taken so far and, optionally, the job that created
 * it. The static current method reads the session back from the thread scope state that
 * ProcessSessionFactoryImpl filled. Locks gathered by assureObjectLock are all released in close,
 * which also unbinds the session from the thread, but only if it is still the bound one. Most
 * other methods pass straight through to the setup's sub modules, so the setup must be fully
 * configured before the session is used.
 */
package org.evmevik.process.impl.session;

import java.util.HashMap;
import java.util.Map;

import org.evmevik.process.api.activity.ActivityExecutorFactory;
import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.el.ProcessELFactory;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessEntityFactory;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.ex.ProcessLockedException;
import org.evmevik.process.api.job.JobHandler;
import org.evmevik.process.api.job.ProcessJob;
import org.evmevik.process.api.lock.LockHandler;
import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.CommentLog;
import org.evmevik.process.api.log.LogHandler;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.scope.ExposedProcessInstances;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.security.ProcessSecurity;
import org.evmevik.process.api.service.ProcessService;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.setup.ProcessSetup;
import org.evmevik.process.api.task.TaskHandler;
import org.evmevik.process.api.thread.ThreadService;
import org.evmevik.process.impl.dao.InMemoryProcessDao;
import org.evmevik.process.impl.lock.LockHandlerImpl;
import org.evmevik.scopes.core.ScopeState;
import org.evmevik.scopes.core.ThreadScope;

/** A session of one setup: its instance, attributes, locks and creation job. */
public class ProcessSessionImpl implements ProcessSession {

	private final ProcessSetup setup;
	private MutableProcessInstance processInstance;
	/**
	 * Session-only attributes, never persisted; null values are never stored because setAttribute
	 * removes the entry instead.
	 */
	private final Map<String, Object> attributes = new HashMap<>();
	/**
	 * Lock key to the lock object returned by the lock handler, so each lockable is locked at most
	 * once per session.
	 */
	private final Map<String, Object> locks = new HashMap<>();
	/**
	 * When set, the session counts as created by a job, and ProcessSecurityImpl then skips its
	 * role check.
	 */
	private ProcessJob creationJob;

	public ProcessSessionImpl(ProcessSetup setup) {
		this.setup = setup;
	}

	/** The session bound to the current thread, or null. */
	public static ProcessSessionImpl current() {
		// Returns null when no session is bound; the cast fails if something else is stored under
		// the session attribute name.
		return (ProcessSessionImpl) ThreadScope.getCurrentState().get(ProcessAttributeMap.ATR_NAME_SESSION);
	}

	public MutableProcessInstance getProcessInstance() {
		return processInstance;
	}

	/** Binds the instance the session works on; it joins the session's unit of work. */
	public void setProcessInstance(MutableProcessInstance processInstance) {
		// The cast on the next line requires the setup's DAO to be an InMemoryProcessDao, or a
		// ClassCastException is thrown.
		this.processInstance = processInstance;
		((InMemoryProcessDao) getProcessDao()).hold(this, processInstance);
	}

	public ProcessModel getProcessModel() {
		// Resolved on each call through the setup, so it follows whatever the service holds for
		// the instance's model id and version at that time.
		return processInstance == null ? null : getProcessModel(processInstance);
	}

	public void assureObjectLock(Lockable lockable, Long timeout) {
		// Asking again for a lock this session already holds returns at once and does not take a
		// second lock.
		if (hasObjectLock(lockable)) {
			return;
		}
		// A null timeout falls back to the setup's lock waiting timeout, 10000 unless configured
		// otherwise.
		Object lock = getLockHandler().obtainLock(lockable, timeout != null ? timeout : getLockWaitingTimeout());
		// A null lock means the handler could not obtain it in time, which is reported as
		// ProcessLockedException.
		if (lock == null) {
			throw new ProcessLockedException("Locked: " + LockHandlerImpl.key(lockable));
		}
		locks.put(LockHandlerImpl.key(lockable), lock);
	}

	public boolean hasObjectLock(Lockable lockable) {
		return locks.containsKey(LockHandlerImpl.key(lockable));
	}

	public void close() {
		try {
			// In the finally block the locks are released and the thread unbound even when the DAO
			// throws while closing.
			getProcessDao().sessionClosing(this);
		} finally {
			locks.values().forEach(getLockHandler()::releaseLock);
			locks.clear();
			ScopeState state = ThreadScope.getCurrentState();
			// The identity check keeps a session closed late from unbinding a newer session on the
			// same thread.
			if (state.get(ProcessAttributeMap.ATR_NAME_SESSION) == this) {
				state.remove(ProcessAttributeMap.ATR_NAME_SESSION);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T setAttribute(String name, T obj) {
		// Setting null removes the attribute and returns the old value, just as put would have.
		return obj == null ? removeAttribute(name) : (T) attributes.put(name, obj);
	}

	@SuppressWarnings("unchecked")
	public <T> T getAttribute(String name) {
		return (T) attributes.get(name);
	}

	@SuppressWarnings("unchecked")
	public <T> T removeAttribute(String name) {
		return (T) attributes.remove(name);
	}

	public ProcessLog createProcessLog(ProcessLogType type, Map<String, Object> data) {
		// Each log creator passes the current instance, which may still be null if none has been
		// set.
		return getLogHandler().createProcessLog(type, processInstance, data, this);
	}

	public CommentLog createCommentLog(String comment, Map<String, Object> data) {
		return getLogHandler().createCommentLog(comment, data, processInstance, this);
	}

	public ActivityLog createActivityLog(Activity activity, Map<String, Object> data) {
		return getLogHandler().createActivityLog(activity, data, processInstance, this);
	}

	public TransitionLog createTransitionLog(Element fromElement, Element toElement, Map<String, Object> data) {
		return getLogHandler().createTransitionLog(fromElement, toElement, data, processInstance, this);
	}

	public boolean isCreatedByJob() {
		return creationJob != null;
	}

	/**
	 * Returns the creation job, so it is non-null exactly when isCreatedByJob is true.
	 */
	public ProcessJob getCurrentJob() {
		return creationJob;
	}

	public void setCreationJob(ProcessJob job) {
		this.creationJob = job;
	}

	public String getSetupId() {
		return setup.getSetupId();
	}

	public ProcessModel getProcessModel(ProcessInstance pi) {
		return setup.getProcessModel(pi);
	}

	public ProcessEngine getEngine() {
		return setup.getEngine();
	}

	public ActivityExecutorFactory getActivityExecutorFactory() {
		return setup.getActivityExecutorFactory();
	}

	public ProcessEntityFactory getProcessEntityFactory() {
		return setup.getProcessEntityFactory();
	}

	public ProcessELFactory getELFactory() {
		return setup.getELFactory();
	}

	public ProcessService getService() {
		return setup.getService();
	}

	public ProcessSecurity getSecurity() {
		return setup.getSecurity();
	}

	public ExposedProcessInstances getInstanceMap() {
		return setup.getInstanceMap();
	}

	public ProcessDao getProcessDao() {
		return setup.getProcessDao();
	}

	public LogHandler getLogHandler() {
		return setup.getLogHandler();
	}

	public TaskHandler getTaskHandler() {
		return setup.getTaskHandler();
	}

	public JobHandler getJobHandler() {
		return setup.getJobHandler();
	}

	public ThreadService getThreadService() {
		return setup.getThreadService();
	}

	public LockHandler getLockHandler() {
		return setup.getLockHandler();
	}

	public long getLockWaitingTimeout() {
		return setup.getLockWaitingTimeout();
	}
}
