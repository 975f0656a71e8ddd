/*
 * Java activity that also carries template and attribute strings.
 */
package org.evmevik.process.api.model;

public interface Document extends Java {

	String getTemplate();

	String getAttributes();

}
