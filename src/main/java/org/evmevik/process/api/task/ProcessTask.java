package org.evmevik.process.api.task;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.api.model.Task;

/**
 * Operations of this task interface does not have any effect to the process instance. Has to be given back by calling
 * the {@link org.evmevik.process.api.engine.ProcessEngine}'s
 * {@link org.evmevik.process.api.engine.ProcessEngine#triggerTask(ProcessTask)} method.
 */
public interface ProcessTask extends Lockable {

   /**
    * Identity of the stored task.
    */
   long getPrimaryKey();

   String getRelation();

   Date getCreationDate();

   Date getCompletionDate();

   Date getDueDate();

   void setDueDate(Date dueDate);

   /**
    * Completion state only; the process instance advances when the task is handed to the engine.
    */
   boolean isCompleted();

   TaskPriority getPriority();

   void setPriority(TaskPriority priority);

   ProcessInstance getProcessInstance();

   Task getMetaData();

   /**
    * Model id and version record which model revision the task was created from.
    */
   String getProcessModelId();

   int getProcessModelVersion();

   String getTaskId();

   String getAssignee();
}
