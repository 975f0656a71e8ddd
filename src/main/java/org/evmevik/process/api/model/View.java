/*
 * State bound to a view, identified by a view id string.
 */
package org.evmevik.process.api.model;

public interface View extends State {

	String getViewId();

}
