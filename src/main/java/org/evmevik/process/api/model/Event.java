package org.evmevik.process.api.model;

/**
 * Activity executed when an event is thrown.
 *
 */
public interface Event extends Activity {

	/**
	 * Id of the event that triggers this activity.
	 */
	String getEventId();

}
