/*
 * Fork executor that can also create a branch instance from a parent instance for one flow of the
 * fork.
 */
package org.evmevik.process.api.activity;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.session.ProcessSession;

public interface ForkActivityExecutor extends ActivityExecutor<Fork> {

	/**
	 * Takes the parent as mutable but returns the branch typed as ProcessInstance, which declares
	 * no setters.
	 */
	ProcessInstance createBranch(MutableProcessInstance processInstance, Fork fork, Flow flow, ProcessSession session);
}
