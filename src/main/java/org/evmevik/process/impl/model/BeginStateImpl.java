/*
 * State whose type is BEGIN; ProcessModelImpl.getBeginState returns the first BeginState found in
 * map order.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.BeginState;
import org.evmevik.process.api.model.StateType;

/** The begin state of a model. */
public class BeginStateImpl extends StateImpl implements BeginState {

	public BeginStateImpl(String name) {
		super(name);
	}

	@Override
	public StateType getStateType() {
		return StateType.BEGIN;
	}
}
