package org.evmevik.process.impl;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.model.ProcessModelImpl;
import org.evmevik.process.impl.service.ProcessServiceImpl;
import org.junit.jupiter.api.AfterEach;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Starts the shipped context once for all runtime tests and closes what a test left open. */
abstract class RuntimeTest {

	/**
	 * Subclasses call deploy() in their static fields. This works because superclass static
	 * initialization runs first, so the context already exists.
	 */
	static final ClassPathXmlApplicationContext CONTEXT = new ClassPathXmlApplicationContext(
			"org/evmevik/process/process-context.xml");

	/** Closes the thread's session, as a caller would, and opens a new one. */
	static ProcessSession open() {
		closeCurrent();
		return Process.createSession("default");
	}

	static <M extends ProcessModelImpl> M deploy(M model) {
		((ProcessServiceImpl) Process.getSetup("default").getService()).deploy(model);
		return model;
	}

	/**
	 * Sessions are bound to the thread. A session left open would otherwise carry into the next
	 * test on the same thread.
	 */
	@AfterEach
	void closeSession() {
		closeCurrent();
	}

	/**
	 * Does nothing when no session is bound.
	 */
	static void closeCurrent() {
		if (Process.getCurrentSession() != null) {
			Process.getCurrentSession().close();
		}
	}
}
