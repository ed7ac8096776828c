/*
 * Stand-in for the web UI framework's oracle.cabo.share.config.Configuration, the settings of an
 * application's pages. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.share.config;

import javax.servlet.ServletContext;

public abstract class Configuration {
  public static final Object HELP_PROVIDER = "helpProvider";
  public static final Object ACCESSIBILITY_MODE = "accessibilityMode";

  /** The servlet context attribute that holds the configuration of the given name. */
  private static final String ATTRIBUTE = "oracle.cabo.share.config.Configuration:";

  public abstract Object getProperty(Object key);

  /** The context's configuration of the name (null: the default one), made on first use. */
  public static synchronized Configuration getConfiguration(ServletContext context, String name) {
    String attribute = ATTRIBUTE + (name == null ? "" : name);
    Configuration config = (Configuration)context.getAttribute(attribute);
    if (config == null) {
      config = new ConfigurationImpl(name);
      context.setAttribute(attribute, config);
    }
    return config;
  }
}
