package org.evmevik.process.impl.model;

import java.util.ArrayList;
import java.util.List;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Task;
import org.evmevik.process.api.model.Timeout;

/** Gateway that follows its regular flow and, once its duration has passed, its timeout flow. */
public class TimeoutImpl extends GatewayImpl implements Timeout {

	/**
	 * Kept as the text it was given; nothing here parses it.
	 */
	private final String timeout;
	private Flow timeoutFlow;
	private Flow regularFlow;
	/**
	 * Returned by the getter without a copy, so callers fill and clear this list through it.
	 */
	private final List<Task> tasksToDeleteUponClearance = new ArrayList<>();
	private final List<Task> relatedTasks = new ArrayList<>();

	public TimeoutImpl(String name, String timeout) {
		super(name);
		this.timeout = timeout;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.TIMEOUT;
	}

	public String getTimeout() {
		return timeout;
	}

	public Flow getTimeoutFlow() {
		return timeoutFlow;
	}

	/** The timeout flow is added as an outgoing flow too. */
	public void setTimeoutFlow(Flow timeoutFlow) {
		// Stores what addOutgoingFlow returns, not the argument itself.
		this.timeoutFlow = addOutgoingFlow(timeoutFlow);
	}

	public Flow getRegularFlow() {
		return regularFlow;
	}

	/** The regular flow is added as an outgoing flow too. */
	public void setRegularFlow(Flow regularFlow) {
		this.regularFlow = addOutgoingFlow(regularFlow);
	}

	public List<Task> getTasksToDeleteUponClearance() {
		return tasksToDeleteUponClearance;
	}

	public List<Task> getRelatedTasks() {
		return relatedTasks;
	}

	public boolean isRelatedTask(Task task) {
		// Membership goes by the task's equals, not by identity alone.
		return relatedTasks.contains(task);
	}
}
