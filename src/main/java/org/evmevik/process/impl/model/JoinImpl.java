/*
 * Gateway of type JOIN tied to one fork. The constructor stores the fork and calls
 * setReferencedJoin on it, so each points at the other. The synchronized flag defaults to true.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Join;

/** Gateway where the branches of its fork arrive; it references the fork back. */
public class JoinImpl extends GatewayImpl implements Join {

	private final ForkImpl referencedFork;
	private boolean synchronizedJoin = true;

	public JoinImpl(String name, ForkImpl referencedFork) {
		super(name);
		this.referencedFork = referencedFork;
		// A fork that already had a join now points at this one instead, and a null fork throws
		// NullPointerException here.
		referencedFork.setReferencedJoin(this);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.JOIN;
	}

	public boolean isSynchronized() {
		return synchronizedJoin;
	}

	public void setSynchronized(boolean synchronizedJoin) {
		this.synchronizedJoin = synchronizedJoin;
	}

	public ForkImpl getReferencedFork() {
		return referencedFork;
	}
}
