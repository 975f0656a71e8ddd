/*
 * Log entry of type ACTIVITY holding the executed activity; the log handler sets id, user,
 * instance and model after construction.
 */
package org.evmevik.process.impl.log;

import org.evmevik.process.api.log.ActivityLog;
import org.evmevik.process.api.log.ProcessLogType;
import org.evmevik.process.api.model.Activity;

/** An executed activity. */
public class ActivityLogImpl extends ProcessLogImpl implements ActivityLog {

	private final Activity activity;

	public ActivityLogImpl(Activity activity) {
		super(ProcessLogType.ACTIVITY);
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
