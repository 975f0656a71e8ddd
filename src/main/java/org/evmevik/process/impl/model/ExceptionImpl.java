package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Exception;

/** Activity reached when an activity before it fails. */
public class ExceptionImpl extends ActivityImpl implements Exception {

	public ExceptionImpl(String name) {
		super(name);
	}

	@Override
	public ActivityType getActivityType() {
		// Marked only by its type; it adds no fields to ActivityImpl.
		return ActivityType.EXCEPTION;
	}
}
