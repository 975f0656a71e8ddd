/*
 * Declares a security sub-module over a BasicDao that gives the current user name, tests role
 * membership, and checks an activity's execution for a mutable instance within a session.
 */
package org.evmevik.process.api.security;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.session.ProcessSession;

public interface ProcessSecurity extends ProcessSubModule<BasicDao> {

   String getCurrentUserName();

   boolean hasRole(String role);

   void checkExecution(Activity activity, MutableProcessInstance instance, ProcessSession session);
}
