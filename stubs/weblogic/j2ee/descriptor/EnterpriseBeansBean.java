/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.EnterpriseBeansBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor;

public interface EnterpriseBeansBean
{
  weblogic.j2ee.descriptor.SessionBeanBean[] getSessions();
  weblogic.j2ee.descriptor.EntityBeanBean[] getEntities();
  weblogic.j2ee.descriptor.MessageDrivenBeanBean[] getMessageDrivens();
}
