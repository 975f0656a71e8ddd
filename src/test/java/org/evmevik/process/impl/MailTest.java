/*
 * Runs a mail activity against an in-memory GreenMail SMTP server and checks what arrives. Subject
 * and body are EL templates filled from the instance attributes, and the activity sends to two To
 * addresses plus one Cc and one Bcc, then moves on to the end state.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.activity.MailActivityExecutor;
import org.evmevik.process.impl.model.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

class MailTest extends RuntimeTest {

	/**
	 * dynamicPort picks a free port, so the test points the mail executor at the port actually
	 * bound before running the activity.
	 */
	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

	@Test
	void mailActivityDeliversToEachRecipientAndMovesOn() throws Exception {
		CONTEXT.getBean(MailActivityExecutor.class).setSmtpPort(smtp.getSmtp().getPort());
		ProcessModelImpl m = new ProcessModelImpl("mail", 1);
		// "Order ${order}" and "Amount ${amount}" resolve to "Order 42" and "Amount 10" from the
		// attributes given at creation.
		MailImpl mail = m.add(new MailImpl("notify", "process@example.org", "a@example.org, b@example.org",
				"Order ${order}", "Amount ${amount}"));
		mail.setCopy("c@example.org");
		mail.setBlindCopy("d@example.org");
		m.add(new BeginStateImpl("begin")).addOutgoingFlow(new FlowImpl("start", mail));
		mail.addOutgoingFlow(new FlowImpl("done", m.add(new EndStateImpl("end"))));
		ProcessSession session = open();
		ProcessInstance pi = session.getEngine().createProcessInstance(deploy(m), Map.of("order", 42, "amount", 10));
		session.getEngine().executeNextActivity(pi);
		assertTrue(pi.isFinished());
		MimeMessage[] received = smtp.getReceivedMessages();
		// One delivery per address: two To, one Cc and one Bcc make four messages.
		assertEquals(4, received.length);
		for (MimeMessage message : received) {
			assertEquals("Order 42", message.getSubject());
			assertEquals("Amount 10", GreenMailUtil.getBody(message));
		}
		// Each copy keeps both addresses in its To header; only the first copy is checked.
		assertEquals(2, received[0].getRecipients(jakarta.mail.Message.RecipientType.TO).length);
	}
}
