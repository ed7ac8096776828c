/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.MemberDefinitionBeanDConfig, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface MemberDefinitionBeanDConfig extends weblogic.deploy.api.spi.config.BasicDConfigBean
{
  String getMemberName();
  weblogic.j2ee.descriptor.wl.SimpleTypeDefinitionBeanDConfig getSimpleTypeDefinition();
  weblogic.j2ee.descriptor.wl.EnumRefBeanDConfig getEnumRef();
  String getAnnotationRef();
  String getIsArray();
  String getIsRequired();
}
