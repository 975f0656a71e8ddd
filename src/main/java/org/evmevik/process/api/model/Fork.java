package org.evmevik.process.api.model;

/**
 * Fork gateway activity passes not only the ended instance onto the next state, but
 * at least one additional new instance. As final result, more than 2 process instances
 * may result from a fork.
 *
 */
public interface Fork extends Gateway {

	/**
	 * The join that closes this fork; Join.getReferencedFork points back to it.
	 */
	Join getReferencedJoin();
	
}
