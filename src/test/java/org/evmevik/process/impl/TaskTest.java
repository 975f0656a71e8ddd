/*
 * Checks the human task life cycle: creation with an EL-resolved assignee and due date,
 * completion, trigger calls, paging of open tasks, and immediate tasks that run a task process.
 * model builds begin, then the "approve" task of class "approval", then end; start opens a
 * session, creates an instance with approver "ann" and runs it until it waits at the task. Trigger
 * calls are recorded in the shared CALLS list, whose order the first test checks.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.api.task.ProcessTaskTrigger;
import org.evmevik.process.impl.dao.DataAccessRestrictionImpl;
import org.evmevik.process.impl.model.*;
import org.evmevik.process.impl.task.TaskHandlerImpl;
import org.junit.jupiter.api.Test;

class TaskTest extends RuntimeTest {

	/**
	 * Static and never cleared, so only the one test that registers a trigger may write to it.
	 */
	static final List<String> CALLS = new ArrayList<>();

	static ProcessModelImpl model(String id, String dueDate) {
		ProcessModelImpl m = new ProcessModelImpl(id, 1);
		TaskImpl task = m.add(new TaskImpl("approve"));
		task.setTaskClass("approval");
		// Resolved from the instance attribute approver, which start sets to "ann".
		task.setAssignee("${approver}");
		task.setDueDate(dueDate);
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", task));
		task.addOutgoingFlow(new FlowImpl("done", m.add(new EndStateImpl("end"))));
		return deploy(m);
	}

	static ProcessInstance start(ProcessModelImpl model) {
		ProcessSession session = open();
		ProcessInstance pi = session.getEngine().createProcessInstance(model, Map.of("approver", "ann"));
		session.getEngine().executeNextActivity(pi);
		return pi;
	}

	@Test
	void taskIsCreatedAndCompletingItEndsTheInstance() {
		((TaskHandlerImpl) open().getTaskHandler()).setTaskTriggers(Map.of("approval", new ProcessTaskTrigger() {
			public void postTaskCreation(ProcessTask task, String relation, ProcessInstance pi, ProcessSession session) {
				CALLS.add("created " + task.getTaskId());
			}

			public void taskCompletion(ProcessTask task, ProcessInstance pi, ProcessSession session) {
				CALLS.add("completed " + task.getTaskId());
			}
		}));
		ProcessInstance pi = start(model("tasks", "2 hours"));
		ProcessSession session = open();
		List<? extends ProcessTask> tasks = session.getTaskHandler().getTasksForInstance(pi, true, session);
		assertEquals(1, tasks.size());
		ProcessTask task = tasks.get(0);
		assertEquals("ann", task.getAssignee());
		// "2 hours" is 2 × 3,600,000 = 7,200,000 ms after the creation date.
		assertEquals(2 * 3600000L, task.getDueDate().getTime() - task.getCreationDate().getTime());
		assertEquals("approve", pi.getCurrentElement());
		assertEquals("end", session.getEngine().completeTask(task).getName());
		assertTrue(pi.isFinished());
		assertTrue(session.getTaskHandler().getTasksForInstance(pi, true, session).isEmpty());
		assertEquals(List.of("created approve", "completed approve"), CALLS);
		// Index 1 is expected to hold the completion entry.
		assertEquals("Task approve completed", session.getLogHandler().getProcessTaskLogs(pi).get(1).getStringRepresentation());
	}

	@Test
	void taskInheritingTheStateReturnsToIt() {
		ProcessModelImpl model = model("inherit", null);
		((TaskImpl) model.getElement("approve")).setInheritState(true);
		ProcessInstance pi = start(model);
		BranchTest.complete(pi);
		// With inheritState set, completing the task returns the instance to the state it came
		// from, here "begin", and does not follow the "done" flow.
		assertEquals("begin", pi.getCurrentElement());
	}

	@Test
	void openTasksArePaged() {
		ProcessModelImpl model = model("paged", null);
		for (int i = 0; i < 3; i++) {
			start(model);
		}
		// Judging by the asserts, (0, 0) returns every open task, and (1, 2) skips one and returns
		// the next two.
		List<? extends ProcessTask> all = open().getTaskHandler().getOpenTasks(new DataAccessRestrictionImpl(0, 0));
		List<? extends ProcessTask> page = open().getTaskHandler().getOpenTasks(new DataAccessRestrictionImpl(1, 2));
		assertEquals(all.subList(1, 3), page);
		// The lock is taken on another thread by a session that is left open, so the first task
		// stays locked.
		CompletableFuture.runAsync(() -> open().assureObjectLock(all.get(0), null)).join();
		// The locked task is left out, so the first page of size one is expected to be the second
		// task.
		assertEquals(all.subList(1, 2), open().getTaskHandler().getOpenTasks(new DataAccessRestrictionImpl(0, 1)));
	}

	@Test
	void immediateTaskRunsItsTaskProcessAndProceeds() {
		ProcessModelImpl sub = new ProcessModelImpl("taskProcess", 1);
		GroovyImpl work = sub.add(new GroovyImpl("work", "done = true"));
		sub.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", work));
		work.addOutgoingFlow(new FlowImpl("end", sub.add(new EndStateImpl("finished"))));
		deploy(sub);
		ProcessModelImpl model = model("immediate", null);
		TaskImpl task = (TaskImpl) model.getElement("approve");
		task.setImmediate(true);
		// The task runs the deployed "taskProcess" model at once, which sets done, and the
		// instance moves on to "end" in its own model.
		task.setTaskProcessId("taskProcess");
		ProcessInstance pi = start(model);
		assertEquals("end", pi.getCurrentElement());
		assertEquals("immediate", pi.getProcessModelId());
		assertEquals(true, pi.getAttributeMap().get("done"));
	}

	@Test
	void badDurationIsRefused() {
		// "soon" cannot be read as a duration, so starting the instance fails.
		assertThrows(ProcessException.class, () -> start(model("badDuration", "soon")));
		assertEquals(120000L, TaskHandlerImpl.toMillis("2 minutes"));
		// One week is 7 × 24 × 3,600,000 = 604,800,000 ms.
		assertEquals(604800000L, TaskHandlerImpl.toMillis("1 week"));
	}
}
