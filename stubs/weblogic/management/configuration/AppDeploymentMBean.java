/*
 * Stand-in for the application server's weblogic.management.configuration.AppDeploymentMBean, the
 * configuration of one application deployed in a domain, known by its JMX name. The application
 * server is not rebuilt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface AppDeploymentMBean extends weblogic.management.configuration.BasicDeploymentMBean {
  String getApplicationName();
  boolean isInternalApp();
  String getVersionIdentifier();
  boolean isAutoDeployedApp();
  String getModuleType();
  String getName();
  weblogic.management.configuration.TargetMBean[] getTargets();
  weblogic.management.configuration.SubDeploymentMBean[] getSubDeployments();
  String getAbsolutePlanPath();
  String getSourcePath();
  String getInstallDir();
  String getAbsoluteSourcePath();
  String getAbsoluteInstallDir();
  weblogic.management.configuration.SubDeploymentMBean lookupSubDeployment(String name);
  String getStagingMode();
  String getPlanStagingMode();
  String getSecurityDDModel();
  String getApplicationIdentifier();
  int getDeploymentOrder();
}
