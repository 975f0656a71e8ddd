/*
 * Registers setups by their id and builds sessions for them. createSession finds the setup,
 * creates the session, tells the setup's DAO that it started and then stores it in the current
 * thread's scope state, where ProcessSessionImpl.current finds it again.
 */
package org.evmevik.process.impl.session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.api.session.ProcessSessionFactory;
import org.evmevik.process.api.setup.ProcessSetup;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;
import org.evmevik.scopes.core.ThreadScope;

/** Creates sessions for its setups and binds them to the current thread. */
public class ProcessSessionFactoryImpl extends ProcessSubModuleImpl implements ProcessSessionFactory {

	private final Map<String, ProcessSetup> setups = new HashMap<>();

	public void setSetups(List<ProcessSetup> setups) {
		// A later setup with an id already present replaces the earlier one.
		setups.forEach(s -> this.setups.put(s.getSetupId(), s));
	}

	public ProcessSession createSession(String setupId) {
		ProcessSetup setup = getSetup(setupId);
		if (setup == null) {
			throw new ProcessException("Unknown setup " + setupId);
		}
		ProcessSessionImpl session = new ProcessSessionImpl(setup);
		// The DAO is told before the session is bound, so if sessionStarted throws, no session is
		// left bound to the thread.
		setup.getProcessDao().sessionStarted(session);
		// Replaces any session already bound on this thread; that earlier session is not closed
		// here.
		ThreadScope.getCurrentState().put(ProcessAttributeMap.ATR_NAME_SESSION, session);
		return session;
	}

	public ProcessSession getCurrentSession() {
		return ProcessSessionImpl.current();
	}

	public ProcessSetup getSetup(String setupId) {
		return setups.get(setupId);
	}
}
