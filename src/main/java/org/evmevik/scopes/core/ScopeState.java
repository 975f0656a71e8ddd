package org.evmevik.scopes.core;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.DisposableBean;

/**
 * Key value storage of internal data handled by the scope implementation. A scope state has a internal id and a sub
 * state reference which identifies the work bound to the state.
 * 
 */
public interface ScopeState extends DisposableBean, Serializable {
    /**
     * Registers the given runnable as destruction callback. A former callback for the bean is overwritten.
     */
    void registerDestructionCallback(String name, Runnable runnable);

    /**
     * Use the given state id for further spring beans getting referenced.
     * 
     * @param stateId
     *            Id for state switch.
     * @param ignoreSubstate
     *            True to ignore the substate set by this method.
     * @return Old state id.
     */
    String switchStateId(String stateId, boolean ignoreSubstate);

    /**
     * Sets the substate id which identifies a single call (thread). Calls doesn't have to have a substate assigned.
     * 
     * @return Old substate.
     */
    String setSubStateId(String subStateId);

    /**
     * Gets the current substate id or null if not set.
     */
    String getSubStateId();

    /**
     * Stores the given object by name key.
     * 
     * @param key
     *            Name.
     * @param obj
     *            Object.
     * @return Old object or null.
     */
    Object put(String key, Object obj);

    /**
     * @return The name bound object or null.
     */
    Object get(String key);

    /**
     * Removes and returns a stored object.
     * 
     * @param key
     *            Name.
     * @return The object or null.
     */
    Object remove(String key);

    /**
     * Analog to {@link java.util.Map#containsKey(Object)}
     */
    boolean containsKey(Object key);

    /**
     * Analog to {@link java.util.Map#entrySet()}
     */
    Set<Map.Entry<String, Object>> entrySet();

    /**
     * Gets the count of all obects of the current substate.
     */
    int size();

    /**
     * @return State id assigned or null if not externalized yet
     */
    String getStateId();

    /**
     * Removes everything stored in the state.
     */
    void clear();
}
