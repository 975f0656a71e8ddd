package org.evmevik.process.api;

import org.evmevik.process.api.session.ProcessSessionFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Installs the context's session factory bean as the one {@link Process} delegates to.
 */
public class SessionFactoryInstaller implements BeanFactoryAware {

	/**
	 * Spring calls this when it creates the bean. The bean named SESSION_FACTORY_NAME must exist
	 * and be a ProcessSessionFactory, or getBean throws.
	 */
	public void setBeanFactory(BeanFactory beanFactory) {
		Process.setSessionFactory(beanFactory.getBean(Process.SESSION_FACTORY_NAME, ProcessSessionFactory.class));
	}
}
