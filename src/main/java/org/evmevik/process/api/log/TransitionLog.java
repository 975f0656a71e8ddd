/*
 * Log entry recording a move from an old state element to a new one.
 */
package org.evmevik.process.api.log;

import org.evmevik.process.api.model.Element;

public interface TransitionLog extends ProcessLog {

	Element getNewState();

	Element getOldState();

}
