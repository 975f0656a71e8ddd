/*
 * Base for non-state elements, adding manual and async flags and a roles string, which default to
 * false, false and null. Subclasses override getActivityType, and this base reports UNKNOWN.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.ActivityType;

/** Common part of activities: manual and async flags and the required roles. */
public abstract class ActivityImpl extends ElementImpl implements Activity {

	private boolean manual;
	private boolean async;
	/**
	 * Kept as one raw string; nothing here splits or checks it.
	 */
	private String roles;

	protected ActivityImpl(String name) {
		super(name);
	}

	public ActivityType getActivityType() {
		return ActivityType.UNKNOWN;
	}

	public boolean isManual() {
		return manual;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}
}
