/*
 * Evaluates an expression with the jakarta.el API in a new context built for each call. The
 * attributes of the session's current instance become variables by name, followed by "session" and
 * "processInstance", and the result is coerced to the expected type. The expression factory is
 * created once and shared by all calls.
 */
package org.evmevik.process.impl.el;

import org.evmevik.process.api.el.ProcessELFactory;
import org.evmevik.process.api.entity.ProcessInstance;
import org.evmevik.process.api.session.ProcessSession;
import org.evmevik.process.impl.dao.ProcessSubModuleImpl;

import jakarta.el.ExpressionFactory;
import jakarta.el.StandardELContext;
import jakarta.el.VariableMapper;

/** Evaluates ${...} expressions and templates over the attributes of the session's instance. */
public class ProcessELFactoryImpl extends ProcessSubModuleImpl implements ProcessELFactory {

	private final ExpressionFactory factory = ExpressionFactory.newInstance();

	@SuppressWarnings("unchecked")
	public <T> T evaluateELExpression(String expression, ProcessSession session, Class<T> expectedType) {
		StandardELContext context = new StandardELContext(factory);
		VariableMapper variables = context.getVariableMapper();
		ProcessInstance pi = session.getProcessInstance();
		if (pi != null) {
			// Attributes come from the map's state; with no instance bound, no attribute variables
			// are set.
			pi.getAttributeMap().getState().entrySet()
					.forEach(e -> variables.setVariable(e.getKey(), factory.createValueExpression(e.getValue(), Object.class)));
		}
		// These two are set after the attributes, so they replace any attributes with the same
		// names. For example, with amount set to 5, "${amount > 3}" with Boolean.class returns
		// true.
		variables.setVariable("session", factory.createValueExpression(session, ProcessSession.class));
		variables.setVariable("processInstance", factory.createValueExpression(pi, ProcessInstance.class));
		return (T) factory.createValueExpression(context, expression, expectedType).getValue(context);
	}
}
