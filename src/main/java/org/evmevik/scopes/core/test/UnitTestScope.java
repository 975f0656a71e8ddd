/*
 * Unit-test scope that keeps named ScopeState objects in a map and serves the selected one as the
 * current state. A state named default is created on first access. Each construction replaces the
 * static instance that getInstance returns, so the most recently created scope is the one
 * returned.
 */
package org.evmevik.scopes.core.test;

import java.util.HashMap;
import java.util.Map;

import org.evmevik.scopes.core.AbstractScope;
import org.evmevik.scopes.core.ScopeState;
import org.evmevik.scopes.core.impl.ScopeStateImpl;

public class UnitTestScope extends AbstractScope {

    public static final String DEFAULT_STATE_NAME = "default";
    private Map<String, ScopeState> states = new HashMap<String, ScopeState>();
    private ScopeState currentState;
    /**
     * Null until the first UnitTestScope is constructed.
     */
    private static UnitTestScope instance;

    public UnitTestScope() {
        setSingletonInstance(this);
    }

    protected static void setSingletonInstance(UnitTestScope aInstance) {
        instance = aInstance;
    }

    @Override
    protected ScopeState getState() {
        if (currentState == null) {
            setCurrentState(DEFAULT_STATE_NAME);
        }
        return currentState;
    }

    @Override
    public String getConversationId() {
        // A fixed id that stays the same whichever state is current.
        return "UnitTestScope";
    }

    public void cleanState() {
        getState().clear();
    }

    public void setCurrentState(String state){
        // An existing state is reused by name. An unknown name gets a new ScopeStateImpl with no
        // state id, so its getStateId is null.
        currentState = states.get(state);
        if(currentState == null){
            currentState = new ScopeStateImpl();
            states.put(state, currentState);
        }

    }


    public static UnitTestScope getInstance() {
        return instance;
    }

}
