/*
 * Supplies the executor for a given activity within a session; the type parameter ties the
 * executor to the activity's own type.
 */
package org.evmevik.process.api.activity;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.model.Activity;
import org.evmevik.process.api.session.ProcessSession;

public interface ActivityExecutorFactory extends ProcessSubModule<BasicDao> {

	<T extends Activity> ActivityExecutor<T> requestExecutor(T activity, ProcessSession session);
}
