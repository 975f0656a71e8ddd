package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.model.Join;
import org.evmevik.process.api.session.ProcessSession;

/**
 * A branch of the referenced fork ends at the join and moves its parent on past it: a synchronized join once all
 * branches arrived, else at the first. Any other instance passes.
 */
public class JoinActivityExecutor extends ActivityExecutorImpl<Join> {

	@Override
	public ActivityExecutionResult executeActivity(Join activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		Fork fork = activity.getReferencedFork();
		MutableProcessInstance parent = (MutableProcessInstance) processInstance.getParent();
		// Instances that are not branches of this join's fork pass straight through.
		if (parent == null || !fork.getName().equals(processInstance.getRelatedElement())) {
			return proceed(activity.getOutgoingFlows().get(0));
		}
		// The branch ends here and from now on counts as arrived.
		processInstance.setFinished(true);
		processInstance.setActive(false);
		// Counts every finished child related to the fork. For example, a fork with 3 flows moves
		// a synchronized join on at the third arrival.
		long arrived = parent.getChildren().stream()
				.filter(c -> c.isFinished() && fork.getName().equals(((MutableProcessInstance) c).getRelatedElement())).count();
		// The parent must still wait on the fork. Once it has moved on, later arrivals find it
		// elsewhere and leave it, so an unsynchronized join moves it only at the first arrival.
		if (fork.getName().equals(parent.getCurrentElement())
				&& (!activity.isSynchronized() || arrived == fork.getOutgoingFlows().size())) {
			// The parent runs the join itself and so moves on past it.
			engine.executeActivity(activity, parent);
		}
		return STAY_ON_ACTIVITY;
	}
}
