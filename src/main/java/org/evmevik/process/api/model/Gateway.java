package org.evmevik.process.api.model;

/**
 * Activity / interface collecting all gateway activities, i.e.
 * decision, fork, and join.
 *
 */
public interface Gateway extends Activity {
	// no own methods
}
