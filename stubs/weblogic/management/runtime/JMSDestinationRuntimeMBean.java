/*
 * Stand-in for the application server's weblogic.management.runtime.JMSDestinationRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JMSDestinationRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  long getConsumersCurrentCount();
  long getConsumersHighCount();
  long getConsumersTotalCount();
  long getMessagesCurrentCount();
  long getMessagesPendingCount();
  long getMessagesHighCount();
  long getMessagesReceivedCount();
  long getMessagesThresholdTime();
  long getBytesCurrentCount();
  long getBytesPendingCount();
  long getBytesReceivedCount();
  long getBytesThresholdTime();
  String getDestinationType();
  weblogic.management.runtime.JMSDurableSubscriberRuntimeMBean[] getDurableSubscribers();
  boolean isProductionPaused();
  void pauseProduction();
  void resumeProduction();
  boolean isConsumptionPaused();
  void pauseConsumption();
  void resumeConsumption();
  boolean isInsertionPaused();
  void pauseInsertion();
  void resumeInsertion();
  long getBytesHighCount();
  String getConsumptionPausedState();
  String getInsertionPausedState();
  String getProductionPausedState();
  String getState();
}
