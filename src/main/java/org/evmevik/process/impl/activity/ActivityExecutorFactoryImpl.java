/*
 * Maps activity types to their executors and returns the base executor for any type without a
 * registered one; the base executor proceeds on the first outgoing flow.
 */
package org.evmevik.process.impl.activity;

import java.util.EnumMap;
import java.util.Map;

import org.evmevik.process.api.activity.ActivityExecutor;
import org.evmevik.process.api.activity.ActivityExecutorFactory;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/** Hands out the executor registered for an activity's type, else the base executor. */
public class ActivityExecutorFactoryImpl extends ProcessSubModuleImpl implements ActivityExecutorFactory {

	private final Map<ActivityType, ActivityExecutor<?>> executors = new EnumMap<>(ActivityType.class);
	private final ActivityExecutor<?> fallback = new ActivityExecutorImpl<>();

	/**
	 * Adds to the existing registrations: an entry for a type already present replaces it, and
	 * types not in the new map are kept.
	 */
	public void setExecutors(Map<ActivityType, ActivityExecutor<?>> executors) {
		this.executors.putAll(executors);
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> ActivityExecutor<T> requestExecutor(T activity, ProcessSession session) {
		// The unchecked cast holds only if each executor was registered under the type its
		// activities have.
		return (ActivityExecutor<T>) executors.getOrDefault(activity.getActivityType(), fallback);
	}
}
