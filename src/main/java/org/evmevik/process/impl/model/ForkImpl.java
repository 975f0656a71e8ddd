/*
 * Gateway of type FORK. Its join link is set by the JoinImpl constructor, which registers itself
 * on the given fork, so it stays null until such a join is built.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.model.Join;

/** Gateway that starts one branch per outgoing flow. */
public class ForkImpl extends GatewayImpl implements Fork {

	private Join referencedJoin;

	public ForkImpl(String name) {
		super(name);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.FORK;
	}

	public Join getReferencedJoin() {
		return referencedJoin;
	}

	public void setReferencedJoin(Join referencedJoin) {
		this.referencedJoin = referencedJoin;
	}
}
