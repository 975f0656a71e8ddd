/*
 * Base for every model element: it holds the name, optional texts and the list of outgoing flows.
 * It derives the element kind and execution kind from the interfaces the concrete class
 * implements, not from a stored field.
 */
package org.evmevik.process.impl.model;

import java.util.ArrayList;
import java.util.List;

import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ElementType;
import org.evmevik.process.api.model.Event;
import org.evmevik.process.api.model.ExecutionType;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Gateway;
import org.evmevik.process.api.model.State;
import org.evmevik.process.api.model.Task;

/** Common part of states and activities: name, texts and outgoing flows. */
public abstract class ElementImpl implements Element {

	private final String name;
	private String label;
	private String description;
	private String notes;
	/**
	 * Kept in insertion order; ProcessModelImpl.getNextElement takes the first entry, so the order
	 * flows are added in decides the default successor.
	 */
	private final List<Flow> outgoingFlows = new ArrayList<>();

	protected ElementImpl(String name) {
		this.name = name;
	}

	/** Adds the flow as outgoing flow of this element and makes this element its source. */
	public <F extends Flow> F addOutgoingFlow(F flow) {
		// The source is set before adding, so every flow in the list points back at this element.
		flow.setSource(this);
		outgoingFlows.add(flow);
		return flow;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		// Falls back to the name while no label is set.
		return label == null ? name : label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Returns the live list, so changes made by callers change the element itself.
	 */
	public List<Flow> getOutgoingFlows() {
		return outgoingFlows;
	}

	public ElementType getElementType() {
		// Checked in the order State, Gateway, Event, else ACTIVITY, so a class implementing more
		// than one gets the first match. Forks, joins and decisions extend GatewayImpl and report
		// GATEWAY.
		return isState() ? ElementType.STATE : this instanceof Gateway ? ElementType.GATEWAY
				: this instanceof Event ? ElementType.EVENT : ElementType.ACTIVITY;
	}

	public ExecutionType getExecutionType() {
		// States never execute; Task implementers are HUMAN, and every other activity, gateways
		// included, is AUTO.
		return isState() ? ExecutionType.NONE : this instanceof Task ? ExecutionType.HUMAN : ExecutionType.AUTO;
	}

	public boolean isState() {
		return this instanceof State;
	}

	public boolean isActivity() {
		// Any element that is not a State counts as an activity, gateways and events included.
		return !isState();
	}

	@Override
	public String toString() {
		return name;
	}
}
