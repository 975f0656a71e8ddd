package org.evmevik.process.api.model;

/**
 * Activity is executed in case an exception is thrown.
 * 
 *
 */
public interface Exception extends Activity {
	// no additional methods
}
