package org.evmevik.scopes.core;

import org.evmevik.scopes.core.impl.ScopeStateImpl;

/**
 * Simple ThreadLocal scope that holds a state for every thread. THe state id is the thread name.
 */
public class ThreadScope extends AbstractScope {
    /**
     * One state per thread; it is never removed here, so it lives as long as the thread.
     */
    private static final ThreadLocal<ScopeState> states = new ThreadLocal<ScopeState>();

    @Override
    protected ScopeState getState() {
        return getCurrentState();
    }

    /**
     * Never returns null, so the null branches in the base class do not apply to this scope.
     */
    public static ScopeState getCurrentState() {
        // Gets current state from the threadlocal and creates a new one if needed
        ScopeState state = states.get();
        if (state == null) {
            state = new ScopeStateImpl();
            states.set(state);
        }
        return state;
    }

    /**
     * Threads sharing a name report the same conversation id.
     */
    public String getConversationId() {
        return Thread.currentThread().getName();
    }
}
