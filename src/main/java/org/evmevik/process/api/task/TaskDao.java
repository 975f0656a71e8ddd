package org.evmevik.process.api.task;

import java.util.List;

import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.dao.DataAccessRestriction;
import org.evmevik.process.api.entity.ProcessInstance;

/**
 * Data access object dedicated for handling tasks. The task implementation can be decided by the dao implementation.
 *
 */
public interface TaskDao<T extends ProcessTask> extends BasicDao {
    /**
     * With open set to true only pending tasks are returned; the task type is chosen by the dao
     * implementation.
     */
    List<T> getTasksForInstance(ProcessInstance pi, boolean open);

    List<T> getOpenTasks(DataAccessRestriction restriction);
}
