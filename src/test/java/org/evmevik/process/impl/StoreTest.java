/*
 * Checks that instances and their attributes reach storage when a session closes and come back in
 * a new one. create builds an instance through the entity factory and binds it to the session,
 * which then stores it on close. The tests reopen sessions through open and load through the
 * process DAO, and also check child searches and EL expressions that read the attributes of the
 * bound instance.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.model.ProcessModelImpl;
import org.evmevik.process.impl.session.ProcessSessionImpl;
import org.junit.jupiter.api.Test;

class StoreTest extends RuntimeTest {

	/**
	 * Version 7 of ModelTest's order model, deployed once for the whole class.
	 */
	static final ProcessModelImpl MODEL = deploy(ModelTest.model(7));

	static MutableProcessInstance create(ProcessSession session, Map<String, Object> variables) {
		// Binding the instance to the session lets EL expressions read its attributes, and the
		// session stores it on close.
		MutableProcessInstance pi = session.getProcessEntityFactory().createProcessInstance(session, MODEL, variables);
		((ProcessSessionImpl) session).setProcessInstance(pi);
		return pi;
	}

	@Test
	void attributesArePersistedAsCopiesAndLoadedInANewSession() {
		ProcessSession session = open();
		List<String> items = new ArrayList<>(List.of("a"));
		MutableProcessInstance pi = create(session, Map.of("items", items));
		session.close();
		// Changed after close; the loaded copy must still hold only "a", so storage kept a copy,
		// not the live list.
		items.add("b");
		ProcessDao dao = open().getProcessDao();
		MutableProcessInstance loaded = dao.loadProcessInstance(pi.getPrimaryKey());
		assertEquals(List.of("a"), loaded.getAttributeMap().get("items"));
		assertEquals("begin", loaded.getCurrentElement());
	}

	@Test
	void sessionStoresEveryInstanceItCreatedOrLoaded() {
		ProcessSession session = open();
		// null variables are accepted, giving instances with no starting attributes.
		long first = session.getEngine().createProcessInstance(MODEL, null).getPrimaryKey();
		long second = session.getEngine().createProcessInstance(MODEL, null).getPrimaryKey();
		session = open();
		MutableProcessInstance loaded = session.getProcessDao().loadProcessInstance(first);
		assertNotNull(session.getProcessDao().loadProcessInstance(second));
		loaded.getAttributeMap().put("customer", "ann");
		// The attribute added to the loaded instance is expected to be readable through EL after
		// loadOpenInstances.
		session.getProcessDao().loadOpenInstances();
		assertEquals("ann", session.getELFactory().evaluateELExpression("${customer}", session, String.class));
		session.createCommentLog("checked", null);
		ProcessDao dao = open().getProcessDao();
		// The session the next open closed stored the change, so a fresh load sees "ann".
		assertEquals("ann", ((MutableProcessInstance) dao.loadProcessInstance(first)).getAttributeMap().get("customer"));
		// The comment is expected to be attached to the loaded instance, so exactly one comment is
		// found.
		assertEquals(1, Process.getCurrentSession().getLogHandler().getProcessComments(loaded).size());
	}

	@Test
	void childSearchIsRecursiveOnlyWhenAsked() {
		ProcessSession session = open();
		MutableProcessInstance root = create(session, null);
		MutableProcessInstance child = session.getProcessEntityFactory().createChildProcessInstance(root,
				MODEL.getElement("act"), session, MODEL);
		session.getProcessEntityFactory().createChildProcessInstance(child, MODEL.getElement("act"), session, MODEL);
		session.close();
		ProcessDao dao = open().getProcessDao();
		// The string "false" limits the search to direct children, giving one; "true" also counts
		// the grandchild, giving two.
		assertEquals(1, dao.searchChildInstances(root, "false", false).size());
		assertEquals(2, dao.searchChildInstances(root, "true", false).size());
		// The child records "act", the element it was created for.
		assertEquals("act", child.getRelatedElement());
	}

	@Test
	void expressionsReadTheInstanceAttributes() {
		ProcessSession session = open();
		create(session, Map.of("amount", 50));
		// amount 50 makes "${amount < 100}" true and "${amount > 100}" false; text outside ${} is
		// kept, giving "sum 50".
		assertTrue(session.getELFactory().evaluateELExpression("${amount < 100}", session, Boolean.class));
		assertFalse(session.getELFactory().evaluateELExpression("${amount > 100}", session, Boolean.class));
		assertEquals("sum 50", session.getELFactory().evaluateELExpression("sum ${amount}", session, String.class));
	}
}
