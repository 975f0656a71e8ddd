/*
 * Holds the mutable state of a process instance: its position as a model id, version and element
 * name, its flags and dates, its relation, and its parent and child links. It can also run a
 * nested sub model in place: switchToSubProcess saves the current model and activity, and
 * switchBackToParentProcess restores them.
 */
package org.evmevik.process.impl.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.lock.LockableTypes;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.scope.ProcessAttributeMap;

/** A process instance: where it stands in its model, its relations and its attributes. */
public class ProcessInstanceImpl implements MutableProcessInstance {

	/**
	 * Also serves as the lockable id, so locks on an instance are keyed by its primary key.
	 */
	private long primaryKey;
	private String setupId;
	private String businessId;
	private String relationType;
	private Long relationId;
	/**
	 * Name of the element in the parent's model that created this child; the engine compares it
	 * with the parent's current element when the child ends.
	 */
	private String relatedElement;
	private boolean finished;
	private boolean active;
	private Date createdAt;
	private Date modifiedAt;
	/**
	 * An element name inside the model given by processModelId and processModelVersion, not an
	 * object reference.
	 */
	private String currentElement;
	private String processModelId;
	private int processModelVersion;
	private ProcessInstance parent;
	private final List<ProcessInstance> children = new ArrayList<>();
	private ProcessAttributeMap attributeMap;
	/**
	 * Saved parent position while a nested sub model runs. A non-null model id is what
	 * hasNestedProcess checks.
	 */
	private String parentModelId;
	private int parentModelVersion;
	private String parentElement;

	public long getLockableId() {
		return primaryKey;
	}

	public int getLockableType() {
		return LockableTypes.PROCESS_INSTANCE.getType();
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(long id) {
		this.primaryKey = id;
	}

	public String getSetupId() {
		return setupId;
	}

	public void setSetupId(String setupId) {
		this.setupId = setupId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public Long getRelationId() {
		return relationId;
	}

	public void setRelationId(Long relationId) {
		this.relationId = relationId;
	}

	public String getRelatedElement() {
		return relatedElement;
	}

	public void setRelatedElement(String relatedElement) {
		this.relatedElement = relatedElement;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getModifiedAt() {
		return modifiedAt;
	}

	public void setModifiedAt(Date modifiedAt) {
		this.modifiedAt = modifiedAt;
	}

	public String getCurrentElement() {
		return currentElement;
	}

	public void setCurrentElement(String currentElement) {
		this.currentElement = currentElement;
	}

	public String getProcessModelId() {
		return processModelId;
	}

	public void setProcessModelId(String processModelId) {
		this.processModelId = processModelId;
	}

	public int getProcessModelVersion() {
		return processModelVersion;
	}

	public void setProcessModelVersion(int processModelVersion) {
		this.processModelVersion = processModelVersion;
	}

	/**
	 * Root or child status depends only on the parent link, not on the children list.
	 */
	public boolean isRootInstance() {
		return parent == null;
	}

	public boolean isChildInstance() {
		return parent != null;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public ProcessInstance getParent() {
		return parent;
	}

	public void setParent(ProcessInstance parent) {
		this.parent = parent;
	}

	public List<ProcessInstance> getChildren() {
		// Returns the live list, so changes made by callers change this instance's children.
		return children;
	}

	public void addChild(ProcessInstance child) {
		children.add(child);
	}

	public ProcessAttributeMap getAttributeMap() {
		return attributeMap;
	}

	public void setAttributeMap(ProcessAttributeMap attributeMap) {
		this.attributeMap = attributeMap;
	}

	public void initializeRelation() {
		// Only fields that are still null are filled, and a root instance is left unchanged.
		if (parent != null) {
			if (relationType == null) {
				relationType = parent.getRelationType();
			}
			if (relationId == null) {
				relationId = parent.getRelationId();
			}
		}
	}

	public void switchToSubProcess(ProcessModel processModel, Activity affectedActivity) {
		// Only one level is saved, so a second switch before switching back overwrites the first
		// saved position.
		parentModelId = processModelId;
		parentModelVersion = processModelVersion;
		parentElement = affectedActivity.getName();
		processModelId = processModel.getProcessModelId();
		processModelVersion = processModel.getProcessModelVersion();
		currentElement = processModel.getBeginState().getName();
	}

	public void switchBackToParentProcess() {
		processModelId = parentModelId;
		processModelVersion = parentModelVersion;
		// The instance returns to the activity that started the sub model, so the engine can move
		// past it next.
		currentElement = parentElement;
		// Clearing the model id ends the nested state that hasNestedProcess reports.
		parentModelId = null;
		parentElement = null;
	}

	public boolean hasNestedProcess() {
		return parentModelId != null;
	}
}
