/*
 * Contract for a named task that receives a servlet context and returns a boolean result from its
 * initialization method.
 */
package oracle.sysman.emSDK.conf;

import javax.servlet.ServletContext;

public abstract interface BackgroundInitializer
{
  public abstract boolean doBackgroundInitialization(ServletContext context);

  public abstract String getName();
}
