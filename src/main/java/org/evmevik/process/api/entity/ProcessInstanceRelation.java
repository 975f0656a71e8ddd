/*
 * Pairs a relation type with a boxed, possibly null relation id.
 */
package org.evmevik.process.api.entity;

public interface ProcessInstanceRelation {

	String getRelationType();

	Long getRelationId();
}
