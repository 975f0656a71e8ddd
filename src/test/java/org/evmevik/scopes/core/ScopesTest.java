/*
 * Checks the custom Spring scopes and the state object behind them, using a bare bean factory with
 * one bean that records its own destruction. ThreadScope is expected to return one instance per
 * state and to run destroy callbacks on removal or flush. UnitTestScope keeps a separate set of
 * beans for each named state. switchStateId and setSubStateId both return the earlier id.
 */
package org.evmevik.scopes.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.evmevik.scopes.core.impl.ScopeStateImpl;
import org.evmevik.scopes.core.test.UnitTestScope;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.GenericBeanDefinition;

class ScopesTest {

	public static class Bean {
		/**
		 * Static, so it collects beans across all tests; the checks only test that it contains a
		 * given bean.
		 */
		static final List<Bean> destroyed = new ArrayList<>();

		public void destroy() {
			destroyed.add(this);
		}
	}

	private DefaultListableBeanFactory factory(String scope, AbstractScope impl) {
		DefaultListableBeanFactory bf = new DefaultListableBeanFactory();
		bf.registerScope(scope, impl);
		GenericBeanDefinition def = new GenericBeanDefinition();
		def.setBeanClass(Bean.class);
		def.setScope(scope);
		def.setDestroyMethodName("destroy");
		bf.registerBeanDefinition("bean", def);
		return bf;
	}

	@Test
	void threadScopeServesOneBeanPerStateAndRunsCallbacks() {
		ThreadScope scope = new ThreadScope();
		DefaultListableBeanFactory bf = factory("thread", scope);
		Bean first = bf.getBean(Bean.class);
		assertSame(first, bf.getBean(Bean.class));
		// Removing the bean runs its destroy method, and the next lookup creates a new bean.
		bf.destroyScopedBean("bean");
		assertTrue(Bean.destroyed.contains(first));
		Bean second = bf.getBean(Bean.class);
		assertNotSame(first, second);
		// Flushing the state destroys the beans still held, and the state no longer holds the key
		// "bean".
		scope.flushState(null);
		assertTrue(Bean.destroyed.contains(second));
		assertFalse(ThreadScope.getCurrentState().containsKey("bean"));
	}

	@Test
	void unitTestScopeKeepsStatesApartByName() {
		UnitTestScope scope = new UnitTestScope();
		DefaultListableBeanFactory bf = factory("unit", scope);
		Bean a = bf.getBean(Bean.class);
		scope.setCurrentState("other");
		Bean b = bf.getBean(Bean.class);
		assertNotSame(a, b);
		// Going back to the default state returns the first bean, so each named state keeps its
		// own bean.
		scope.setCurrentState(UnitTestScope.DEFAULT_STATE_NAME);
		assertSame(a, bf.getBean(Bean.class));
		assertSame(scope, UnitTestScope.getInstance());
	}

	@Test
	void switchStateIdKeepsOrClearsAttributes() {
		ScopeStateImpl state = new ScopeStateImpl("a");
		state.put("k", 1);
		// Returns the old id "a"; with false the attributes stay after the switch.
		assertEquals("a", state.switchStateId("b", false));
		assertEquals(1, state.get("k"));
		// The id does not change, so true clears nothing and k is still 1.
		assertEquals("b", state.switchStateId("b", true));
		assertEquals(1, state.get("k"));
		// A real change from "b" to "c" with true clears the attributes.
		assertEquals("b", state.switchStateId("c", true));
		assertNull(state.get("k"));
		state.setSubStateId("call-1");
		// Returns the sub-state id it replaced.
		assertEquals("call-1", state.setSubStateId("call-2"));
	}
}
