package org.evmevik.process.api.task;

import java.util.List;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.DataAccessRestriction;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.session.ProcessSession;

/**
 * SubModule wrapping the process dao and the task trigger's for process defined tasks.
 *
 */
public interface TaskHandler extends ProcessSubModule<TaskDao<ProcessTask>> {

   /**
    * Creates a new task and calls the registered trigger to finalize creation.
    * 
    * @param task
    *           Data holder describing the task.
    * @param relation
    *           Element that creates the task.
    * @param pi
    *           Instance bound instance.
    * @param session
    *           Process session.
    * @return The new task.
    */
   <T extends ProcessTask> T createTask(Task task, String relation, ProcessInstance pi, ProcessSession session);

   /**
    * Deletes the given task and calls the trigger
    * 
    * @param pt
    *           Task to be deleted.
    * @param pi
    *           Instance adding the task.
    * @param session
    *           Process session.
    */
   void deleteTask(ProcessTask pt, ProcessInstance pi, ProcessSession session);

   /**
    * Gets all or open tasks for the given process instance.
    * 
    * @param pi
    *           Instance to get the task from.
    * @param open
    *           True if unlocked and pending (here 'completed' property matters) tasks are to be included.
    * @param session
    *           Process session.
    * @return All tasks attached to the given instance.
    */
   List<? extends ProcessTask> getTasksForInstance(ProcessInstance pi, boolean open, ProcessSession session);

   /**
    * Gets all open tasks for the given restriction.
    * 
    * @param restriction
    *           Data to restrict the resulting tasks to (ie assignee).
    * @return All lockable and unfinished tasks matching the restriction.
    */
   List<? extends ProcessTask> getOpenTasks(DataAccessRestriction restriction);

   /**
    * @return The matching {@link ProcessTaskTrigger} for the given task implementation.
    */
   ProcessTaskTrigger getTaskTrigger(ProcessTask pt);
}
