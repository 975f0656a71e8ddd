/*
 * Activity of type EVENT with an event id fixed at construction; ElementImpl reports its element
 * type as EVENT because it implements Event.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Event;

/** Activity for a thrown event. */
public class EventImpl extends ActivityImpl implements Event {

	private final String eventId;

	public EventImpl(String name, String eventId) {
		super(name);
		this.eventId = eventId;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.EVENT;
	}

	public String getEventId() {
		return eventId;
	}
}
