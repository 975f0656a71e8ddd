/*
 * State of type CANCEL, which StateImpl.isEndState counts as an end state along with END and
 * ERROR.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.CancelState;
import org.evmevik.process.api.model.StateType;

/** The cancel state of a model. */
public class CancelStateImpl extends StateImpl implements CancelState {

	public CancelStateImpl(String name) {
		super(name);
	}

	@Override
	public StateType getStateType() {
		return StateType.CANCEL;
	}
}
