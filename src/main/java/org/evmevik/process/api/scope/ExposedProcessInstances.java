/*
 * Declares looking up a process instance by session string, and exposing an instance under a
 * session.
 */
package org.evmevik.process.api.scope;

import org.evmevik.process.api.entity.ProcessInstance;

public interface ExposedProcessInstances {

   ProcessInstance getProcessInstance(String session);

   ProcessInstance exposeProcessInstance(String session, ProcessInstance instance);
}
