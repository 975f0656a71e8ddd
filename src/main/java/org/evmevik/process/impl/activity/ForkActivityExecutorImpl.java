/*
 * Splits an instance into parallel branches. For each outgoing flow the engine is asked for a
 * branch, and createBranch builds it as a child instance related to the fork. Each branch is
 * seeded with the parent's attributes and sent along its flow, while the parent stays on the fork.
 */
package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.ForkActivityExecutor;
import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.engine.ProcessEngineImpl;

/** Starts a branch, a child related to the fork, along each outgoing flow; the instance waits on the fork. */
public class ForkActivityExecutorImpl extends ActivityExecutorImpl<Fork> implements ForkActivityExecutor {

	@Override
	public ActivityExecutionResult executeActivity(Fork activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		// The parent is left on the fork, which the join checks before it moves the parent on.
		activity.getOutgoingFlows().forEach(flow -> engine.createBranch(processInstance, activity, flow));
		return STAY_ON_ACTIVITY;
	}

	public ProcessInstance createBranch(MutableProcessInstance processInstance, Fork fork, Flow flow,
			ProcessSession session) {
		ProcessEngineImpl engine = (ProcessEngineImpl) session.getEngine();
		MutableProcessInstance branch = (MutableProcessInstance) engine.createChildProcessInstance(processInstance, fork,
				session.getProcessModel(processInstance));
		// Placed on the fork first so that following the flow leaves from the fork.
		branch.setCurrentElement(fork.getName());
		// Seeds the branch with each of the parent's attribute entries as they are at branching
		// time.
		processInstance.getAttributeMap().getState().entrySet()
				.forEach(e -> branch.getAttributeMap().put(e.getKey(), e.getValue()));
		engine.follow(flow, branch);
		return branch;
	}
}
