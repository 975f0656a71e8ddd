package org.evmevik.process.api.engine;

import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;

/**
 * The central control unit of the {@link ProcessSession session}.<br>
 * <br>
 * Any process interaction is done using the engine. The engine returns to the last processed element. Therefore the
 * return values of the engine methods should be evaluated.
 * 
 */
public interface ProcessEngine {
    /**
     * Creates a new process instance.
     * 
     * @param variables
     *            initial variables of the new {@link ProcessInstance}
     * @return new process instance
     */
    ProcessInstance createProcessInstance(final String relationType, final Integer relationId,
                                          Map<String, Object> variables);

    /**
     * Creates a new process instance.
     * 
     * @param processModel
     *            model which will be used for {@link ProcessInstance instance}
     * @param variables
     *            initial variables of the new {@link ProcessInstance}
     * @return new process instance
     */
    ProcessInstance createProcessInstance(final ProcessModel processModel, Map<String, Object> variables);

    /**
     * Creates a child process instance of the given parent instance for the given element and process model.
     *
     * @param parentProcessInstance
     *            parent of the new instance
     * @param element
     *            element of the parent the child instance belongs to
     * @param processModel
     *            model of the child instance
     * @return new child process instance
     */
    ProcessInstance createChildProcessInstance(ProcessInstance parentProcessInstance, Element element, ProcessModel processModel);

    /**
     * Get the process model of the instance
     * 
     * @param processInstance
     *            instance with model
     * @return the model
     */
    ProcessModel getProcessModel(final ProcessInstance processInstance);

    /**
     * Returns true when the end event of the process instance has been executed
     * 
     * @param processInstance
     *            instance to check
     * @return true: already finished, false otherwise
     */
    boolean isFinished(ProcessInstance processInstance);

    /**
     * Returns true when the process instance has been started at least once
     * 
     * @param processInstance
     *            instance to check
     * @return true: already started, false otherwise
     */
    boolean isStarted(ProcessInstance processInstance);

    /**
     * Sets the current state of the process instance to the current element
     * 
     * @param processInstance
     *            instance to update
     * @param currentElement
     *            current element
     * @return currentElement
     */
    Element setCurrentStateReached(ProcessInstance processInstance, Element currentElement);

    /**
     * Get the next process activity in relation to the current process element
     * 
     * @param processInstance
     *            instance to check
     * @return the next process {@link Activity}
     */
    Activity getNextActivity(ProcessInstance processInstance);

    /**
     * Triggers the activity executors and proceeds on after executing the next process activity.
     * 
     * @return the current element after execution of the next process activity
     */
    Element executeNextActivity(ProcessInstance processInstance);

    /**
     * Executes the activity and proceeds on.<br>
     * 
     * @param elementId
     *            activity's id to execute
     * @return current element after activity execution, so in the usual case the element which follows the activity
     */
    Element executeActivity(String elementId, ProcessInstance processInstance);

    /**
     * Executes the activity and proceeds on.<br>
     * 
     * @return current element after activity execution, so in the usual case the element which follows the activity
     */
    Element executeActivity(Activity activity, ProcessInstance processInstance);

    /**
     * Creates a new branch process instance of the current process (including the current state) on a single flow. Furthermore this
     * branch process instance will be set to transition to the target state of the flow.
     * 
     * @param processInstance
     *            parent process instance, which will create a branch
     * @param flow
     *            used flow for determining branch position
     *
     * @see ProcessEngine#completeTask(ProcessTask)
     */
    ProcessInstance createBranch(ProcessInstance processInstance, Fork fork, Flow flow);

    /**
     * Triggers the processing of a task.<br>
     * 
     * @param task
     *            process task to complete
     * @return current element after activity execution, so in the usual case the element which follows the task
     * @see ProcessEngine#createBranch(ProcessInstance, Fork, Flow) for manual branch creation
     */
    Element completeTask(ProcessTask task);

    /**
     * Creates a logging entry for transitions.
     * 
     * @param element
     *            source element
     * @param nextElement
     *            target element
     * @param session
     *            current {@link ProcessSession session}
     * @return a new {@link TransitionLog}
     */
    TransitionLog logTransition(Element element, Element nextElement, ProcessSession session);

    /**
     * Creates a logging entry for execution start and end of activities.
     * 
     * @param activity
     *            current element which just got executed
     * @param session
     *            current session in which the process instance was executed
     * @return a new {@link ActivityLog}
     **/
    ActivityLog logActivity(Activity activity, ProcessSession session);
}
