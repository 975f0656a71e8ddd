/*
 * Log entry carrying a free-text comment; TaskLog extends it.
 */
package org.evmevik.process.api.log;

public interface CommentLog extends ProcessLog {

	String getComment();

}
