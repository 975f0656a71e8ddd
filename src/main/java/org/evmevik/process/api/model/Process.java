package org.evmevik.process.api.model;

import java.util.List;

/**
 * Process model interface summarizing all process relevant elements, including
 * states, activities, and gateways.
 *
 */
public interface Process {

	/**
	 * Process id, used together with getProcessVersion to identify a process, as SubProcess does.
	 */
	String getProcessId();
	
	/**
	 * Returns the version of the process, if present.
	 * 
	 * @return the version number
	 */
	int getProcessVersion();

	/**
	 * Flag stating whether the process is persistent.
	 */
	boolean isPersistent();

	/**
	 * Get the name of the process context.
	 *
	 * @return the context name
	 */
	String getContextName();

	/**
	 * Returns all flat state objects of the process.
	 *
	 * @return flat list of all state elements
	 */
	List<State> getStateElements();

	/**
	 * Returns all flat activity objects of the process.
	 *
	 * @return flat list of all activity elements
	 */
	List<Activity> getActivityElements();

	/**
	 * Returns all flat gateway objects of the process.
	 *
	 * @return flat list of all gateway elements
	 */
	List<Gateway> getGatewayElements();
}
