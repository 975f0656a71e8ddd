/*
 * Activity whose behaviour is given as a script string.
 */
package org.evmevik.process.api.model;

public interface Groovy extends Activity {

	String getScript();

}
