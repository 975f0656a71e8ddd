/*
 * Builds an "order" model in memory and checks how ProcessServiceImpl keeps versions and how the
 * model is navigated, with no Spring context. In model(version), begin leads to act and then to
 * decide, whose conditional "yes" flow and default "no" flow both end at "end".
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.*;
import org.evmevik.process.impl.model.*;
import org.evmevik.process.impl.service.ProcessServiceImpl;
import org.junit.jupiter.api.Test;

class ModelTest {

	static ProcessModelImpl model(int version) {
		ProcessModelImpl m = new ProcessModelImpl("order", version);
		BeginStateImpl begin = m.add(new BeginStateImpl("begin"));
		GroovyImpl act = m.add(new GroovyImpl("act", "x = 1"));
		DecisionImpl decision = m.add(new DecisionImpl("decide"));
		EndStateImpl end = m.add(new EndStateImpl("end"));
		begin.addOutgoingFlow(new FlowImpl("toAct", act));
		act.addOutgoingFlow(new FlowImpl("toDecide", decision));
		decision.addOutgoingFlow(new FlowImpl("yes", end, "${x == 1}"));
		decision.setDefaultFlow(new FlowImpl("no", end));
		return m;
	}

	@Test
	void serviceGivesVersionsAndNavigationWorks() {
		ProcessServiceImpl service = new ProcessServiceImpl();
		service.deploy(model(1));
		service.deploy(model(2));
		// A null version returns the highest deployed version, here 2.
		ProcessModel m = service.getProcessModel("order", null);
		assertEquals(2, m.getProcessModelVersion());
		assertEquals(1, service.getProcessModel("order", 1).getProcessModelVersion());
		assertSame(m, m.getProcess());
		Element act = m.getNextElement(m.getBeginState());
		assertEquals("act", act.getName());
		assertTrue(act.isActivity());
		assertEquals(ElementType.GATEWAY, m.getElement("decide").getElementType());
		assertTrue(m.getState("end").isEndState());
		ElementInformation<Element> info = m.searchElementInformation("end");
		// Both decision flows target "end", so it has two incoming flows, and the second one comes
		// from decide.
		assertEquals(2, info.getIncomingFlows().size());
		assertEquals("decide", info.getIncomingFlows().get(1).getSource().getName());
		assertThrows(IllegalArgumentException.class, () -> m.getElement("none"));
		// "act" exists but is an activity, so getState refuses it.
		assertThrows(IllegalArgumentException.class, () -> m.getState("act"));
		// "end" does not directly follow begin, so the check throws.
		assertThrows(ProcessException.class, () -> m.assertFollowingElement(m.getBeginState(), m.getElement("end")));
		service.delete(m);
		// After version 2 is deleted, a null version falls back to version 1.
		assertEquals(1, service.getProcessModel("order", null).getProcessModelVersion());
		service.setRuntimeDeployment(false);
		// With runtime deployment off, deploying any model is expected to fail.
		assertThrows(ProcessException.class, () -> service.deploy(model(3)));
	}
}
