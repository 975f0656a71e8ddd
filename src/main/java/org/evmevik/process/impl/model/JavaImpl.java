/*
 * Activity of type JAVA naming a class at construction and a method name that stays null until
 * set; DocumentImpl builds on it.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Java;

/** Activity that calls a method of a class. */
public class JavaImpl extends ActivityImpl implements Java {

	private final String activityClass;
	private String methodName;

	public JavaImpl(String name, String activityClass) {
		super(name);
		this.activityClass = activityClass;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.JAVA;
	}

	public String getActivityClass() {
		return activityClass;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
