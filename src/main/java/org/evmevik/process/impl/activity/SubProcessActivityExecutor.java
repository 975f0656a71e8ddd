package org.evmevik.process.impl.activity;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.SubProcess;
import org.evmevik.process.api.session.ProcessSession;

/** Runs a child instance of the sub process model; the instance waits until the child ends, which moves it on. */
public class SubProcessActivityExecutor extends ActivityExecutorImpl<SubProcess> {

	@Override
	public ActivityExecutionResult executeActivity(SubProcess activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		// The child runs on the model with the given id and version until it waits or ends.
		engine.executeNextActivity(engine.createChildProcessInstance(processInstance, activity,
				session.getService().getProcessModel(activity.getProcessId(), activity.getProcessVersion())));
		// The instance stays here; moving on happens only when the child ends.
		return STAY_ON_ACTIVITY;
	}
}
