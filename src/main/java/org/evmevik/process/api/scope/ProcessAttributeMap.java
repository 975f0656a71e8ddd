package org.evmevik.process.api.scope;

import org.evmevik.process.api.dao.ProcessDao;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.scopes.core.ScopeState;

/**
 * A map that stores attributes for the actual process session while executing an
 * {@link org.evmevik.process.api.activity.ActivityExecutor}.
 * <p>
 * Attributes are automatically persisted with every transient save operation and loaded once the process instance is
 * instantiated. This map handles shared attributes of the same runtime (e.g. engine and tasks).
 * </p>
 */
public interface ProcessAttributeMap {
    /** Key where the session name is stored in the state */
    String ATR_NAME_SESSION = "prcSession";

    /**
     * @return Gets the process instance related to the current map.
     */
    ProcessInstance getProcessInstance();

    /**
     * Stores an attribute. If the key already exists, the old value gets replaced.
     * 
     * @param key
     *            Name of the entry. Keys with the prefix 'prc' are AXE reserved.
     * @param value
     *            The object to be stored.
     * @return The old value (if present).
     */
    Object put(String key, Object value);

    /**
     * Gets an entry
     * 
     * @param key
     *            Name of the entry.
     * @return The object or null if the key couldn't be found.
     */
    Object get(String key);

    /**
     * Removes an entry.
     * 
     * @param key
     *            Name of the entry.
     * @return The object removed or null if the key couldn't be found.
     */
    Object remove(String key);

    /**
     * Analog to {@link java.util.Map#containsKey(Object)}
     */
    boolean containsKey(Object key);

    /**
     * Removes every element of the map.
     */
    void clear();

    /**
     * @return The number of entries.
     */
    int size();

    /**
     * @return Gets the current state which is lazy loaded. Modifying the returned scope may cause inconsistencies.
     */
    ScopeState getState();

    /**
     * This hook method gets called BEFORE the process instance is dumped to the process dao and the attributes have to
     * be saved into the process instance and the state persisted by calling
     * {@link org.evmevik.process.api.dao.ProcessDao#persistScopeState(org.evmevik.scopes.core.ScopeState, boolean)
     * }.
     * 
     * @param pi
     *            Process instance.
     * @param dao
     *            The used process dao.
     */
    void prePersistState(ProcessInstance pi, ProcessDao dao);

    /**
     * This hook method gets called AFTER the process instance is dumped to the process dao. The state can be modified
     * and persisted again by calling
     * {@link org.evmevik.process.api.dao.ProcessDao#persistScopeState(org.evmevik.scopes.core.ScopeState, boolean)
     * }.
     * 
     * @param pi
     *            Process instance.
     * @param dao
     *            The used process dao.
     */
    void postPersistState(ProcessInstance pi, ProcessDao dao);

    /**
     * This hook method gets called AFTER the process instance is loaded from the process dao. The state can be modified
     * and persisted again by calling
     * {@link org.evmevik.process.api.dao.ProcessDao#persistScopeState(org.evmevik.scopes.core.ScopeState, boolean)
     * }.
     * 
     * @param pi
     *            Process instance.
     * @param dao
     *            The used process dao.
     */
    void postLoadState(ProcessInstance pi, ProcessDao dao);
}
