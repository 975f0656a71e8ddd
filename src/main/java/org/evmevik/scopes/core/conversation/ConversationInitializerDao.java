package org.evmevik.scopes.core.conversation;

/**
 * Marker for data access objects that take part in a conversation.
 */
public interface ConversationInitializerDao {
}
