/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.ApplicationBean, the standard descriptor of an enterprise application. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor;

public interface ApplicationBean extends weblogic.descriptor.DescriptorBean
{
  weblogic.j2ee.descriptor.ModuleBean[] getModules();
}
