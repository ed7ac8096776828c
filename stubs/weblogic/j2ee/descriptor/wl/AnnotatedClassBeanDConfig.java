/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.AnnotatedClassBeanDConfig, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface AnnotatedClassBeanDConfig extends weblogic.deploy.api.spi.config.BasicDConfigBean
{
  weblogic.j2ee.descriptor.wl.AnnotationInstanceBeanDConfig[] getAnnotations();
  weblogic.j2ee.descriptor.wl.AnnotatedFieldBeanDConfig[] getFields();
  weblogic.j2ee.descriptor.wl.AnnotatedMethodBeanDConfig[] getMethods();
  String getAnnotatedClassName();
  String getComponentType();
  String getShortDescription();
}
