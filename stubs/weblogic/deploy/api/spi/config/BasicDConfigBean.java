/*
 * Stand-in for the application server's weblogic.deploy.api.spi.config.BasicDConfigBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.config;

public interface BasicDConfigBean extends javax.enterprise.deploy.spi.DConfigBean
{
  weblogic.deploy.api.spi.config.BasicDConfigBean getParent();
}
