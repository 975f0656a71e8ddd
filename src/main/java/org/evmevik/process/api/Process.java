/*
 * Static entry point that hands session creation, setup lookup and current-session retrieval to
 * one shared ProcessSessionFactory held in a static field.
 */
package org.evmevik.process.api;

import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.session.ProcessSessionFactory;
import org.evmevik.process.api.setup.ProcessSetup;

public class Process {

	public static final String SESSION_FACTORY_NAME = "edsPrcSessionFactory";
	private static ProcessSessionFactory factory;

	static ProcessSessionFactory getSessionFactory() {
		return factory;
	}

	public static ProcessSession createSession(String setupId) {
		return getSessionFactory().createSession(setupId);
	}

	public static ProcessSetup getSetup(String setupId) {
		return getSessionFactory().getSetup(setupId);
	}

	public static ProcessSession getCurrentSession() {
		return getSessionFactory().getCurrentSession();
	}

	/**
	 * Package-private, so only this package can install the factory; until it is called the field
	 * is null and every public method throws NullPointerException.
	 */
	static void setSessionFactory(ProcessSessionFactory factory) {
		Process.factory = factory;
	}
}
