package org.evmevik.process.api.model;

/**
 * State to be reached after a process exited during an exception handling.
 *
 * <p>The error state may result from an error handling while process instance
 * execution (e.g. in state transition)
 *
 */
public interface ErrorState extends State {

}
