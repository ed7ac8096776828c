/*
 * EclipseLink calls customize with the session it is setting up. The method looks up the
 * repository DataSource through JNDI on first use and caches it in a static field shared by all
 * instances. It then installs a JNDIConnector, so the session takes its connections from that
 * DataSource.
 */
package oracle.sysman.emInternalSDK.core.model.utils;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.eclipse.persistence.sessions.SessionCustomizer;
import org.eclipse.persistence.sessions.JNDIConnector;
import org.eclipse.persistence.sessions.Session;

/**
 * Makes the JPA session obtain its connections from the EM repository data source.
 */
public class JPASessionCustomizer implements SessionCustomizer
{
  private static DataSource s_ds = null;

  public JPASessionCustomizer()
  {
  }

  @Override
  public void customize(final Session session)
  {
    // A failed lookup leaves s_ds null, so the next customize call tries JNDI again; once set, the
    // cached value is reused without another lookup.
    if (s_ds == null)
    {
      try
      {
        Context initCtx = new InitialContext();
        s_ds = (DataSource) initCtx.lookup("java:comp/env/jdbc/EMReposDS");
      }
      catch (NamingException ignored)
      {
        // the user will get an ISE below
      }
    }

    if (s_ds == null)
    {
      // A NamingException and a null lookup result both end here, so the connector below is never
      // set without a data source.
      throw new IllegalStateException("EM repository datasource not initialized");
    }

    session.getLogin().setConnector(new JNDIConnector(s_ds));
  }
}
