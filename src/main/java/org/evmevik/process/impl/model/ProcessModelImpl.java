/*
 * Holds a model's elements in a name-keyed map that keeps insertion order, and answers navigation
 * questions from the flows stored on each element. Search methods return null for a missing name
 * or an element of the wrong kind, while get methods throw IllegalArgumentException. Successors
 * are read from an element's own flows, and predecessors are found by scanning every element's
 * flows. The same object serves as both ProcessModel and Process, with one id and version behind
 * both views.
 */
package org.evmevik.process.impl.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.model.BeginState;
import org.evmevik.process.api.model.Element;
import org.evmevik.process.api.model.ElementInformation;
import org.evmevik.process.api.model.EndState;
import org.evmevik.process.api.model.Flow;
import org.evmevik.process.api.model.Gateway;
import org.evmevik.process.api.model.Process;
import org.evmevik.process.api.model.ProcessModel;
import org.evmevik.process.api.model.State;

/** A process model: its elements by name, with the navigation between them. */
public class ProcessModelImpl implements ProcessModel, Process {

	private final String processId;
	private final int processVersion;
	private boolean persistent = true;
	private String contextName;
	/**
	 * Keyed by element name; insertion order decides which begin or end state first returns and
	 * the order of the list methods.
	 */
	private final Map<String, Element> elements = new LinkedHashMap<>();

	public ProcessModelImpl(String processId, int processVersion) {
		this.processId = processId;
		this.processVersion = processVersion;
	}

	/** Adds the element to the model and returns it. */
	public <E extends Element> E add(E element) {
		// A second element with the same name replaces the first in the map but keeps the first
		// one's position.
		elements.put(element.getName(), element);
		return element;
	}

	public Element getNextElement(ProcessInstance processInstance) {
		// If the instance's current element name is unknown, getCurrentState gives null and the
		// next call throws NullPointerException.
		return getNextElement(getCurrentState(processInstance));
	}

	public Element getNextElement(Element state) {
		List<Flow> flows = state.getOutgoingFlows();
		// Takes only the first outgoing flow and ignores conditions, and gives null for an element
		// without flows. Example: flows added to X and then to Y yield X.
		return flows.isEmpty() ? null : flows.get(0).getReference();
	}

	public Element searchElement(String name) {
		return elements.get(name);
	}

	public Activity searchActivity(String name) {
		// Null both for a missing name and for a name that belongs to a state.
		return searchElement(name) instanceof Activity a ? a : null;
	}

	public State searchState(String name) {
		return searchElement(name) instanceof State s ? s : null;
	}

	public Element getElement(String elementName) {
		Element element = searchElement(elementName);
		if (element == null) {
			throw new IllegalArgumentException("No element " + elementName + " in " + processId);
		}
		return element;
	}

	public State getState(String elementName) {
		State state = searchState(elementName);
		if (state == null) {
			throw new IllegalArgumentException("No state " + elementName + " in " + processId);
		}
		return state;
	}

	public boolean isFollowingElement(Element from, Element to) {
		// Compares names, so this is true when any outgoing flow leads to an element with the same
		// name as to.
		return from.getOutgoingFlows().stream().anyMatch(f -> f.getReference().getName().equals(to.getName()));
	}

	public void assertFollowingElement(Element from, Element to) {
		if (!isFollowingElement(from, to)) {
			throw new ProcessException(to.getName() + " does not follow " + from.getName());
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends Element> ElementInformation<T> searchElementInformation(String name) {
		// Unchecked cast: a wrong T shows up as ClassCastException only where the caller uses the
		// element.
		T element = (T) searchElement(name);
		if (element == null) {
			return null;
		}
		ElementInformation<T> info = new ElementInformation<>(element);
		// Scans every flow of every element, so the cost grows with the total number of flows; a
		// flow from an element to itself counts as incoming too.
		for (Element source : elements.values()) {
			for (Flow flow : source.getOutgoingFlows()) {
				if (flow.getReference().getName().equals(name)) {
					info.addIncomingFlow(flow);
				}
			}
		}
		return info;
	}

	public BeginState getBeginState() {
		return first(BeginState.class);
	}

	public EndState getEndState() {
		return first(EndState.class);
	}

	/**
	 * Null when the model has no element of that type.
	 */
	private <E> E first(Class<E> type) {
		List<E> all = all(type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Builds a new list on each call, in map order, so changing it does not change the model.
	 */
	private <E> List<E> all(Class<E> type) {
		List<E> result = new ArrayList<>();
		for (Element element : elements.values()) {
			if (type.isInstance(element)) {
				result.add(type.cast(element));
			}
		}
		return result;
	}

	/**
	 * Null when the instance's current element name is not in the model.
	 */
	public Element getCurrentState(ProcessInstance processInstance) {
		return searchElement(processInstance.getCurrentElement());
	}

	public Process getProcess() {
		return this;
	}

	public String getProcessModelId() {
		return processId;
	}

	public int getProcessModelVersion() {
		return processVersion;
	}

	/**
	 * Same fields as the model id and version, so both views always agree.
	 */
	public String getProcessId() {
		return processId;
	}

	public int getProcessVersion() {
		return processVersion;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public List<State> getStateElements() {
		return all(State.class);
	}

	public List<Activity> getActivityElements() {
		return all(Activity.class);
	}

	public List<Gateway> getGatewayElements() {
		return all(Gateway.class);
	}
}
