/*
 * Activity of type SUB_PROCESS naming the model to run by id, fixed at construction, with an
 * optional version.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.SubProcess;

/** Activity that runs another model as a child instance. */
public class SubProcessImpl extends ActivityImpl implements SubProcess {

	private final String processId;
	/**
	 * Boxed, so it can hold null, and it is null until set.
	 */
	private Integer processVersion;

	public SubProcessImpl(String name, String processId) {
		super(name);
		this.processId = processId;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.SUB_PROCESS;
	}

	public String getProcessId() {
		return processId;
	}

	public Integer getProcessVersion() {
		return processVersion;
	}

	public void setProcessVersion(Integer processVersion) {
		this.processVersion = processVersion;
	}
}
