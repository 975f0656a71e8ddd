package org.evmevik.scopes.core;

import org.springframework.beans.factory.ObjectFactory;

/**
 * Similar to the {@link ExtendedScope} interface, the runtime data holder is manipulated by the abstract methods. The
 * given scope state can also be null.
 */
public abstract class AbstractScope implements ExtendedScope {

    /**
     * Returns the stored object if the state has one, otherwise creates it. With no state, a new
     * object comes from the factory on every call and nothing is kept. A stored null also counts
     * as missing and triggers creation.
     */
    public Object get(String key, ObjectFactory objectFactory) {
        ScopeState state = getState();
        Object obj = null;
        // Gets the object from the session state if available
        if (state != null) {
            obj = state.get(key);
        }
        if (obj == null) {
            obj = objectFactory.getObject();
            if (state != null) {
                state.put(key, obj);
            }
        }
        return obj;
    }

    /**
     * Without a state the value is silently dropped.
     */
    public void set(String key, Object value) {
        ScopeState state = getState();
        if (state != null) {
            // Stores the object in the session state if available
            state.put(key, value);
        }
    }

    /**
     * Without a state the callback is never registered, so it will not run.
     */
    public void registerDestructionCallback(String key, Runnable callback) {
        ScopeState state = getState();
        if (state != null) {
            // Registers the callback in the session state if available
            state.registerDestructionCallback(key, callback);
        }
    }

    public Object remove(String key) {
        ScopeState state = getState();
        if (state != null) {
            // Removes and returns the object from the session state if available
            return getState().remove(key);
        }
        return null;
    }

    /**
     * The given id is not used; the whole current state is cleared.
     */
    public void flushState(String stateId) {
        ScopeState state = getState();
        if (state != null) {
            state.clear();
        }
    }

    public Object resolveContextualObject(String key) {
        return null;
    }

    /**
     * @return The current scope state or null if not available
     */
    protected abstract ScopeState getState();

}
