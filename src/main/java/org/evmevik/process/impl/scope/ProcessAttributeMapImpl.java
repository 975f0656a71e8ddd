/*
 * Serves the attribute map of one process instance by passing every read and write to a scope
 * state that is created on first use. Persistence is two-step: prePersistState saves each entry
 * through the DAO and keeps the returned identity by name, and postLoadState later rebuilds the
 * state from those identities. postLoadState can only restore what an earlier prePersistState call
 * on this same object recorded; on a fresh object the identities map is empty and the state ends
 * up empty.
 */
package org.evmevik.process.impl.scope;

import java.util.LinkedHashMap;
import java.util.Map;

import org.evmevik.process.api.dao.ObjectIdentity;
import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.scope.ProcessAttributeMap;
import org.evmevik.scopes.core.ScopeState;
import org.evmevik.scopes.core.impl.ScopeStateImpl;

/** The attributes of an instance in a scope state, persisted entry by entry through the process DAO. */
public class ProcessAttributeMapImpl implements ProcessAttributeMap {

	private final ProcessInstance processInstance;
	private ScopeState state;
	/**
	 * Attribute name to stored identity, filled by prePersistState in the state's iteration order
	 * and read by postLoadState.
	 */
	private final Map<String, ObjectIdentity> identities = new LinkedHashMap<>();

	public ProcessAttributeMapImpl(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Object put(String key, Object value) {
		return getState().put(key, value);
	}

	public Object get(String key) {
		return getState().get(key);
	}

	public Object remove(String key) {
		return getState().remove(key);
	}

	public boolean containsKey(Object key) {
		return getState().containsKey(key);
	}

	public void clear() {
		getState().clear();
	}

	public int size() {
		return getState().size();
	}

	/**
	 * Synchronized so that two threads hitting the first access create only one state; the state's
	 * name is taken from the primary key at that moment and is not renamed if the key changes
	 * later.
	 */
	public synchronized ScopeState getState() {
		if (state == null) {
			state = new ScopeStateImpl(String.valueOf(processInstance.getPrimaryKey()));
		}
		return state;
	}

	public void prePersistState(ProcessInstance pi, ProcessDao dao) {
		// Cleared first so identities of attributes removed since the last persist are not
		// reloaded later.
		identities.clear();
		getState().entrySet().forEach(e -> identities.put(e.getKey(),
				dao.persistAttribute(e.getValue(), (MutableProcessInstance) pi, e.getKey())));
	}

	public void postPersistState(ProcessInstance pi, ProcessDao dao) {
	}

	public void postLoadState(ProcessInstance pi, ProcessDao dao) {
		// Clearing before reloading drops any entry that was added after the last persist and has
		// no identity.
		getState().clear();
		identities.forEach((name, id) -> getState().put(name, dao.loadAttribute((MutableProcessInstance) pi, id, name)));
	}
}
