/*
 * Activity holding template, subject, recipient, copy, blind copy and sender strings.
 */
package org.evmevik.process.api.model;

public interface Mail extends Activity {

	String getTemplate();

	String getSubject();

	String getRecipient();

	String getCopy();

	String getBlindCopy();

	String getSender();

}
