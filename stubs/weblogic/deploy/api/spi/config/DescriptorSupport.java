/*
 * Stand-in for the application server's descriptor support of a module, the standard (base) and server (config) descriptors of a module: their root tags, URIs and name spaces. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.spi.config;

public interface DescriptorSupport
{
  String getBaseTag();
  String getBaseURI();
  String getBaseNameSpace();
  String getConfigTag();
  String getConfigURI();
  String getConfigNameSpace();
}
