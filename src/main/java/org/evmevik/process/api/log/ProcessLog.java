package org.evmevik.process.api.log;

import java.util.Date;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.ProcessModel;

/**
 * A log entry fundamental interface. Provides basic classification properties of the
 * related business object and its process bases.
 *
 */
public interface ProcessLog {

	/**
	 * Identifier of the log entry.
	 */
	long getId();

	/**
	 * Type that tells which sub-interface this entry implements, such as TASK for TaskLog.
	 */
	ProcessLogType getType();

	Date getCreationTime();

	String getCreationUser();

	ProcessInstance getProcessInstance();

	ProcessModel getProcessModel();

	/**
	 * Text form of the entry, as built by LogHandler.createLogEntryRepresentation.
	 */
	String getStringRepresentation();

}
