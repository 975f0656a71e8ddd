package org.evmevik.process.api.model;

/**
 * State representing the end of a process.
 *
 * <p>The end state only represents all end of a regular process flow, i.e. the
 * process instance passed regular all following process elements and ended
 * here.
 *
 */
public interface EndState extends State {

}
