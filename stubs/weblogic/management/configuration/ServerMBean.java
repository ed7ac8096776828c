/*
 * Stand-in for the application server's weblogic.management.configuration.ServerMBean, the
 * configuration of one server of a domain: only its name, which the callers read.
 */
package weblogic.management.configuration;

public interface ServerMBean extends weblogic.management.configuration.ServerTemplateMBean {
  String getName();
  weblogic.management.configuration.ClusterMBean getCluster();
  weblogic.management.configuration.MachineMBean getMachine();
  boolean isDynamicallyCreated();
  void setMachine(Object machine);
  weblogic.management.configuration.MachineMBean[] getCandidateMachines();
  weblogic.management.configuration.MigratableTargetMBean getJTAMigratableTarget();
  boolean isAutoMigrationEnabled();
  weblogic.management.configuration.NetworkAccessPointMBean lookupNetworkAccessPoint(String name);
  weblogic.management.configuration.XMLEntityCacheMBean getXMLEntityCache();
  int getGracefulShutdownTimeout();
  boolean isIgnoreSessionsDuringShutdown();
  int getListenPort();
}
