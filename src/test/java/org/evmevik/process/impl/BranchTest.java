/*
 * Tests branching at run time: a fork with two task branches joined either synchronized or not,
 * and a sub process whose end finishes its parent. Helpers build and deploy a model, start an
 * instance with the attribute packer set to "max" and complete the first open task of an instance,
 * each in a freshly opened session.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.task.ProcessTask;
import org.evmevik.process.impl.model.*;
import org.junit.jupiter.api.Test;

class BranchTest extends RuntimeTest {

	/**
	 * Builds begin → fork → left and right tasks → join → end, with the join tied to its fork and
	 * either synchronized or not.
	 */
	static ProcessModelImpl forkModel(String id, boolean synchronizedJoin) {
		ProcessModelImpl m = new ProcessModelImpl(id, 1);
		ForkImpl fork = m.add(new ForkImpl("fork"));
		JoinImpl join = m.add(new JoinImpl("join", fork));
		join.setSynchronized(synchronizedJoin);
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", fork));
		for (String name : List.of("left", "right")) {
			TaskImpl task = m.add(new TaskImpl(name));
			// The assignee expression resolves from the instance attributes when the task is
			// created.
			task.setAssignee("${packer}");
			fork.addOutgoingFlow(new FlowImpl(name, task));
			task.addOutgoingFlow(new FlowImpl("toJoin", join));
		}
		join.addOutgoingFlow(new FlowImpl("end", m.add(new EndStateImpl("end"))));
		return deploy(m);
	}

	static ProcessInstance start(ProcessModelImpl model) {
		ProcessSession session = open();
		ProcessInstance pi = session.getEngine().createProcessInstance(model, Map.of("packer", "max"));
		session.getEngine().executeNextActivity(pi);
		return pi;
	}

	static void complete(ProcessInstance pi) {
		ProcessSession session = open();
		// Completes whichever open task comes first; each branch instance here has exactly one.
		session.getEngine().completeTask(session.getTaskHandler().getTasksForInstance(pi, true, session).get(0));
	}

	@Test
	void synchronizedJoinWaitsForAllBranches() {
		ProcessInstance pi = start(forkModel("syncFork", true));
		// The fork creates one child instance per outgoing flow, so two branches give two
		// children.
		assertEquals(2, pi.getChildren().size());
		ProcessTask task = open().getTaskHandler().getTasksForInstance(pi.getChildren().get(0), true, null).get(0);
		assertEquals("max", task.getAssignee());
		pi.getChildren().get(0).getAttributeMap().put("packer", "tom");
		// Changing the child's attribute leaves the parent's value unchanged, so children work on
		// their own attribute maps.
		assertEquals("max", pi.getAttributeMap().get("packer"));
		assertEquals("fork", pi.getCurrentElement());
		complete(pi.getChildren().get(0));
		// With a synchronized join the parent stays at the fork until the second branch is done.
		assertEquals("fork", pi.getCurrentElement());
		complete(pi.getChildren().get(1));
		assertEquals("end", pi.getCurrentElement());
		assertTrue(pi.isFinished());
	}

	@Test
	void unsynchronizedJoinMovesOnAtTheFirstBranch() {
		ProcessInstance pi = start(forkModel("freeFork", false));
		// Completing the right branch first moves the parent to the end without waiting for the
		// left one.
		complete(pi.getChildren().get(1));
		assertEquals("end", pi.getCurrentElement());
		complete(pi.getChildren().get(0));
		// The remaining branch can still be completed and finishes on its own after the parent has
		// moved on.
		assertTrue(pi.getChildren().get(0).isFinished());
	}

	@Test
	void subProcessFinishesItsParentAfterItsTask() {
		ProcessModelImpl child = TaskTest.model("childProcess", null);
		((TaskImpl) child.getElement("approve")).setAssignee("bob");
		ProcessModelImpl parent = new ProcessModelImpl("parentProcess", 1);
		SubProcessImpl sub = parent.add(new SubProcessImpl("sub", child.getProcessId()));
		parent.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", sub));
		sub.addOutgoingFlow(new FlowImpl("done", parent.add(new EndStateImpl("end"))));
		ProcessInstance pi = start(deploy(parent));
		ProcessInstance childPi = pi.getChildren().get(0);
		assertEquals("sub", pi.getCurrentElement());
		// The parent waits at the sub process element while its child waits at its task.
		assertEquals("approve", childPi.getCurrentElement());
		complete(childPi);
		assertTrue(childPi.isFinished());
		assertEquals("end", pi.getCurrentElement());
		assertTrue(pi.isFinished());
		// Once the child finishes, none of its tasks remain open.
		List<? extends ProcessTask> open = open().getTaskHandler().getTasksForInstance(childPi, true, null);
		assertTrue(open.isEmpty());
	}
}
