/*
 * Runs an inline Groovy script. The instance's attributes become script variables, alongside the
 * session and the instance. Afterwards every variable in the binding is written back as an
 * attribute, and the first outgoing flow is taken.
 */
package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Groovy;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.session.ProcessSession;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/** Runs the script over the instance's attributes and keeps the variables it sets. */
public class GroovyActivityExecutor extends ActivityExecutorImpl<Groovy> {

	@Override
	@SuppressWarnings("unchecked")
	public ActivityExecutionResult executeActivity(Groovy activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		ProcessAttributeMap attributes = processInstance.getAttributeMap();
		Binding binding = new Binding();
		attributes.getState().entrySet().forEach(e -> binding.setVariable(e.getKey(), e.getValue()));
		binding.setVariable("session", session);
		binding.setVariable("processInstance", processInstance);
		new GroovyShell(binding).evaluate(activity.getScript());
		// Writes back every binding variable, whether unchanged or new; variables declared with
		// def in the script are local and stay out of the binding.
		binding.getVariables().forEach((name, value) -> {
			// The two helper variables are excluded so they never become attributes.
			if (!"session".equals(name) && !"processInstance".equals(name)) {
				attributes.put((String) name, value);
			}
		});
		return proceed(activity.getOutgoingFlows().get(0));
	}
}
