/*
 * State of type END; the model's getEndState returns the first EndState in map order, and
 * isEndState is true for it.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.EndState;
import org.evmevik.process.api.model.StateType;

/** The end state of a model. */
public class EndStateImpl extends StateImpl implements EndState {

	public EndStateImpl(String name) {
		super(name);
	}

	@Override
	public StateType getStateType() {
		return StateType.END;
	}
}
