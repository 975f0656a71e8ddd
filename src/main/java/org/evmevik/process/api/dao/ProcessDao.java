/*
 * Persistence for process instances: storing and loading instance attributes, loading instances by
 * primary key or by relation type and id, searching child instances, and receiving callbacks when
 * a session starts and closes.
 */
package org.evmevik.process.api.dao;

import java.util.List;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.session.ProcessSession;

public interface ProcessDao extends BasicDao {

	/**
	 * The returned ObjectIdentity is what loadAttribute later takes to read the same value back
	 * for that instance and attribute name.
	 */
	ObjectIdentity persistAttribute(Object attribute, MutableProcessInstance processInstance, String attributeName);

	<T> T loadAttribute(MutableProcessInstance processInstance, ObjectIdentity identity, String attributeName);

	List<? extends MutableProcessInstance> loadOpenInstances();

	<T extends ProcessInstance> T loadProcessInstance(long primaryKey);

	<T extends ProcessInstance> T loadProcessInstance(String relationType, Long relationId);

	List<? extends MutableProcessInstance> loadProcessInstances(String relationType, Long relationId);

	List<? extends MutableProcessInstance> searchChildInstances(MutableProcessInstance processInstance, String recursive, boolean nestedEntities);

	void sessionStarted(ProcessSession session);

	void sessionClosing(ProcessSession session);

}
