/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.JMSBean, a descriptor bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.j2ee.descriptor.wl;

public interface JMSBean
{
  weblogic.j2ee.descriptor.wl.QueueBean[] getQueues();
  weblogic.j2ee.descriptor.wl.TopicBean[] getTopics();
  weblogic.j2ee.descriptor.wl.JMSConnectionFactoryBean[] getConnectionFactories();
  weblogic.j2ee.descriptor.wl.DistributedQueueBean[] getDistributedQueues();
  weblogic.j2ee.descriptor.wl.DistributedTopicBean[] getDistributedTopics();
  weblogic.j2ee.descriptor.wl.ForeignServerBean[] getForeignServers();
  weblogic.j2ee.descriptor.wl.QuotaBean[] getQuotas();
  weblogic.j2ee.descriptor.wl.SAFErrorHandlingBean[] getSAFErrorHandlings();
  weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean[] getSAFImportedDestinations();
  weblogic.j2ee.descriptor.wl.SAFRemoteContextBean[] getSAFRemoteContexts();
  weblogic.j2ee.descriptor.wl.TemplateBean[] getTemplates();
  weblogic.j2ee.descriptor.wl.UniformDistributedQueueBean[] getUniformDistributedQueues();
  weblogic.j2ee.descriptor.wl.UniformDistributedTopicBean[] getUniformDistributedTopics();
  weblogic.j2ee.descriptor.wl.DestinationKeyBean[] getDestinationKeys();
  weblogic.j2ee.descriptor.wl.QueueBean lookupQueue(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupTopic(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupConnectionFactory(String name);
  weblogic.j2ee.descriptor.wl.DistributedQueueBean lookupDistributedQueue(String name);
  weblogic.j2ee.descriptor.wl.DistributedTopicBean lookupDistributedTopic(String name);
  weblogic.j2ee.descriptor.wl.ForeignServerBean lookupForeignServer(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupQuota(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupSAFErrorHandling(String name);
  weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean lookupSAFImportedDestinations(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupSAFRemoteContext(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupTemplate(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupUniformDistributedQueue(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupUniformDistributedTopic(String name);
  weblogic.j2ee.descriptor.wl.NamedEntityBean lookupDestinationKey(String name);
}
