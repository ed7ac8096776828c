/*
 * Stand-in for the application server's weblogic.descriptor.Descriptor, a descriptor read by its
 * descriptor engine, with its root bean. The application server is not rebuilt and no registry
 * serves it: only the members that this project's code calls, written from the callers.
 */
package weblogic.descriptor;

public interface Descriptor
{
  DescriptorBean getRootBean();
}
