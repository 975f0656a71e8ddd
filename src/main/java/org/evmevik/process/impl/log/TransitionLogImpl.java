/*
 * Log entry of type TRANSITION recording the element an instance left and the one it reached. The
 * log handler calls getName on both for the text, so neither may be null when the entry is
 * created.
 */
package org.evmevik.process.impl.log;

import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.log.TransitionLog;
import org.evmevik.process.api.model.Element;

/** A move of an instance from one element to the next. */
public class TransitionLogImpl extends ProcessLogImpl implements TransitionLog {

	private final Element oldState;
	private final Element newState;

	public TransitionLogImpl(Element oldState, Element newState) {
		super(ProcessLogType.TRANSITION);
		this.oldState = oldState;
		this.newState = newState;
	}

	public Element getNewState() {
		return newState;
	}

	public Element getOldState() {
		return oldState;
	}
}
