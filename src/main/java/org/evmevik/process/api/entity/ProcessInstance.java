/*
 * Read-only view of a process instance, also Lockable: identity, setup and business ids, relation,
 * lifecycle flags, timestamps, current element, model id and version, parent and child links, and
 * the attribute map.
 */
package org.evmevik.process.api.entity;

import java.util.Date;
import java.util.List;

import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.api.scope.ProcessAttributeMap;

public interface ProcessInstance extends Lockable {

	long getPrimaryKey();

	String getSetupId();

	String getBusinessId();

	String getRelationType();

	/**
	 * Long rather than long, so an instance may carry no relation id.
	 */
	Long getRelationId();

	boolean isFinished();

	boolean isActive();

	Date getCreatedAt();

	Date getModifiedAt();

	String getCurrentElement();

	String getProcessModelId();

	int getProcessModelVersion();

	boolean isRootInstance();

	boolean isChildInstance();

	boolean hasChildren();

	ProcessInstance getParent();

	List<ProcessInstance> getChildren();

	ProcessAttributeMap getAttributeMap();

}
