package org.evmevik.process.api.model;

/**
 * Join gateway can join all ending forks or remove the joined forks from the lock list.
 *
 */
public interface Join extends Gateway {

	/**
	 * The flag on the join that controls whether it synchronizes.
	 */
	boolean isSynchronized();

	Fork getReferencedFork();

}
