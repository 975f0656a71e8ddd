package org.evmevik.scopes.core;

import org.springframework.beans.factory.config.Scope;

/**
 * Wrapper for the spring scope interface.
 */
public interface ExtendedScope extends Scope {
    /**
     * Stores an object for the given key. Not yet clear if scopes should perform other operations at this point
     * (compared to get)
     * 
     * @param key
     * @param obj
     */
    void set(String key, Object obj);

    /**
     * Flushes the complete state stored by the given id.
     */
    void flushState(String id);
}
