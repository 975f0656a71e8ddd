/*
 * Runs a plain Java class as an activity. It loads the class and picks one public method, then
 * fills that method's parameters by type from the activity, instance, session and attribute map.
 * The method is called on a fresh object, after which the activity proceeds on the first outgoing
 * flow.
 */
package org.evmevik.process.impl.activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.evmevik.process.api.activity.result.ActivityExecutionResult;
import org.evmevik.process.api.annotation.ActivityExecution;
import org.evmevik.process.api.annotation.ProcessConversation;
import org.evmevik.process.api.engine.ProcessEngine;
import org.evmevik.process.api.entity.MutableProcessInstance;
import org.evmevik.process.api.ex.ProcessException;
import org.evmevik.process.api.model.Java;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.scopes.core.ScopeState;
import org.evmevik.scopes.core.ThreadScope;

/** Calls the activity's method (by name or {@link ActivityExecution}) on a new instance of its class; also runs documents. */
public class JavaActivityExecutor extends ActivityExecutorImpl<Java> {

	@Override
	public ActivityExecutionResult executeActivity(Java activity, MutableProcessInstance processInstance,
			ProcessSession session, ProcessEngine engine) {
		try {
			Class<?> type = Class.forName(activity.getActivityClass(), true, Thread.currentThread().getContextClassLoader());
			// getMethods includes inherited public methods in no fixed order, so a name shared by
			// overloads picks any one of them; without a method name, the first annotated method
			// found is used.
			Method method = Arrays.stream(type.getMethods())
					.filter(m -> activity.getMethodName() != null ? m.getName().equals(activity.getMethodName())
							: m.isAnnotationPresent(ActivityExecution.class))
					.findFirst().orElseThrow(() -> new ProcessException("No activity method in " + type.getName()));
			// Each parameter gets the first candidate its type accepts, else null; for example, a
			// ProcessAttributeMap parameter receives the instance's attribute map.
			Object[] args = Arrays.stream(method.getParameterTypes()).map(p -> Arrays.stream(new Object[] { activity,
					processInstance, session, processInstance.getAttributeMap() }).filter(p::isInstance).findFirst().orElse(null))
					.toArray();
			Object target = type.getDeclaredConstructor().newInstance();
			ProcessConversation conversation = method.getAnnotation(ProcessConversation.class);
			ScopeState state = ThreadScope.getCurrentState();
			// Under a conversation annotation, the thread's scope state switches to that
			// conversation id, and the finally block restores the previous id even when the call
			// throws.
			String previous = conversation == null ? null : state.switchStateId(conversation.value(), false);
			try {
				method.invoke(target, args);
			} finally {
				if (conversation != null) {
					state.switchStateId(previous, false);
				}
			}
		} catch (InvocationTargetException e) {
			// Unwraps the method's own exception: runtime exceptions surface unchanged, and
			// checked ones are wrapped in a ProcessException.
			throw failure(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw failure(e);
		}
		return proceed(activity.getOutgoingFlows().get(0));
	}
}
