/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface SAFImportedDestinationsBean extends weblogic.j2ee.descriptor.wl.TargetableBean
{
  String getName();
  boolean isDefaultTargetingEnabled();
  String getSubDeploymentName();
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupSAFQueue(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupSAFTopic(String name);
  weblogic.j2ee.descriptor.wl.SAFQueueBean[] getSAFQueues();
  weblogic.j2ee.descriptor.wl.SAFTopicBean[] getSAFTopics();
}
