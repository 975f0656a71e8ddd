package org.evmevik.process.impl.security;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.ex.ProcessSecurityException;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.security.ProcessSecurity;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

/**
 * Stand-in for a sign-in service: the caller signs a user with roles in per thread; no passwords are checked.
 */
public class ProcessSecurityImpl extends ProcessSubModuleImpl implements ProcessSecurity {

	private final ThreadLocal<String> user = new ThreadLocal<>();
	/**
	 * A thread that never signed in gets an empty set, so hasRole answers false rather than
	 * failing.
	 */
	private final ThreadLocal<Set<String>> roles = ThreadLocal.withInitial(HashSet::new);

	/** Makes the user with the given roles the current one of this thread. */
	public void signIn(String userName, String... userRoles) {
		user.set(userName);
		// Copies the roles; duplicates collapse into one entry.
		roles.set(new HashSet<>(Arrays.asList(userRoles)));
	}

	public String getCurrentUserName() {
		return user.get();
	}

	public boolean hasRole(String role) {
		return roles.get().contains(role);
	}

	public void checkExecution(Activity activity, MutableProcessInstance instance, ProcessSession session) {
		String required = activity.getRoles();
		// Sessions created by a job skip the check, and an activity with no roles or blank roles
		// is open to everyone.
		if (session.isCreatedByJob() || required == null || required.isBlank()) {
			return;
		}
		// The roles form a comma-separated list and one match is enough, e.g. "clerk, admin"
		// admits a user holding only admin.
		if (Arrays.stream(required.split(",")).map(String::trim).noneMatch(this::hasRole)) {
			throw new ProcessSecurityException(getCurrentUserName() + " may not execute " + activity.getName());
		}
	}
}
