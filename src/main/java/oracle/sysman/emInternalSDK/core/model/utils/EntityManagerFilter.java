package oracle.sysman.emInternalSDK.core.model.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.sql.DataSource;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

import org.apache.log4j.Category;

/**
 * Filter that provides EntityManager for JPA layer
 */
public class EntityManagerFilter implements Filter
{
  private static final Category s_log = Category.getInstance(EntityManagerFilter.class);
  private static EntityManagerFactory s_emFactory = null;
  private static DataSource s_ds = null;

  @Override
  public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) throws IOException, ServletException
  {
    // Pass-through mode: when init() found no repository data source or no factory was built,
    // requests run without a per-request EntityManager.
    if (s_ds == null || s_emFactory == null)
    {
      // not initialized - just let the request through
      chain.doFilter(request, response);
    }
    else
    {
      try
      {
        // The factory is handed over on every request so the EntityManager for this thread is
        // built from it.
        PersistenceManager.setEMFactory(s_emFactory);
        chain.doFilter(request, response);
      }
      finally
      {
        try
        {
          // Runs even when the chain throws, so no EntityManager outlives its request; any failure
          // here is only logged so the request's own outcome is kept.
          PersistenceManager.clearEntityManager();
        }
        catch (final Throwable t)
        {
          // not much we can do about it here - just log and move on
          s_log.error("Error while closing EntityManager", t);
        }
      }
    }
  }

  @Override
  public void init(final FilterConfig config)
  {
    // The data source is static and looked up once; later init() calls reuse it.
    if (s_ds == null)
    {
      try
      {
        Context initCtx = new InitialContext();
        s_ds = (DataSource) initCtx.lookup("java:comp/env/jdbc/EMReposDS");
      }
      catch (NamingException ignored)
      {
        // ignored - handled by the null check below
      }
    }

    // A failed JNDI lookup leaves s_ds null, so no factory is created and doFilter() stays in
    // pass-through mode.
    if (s_ds == null)
    {
      // return without a new EMF - so since s_ds is not set, will go into pass-through mode in doFilter()
      return;
    }

    // Closes any factory from an earlier init() before the static field is replaced.
    destroy();

    Map<String,String> props = new HashMap<String,String>();

    // The props map is empty, so the factory takes only what the "emCoreModel" persistence unit
    // defines.
    s_emFactory = Persistence.createEntityManagerFactory("emCoreModel", props);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("created em factory " + s_emFactory);
    }
  }

  @Override
  public void destroy()
  {
    // After a close, s_emFactory still holds the closed factory until init() assigns a new one.
    if (s_emFactory != null)
    {
      s_emFactory.close();
      if (s_log.isDebugEnabled())
      {
        s_log.debug("destroyed em factory " + s_emFactory);
      }
    }
  }
}
