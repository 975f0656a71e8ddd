/*
 * Identifies a stored attribute by name, type name and primary key.
 */
package org.evmevik.process.api.dao;

public interface ObjectIdentity {

	String getAttributeName();

	String getTypeName();

	String getPrimaryKey();

	<T> T getAttribute();
}
