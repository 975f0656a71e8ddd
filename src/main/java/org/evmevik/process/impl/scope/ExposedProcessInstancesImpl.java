/*
 * Keeps one process instance per session key in a concurrent map, so threads can expose and look
 * up instances without outside locking.
 */
package org.evmevik.process.impl.scope;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.scope.ExposedProcessInstances;

/** Maps a session key to the instance exposed for it. */
public class ExposedProcessInstancesImpl implements ExposedProcessInstances {

	private final Map<String, ProcessInstance> instances = new ConcurrentHashMap<>();

	public ProcessInstance getProcessInstance(String session) {
		return instances.get(session);
	}

	public ProcessInstance exposeProcessInstance(String session, ProcessInstance instance) {
		// Exposing again under the same key replaces the old instance and returns it; a null key
		// or instance throws, as ConcurrentHashMap allows no nulls.
		return instances.put(session, instance);
	}
}
