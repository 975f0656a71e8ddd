/*
 * Writable view of a process instance: setters for identity, relation, model, state, timestamps,
 * parent and child links and the attribute map, plus operations for switching into a sub-process
 * and back to the parent process.
 */
package org.evmevik.process.api.entity;

import java.util.Date;

import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.scope.ProcessAttributeMap;

public interface MutableProcessInstance extends ProcessInstance {

	void setPrimaryKey(long id);

	void setSetupId(String setupId);

	void setRelationType(String relationType);

	/**
	 * Takes a Long, so a relation id may be null, unlike the primitive primary key.
	 */
	void setRelationId(Long relationId);

	void setRelatedElement(String relatedElement);

	/**
	 * Unlike the other getters, this one is declared only on the mutable view, not on
	 * ProcessInstance.
	 */
	String getRelatedElement();

	void setFinished(boolean finished);

	void setActive(boolean active);

	void setBusinessId(String businessId);

	void setProcessModelVersion(int processModelVersion);

	void setProcessModelId(String processModelId);

	void setCurrentElement(String currentElement);

	void setCreatedAt(Date createdAt);

	void setModifiedAt(Date modifiedAt);

	void setParent(ProcessInstance parent);

	void addChild(ProcessInstance mutableProcessInstance);

	void setAttributeMap(ProcessAttributeMap attributeMap);

	void initializeRelation();

	/**
	 * Takes both the sub-process model and the activity it is tied to; hasNestedProcess reports
	 * whether the instance is currently inside such a sub-process.
	 */
	void switchToSubProcess(ProcessModel processModel, Activity affectedActivity);

	void switchBackToParentProcess();

	boolean hasNestedProcess();
}
