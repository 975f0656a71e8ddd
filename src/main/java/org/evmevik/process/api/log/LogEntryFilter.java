package org.evmevik.process.api.log;

/**
 * Filter logs to include them into the log list.
 *
 */
public interface LogEntryFilter {

	/**
	 * Returns true to keep the entry in the list and false to prune it.
	 */
	boolean includeInList(ProcessLog processLog);
	
}
