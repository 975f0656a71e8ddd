/*
 * Extends BasicDao with a runtime-deployment support flag and lookup of a process model by id and
 * version.
 */
package org.evmevik.process.api.service;

import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.model.ProcessModel;

public interface ProcessService extends BasicDao {

   boolean supportsRuntimeDeployment();

   ProcessModel getProcessModel(String processModelId, Integer version);
}
