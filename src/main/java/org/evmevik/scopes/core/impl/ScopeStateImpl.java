/*
 * Keeps the attributes of one scope state in a map, together with a state id, an optional sub
 * state id and destruction callbacks keyed by attribute name. Removing an attribute first runs and
 * drops its callback. Clear and destroy run callbacks only for attributes that are still present,
 * then empty both maps. Switching the state id always resets the sub state id.
 */
package org.evmevik.scopes.core.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.evmevik.scopes.core.ScopeState;

public class ScopeStateImpl implements ScopeState {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until it is set by the one-argument constructor or by switchStateId.
     */
    private String stateId;
    private String subStateId;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    /** Registered destruction callbacks. */
    private Map<String, Runnable> registeredDescructionCallbacks;

    public ScopeStateImpl() {

    }

    public ScopeStateImpl(String stateId) {
        this();
        this.stateId = stateId;
    }

    public void registerDestructionCallback(String name, Runnable callback) {
        if (this.registeredDescructionCallbacks == null) {
            this.registeredDescructionCallbacks = new HashMap<String, Runnable>();
        }
        this.registeredDescructionCallbacks.put(name, callback);
    }

    /**
     * Returns null when no callback was ever registered or none exists for the name. With remove
     * true the entry is also dropped, so a later lookup for the same name finds nothing.
     */
    public Runnable getDesctructionCallback(String name, boolean remove) {
        if (this.registeredDescructionCallbacks == null) {
            return null;
        }

        if (remove) {
            return this.registeredDescructionCallbacks.remove(name);
        } else {
            return this.registeredDescructionCallbacks.get(name);
        }
    }

    /**
     * Switches to the given state id and resets the sub state id. Returns the
     * current id if it is unchanged, otherwise the previous one.
     */
    public String switchStateId(String stateId, boolean clean) {
        // The sub state id is reset even when the state id does not change.
        this.subStateId = null;
        // A null current id never counts as unchanged, so switching from null always takes the
        // else branch. Example: with id "a", switching to "a" returns "a", while switching to "b"
        // also returns "a" and, if clean is true, empties the attributes.
        if (this.stateId != null && this.stateId.equals(stateId)) {
            return this.stateId;
        } else {
            String oldId = this.stateId;
            this.stateId = stateId;
            if (clean) {
                // Only the attribute map is cleared here; registered callbacks are neither run nor
                // removed.
                this.attributes.clear();
            }
            return oldId;
        }
    }

    public String setSubStateId(String subStateId) {
        String old = this.subStateId;
        this.subStateId = subStateId;
        return old;
    }

    public String getSubStateId() {
        return subStateId;
    }


    public Object put(String key, Object value) {
        return this.attributes.put(key, value);
    }

    public Object get(String key) {
        return this.attributes.get(key);
    }

    public Object remove(String key) {
        // The callback runs before the attribute is removed, so it can still read the value
        // through get. It runs even when no attribute is stored under the key.
        Runnable run = getDesctructionCallback(key, true);
        if (run != null) {
            run.run();
        }
        return this.attributes.remove(key);
    }

    public String getStateId() {
        return this.stateId;
    }

    @Override
    public void clear() {
        if (this.registeredDescructionCallbacks != null) {
            // only run callbacks whose attribute is still present
            Iterator<java.util.Map.Entry<String, Runnable>> runnableIterator = this.registeredDescructionCallbacks
            .entrySet().iterator();
            while (runnableIterator.hasNext()) {
                java.util.Map.Entry<String, Runnable> entry = runnableIterator.next();
                // Attributes are cleared only after this loop, so every callback still sees its
                // value when it runs.
                if (this.attributes.containsKey(entry.getKey())) {
                    entry.getValue().run();
                }
            }
            // Callbacks whose attribute was absent are discarded here without being run.
            this.registeredDescructionCallbacks.clear();
        }
        this.attributes.clear();

    }

    @Override
    public void destroy() throws Exception {
        this.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.attributes.containsKey(key);
    }

    @Override
    public Set<java.util.Map.Entry<String, Object>> entrySet() {
        // Returns the map's own entry set, so changes made through it affect the attributes
        // directly.
        return this.attributes.entrySet();
    }

    @Override
    public int size() {
        return this.attributes.size();
    }
}
