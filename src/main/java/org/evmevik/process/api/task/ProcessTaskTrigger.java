package org.evmevik.process.api.task;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.session.ProcessSession;

/**
 * Calls to this trigger are executed when a task is added or removed from a process instance.
 */
public interface ProcessTaskTrigger {
    /**
     * This method gets called every time a process task is created. The relation value gets set.
     * 
     * @param task
     *            The new ProcessTask.
     * @param relation
     *            Relation whom the task belongs to. To be filled by task creator
     * @param pi
     *            Instance that created the task.
     * @param session
     *            The process session.
     */
    void postTaskCreation(ProcessTask task, String relation, ProcessInstance pi, ProcessSession session);

    /**
     * The corresponding task was completed.
     * 
     * @param task
     *            The task that was triggered.
     * @param pi
     *            Instance it is bound to.
     * @param session
     *            Process session for the task completion.
     */
    void taskCompletion(ProcessTask task, ProcessInstance pi, ProcessSession session);
}
