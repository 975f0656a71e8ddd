/*
 * Activity of type MAIL whose sender, recipient, subject and template are fixed at construction,
 * while copy and blind copy stay null until set. All values are kept as plain strings, and nothing
 * here sends or formats a mail.
 */
package org.evmevik.process.impl.model;

import org.evmevik.process.api.model.ActivityType;
import org.evmevik.process.api.model.Mail;

/** Activity that sends a mail built from its subject and template. */
public class MailImpl extends ActivityImpl implements Mail {

	private final String sender;
	private final String recipient;
	private final String subject;
	private final String template;
	private String copy;
	private String blindCopy;

	/**
	 * The order is name, sender, recipient, subject, template; all are Strings, so swapped
	 * arguments are not caught at compile time.
	 */
	public MailImpl(String name, String sender, String recipient, String subject, String template) {
		super(name);
		this.sender = sender;
		this.recipient = recipient;
		this.subject = subject;
		this.template = template;
	}

	@Override
	public ActivityType getActivityType() {
		return ActivityType.MAIL;
	}

	public String getTemplate() {
		return template;
	}

	public String getSubject() {
		return subject;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getCopy() {
		return copy;
	}

	public void setCopy(String copy) {
		this.copy = copy;
	}

	public String getBlindCopy() {
		return blindCopy;
	}

	public void setBlindCopy(String blindCopy) {
		this.blindCopy = blindCopy;
	}

	public String getSender() {
		return sender;
	}
}
