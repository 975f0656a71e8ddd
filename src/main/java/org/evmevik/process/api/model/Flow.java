package org.evmevik.process.api.model;

public interface Flow {

	String getName();

	/**
	 * Target of flow.
	 *
	 * @return the reference element of flow
	 */
	Element getReference();

	/**
	 * Source of flow.
	 *
	 * @return the source of flow.
	 */
	Element getSource();

	/**
	 * The source can be reassigned after the flow is built, unlike the reference.
	 */
	void setSource(Element source);

	/**
	 * Condition guarding this flow, used when a gateway chooses between outgoing flows.
	 */
	String getCondition();
	
}
