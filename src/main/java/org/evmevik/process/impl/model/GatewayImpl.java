/*
 * Activity of type GATEWAY and base of fork, join and decision, which override the type;
 * ElementImpl classes all of them as GATEWAY elements.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Gateway;

/** A plain gateway. */
public class GatewayImpl extends ActivityImpl implements Gateway {

	public GatewayImpl(String name) {
		super(name);
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.GATEWAY;
	}
}
