/*
 * Chooses the single flow that a decision leaves by.
 */
package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.el.ProcessELFactory;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.Decision;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.session.ProcessSession;

/** Takes the flow named by the decision's condition, else the first flow whose condition holds, else the default flow. */
public class DecisionActivityExecutor extends ActivityExecutorImpl<Decision> {

	@Override
	public ActivityExecutionResult executeActivity(Decision activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		ProcessELFactory el = session.getELFactory();
		// When the decision has its own condition, that condition is evaluated to the name of the
		// flow to take; otherwise name stays null and the flows' own conditions decide.
		String name = activity.getCondition() == null ? null
				: el.evaluateELExpression(activity.getCondition(), session, String.class);
		for (Flow flow : activity.getOutgoingFlows()) {
			// Flows are tried in order: by name when a name was computed, else the first flow
			// whose condition evaluates to true; flows without a condition are skipped. In the
			// order model, an amount of 5000 sets large and takes the large flow.
			if (name != null ? flow.getName().equals(name)
					: flow.getCondition() != null && el.evaluateELExpression(flow.getCondition(), session, Boolean.class)) {
				return proceed(flow);
			}
		}
		// The default flow serves only the condition-free case: a computed name that matches no
		// flow throws even when a default exists.
		if (name == null && activity.getDefaultFlow() != null) {
			return proceed(activity.getDefaultFlow());
		}
		throw new ProcessException("No flow to take at " + activity.getName());
	}
}
