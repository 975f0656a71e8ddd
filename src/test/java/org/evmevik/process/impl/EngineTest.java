/*
 * Drives a deployed process model through the engine and checks which element each instance ends
 * at, what it logs and what it throws. The shared model doubles "amount" in a Java activity, sets
 * a level in a manual Groovy step, and a decision then picks endHigh or endLow; a failing Java
 * activity leads through an exception element to the error state. run steps one instance with
 * executeNextActivity, stepping a second time past the manual step, and returns its final element.
 * Every session comes from the inherited open helper, which first closes the thread's current
 * session.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.annotation.ActivityExecution;
import org.evmevik.process.api.annotation.ProcessConversation;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.log.ProcessLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.model.*;
import org.evmevik.scopes.core.ThreadScope;
import org.junit.jupiter.api.Test;

class EngineTest extends RuntimeTest {

	public static class Doubler {
		@ActivityExecution
		@ProcessConversation("calc")
		public void run(ProcessAttributeMap attributes) {
			// A negative amount throws here, and the model's toFailed flow is expected to carry
			// the instance to the exception element; run(-1) depends on this.
			if ((Integer) attributes.get("amount") < 0) {
				throw new IllegalStateException("negative");
			}
			attributes.put("doubled", (Integer) attributes.get("amount") * 2);
			// Stores the thread scope's state id; run later expects it to equal "calc", the value
			// given in @ProcessConversation.
			attributes.put("conversation", ThreadScope.getCurrentState().getStateId());
		}
	}

	/**
	 * Deployed once when the class loads, so every test here shares this single model "engine"
	 * version 1.
	 */
	static final ProcessModelImpl MODEL = deploy(model());

	static ProcessModelImpl model() {
		ProcessModelImpl m = new ProcessModelImpl("engine", 1);
		BeginStateImpl begin = m.add(new BeginStateImpl("begin"));
		JavaImpl java = m.add(new JavaImpl("double", Doubler.class.getName()));
		// Traced: amount 60 doubles to 120, so level is 'high'; amount 10 doubles to 20, so level
		// is 'low'.
		GroovyImpl groovy = m.add(new GroovyImpl("classify", "level = doubled > 100 ? 'high' : 'low'"));
		// Manual, so the first executeNextActivity stops before this step and run must call it
		// again.
		groovy.setManual(true);
		DecisionImpl decide = m.add(new DecisionImpl("decide"));
		ExceptionImpl failed = m.add(new ExceptionImpl("failed"));
		begin.addOutgoingFlow(new FlowImpl("start", java));
		java.addOutgoingFlow(new FlowImpl("toClassify", groovy));
		java.addOutgoingFlow(new FlowImpl("toFailed", failed));
		failed.addOutgoingFlow(new FlowImpl("toError", m.add(new ErrorStateImpl("error"))));
		groovy.addOutgoingFlow(new FlowImpl("toDecide", decide));
		// The "high" flow is taken only when its condition holds; every other level falls to the
		// default flow "low" and endLow.
		decide.addOutgoingFlow(new FlowImpl("high", m.add(new EndStateImpl("endHigh")), "${level == 'high'}"));
		decide.setDefaultFlow(new FlowImpl("low", m.add(new EndStateImpl("endLow"))));
		return m;
	}

	static String run(int amount) {
		ProcessEngine engine = open().getEngine();
		ProcessInstance pi = engine.createProcessInstance(MODEL, Map.of("amount", amount));
		assertFalse(engine.isStarted(pi));
		engine.executeNextActivity(pi);
		// A failed Java activity ends in the error state during the first call, so the instance is
		// already finished and the second step is skipped.
		if (!pi.isFinished()) {
			assertEquals("classify", engine.getNextActivity(pi).getName());
			assertEquals("calc", pi.getAttributeMap().get("conversation"));
			engine.executeNextActivity(pi);
		}
		assertTrue(engine.isFinished(pi));
		// Returns the name of the final element, such as "endHigh", "endLow" or "error".
		return pi.getCurrentElement();
	}

	@Test
	void instanceRunsToTheEndItsAttributesChoose() {
		assertEquals("endHigh", run(60));
		assertEquals("endLow", run(10));
	}

	@Test
	void decisionConditionNamesTheFlowAndNoFittingFlowFails() {
		ProcessModelImpl m = new ProcessModelImpl("route", 1);
		DecisionImpl decide = m.add(new DecisionImpl("decide"));
		// With a condition set, its result names the outgoing flow: "b" leads to endB, while "c"
		// matches no flow and there is no default flow, so a ProcessException is expected.
		decide.setCondition("${route}");
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", decide));
		decide.addOutgoingFlow(new FlowImpl("a", m.add(new EndStateImpl("endA"))));
		decide.addOutgoingFlow(new FlowImpl("b", m.add(new EndStateImpl("endB"))));
		ProcessEngine engine = open().getEngine();
		assertEquals("endB", engine.executeNextActivity(engine.createProcessInstance(deploy(m), Map.of("route", "b"))).getName());
		// m was already deployed by the deploy call on the previous line, which returns the same
		// model.
		ProcessInstance pi = engine.createProcessInstance(m, Map.of("route", "c"));
		assertThrows(ProcessException.class, () -> engine.executeNextActivity(pi));
	}

	@Test
	void failingActivityFollowsItsExceptionFlow() {
		assertEquals("error", run(-1));
		// The thrown exception is expected under the attribute "prcException" of the session that
		// run left open.
		assertInstanceOf(IllegalStateException.class, Process.getCurrentSession().getAttribute("prcException"));
	}

	@Test
	void logListsTransitionsInOrderReversedAndFiltered() {
		ProcessSession session = open();
		ProcessInstance pi = session.getEngine().createProcessInstance(MODEL, Map.of("amount", 10));
		session.getEngine().executeNextActivity(pi);
		// Logged between the two steps, so it falls after "Transition double -> classify" and
		// before "Activity classify".
		session.createCommentLog("checked", null);
		session.getEngine().executeNextActivity(pi);
		List<String> all = texts(session.getLogHandler().getProcessLogs(pi, false, null));
		assertEquals(List.of("Transition begin -> double", "Activity double", "Transition double -> classify",
				"Comment: checked", "Activity classify", "Transition classify -> decide", "Activity decide",
				"Transition decide -> endLow"), all);
		// true reverses the order so the newest entry comes first, and the filter keeps the four
		// TRANSITION entries.
		List<String> transitions = texts(session.getLogHandler().getProcessLogs(pi, true,
				l -> l.getType() == ProcessLogType.TRANSITION));
		assertEquals("Transition decide -> endLow", transitions.get(0));
		assertEquals(4, transitions.size());
		// getProcessTransitions is expected to return the same four transitions, also newest
		// first.
		assertEquals(transitions, texts(session.getLogHandler().getProcessTransitions(pi)));
	}

	static List<String> texts(List<? extends ProcessLog> logs) {
		return logs.stream().map(ProcessLog::getStringRepresentation).collect(Collectors.toList());
	}
}
