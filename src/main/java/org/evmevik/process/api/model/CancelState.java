package org.evmevik.process.api.model;

/**
 * Cancel state represents a special end state meaning it results from an
 * immediate cancel request from the running process instance.
 *
 */
public interface CancelState extends State {

}
