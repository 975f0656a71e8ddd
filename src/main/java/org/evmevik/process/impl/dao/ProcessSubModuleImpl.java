package org.evmevik.process.impl.dao;

/** Base of the sub modules: the in-memory store is every sub module's DAO. */
public abstract class ProcessSubModuleImpl {

	private InMemoryProcessDao dao;

	public InMemoryProcessDao getDao() {
		return dao;
	}

	public void setDao(InMemoryProcessDao dao) {
		this.dao = dao;
	}
}
