package org.evmevik.process.api.model;

/**
 * Enumeration of the general process element types.
 *
 */
public enum ElementType {

	/**
	 * EVENT is listed apart from ACTIVITY, although Event also extends Activity.
	 */
	ACTIVITY,
	GATEWAY,
	STATE,
	EVENT

}
