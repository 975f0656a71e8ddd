/*
 * Sends one mail per execution through a fresh mail session built from the configured SMTP host
 * and port. The sender is used as given, the recipient lists are parsed, and the subject and body
 * are evaluated as expressions. The activity then proceeds on the first outgoing flow, and any
 * messaging failure becomes an unchecked exception.
 */
package org.evmevik.process.impl.activity;

import java.util.Properties;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.el.ProcessELFactory;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.model.Mail;
import org.evmevik.process.api.session.ProcessSession;

import jakarta.mail.Message.RecipientType;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/** Sends the mail through the SMTP server set on it, subject and body evaluated as expressions. */
public class MailActivityExecutor extends ActivityExecutorImpl<Mail> {

	/**
	 * Defaults used until the setters are called.
	 */
	private String smtpHost = "localhost";
	private int smtpPort = 25;

	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}

	@Override
	public ActivityExecutionResult executeActivity(Mail activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", smtpHost);
		// Stored as a string because Properties.getProperty, which the mail library reads, returns
		// null for non-string values.
		properties.put("mail.smtp.port", String.valueOf(smtpPort));
		ProcessELFactory el = session.getELFactory();
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			// The sender is not evaluated as an expression; a malformed address throws an
			// AddressException, which is a MessagingException.
			message.setFrom(new InternetAddress(activity.getSender()));
			addRecipients(message, RecipientType.TO, activity.getRecipient());
			addRecipients(message, RecipientType.CC, activity.getCopy());
			addRecipients(message, RecipientType.BCC, activity.getBlindCopy());
			message.setSubject(el.evaluateELExpression(activity.getSubject(), session, String.class));
			message.setText(el.evaluateELExpression(activity.getTemplate(), session, String.class));
			Transport.send(message);
		} catch (MessagingException e) {
			throw failure(e);
		}
		return proceed(activity.getOutgoingFlows().get(0));
	}

	/**
	 * Skips null or blank lists; otherwise the comma-separated list is parsed into one recipient
	 * per entry.
	 */
	private static void addRecipients(MimeMessage message, RecipientType type, String addresses) throws MessagingException {
		if (addresses != null && !addresses.isBlank()) {
			message.addRecipients(type, InternetAddress.parse(addresses));
		}
	}
}
