/*
 * Drives process instances through their models, using the session bound to the calling thread.
 * Each public step binds the instance to that session through within, then passes control among
 * follow, executeActivity, proceed and setCurrentStateReached. That recursion stops at a manual
 * activity, a deferred async activity, a plain state or an end state. Reaching any element first
 * cleans the timeouts of the instance's jobs. An end state either returns a nested sub model to
 * its parent activity or finishes the instance and advances a parent waiting on it. A runtime
 * exception from an executor is routed to an outgoing flow that leads to an Exception element,
 * with the exception stored in the session.
 */
package org.evmevik.process.impl.engine;

import java.util.Date;
import java.util.Map;
import java.util.function.Supplier;

import org.evmevik.process.api.activity.ActivityExecutor;
import org.evmevik.process.api.activity.ForkActivityExecutor;
import org.evmevik.process.api.activity.TaskActivityExecutor;
import org.evmevik.process.api.activity.TimeoutActivityExecutor;
import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.job.MutableProcessJob;
import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.BeginState;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.Exception;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Fork;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.model.State;
import org.evmevik.process.api.model.SubProcess;
import org.evmevik.process.api.model.Timeout;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.MutableProcessTask;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.api.task.ProcessTaskTrigger;
import org.evmevik.process.impl.session.ProcessSessionImpl;
import org.evmevik.process.impl.task.TaskHandlerImpl;

/** Moves instances along their models in the session bound to the current thread. */
public class ProcessEngineImpl implements ProcessEngine {

	/** Session attribute holding the exception that sent an instance along an exception flow. */
	public static final String ATR_EXCEPTION = "prcException";

	/**
	 * The session is looked up again on every call, so each method must run on a thread that has a
	 * bound session.
	 */
	private static ProcessSessionImpl session() {
		return ProcessSessionImpl.current();
	}

	/** Runs the work with the instance bound to the session, keeping an earlier binding afterwards. */
	private static <T> T within(ProcessInstance pi, Supplier<T> work) {
		ProcessSessionImpl s = session();
		MutableProcessInstance previous = s.getProcessInstance();
		s.setProcessInstance((MutableProcessInstance) pi);
		try {
			return work.get();
		} finally {
			// When nothing was bound before, the given instance stays bound after the work
			// returns. A nested call for the same instance restores it unchanged.
			if (previous != null) {
				s.setProcessInstance(previous);
			}
		}
	}

	public ProcessInstance createProcessInstance(String relationType, Integer relationId, Map<String, Object> variables) {
		// The model is found by relation type, with null passed as the second argument. A null
		// relation id stays null and any other value is widened to long.
		MutableProcessInstance pi = (MutableProcessInstance) createProcessInstance(
				session().getService().getProcessModel(relationType, null), variables);
		pi.setRelationType(relationType);
		pi.setRelationId(relationId == null ? null : relationId.longValue());
		return pi;
	}

	public ProcessInstance createProcessInstance(ProcessModel processModel, Map<String, Object> variables) {
		ProcessSessionImpl s = session();
		MutableProcessInstance pi = s.getProcessEntityFactory().createProcessInstance(s, processModel, variables);
		// The new instance replaces any instance already bound to the session, and the earlier
		// binding is not restored.
		s.setProcessInstance(pi);
		return pi;
	}

	public ProcessInstance createChildProcessInstance(ProcessInstance parent, Element element, ProcessModel processModel) {
		ProcessSessionImpl s = session();
		// Unlike createProcessInstance, this does not bind the child to the session.
		return s.getProcessEntityFactory().createChildProcessInstance((MutableProcessInstance) parent, element, s,
				processModel);
	}

	public ProcessModel getProcessModel(ProcessInstance processInstance) {
		return session().getProcessModel(processInstance);
	}

	public boolean isFinished(ProcessInstance processInstance) {
		return processInstance.isFinished();
	}

	public boolean isStarted(ProcessInstance processInstance) {
		// A finished instance counts as started without a model lookup. Otherwise it is started as
		// soon as its current element is no longer a BeginState.
		return processInstance.isFinished() || !(current(processInstance) instanceof BeginState);
	}

	private Element current(ProcessInstance pi) {
		return getProcessModel(pi).getElement(pi.getCurrentElement());
	}

