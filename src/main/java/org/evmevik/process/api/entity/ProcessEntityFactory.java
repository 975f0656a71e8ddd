/*
 * Builds new mutable process instances, either at top level from a setup, model and initial
 * variables, or as a child of a parent instance tied to one parent element and a target setup and
 * model.
 */
package org.evmevik.process.api.entity;

import java.util.Map;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.setup.ProcessSetup;

public interface ProcessEntityFactory extends ProcessSubModule<BasicDao> {

	MutableProcessInstance createProcessInstance(ProcessSetup processSetup, ProcessModel processModel,
			Map<String, Object> variables);

	MutableProcessInstance createChildProcessInstance(MutableProcessInstance parent, Element parentElement, ProcessSetup targetSetup, ProcessModel targetModel);
}
