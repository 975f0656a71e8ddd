/*
 * Stores an attribute as a name, a primary key, the class name of its value and a serialized byte
 * copy of that value. The bytes are written once, in the constructor, and every getAttribute call
 * reads a new object from them. Any stream failure in either direction is rethrown as a
 * ProcessException built by failure.
 */
package org.evmevik.process.impl.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.evmevik.process.api.dao.ObjectIdentity;
import org.evmevik.process.api.ex.ProcessException;

/** A persisted attribute: a serialized copy of its value under a primary key. */
public class ObjectIdentityImpl implements ObjectIdentity {

	private final String attributeName;
	private final String typeName;
	private final String primaryKey;
	private final byte[] data;

	public ObjectIdentityImpl(String attributeName, String primaryKey, Object attribute) {
		this.attributeName = attributeName;
		// A null attribute leaves the type name null, and the stream still records the null, so
		// getAttribute later returns null.
		this.typeName = attribute == null ? null : attribute.getClass().getName();
		this.primaryKey = primaryKey;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// A value that is not Serializable makes this call throw an IOException, so
			// construction fails instead of keeping a partial copy.
			out.writeObject(attribute);
		} catch (IOException e) {
			throw failure("Cannot persist attribute " + attributeName, e);
		}
		this.data = bytes.toByteArray();
	}

	static ProcessException failure(String message, Exception cause) {
		// The cause's text is added to the message, e.g. "Cannot load attribute amount:
		// java.io.EOFException", and the cause is also chained.
		ProcessException ex = new ProcessException(message + ": " + cause);
		ex.initCause(cause);
		return ex;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	/** A new copy of the value as it was persisted. */
	@SuppressWarnings("unchecked")
	public <T> T getAttribute() {
		// Each call reads the stored bytes from the start, so two calls return two separate
		// objects.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return (T) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw failure("Cannot load attribute " + attributeName, e);
		}
	}
}
