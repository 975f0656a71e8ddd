/*
 * Generic persistence operations on any entity type, built on conversation initialization support.
 */
package org.evmevik.process.api.dao;

import org.evmevik.scopes.core.conversation.ConversationInitializerDao;

public interface BasicDao extends ConversationInitializerDao {

	<T> void delete(T entity);

	<T> void refresh(T entity);

	void clearCache();
}
