/*
 * Stand-in for the application server's weblogic.deploy.api.spi.config.BasicDConfigBeanRoot, the root configuration bean of a module. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.config;

import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;

public interface BasicDConfigBeanRoot extends WebLogicDConfigBeanRoot
{
  void setModified(boolean modified);
}
