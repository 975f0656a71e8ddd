/*
 * Log entry holding a comment text; the protected constructor lets the task log keep a comment
 * while passing its own TASK type.
 */
package org.evmevik.process.impl.log;

import org.evmevik.process.api.log.CommentLog;
import org.evmevik.process.api.log.ProcessLogType;

/** A comment on an instance. */
public class CommentLogImpl extends ProcessLogImpl implements CommentLog {

	private final String comment;

	public CommentLogImpl(String comment) {
		this(ProcessLogType.COMMENT, comment);
	}

	protected CommentLogImpl(ProcessLogType type, String comment) {
		super(type);
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}
}
