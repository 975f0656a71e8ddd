/*
 * Holds the configuration of one setup: its id, the lock waiting timeout and every sub module a
 * session reaches through it. Each getter returns what its setter stored, and the sub modules stay
 * null until set. getProcessModel is the only method with logic; it resolves an instance's model
 * through the configured service.
 */
package org.evmevik.process.impl.setup;

import org.evmevik.process.api.activity.ActivityExecutorFactory;
import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.el.ProcessELFactory;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.ProcessEntityFactory;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.JobHandler;
import org.evmevik.process.api.lock.LockHandler;
import org.evmevik.process.api.log.LogHandler;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.scope.ExposedProcessInstances;
import org.evmevik.process.api.security.ProcessSecurity;
import org.evmevik.process.api.service.ProcessService;
import org.evmevik.process.api.setup.ProcessSetup;
import org.evmevik.process.api.task.TaskHandler;
import org.evmevik.process.api.thread.ThreadService;

/** One setup: its id, its sub modules and the lock waiting timeout. */
public class ProcessSetupImpl implements ProcessSetup {

	/**
	 * Starts at the default setup name, so a single setup needs no explicit id.
	 */
	private String setupId = DEFAULT_SETUP_NAME;
	/**
	 * Used by ProcessSessionImpl.assureObjectLock whenever the caller passes no timeout.
	 */
	private long lockWaitingTimeout = 10000;
	/**
	 * The sub modules below are plain references and must all be set before a session delegates to
	 * them.
	 */
	private ProcessEngine engine;
	private ActivityExecutorFactory activityExecutorFactory;
	private ProcessEntityFactory processEntityFactory;
	private ProcessELFactory elFactory;
	private ProcessService service;
	private ProcessSecurity security;
	private ExposedProcessInstances instanceMap;
	private ProcessDao processDao;
	private LogHandler logHandler;
	private TaskHandler taskHandler;
	private JobHandler jobHandler;
	private ThreadService threadService;
	private LockHandler lockHandler;

	public String getSetupId() {
		return setupId;
	}

	public void setSetupId(String setupId) {
		this.setupId = setupId;
	}

	public ProcessModel getProcessModel(ProcessInstance pi) {
		// Needs the service to be set; looks up by the instance's model id and version, and
		// ProcessServiceImpl returns null for an unknown id.
		return service.getProcessModel(pi.getProcessModelId(), pi.getProcessModelVersion());
	}

	public long getLockWaitingTimeout() {
		return lockWaitingTimeout;
	}

	public void setLockWaitingTimeout(long lockWaitingTimeout) {
		this.lockWaitingTimeout = lockWaitingTimeout;
	}

	public ProcessEngine getEngine() {
		return engine;
	}

	public void setEngine(ProcessEngine engine) {
		this.engine = engine;
	}

	public ActivityExecutorFactory getActivityExecutorFactory() {
		return activityExecutorFactory;
	}

	public void setActivityExecutorFactory(ActivityExecutorFactory activityExecutorFactory) {
		this.activityExecutorFactory = activityExecutorFactory;
	}

	public ProcessEntityFactory getProcessEntityFactory() {
		return processEntityFactory;
	}

	public void setProcessEntityFactory(ProcessEntityFactory processEntityFactory) {
		this.processEntityFactory = processEntityFactory;
	}

	public ProcessELFactory getELFactory() {
		return elFactory;
	}

	public void setELFactory(ProcessELFactory elFactory) {
		this.elFactory = elFactory;
	}

	public ProcessService getService() {
		return service;
	}

	public void setService(ProcessService service) {
		this.service = service;
	}

	public ProcessSecurity getSecurity() {
		return security;
	}

	public void setSecurity(ProcessSecurity security) {
		this.security = security;
	}

	public ExposedProcessInstances getInstanceMap() {
		return instanceMap;
	}

	public void setInstanceMap(ExposedProcessInstances instanceMap) {
		this.instanceMap = instanceMap;
	}

	public ProcessDao getProcessDao() {
		return processDao;
	}

	public void setProcessDao(ProcessDao processDao) {
		this.processDao = processDao;
	}

	public LogHandler getLogHandler() {
		return logHandler;
	}

	public void setLogHandler(LogHandler logHandler) {
		this.logHandler = logHandler;
	}

	public TaskHandler getTaskHandler() {
		return taskHandler;
	}

	public void setTaskHandler(TaskHandler taskHandler) {
		this.taskHandler = taskHandler;
	}

	public JobHandler getJobHandler() {
		return jobHandler;
	}

	public void setJobHandler(JobHandler jobHandler) {
		this.jobHandler = jobHandler;
	}

	public ThreadService getThreadService() {
		return threadService;
	}

	public void setThreadService(ThreadService threadService) {
		this.threadService = threadService;
	}

	public LockHandler getLockHandler() {
		return lockHandler;
	}

	public void setLockHandler(LockHandler lockHandler) {
		this.lockHandler = lockHandler;
	}
}
