/*
 * Pairs a model element with the flows leading into it, as returned by
 * ProcessModel.searchElementInformation.
 */
package org.evmevik.process.api.model;

import java.util.ArrayList;
import java.util.List;

public class ElementInformation<T extends Element> {
	
	private final T element;

	private final List<Flow> incomingFlows;

	public ElementInformation(T element) {
		this.element = element;
		this.incomingFlows = new ArrayList<>();
	}

	public T getElement() {
		return element;
	}

	/**
	 * Returns the live list, not a copy, so edits by callers change this object.
	 */
	public List<Flow> getIncomingFlows() {
		return incomingFlows;
	}
	
	public void addIncomingFlow(Flow flow) {
		incomingFlows.add(flow);
	}
}
