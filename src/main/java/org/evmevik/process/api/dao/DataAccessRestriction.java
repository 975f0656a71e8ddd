/*
 * Serializable paging window: whether to page, first row index and row limit.
 */
package org.evmevik.process.api.dao;

import java.io.Serializable;

public interface DataAccessRestriction extends Serializable {

	boolean isPaging();

	int getBeginRowIndex();

	int getMaxResults();
}
