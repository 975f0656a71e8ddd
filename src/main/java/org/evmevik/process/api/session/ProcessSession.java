package org.evmevik.process.api.session;

import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.ProcessJob;
import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.CommentLog;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.setup.ProcessSetup;

/**
 * The process session hold all necessary information for the current process runtime. A process session can either be
 * bound to a process instance or is stateless. It always holds the session id but can be created in 'lazy' mode without
 * a corresponding {@link ProcessInstance} to provide early access to the process setup and interfaces.
 */
public interface ProcessSession extends ProcessSetup {
    /**
     * @return The process instance represented by this session.
     */
    ProcessInstance getProcessInstance();

    /**
     * Gets the process model defined with this session
     * 
     * @return The current process model.
     */
    ProcessModel getProcessModel();

    /**
     * Assures that the given lockable can be enqueued or is locked by this session. If the lockable is locked by
     * another work, this method blocks until the lock was aquired of the given timeout was reached.
     * 
     * @param lockable
     * @param timeout
     *            Maxium time to wait for the lock or null to use the setup default.
     * @throws ProcessLockTimeoutException
     *             The given instance was locked by another session for a too long time.
     * @throws ProcessLockException
     *             Error while adding the lockable instance.
     */
    void assureObjectLock(Lockable lockable, Long timeout);

    /**
     * @return True if the session scope entered the given object in {@link #assureObjectLock(Lockable, Long)}
     */
    boolean hasObjectLock(Lockable lockable);

    /**
     * Closes the session and releases it's resouces (like locks added to ie. lock map.)
     */
    void close();

    /**
     * Puts an attribute into the internal attribute map.
     * 
     * @param name
     *            Name of the attribute. Prefix 'prc' are reserved for the process framework.
     * @param obj
     *            Object to be stored or null to remove the given key
     * @return The object previously stored or null.
     */
    <T> T setAttribute(String name, T obj);

    /**
     * @return The attribute stored for the given key.
     */
    <T> T getAttribute(String name);

    /**
     * Removes and returns the attribute stored for the key.
     * 
     * @param name
     *            Name of the attribute. Prefix 'prc' are reserved for the process framework.
     * @return The old value or null of the key couldn't be found.
     */
    <T> T removeAttribute(String name);

    /**
     * Creates and instantiates a process log. This class type is not defined by the session.
     * 
     * @param type
     *            Type of the log information. May contain more specific informations.
     * @param data
     *            Session's or developer's data to be added to the new log.
     * @return
     */
    ProcessLog createProcessLog(ProcessLogType type, Map<String, Object> data);

    /**
     * Creates and instantiates a comment log with the given text as comment. This class type is not defined by the
     * session.
     * 
     * @param comment
     *            Optional text message to be attached to the log.
     * @param data
     *            Session's or developer's data to be added to the new log.
     * @return
     */
    CommentLog createCommentLog(String comment, Map<String, Object> data);

    /**
     * Creates and instantiates an activity log. This class type is not defined by the session.
     * 
     * @param activity
     *            Corresponding activity meta entity.
     * @param data
     *            Session's or developer's data to be added to the new log.
     * @return
     */
    ActivityLog createActivityLog(Activity activity, Map<String, Object> data);

    /**
     * Creates and instantiates a transition log (event of token move along an transition) This class type is not
     * defined by the session.
     * 
     * @param fromElement
     *            the token moved from (maybe also an end event)
     * @param toElement
     *            the token moved to (maybe also an end event)
     * @param data
     *            Session's or developer's data to be added to the log
     * @return
     */
    TransitionLog createTransitionLog(Element fromElement, Element toElement, Map<String, Object> data);

    /**
     * @return Indicates that the session was created while running
     */
    public boolean isCreatedByJob();

    /**
     * @return The current job assigned for this session or null if the session wasn't created by a job.
     */
    public ProcessJob getCurrentJob();

    /**
     * Sets the current job assigned for this session or null if the session wasn't created by a job.
     */
    public void setCreationJob(ProcessJob job);
}
