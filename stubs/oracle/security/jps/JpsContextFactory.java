/*
 * Stand-in for the security framework's oracle.security.jps.JpsContextFactory. The security
 * framework is not rebuilt: its one context holds an in-memory policy store and an identity store.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.security.jps;

public class JpsContextFactory {
  private static final JpsContextFactory s_factory = new JpsContextFactory();

  private final JpsContext _context = new JpsContext();

  public static JpsContextFactory getContextFactory() throws JpsException {
    return s_factory;
  }

  public JpsContext getContext() throws JpsException {
    return _context;
  }

  /** The context of the name; the framework here has the one context. */
  public JpsContext getContext(String name) throws JpsException {
    return _context;
  }
}
