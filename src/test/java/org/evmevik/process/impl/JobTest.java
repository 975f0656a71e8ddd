/*
 * Checks the work the engine leaves to background jobs: a timeout that either fires or is cleared,
 * and an async Java activity. Each test starts an instance through BranchTest, then calls open,
 * which closes the session that started it, and polls with await until a job thread has moved the
 * instance. The locked-instance test shows why that close matters: while the starting session
 * stays open, the job does not finish the instance.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import org.evmevik.process.api.annotation.ActivityExecution;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.model.*;
import org.junit.jupiter.api.Test;

class JobTest extends RuntimeTest {

	public static class Worker {
		@ActivityExecution
		public void run(ProcessAttributeMap attributes, ProcessSession session) {
			attributes.put("thread", Thread.currentThread().getName());
			attributes.put("byJob", session.isCreatedByJob());
		}
	}

	/**
	 * Polls up to 100 times with 50 ms pauses, about five seconds, then asserts once more, so a
	 * condition that is still false fails the test.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static ProcessModelImpl timeoutModel(String id) {
		ProcessModelImpl m = new ProcessModelImpl(id, 1);
		// The duration is given as text; "1 second" keeps the firing test short.
		TimeoutImpl timeout = m.add(new TimeoutImpl("timeout", "1 second"));
		TaskImpl task = m.add(new TaskImpl("work"));
		// The waiting task is listed here, and it is expected to be gone once the timeout fires.
		timeout.getTasksToDeleteUponClearance().add(task);
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", timeout));
		timeout.setRegularFlow(new FlowImpl("regular", task));
		// "expired" is a plain state, so after the timeout the instance waits there and is not
		// finished.
		timeout.setTimeoutFlow(new FlowImpl("late", m.add(new StateImpl("expired"))));
		task.addOutgoingFlow(new FlowImpl("done", m.add(new EndStateImpl("end"))));
		return deploy(m);
	}

	@Test
	void timeoutDeletesTheWaitingTaskAndFollowsTheTimeoutFlow() throws InterruptedException {
		ProcessInstance pi = BranchTest.start(timeoutModel("timeout"));
		assertEquals("work", pi.getCurrentElement());
		// Closes the starting session so the job can act on the instance.
		open();
		await(() -> "expired".equals(pi.getCurrentElement()));
		ProcessSession session = open();
		assertTrue(session.getTaskHandler().getTasksForInstance(pi, false, session).isEmpty());
		assertFalse(pi.isFinished());
	}

	@Test
	void taskCompletedInTimeCleansTheTimeout() throws InterruptedException {
		ProcessInstance pi = BranchTest.start(timeoutModel("inTime"));
		ProcessSession session = open();
		assertEquals(1, session.getJobHandler().getJobs(pi, false).size());
		BranchTest.complete(pi);
		assertEquals("end", pi.getCurrentElement());
		assertTrue(session.getJobHandler().getJobs(pi, false).isEmpty());
		// Waits past the one-second timeout to show that a cleared timeout no longer moves the
		// finished instance.
		Thread.sleep(1300);
		assertEquals("end", pi.getCurrentElement());
	}

	static ProcessInstance startAsync() {
		ProcessModelImpl m = new ProcessModelImpl("async", 1);
		JavaImpl java = m.add(new JavaImpl("work", Worker.class.getName()));
		// Async turns the activity into a job, so the instance first stops at "work" and a thread
		// whose name starts with "prc-worker" runs it later.
		java.setAsync(true);
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", java));
		java.addOutgoingFlow(new FlowImpl("done", m.add(new EndStateImpl("end"))));
		return BranchTest.start(deploy(m));
	}

	@Test
	void asyncActivityRunsAsJob() throws InterruptedException {
		ProcessInstance pi = startAsync();
		assertEquals("work", pi.getCurrentElement());
		open();
		await(pi::isFinished);
		assertTrue(((String) pi.getAttributeMap().get("thread")).startsWith("prc-worker"));
		assertEquals(true, pi.getAttributeMap().get("byJob"));
	}

	@Test
	void jobOfALockedInstanceIsRetriedAfterTheLockIsReleased() throws InterruptedException {
		ProcessInstance pi = startAsync();
		// The starting session is still open here, so after 1.5 s the job has not finished the
		// instance; the open call below releases it.
		Thread.sleep(1500);
		assertFalse(pi.isFinished());
		open();
		await(pi::isFinished);
	}
}
