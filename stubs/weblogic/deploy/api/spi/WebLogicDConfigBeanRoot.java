/*
 * Stand-in for the application server's weblogic.deploy.api.spi.WebLogicDConfigBeanRoot, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi;

public interface WebLogicDConfigBeanRoot
{
  weblogic.descriptor.DescriptorBean getDescriptorBean();
  javax.enterprise.deploy.spi.DConfigBean[] getSecondaryDescriptors();
  Object getDConfigBean(javax.enterprise.deploy.model.DDBeanRoot ddBeanRoot);
  boolean isSchemaBased();
  String getUri();
  String getDConfigName();
  boolean isModified();
  boolean isExternal();
  boolean isValid();
  boolean hasDD();
  weblogic.deploy.api.spi.config.DescriptorSupport getDescriptorSupport();
}
