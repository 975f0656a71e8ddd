/*
 * Builds instances for the engine. A new instance gets a DAO-issued id, the setup and model
 * identity, the begin state as its current element, matching creation and modification times, the
 * active flag and an attribute map. A child is built the same way, then linked both ways to its
 * parent and given the parent's relation.
 */
package org.evmevik.process.impl.entity;

import java.util.Date;
import java.util.Map;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.entity.ProcessEntityFactory;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.setup.ProcessSetup;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;
import org.evmevik.process.impl.scope.ProcessAttributeMapImpl;

/** Creates instances standing at their model's begin state. */
public class ProcessEntityFactoryImpl extends ProcessSubModuleImpl implements ProcessEntityFactory {

	public MutableProcessInstance createProcessInstance(ProcessSetup processSetup, ProcessModel processModel,
			Map<String, Object> variables) {
		ProcessInstanceImpl pi = new ProcessInstanceImpl();
		// Ids come from the shared in-memory DAO's counter.
		pi.setPrimaryKey(getDao().nextId());
		pi.setSetupId(processSetup.getSetupId());
		pi.setProcessModelId(processModel.getProcessModelId());
		pi.setProcessModelVersion(processModel.getProcessModelVersion());
		pi.setCurrentElement(processModel.getBeginState().getName());
		Date now = new Date();
		pi.setCreatedAt(now);
		pi.setModifiedAt(now);
		pi.setActive(true);
		// The map is attached before the variables are copied, since the copying goes through
		// getAttributeMap().
		pi.setAttributeMap(new ProcessAttributeMapImpl(pi));
		if (variables != null) {
			variables.forEach(pi.getAttributeMap()::put);
		}
		return pi;
	}

	public MutableProcessInstance createChildProcessInstance(MutableProcessInstance parent, Element parentElement,
			ProcessSetup targetSetup, ProcessModel targetModel) {
		// A child starts with no variables and with the target setup's id.
		MutableProcessInstance child = createProcessInstance(targetSetup, targetModel, null);
		child.setParent(parent);
		parent.addChild(child);
		child.setRelatedElement(parentElement.getName());
		// The child's relation fields are still null here, so both are copied from the parent.
		child.initializeRelation();
		return child;
	}
}
