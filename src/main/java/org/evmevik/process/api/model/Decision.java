package org.evmevik.process.api.model;

/**
 * Decision gateway allows to distinguish between possible
 * outgoing flows having conditions and defines thus only
 * one outgoing flow possible.
 *
 */
public interface Decision extends Gateway {

	/**
	 * Expression evaluated to choose the single outgoing flow.
	 */
	String getCondition();

	/**
	 * Flow taken when no condition matches.
	 */
	Flow getDefaultFlow();

}
