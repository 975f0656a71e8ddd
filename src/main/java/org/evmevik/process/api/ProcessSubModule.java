/*
 * Contract for modules that expose a data access object of a BasicDao subtype.
 */
package org.evmevik.process.api;

import org.evmevik.process.api.dao.BasicDao;

public interface ProcessSubModule<T extends BasicDao> {

	T getDao();
}
