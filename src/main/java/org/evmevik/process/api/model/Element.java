package org.evmevik.process.api.model;

import java.util.List;

/**
 * Basic interface for process elements, i.e. mainly states, models,
 * and activities.
 * 
 * 
 */
public interface Element {

	/**
	 * The name is the key used by ProcessModel.searchElement and getElement.
	 */
	String getName();

	String getLabel();

	String getDescription();

	String getNotes();

	/**
	 * Only outgoing flows are kept on the element; incoming flows are gathered separately in
	 * ElementInformation.
	 */
	List<Flow> getOutgoingFlows();
	
	ElementType getElementType();

	ExecutionType getExecutionType();

	/**
	 * Returns whether this process element represents a state.
	 *
	 * @return whether this process element represents a state
	 */
	boolean isState();

	/**
	 * Returns whether this process element represents an activity.
	 *
	 * @return whether this process element represents an activity
	 */
	boolean isActivity();
}
