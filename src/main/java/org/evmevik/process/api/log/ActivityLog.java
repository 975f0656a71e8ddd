/*
 * Log entry that also exposes the activity it records.
 */
package org.evmevik.process.api.log;

import org.evmevik.process.api.model.Activity;

public interface ActivityLog extends ProcessLog {

	Activity getActivity();
}
