/*
 * Base for states: plain states report UNKNOWN and subclasses override getStateType. isEndState
 * reads that type, so END, CANCEL and ERROR states count as ends while BEGIN and plain ones do
 * not.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.State;
import org.evmevik.process.api.model.StateType;

/** A plain state where an instance waits. */
public class StateImpl extends ElementImpl implements State {

	public StateImpl(String name) {
		super(name);
	}

	public StateType getStateType() {
		return StateType.UNKNOWN;
	}

	public boolean isEndState() {
		StateType type = getStateType();
		return type == StateType.END || type == StateType.CANCEL || type == StateType.ERROR;
	}
}
