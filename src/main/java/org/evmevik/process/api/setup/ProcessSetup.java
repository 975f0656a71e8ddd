package org.evmevik.process.api.setup;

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
import org.evmevik.process.api.task.TaskHandler;
import org.evmevik.process.api.thread.ThreadService;

/**
 * Bundles every sub module a process runtime needs for one setup; a session extends it to reach
 * them.
 */
public interface ProcessSetup {
    /**
     * Same value as the session factory's default setup id, so both resolve to one default setup.
     */
    public static final String DEFAULT_SETUP_NAME = "default";

    /**
     * @return The setup's id. The 'default' id should only be used for a single setup in the system. The fully deployed
     * sub module's are able to handle multiple setups with unique ids (like different model databases).
     */
    String getSetupId();

    /**
     * Gets the process model needed for the given instance. Instance level are able to use different process model
     * dao's.
     * 
     * @param pi
     *            Instance to get the process model from.
     * @return Model or null if no matching model was found.
     */
    ProcessModel getProcessModel(ProcessInstance pi);

    /**
     * @return The process engine managed by this session.
     */
    ProcessEngine getEngine();

    /**
     * @return The activity factory to be used for the given process setup and session.
     */
    ActivityExecutorFactory getActivityExecutorFactory();

    /**
     * @return The entity factory to be used for the given process setup and session.
     */
    ProcessEntityFactory getProcessEntityFactory();

    /**
     * Factory for the expression language used by this setup.
     */
    ProcessELFactory getELFactory();

    /**
     * @return The process service to manage process deployment and query model access.
     */
    ProcessService getService();

    /**
     * @return The process security for the given setup and session.
     */
    ProcessSecurity getSecurity();

    /**
     * @return The instance map interface to trigger expose/resolve calls.
     */
    ExposedProcessInstances getInstanceMap();

    /**
     * @return The process dao for the current setup.
     */
    ProcessDao getProcessDao();

    /**
     * @return The process log handler for the current setup.
     */
    LogHandler getLogHandler();

    /**
     * @return The task handler to create/delete tasks.
     */
    TaskHandler getTaskHandler();

    /**
     * @return The job handler to create/delete jobs.
     */
    JobHandler getJobHandler();

    /**
     * The thread service bound to the current session scope.
     */
    ThreadService getThreadService();

    /**
     * @return The lock hander for the current session scope.
     */
    LockHandler getLockHandler();

    /**
     * Gets the maximum time to wait for an object lock to be unlocked. This timeout should be configured fairly low (ie
     * under 1 minute) but doesn't have to.
     * 
     * @return Time to wait for an object lock.
     */
    long getLockWaitingTimeout();
}
