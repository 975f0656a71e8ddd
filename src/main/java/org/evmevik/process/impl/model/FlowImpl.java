/*
 * Directed edge between elements: the target, held as reference, is fixed at construction, while
 * the source stays null until ElementImpl.addOutgoingFlow sets it. The two-argument constructor
 * leaves the condition null.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.Flow;

/** A named flow from its source to its reference, optionally guarded by a condition. */
public class FlowImpl implements Flow {

	private final String name;
	private final Element reference;
	private Element source;
	private String condition;

	public FlowImpl(String name, Element reference) {
		this.name = name;
		this.reference = reference;
	}

	public FlowImpl(String name, Element reference, String condition) {
		this(name, reference);
		this.condition = condition;
	}

	public String getName() {
		return name;
	}

	/**
	 * ProcessModelImpl matches targets by element name, not by object identity.
	 */
	public Element getReference() {
		return reference;
	}

	public Element getSource() {
		return source;
	}

	/**
	 * Public, so adding one flow to a second element moves its source there, while the first
	 * element's list still holds it.
	 */
	public void setSource(Element source) {
		this.source = source;
	}

	public String getCondition() {
		return condition;
	}
}
