/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicDConfigBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi;

public interface WebLogicDConfigBean
{
  weblogic.descriptor.DescriptorBean getDescriptorBean();
  javax.enterprise.deploy.model.DDBean getDDBean();
}
