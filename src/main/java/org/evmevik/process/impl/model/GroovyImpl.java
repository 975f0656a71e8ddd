/*
 * Activity of type GROOVY holding a script string fixed at construction; nothing here runs the
 * script.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Groovy;

public class GroovyImpl extends ActivityImpl implements Groovy {

	private final String script;

	public GroovyImpl(String name, String script) {
		super(name);
		this.script = script;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.GROOVY;
	}

	public String getScript() {
		return script;
	}
}
