/*
 * Activity that names a class and a method as strings.
 */
package org.evmevik.process.api.model;

public interface Java extends Activity {
	
	String getActivityClass();
	
	String getMethodName();
	
}
