package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Decision;
import org.evmevik.process.api.model.Flow;

/** Gateway that takes one of its outgoing flows. */
public class DecisionImpl extends GatewayImpl implements Decision {

	/**
	 * The condition is held as text; nothing here evaluates it.
	 */
	private String condition;
	private Flow defaultFlow;

	public DecisionImpl(String name) {
		super(name);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.DECISION;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public Flow getDefaultFlow() {
		return defaultFlow;
	}

	/** The default flow is added as an outgoing flow too. */
	public void setDefaultFlow(Flow defaultFlow) {
		// Each call adds the flow again, so a replaced default stays among the outgoing flows.
		this.defaultFlow = addOutgoingFlow(defaultFlow);
	}
}
