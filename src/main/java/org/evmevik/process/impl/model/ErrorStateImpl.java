/*
 * State of type ERROR, which StateImpl.isEndState counts as an end state just like END and CANCEL.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ErrorState;
import org.evmevik.process.api.model.StateType;

/** The error state of a model. */
public class ErrorStateImpl extends StateImpl implements ErrorState {

	public ErrorStateImpl(String name) {
		super(name);
	}

	@Override
	public StateType getStateType() {
		return StateType.ERROR;
	}
}
