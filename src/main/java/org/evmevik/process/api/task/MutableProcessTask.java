/*
 * Adds setters for the fields that ProcessTask exposes only through getters: key, relation,
 * completion flag, dates, instance, task id and assignee.
 */
package org.evmevik.process.api.task;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Task;

public interface MutableProcessTask extends ProcessTask {

   void setPrimaryKey(long primaryKey);

   void setRelation(String relation);

   void setCompleted(boolean completed);

   void setCreationDate(Date creationDate);

   void setCompletionDate(Date completionDate);

   void setProcessInstance(ProcessInstance processInstance);

   /**
    * Sets the metadata together with the model id and version, which ProcessTask reads back
    * through separate getters.
    */
   void setMetaData(Task taskMetaData, String modelId, int modelVersion);

   void setTaskId(String taskId);

   void setAssignee(String assignee);

}
