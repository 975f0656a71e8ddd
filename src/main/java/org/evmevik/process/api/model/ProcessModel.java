package org.evmevik.process.api.model;

import org.evmevik.process.api.entity.ProcessInstance;

/**
 * Process model interface, bundles the central process elements.
 *
 */
public interface ProcessModel {

	/**
	 * Get the next element after the current process state.
	 *
	 * @param processInstance process instance requested for its current state
	 * @return next element
	 */
	Element getNextElement(ProcessInstance processInstance);

	/**
	 * Returns the next element after the given state.
	 *
	 * @param state state source to find next element
	 * @return next element
	 */
	Element getNextElement(Element state);

	/**
	 * Search a state or an activity of the process model by its name.
	 *
	 * @param name name of state or activity to search
	 * @return null if not found or the element below the name
	 */
	Element searchElement(String name);

	/**
	 * Search an activity of the process model by its name.
	 *
	 * @param name name of the activity to search
	 * @return null if not found or the activity we are looking for
	 */
	Activity searchActivity(String name);

	/**
	 * Search a state of the process model by its name.
	 *
	 * @param name name of state to search
	 * @return null if not found or the state we are looking for
	 */
	State searchState(String name);

	/**
	 * Returns the element by the given name. If no element is present, an exception is thrown.
	 *
	 * @param elementName name of element to search
	 * @return the element for the given name; element is present, not null
	 * @throws IllegalArgumentException if no element equals to the name could be found
	 */
	Element getElement(String elementName);

	/**
	 * Returns the state by the given name. If no element is present, an exception is thrown.
	 *
	 * @param elementName name of state to search
	 * @return the state for the given name; state is present, not null
	 * @throws IllegalArgumentException if no state equals the name could be found
	 */
	State getState(String elementName);

	/**
	 * Checks whether the 'to' element is following the 'from' element.
	 *
	 * @param from the sender element
	 * @param to the element suspected to follow sender element
	 * @return true if 'to' follows 'from'
	 */
	boolean isFollowingElement(Element from, Element to);

	/**
	 * Assert, that the 'to' element is following the 'from' element.
	 *
	 * @param from the sender element
	 * @param to the element suspected to follow sender element
	 */
	void assertFollowingElement(Element from, Element to);

	/**
	 * Searches the requested element and includes all incoming flows.
	 *
	 * @param name name of element
	 * @param <T> generic element type
	 * @return element information with incoming flows information
	 */
	<T extends Element> ElementInformation<T> searchElementInformation(String name);

	/**
	 * Get the process begin state object.
	 *
	 * @return null if not found or the process begin state
	 */
	BeginState getBeginState();

	/**
	 * Get the end state object.
	 *
	 * @return null if not found or the end state object
	 */
	EndState getEndState();

	/**
	 * Get current state of process instance.
	 *
	 * @param processInstance process instance to get current state
	 * @return current state
	 */
	Element getCurrentState(ProcessInstance processInstance);

	/**
	 * Get the whole process of this model.
	 *
	 * @return the whole process of this model
	 */
	Process getProcess();

	/**
	 * Get the model's id.
	 *
	 * @return the model's id
	 */
	String getProcessModelId();
	
	/**
	 * Get the model's version.
	 * 
	 * @return the model's version
	 */
	int getProcessModelVersion();
	
}
