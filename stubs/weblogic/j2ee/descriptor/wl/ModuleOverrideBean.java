/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.ModuleOverrideBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface ModuleOverrideBean
{
  String getModuleName();
  weblogic.j2ee.descriptor.wl.ModuleDescriptorBean[] getModuleDescriptors();
  void setModuleName(String moduleName);
  void setModuleType(String moduleType);
  weblogic.j2ee.descriptor.wl.ModuleDescriptorBean createModuleDescriptor();
}
