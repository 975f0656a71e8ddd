/*
 * Checks that a session is bound to the thread that created it, that its object locks hold across
 * threads and that role checks gate execution. The lock test runs a second session on a
 * CompletableFuture thread and unwraps the join failure to see the lock exception.
 */
package org.evmevik.process.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CompletableFuture;

import org.evmevik.process.api.Process;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.ex.ProcessLockedException;
import org.evmevik.process.api.ex.ProcessSecurityException;
import org.evmevik.process.api.lock.Lockable;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.model.JavaImpl;
import org.evmevik.process.impl.security.ProcessSecurityImpl;
import org.junit.jupiter.api.Test;

class SessionTest extends RuntimeTest {

	@Test
	void sessionIsBoundToItsThreadUntilClosed() {
		ProcessSession session = open();
		assertSame(session, Process.getCurrentSession());
		session.setAttribute("a", 1);
		// Setting null is expected to leave the attribute absent, so the read below returns null.
		session.setAttribute("a", null);
		assertNull(session.getAttribute("a"));
		session.close();
		assertNull(Process.getCurrentSession());
		// "none" names no setup, so creating a session for it throws.
		assertThrows(ProcessException.class, () -> Process.createSession("none"));
	}

	@Test
	void lockHeldByOneSessionBlocksAnotherUntilClosed() {
		// A stand-alone Lockable, id -7 and type 1, is enough to test locking without stored
		// entities.
		Lockable lockable = new Lockable() {
			public long getLockableId() {
				return -7;
			}

			public int getLockableType() {
				return 1;
			}
		};
		ProcessSession first = open();
		first.assureObjectLock(lockable, null);
		assertTrue(first.hasObjectLock(lockable));
		Runnable other = () -> {
			ProcessSession second = open();
			try {
				// A bounded wait of 100 that runs out while the first session still holds the
				// lock.
				second.assureObjectLock(lockable, 100L);
			} finally {
				second.close();
			}
		};
		assertThrows(ProcessLockedException.class, () -> {
			try {
				CompletableFuture.runAsync(other).join();
			} catch (RuntimeException e) {
				// join wraps the failure in a CompletionException, so its cause is rethrown for
				// assertThrows to match.
				throw e.getCause();
			}
		});
		first.close();
		// Once the first session has closed, the same attempt succeeds, showing that closing
		// releases its locks.
		CompletableFuture.runAsync(other).join();
	}

	@Test
	void roleCheckRefusesUserWithoutRole() {
		ProcessSession session = open();
		ProcessSecurityImpl security = (ProcessSecurityImpl) session.getSecurity();
		// Signs in "bob" with the single role "clerk".
		security.signIn("bob", "clerk");
		JavaImpl act = new JavaImpl("approve", null);
		// Roles are a comma-separated list; execution needs at least one of them, so clerk passes
		// only on the second list.
		act.setRoles("manager, auditor");
		assertThrows(ProcessSecurityException.class, () -> security.checkExecution(act, null, session));
		act.setRoles("manager, clerk");
		security.checkExecution(act, null, session);
		assertEquals("bob", security.getCurrentUserName());
	}
}
