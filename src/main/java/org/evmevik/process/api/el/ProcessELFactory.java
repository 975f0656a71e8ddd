/*
 * Evaluates expression language strings within a session, returning the result as the requested
 * type.
 */
package org.evmevik.process.api.el;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.session.ProcessSession;

public interface ProcessELFactory extends ProcessSubModule<BasicDao> {

	<T> T evaluateELExpression(String expression, ProcessSession session, Class<T> expectedType);
}
