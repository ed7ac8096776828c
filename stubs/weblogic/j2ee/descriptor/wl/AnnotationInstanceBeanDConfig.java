/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.AnnotationInstanceBeanDConfig, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface AnnotationInstanceBeanDConfig extends weblogic.deploy.api.spi.config.BasicDConfigBean
{
  String getAnnotationClassName();
  weblogic.j2ee.descriptor.wl.MemberBeanDConfig[] getMembers();
  weblogic.j2ee.descriptor.wl.ArrayMemberBeanDConfig[] getArrayMembers();
  String getShortDescription();
}
