package org.evmevik.process.api.model;

/**
 * State representing the begin of a process.
 *
 * <p>The begin state is allowed to have multiple outgoing flows, but only
 * one instance of an incoming flow.
 *
 */
public interface BeginState extends State {

}
