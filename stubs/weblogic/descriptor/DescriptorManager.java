/*
 * Stand-in for the application server's weblogic.descriptor.DescriptorManager, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.descriptor;

public class DescriptorManager
{
  /**
   * The descriptor read from a stream. The server's descriptor engine, which binds an XML
   * descriptor to its typed beans, is not rebuilt: no descriptor can be read here.
   */
  public Descriptor createDescriptor(java.io.InputStream in) throws java.io.IOException
  {
    throw new java.io.IOException("No descriptor engine: the application server is not here");
  }
}
