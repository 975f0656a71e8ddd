/*
 * Activity referring to another process by id and an Integer version that may be null.
 */
package org.evmevik.process.api.model;

public interface SubProcess extends Activity {

	String getProcessId();

	Integer getProcessVersion();

}