	public Element setCurrentStateReached(ProcessInstance processInstance, Element currentElement) {
		return within(processInstance, () -> {
			ProcessSessionImpl s = session();
			MutableProcessInstance pi = (MutableProcessInstance) processInstance;
			pi.setCurrentElement(currentElement.getName());
			pi.setModifiedAt(new Date());
			// Each timeout job in the list returned for the instance (flag false) is cleaned by
			// its executor, so a timer set for an earlier wait does not fire after the instance
			// has moved on.
			for (MutableProcessJob job : s.getJobHandler().getJobs(pi, false)) {
				if (job.getElement() instanceof Timeout timeout) {
					((TimeoutActivityExecutor) s.getActivityExecutorFactory().requestExecutor(timeout, s))
							.cleanTimeout(timeout, pi, s);
				}
			}
			// Only end states go further; any other element is returned as the new position.
			if (!(currentElement instanceof State state && state.isEndState())) {
				return currentElement;
			}
			// The end of a nested sub model sends the instance back to the parent model's activity
			// that started it, and execution continues past that activity through moveOn.
			if (pi.hasNestedProcess()) {
				pi.switchBackToParentProcess();
				return moveOn(pi, (Activity) current(pi));
			}
			// Otherwise the instance ends. Its parent moves on only if it still stands on the
			// element that created this child and that element is a SubProcess. For example, a
			// child related to "approve" advances a parent whose current element is "approve". The
			// child's end state is returned either way.
			pi.setFinished(true);
			pi.setActive(false);
			MutableProcessInstance parent = (MutableProcessInstance) pi.getParent();
			if (parent != null && pi.getRelatedElement().equals(parent.getCurrentElement())
					&& current(parent) instanceof SubProcess sub) {
				moveOn(parent, sub);
			}
			return currentElement;
		});
	}

	/** Moves an instance waiting on the activity on past it. */
	private Element moveOn(MutableProcessInstance pi, Activity activity) {
		// The instance is locked first. Then the first outgoing flow is followed, so the activity
		// needs at least one flow, or get(0) throws.
		session().assureObjectLock(pi, null);
		return follow(activity.getOutgoingFlows().get(0), pi);
	}

	/** Follows the flow: a state is reached, a manual activity waits, any other activity is executed. */
	public Element follow(Flow flow, MutableProcessInstance pi) {
		return within(pi, () -> {
			Element target = flow.getReference();
			// The transition is logged from the old current element, before the position changes.
			logTransition(current(pi), target, session());
			if (target.isState()) {
				return setCurrentStateReached(pi, target);
			}
			// The current element is set before execution so that executeActivity sees matching
			// names and does not log the same transition a second time.
			pi.setCurrentElement(target.getName());
			Activity activity = (Activity) target;
			// A manual activity is returned without running and waits for an explicit call.
			return activity.isManual() ? activity : executeActivity(activity, pi);
		});
	}

	public Activity getNextActivity(ProcessInstance processInstance) {
		if (processInstance.isFinished()) {
			return null;
		}
		Element element = current(processInstance);
		// When the instance stands on a state, the model supplies the element after it; null comes
		// back when that element is not an activity.
		if (!(element instanceof Activity)) {
			element = getProcessModel(processInstance).getNextElement(element);
		}
		return element instanceof Activity activity ? activity : null;
	}

	public Element executeNextActivity(ProcessInstance processInstance) {
		Activity activity = getNextActivity(processInstance);
		// With nothing to execute, the current element is returned and nothing changes.
		return activity == null ? current(processInstance) : executeActivity(activity, processInstance);
	}

	public Element executeActivity(String elementId, ProcessInstance processInstance) {
		// The id must name an Activity, or the cast throws a ClassCastException.
		return executeActivity((Activity) getProcessModel(processInstance).getElement(elementId), processInstance);
	}

