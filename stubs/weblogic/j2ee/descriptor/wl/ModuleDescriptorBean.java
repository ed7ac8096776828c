/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.ModuleDescriptorBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface ModuleDescriptorBean
{
  weblogic.j2ee.descriptor.wl.VariableAssignmentBean[] getVariableAssignments();
  String getRootElement();
  String getUri();
  void setUri(String uri);
  void setExternal(boolean external);
  void setRootElement(String rootElement);
}
