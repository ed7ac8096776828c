/*
 * Tests that EntityManagerFilter, mapped to every request of a Jetty web application, gives each
 * request its own entity manager. Everything the filter touches is replaced with JDK proxies: the
 * persistence provider, each factory it builds, each entity manager and the data source.
 * ProbeServlet reports whatever PersistenceManager holds while the request runs. The test starts
 * the server twice. The first run has no data source bound, so requests see null. The second run
 * binds a data source and installs the proxy provider, so the test can watch which unit gets a
 * factory, which managers requests receive and when those managers are closed.
 */
package oracle.sysman.emInternalSDK.core.model.utils;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceProviderResolver;
import javax.persistence.spi.PersistenceProviderResolverHolder;
import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class EntityManagerFilterTest
{
  /** Answers with the entity manager that the request's thread holds. */
  public static class ProbeServlet extends HttpServlet
  {
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
    {
      // String.valueOf turns a missing entity manager into the text "null", which the first
      // assertion compares against.
      resp.getWriter().print(String.valueOf(PersistenceManager.getEntityManager()));
    }
  }

  /**
   * Holds the persistence-unit name of each createEntityManagerFactory call, appended by the
   * provider proxy. The test reads it right after start.
   */
  private static final List<String> s_units = new ArrayList<String>();
  /**
   * The name of each closed entity manager is appended here, possibly from a server thread while
   * the test thread polls the list, so the list is synchronized.
   */
  private static final List<String> s_closed = Collections.synchronizedList(new ArrayList<String>());

  /** The persistence provider of the test: factories whose entity managers record their closing. */
  private static PersistenceProvider provider()
  {
    // Every method other than createEntityManagerFactory returns null. Each factory gets its own
    // counter, so its managers are named em-1, em-2 and so on, in order of creation.
    return (PersistenceProvider) Proxy.newProxyInstance(
      PersistenceProvider.class.getClassLoader(), new Class<?>[] { PersistenceProvider.class },
      (p, m, args) -> {
        if (!m.getName().equals("createEntityManagerFactory"))
          return null;
        s_units.add((String) args[0]);
        // The counter is a one-element array because a lambda can only capture effectively final
        // locals, yet the count must grow on each call.
        int[] made = new int[1];
        return Proxy.newProxyInstance(
          EntityManagerFactory.class.getClassLoader(), new Class<?>[] { EntityManagerFactory.class },
          (f, fm, fargs) -> {
            if (!fm.getName().equals("createEntityManager"))
              return null;
            String name = "em-" + (++made[0]);
            // This open flag belongs to one manager alone. close() clears it, and isOpen reports
            // it.
            boolean[] open = { true };
            return Proxy.newProxyInstance(
              EntityManager.class.getClassLoader(), new Class<?>[] { EntityManager.class },
              (e, em, eargs) -> {
                switch (em.getName())
                {
                  case "toString": return name;
                  case "isOpen": return open[0];
                  case "close": open[0] = false; s_closed.add(name); return null;
                  default: return null;
                }
              });
          });
      });
  }

  private static String get(Server server, String path) throws IOException
  {
    // The connector is given no port, so it binds a free one, and the real port can only be read
    // after the server has started.
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    assertEquals(conn.getResponseCode(), 200);
    return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  private static Server start(DataSource repository) throws Exception
  {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    server.addConnector(connector);
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/em");
    webapp.setWar(Files.createTempDirectory("emf").toString());
    // With the parent class loader first, the web application shares the test's PersistenceManager
    // class, so assertions on its static state see what the filter did.
    webapp.setParentLoaderPriority(true);
    webapp.addFilter(EntityManagerFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
    webapp.addServlet(ProbeServlet.class, "/probe");
    // The data source is bound under jdbc/EMReposDS only when one is given. Passing null starts
    // the server without the repository.
    if (repository != null)
      new EnvEntry(webapp, "jdbc/EMReposDS", repository, true);
    server.setHandler(webapp);
    server.start();
    return server;
  }

  /**
   * Without the repository's data source the filter lets each request through with no entity
   * manager; with it, each request gets an entity manager of the core model's persistence unit,
   * closed when the request ends.
   */
  @Test
  public void eachRequestHasItsOwnEntityManager() throws Exception
  {
    Server server = start(null);
    try
    {
      assertEquals(get(server, "/em/probe"), "null");
    }
    finally
    {
      server.stop();
    }

    // The resolver hands back the proxy provider for getPersistenceProviders. The holder is global
    // to the JVM, so the finally block at the end resets it to null.
    PersistenceProviderResolver resolver = (PersistenceProviderResolver) Proxy.newProxyInstance(
      PersistenceProviderResolver.class.getClassLoader(), new Class<?>[] { PersistenceProviderResolver.class },
      (r, m, args) -> m.getName().equals("getPersistenceProviders") ? Collections.singletonList(provider()) : null);
    PersistenceProviderResolverHolder.setPersistenceProviderResolver(resolver);
    DataSource repository = (DataSource) Proxy.newProxyInstance(
      DataSource.class.getClassLoader(), new Class<?>[] { DataSource.class }, (d, m, args) -> null);
    server = start(repository);
    try
    {
      // Exactly one factory, for the unit emCoreModel, exists once start returns, before any
      // request has been made.
      assertEquals(s_units, Collections.singletonList("emCoreModel"));
      assertEquals(get(server, "/em/probe"), "em-1");
      assertEquals(get(server, "/em/probe"), "em-2");
      // The managers may be closed after the response has already reached the client. The loop
      // polls every 50 ms, for up to 5 seconds, until two closes have been recorded.
      for (long end = System.currentTimeMillis() + 5000; s_closed.size() < 2 && System.currentTimeMillis() < end; )
        Thread.sleep(50);
      assertEquals(s_closed, List.of("em-1", "em-2"));
      // The test thread never ran through the filter, so no entity manager is visible from it.
      assertTrue(PersistenceManager.getEntityManager() == null);
    }
    finally
    {
      server.stop();
      PersistenceProviderResolverHolder.setPersistenceProviderResolver(null);
    }
  }
}