	public Element executeActivity(Activity activity, ProcessInstance processInstance) {
		MutableProcessInstance pi = (MutableProcessInstance) processInstance;
		return within(pi, () -> {
			ProcessSessionImpl s = session();
			// The lock, the security check and the executor's own check all run before any change,
			// so a rejected execution leaves the instance where it was.
			s.assureObjectLock(pi, null);
			s.getSecurity().checkExecution(activity, pi, s);
			ActivityExecutor<Activity> executor = s.getActivityExecutorFactory().requestExecutor(activity, s);
			executor.checkExecution(activity, pi, s);
			// A transition is logged only when the activity is entered from another element.
			if (!activity.getName().equals(pi.getCurrentElement())) {
				logTransition(current(pi), activity, s);
				pi.setCurrentElement(activity.getName());
			}
			// In a session not created by a job, an async activity becomes a job due now, with the
			// session's setup id, and stays the current element until that job runs it.
			if (activity.isAsync() && !s.isCreatedByJob()) {
				s.getJobHandler().createJob(activity, s.getSetupId(), new Date(), pi, s);
				return activity;
			}
			ActivityExecutionResult result;
			try {
				result = executor.executeActivity(activity, pi, s, this);
			} catch (RuntimeException e) {
				// Only the first outgoing flow whose target is an Exception element is used.
				// Without one, the original exception propagates and no activity log is written.
				Flow exceptionFlow = activity.getOutgoingFlows().stream().filter(f -> f.getReference() instanceof Exception)
						.findFirst().orElseThrow(() -> e);
				// The exception is stored under ATR_EXCEPTION so the exception path can read what
				// went wrong.
				s.setAttribute(ATR_EXCEPTION, e);
				return follow(exceptionFlow, pi);
			}
			logActivity(activity, s);
			return proceed(activity, executor, result, pi);
		});
	}

	private Element proceed(Activity activity, ActivityExecutor<Activity> executor, ActivityExecutionResult result,
			MutableProcessInstance pi) {
		ProcessSessionImpl s = session();
		// PROCEED_FLOW follows the result's first flow after the executor checks leaving; the next
		// element is passed only when it is an activity. STAY_ON_STATE goes back to the source of
		// the activity's first incoming flow. Any other type leaves the instance where it is.
		switch (result.getNextActionType()) {
		case PROCEED_FLOW:
			Flow flow = result.getFirstFlow();
			executor.checkLeaving(activity, flow.getReference() instanceof Activity next ? next : null, pi, s);
			return follow(flow, pi);
		case STAY_ON_STATE:
			// The element the activity was entered from is looked up in the model by the
			// activity's name.
			Element state = getProcessModel(pi).searchElementInformation(activity.getName()).getIncomingFlows().get(0)
					.getSource();
			logTransition(activity, state, s);
			return setCurrentStateReached(pi, state);
		default:
			return current(pi);
		}
	}

	public ProcessInstance createBranch(ProcessInstance processInstance, Fork fork, Flow flow) {
		ProcessSessionImpl s = session();
		// Branch creation belongs entirely to the fork's executor.
		return ((ForkActivityExecutor) s.getActivityExecutorFactory().requestExecutor(fork, s))
				.createBranch((MutableProcessInstance) processInstance, fork, flow, s);
	}

	public Element completeTask(ProcessTask task) {
		MutableProcessInstance pi = (MutableProcessInstance) task.getProcessInstance();
		return within(pi, () -> {
			ProcessSessionImpl s = session();
			// The instance is locked before the task. The task is then marked completed, logged
			// and passed to its trigger if one exists. After that, its executor picks the next
			// action, just as for an executed activity.
			s.assureObjectLock(pi, null);
			s.assureObjectLock(task, null);
			MutableProcessTask mutableTask = (MutableProcessTask) task;
			mutableTask.setCompleted(true);
			mutableTask.setCompletionDate(new Date());
			s.getLogHandler().createTaskLog(task, TaskHandlerImpl.ACTION_COMPLETED, null, null, pi, s);
			ProcessTaskTrigger trigger = s.getTaskHandler().getTaskTrigger(task);
			if (trigger != null) {
				trigger.taskCompletion(task, pi, s);
			}
			Activity meta = task.getMetaData();
			ActivityExecutor<Activity> executor = s.getActivityExecutorFactory().requestExecutor(meta, s);
			// The executor found for the task's metadata activity must be a TaskActivityExecutor,
			// or this cast throws.
			ActivityExecutionResult result = ((TaskActivityExecutor) (Object) executor).completeTask(mutableTask, pi, s);
			return proceed(meta, executor, result, pi);
		});
	}

	public TransitionLog logTransition(Element element, Element nextElement, ProcessSession session) {
		// Both log methods pass null as the last argument to the session.
		return session.createTransitionLog(element, nextElement, null);
	}

	public ActivityLog logActivity(Activity activity, ProcessSession session) {
		return session.createActivityLog(activity, null);
	}
}
