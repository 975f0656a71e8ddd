package org.evmevik.process.impl.dao;

import org.evmevik.process.api.dao.DataAccessRestriction;

/** A page of rows: the first row's index and the row count; no count means no paging. */
public class DataAccessRestrictionImpl implements DataAccessRestriction {

	private static final long serialVersionUID = 1L;

	private final int beginRowIndex;
	private final int maxResults;

	public DataAccessRestrictionImpl(int beginRowIndex, int maxResults) {
		this.beginRowIndex = beginRowIndex;
		this.maxResults = maxResults;
	}

	/**
	 * A count of zero or less turns paging off and ignores the begin index. For example, (0, 0)
	 * returns all rows and (20, 10) returns rows 20 to 29.
	 */
	public boolean isPaging() {
		return maxResults > 0;
	}

	public int getBeginRowIndex() {
		return beginRowIndex;
	}

	public int getMaxResults() {
		return maxResults;
	}
}
