package org.evmevik.process.api.session;

import org.evmevik.process.api.ProcessSubModule;
import org.evmevik.process.api.dao.BasicDao;
import org.evmevik.process.api.setup.ProcessSetup;

/**
 * Creates sessions per setup id and gives access to the session bound to the current work.
 */
public interface ProcessSessionFactory extends ProcessSubModule<BasicDao> {
   /**
    * Setup id used when no specific setup is requested; equal to the setup's default name.
    */
   public static final String DEFAULT_SETUP_ID = "default";

   /**
    * Creates a pure session with the default setup (stateless object).
    */
   ProcessSession createSession(String setupId);

   ProcessSession getCurrentSession();

   ProcessSetup getSetup(String setupId);
}
