/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.DeploymentPlanBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface DeploymentPlanBean
{
  weblogic.j2ee.descriptor.wl.VariableBean findVariable(weblogic.j2ee.descriptor.wl.ModuleDescriptorBean moduleDescriptor, weblogic.descriptor.DescriptorBean bean, String propertyName);
  weblogic.j2ee.descriptor.wl.VariableAssignmentBean findVariableAssignment(weblogic.j2ee.descriptor.wl.ModuleDescriptorBean moduleDescriptor, weblogic.descriptor.DescriptorBean bean, String propertyName);
  weblogic.j2ee.descriptor.wl.VariableBean findOrCreateVariable(weblogic.j2ee.descriptor.wl.ModuleDescriptorBean moduleDescriptor, weblogic.descriptor.DescriptorBean bean, String propertyName);
  weblogic.j2ee.descriptor.wl.ModuleOverrideBean[] getModuleOverrides();
  weblogic.j2ee.descriptor.wl.VariableDefinitionBean getVariableDefinition();
  void setApplicationName(String applicationName);
  String getApplicationName();
  weblogic.j2ee.descriptor.wl.VariableBean findOrCreateVariable(weblogic.j2ee.descriptor.wl.ModuleDescriptorBean moduleDescriptor, weblogic.descriptor.DescriptorBean bean, String propertyName, boolean arg3);
  weblogic.j2ee.descriptor.wl.ModuleOverrideBean findModuleOverride(String moduleName);
  weblogic.j2ee.descriptor.wl.ModuleOverrideBean createModuleOverride();
  String getConfigRoot();
  void setConfigRoot(String configRoot);
  String getVersion();
  void setVersion(String version);
}
