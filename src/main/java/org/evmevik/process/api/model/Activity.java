package org.evmevik.process.api.model;

public interface Activity extends Element {

	/**
	 * @return the activity type
	 */
	ActivityType getActivityType();

	/**
	 * @return true if the executed activity is running as manual activity
	 */
	boolean isManual();

	/**
	 * Return the roles that are required in order to execute this activity.
	 *
	 * @return string representing the required roles
	 */
	String getRoles();

	/**
	 * Returns whether this activity is to be executed asynchronously.
	 *
	 * @return true if asynchronous execution is set, other false
	 */
	boolean isAsync();
}
