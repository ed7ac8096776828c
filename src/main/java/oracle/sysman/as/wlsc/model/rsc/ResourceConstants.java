/*
 * Holds the dotted, package-qualified names of the console model's message resource bundles, one
 * public static final String per bundle, so other classes name a bundle through a constant instead
 * of repeating the literal. Each field is a compile-time constant, so a class that reads one, such
 * as AppDeploymentMsgID, gets the string copied into its own compiled code. After changing a
 * value, recompile every class that uses it, or that class keeps the old name. Most names fall
 * under oracle.sysman.as.wlsc.model.rsc.
 */
package oracle.sysman.as.wlsc.model.rsc;

/**
 * Declared final, so it cannot be subclassed; it has no state or methods, only constants.
 */
public final class ResourceConstants {
  // Bundle Rsrc Classes
  public static final String RES_BUNDLE_NAME_WLSCOMMON      =
    "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  public static final String RES_BUNDLE_NAME_WLSCOMMONMSG   =
    "oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg";
  public static final String RES_BUNDLE_NAME_DEPLOY         =
    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  public static final String RES_BUNDLE_NAME_JDBCMSG        =
    "oracle.sysman.as.wlsc.model.rsc.jdbc.JDBCMsg";
  public static final String RES_BUNDLE_NAME_USERMSG        =
    "oracle.sysman.as.wlsc.model.rsc.security.UserMsg";
  public static final String RES_BUNDLE_NAME_SECURITYMSG    =
    "oracle.sysman.as.wlsc.model.rsc.security.securityMsg";
  public static final String RES_BUNDLE_NAME_CORE           =
    "oracle.sysman.as.wlsc.model.rsc.core";
  public static final String RES_BUNDLE_NAME_CORE_MSG       =
    "oracle.sysman.as.wlsc.model.rsc.coreMsg";
  public static final String RES_BUNDLE_NAME_GLOBAL         =
    "oracle.sysman.as.wlsc.model.rsc.global";
  public static final String RES_BUNDLE_NAME_GLOBALMSG      =
    "oracle.sysman.as.wlsc.model.rsc.globalMsg";
  public static final String RES_BUNDLE_NAME_J2EE           =
    "oracle.sysman.as.wlsc.model.rsc.j2ee";
  public static final String RES_BUNDLE_NAME_J2EE_MSG       =
    "oracle.sysman.as.wlsc.model.rsc.j2eeMsg";
  /**
   * rsc.jms names a bundle here and is also the package of the JMSMsg bundle named by
   * RES_BUNDLE_NAME_JMSMSG. rsc.jdbc, rsc.diagnostics and rsc.security follow the same pattern, so
   * the plain and Msg constants in each area are distinct bundles.
   */
  public static final String RES_BUNDLE_NAME_JMS            =
    "oracle.sysman.as.wlsc.model.rsc.jms";
  public static final String RES_BUNDLE_NAME_JDBC           =
    "oracle.sysman.as.wlsc.model.rsc.jdbc";
  public static final String RES_BUNDLE_NAME_BRIDGE         =
    "oracle.sysman.as.wlsc.model.rsc.bridge";
  public static final String RES_BUNDLE_NAME_COHERENCE      =
    "oracle.sysman.as.wlsc.model.rsc.coherence";
  public static final String RES_BUNDLE_NAME_DIAGNOSTICS    =
    "oracle.sysman.as.wlsc.model.rsc.diagnostics";
  public static final String RES_BUNDLE_NAME_SECURITY       =
    "oracle.sysman.as.wlsc.model.rsc.security";
  public static final String RES_BUNDLE_NAME_CHANGE_CENTER  =
    "oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg";
  public static final String RES_BUNDLE_NAME_PREFERENCES_MSG =
    "oracle.sysman.as.wlsc.model.rsc.preferences.preferencesMsg";
  public static final String RES_BUNDLE_NAME_JNDIBROWSER    =
    "oracle.sysman.as.wlsc.model.rsc.jndi.JNDIBrowserMsg";
  public static final String RES_BUNDLE_NAME_SERVER         =
	    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  /**
   * AppDeploymentMsgID.APP_DEPLOYMENTS_MSG_CLASS_NAME takes its value from this constant.
   */
  public static final String RES_BUNDLE_NAME_APP_DEPLOYMENTS=
	    "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg";
  /**
   * Holds the same string as RES_BUNDLE_NAME_DEPLOY, so both constants name one bundle; changing
   * only one of them would send their callers to two different names.
   */
  public static final String RES_BUNDLE_NAME_DEPLOYMETS    =
	    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  public static final String RES_BUNDLE_NAME_CLUSTER        =
	    "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
  public static final String RES_BUNDLE_NAME_PERSISTENT_STORES =
	    "oracle.sysman.as.wlsc.model.rsc.ps.psMsg";
  public static final String RES_BUNDLE_NAME_MACHINE        =
	    "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg";
  public static final String RES_BUNDLE_NAME_WORKMANAGER        =
	    "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg";
  public static final String RES_BUNDLE_NAME_XMLREGISTRY        =
	    "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg";
  public static final String RES_BUNDLE_NAME_ENVTASK        =
	    "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  public static final String RES_BUNDLE_NAME_STARTUPSHUTDOWN =
    "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
  public static final String RES_BUNDLE_NAME_OSGIFRMWRK        =
    "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgifrmwrksMsg";
  public static final String RES_BUNDLE_NAME_OSGI        =
    "oracle.sysman.as.wlsc.model.rsc.osgifrmwrks.osgi";
  public static final String RES_BUNDLE_NAME_DOMAIN         =
    "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
  public static final String RES_BUNDLE_NAME_JMSMSG         =
    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  public static final String RES_BUNDLE_NAME_DIAGNOSTICS_MSG    =
    "oracle.sysman.as.wlsc.model.rsc.diagnostics.DiagnosticsMsg";
  public static final String RES_BUNDLE_NAME_RT =
	    "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg";
  /**
   * Unlike the other entries, this name lies outside the rsc tree, under
   * oracle.sysman.emas.sdk.model.wls.mt.
   */
  public static final String RES_BUNDLE_NAME_SDK_MT_SCOPE =
	    "oracle.sysman.emas.sdk.model.wls.mt.WLSMTScopeMsg";

  public static final String RES_BUNDLE_NAME_PARTITION        =
    "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
    
  public static final String RES_BUNDLE_NAME_VT =
      "oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg";

  public static final String RES_BUNDLE_NAME_LCM =
      "oracle.sysman.as.wlsc.model.rsc.env.lcm.LcmMsg";
  public static final String RES_BUNDLE_NAME_RCM =
      "oracle.sysman.as.wlsc.model.rsc.env.cm.ConsumptionManagerMsg";
  /**
   * Points under rsc.env.coherence, a different package from the rsc.coherence name held by
   * RES_BUNDLE_NAME_COHERENCE, so the two constants are separate bundles.
   */
  public static final String RES_BUNDLE_NAME_COHERENCEMSG =
      "oracle.sysman.as.wlsc.model.rsc.env.coherence.coherenceMsg";
  /**
   * This constant and the two after it start with RES_BUNDLE_ without NAME_, so a search for
   * RES_BUNDLE_NAME_ misses them.
   */
  public static final String RES_BUNDLE_MAIL_SESSION_MSG =
      "oracle.sysman.as.wlsc.model.rsc.mailsessionMsg";
  public static final String RES_BUNDLE_FOREIGN_JNDI_MSG =
      "oracle.sysman.as.wlsc.model.rsc.foreignjndi.foreignjndiMsg";
  public static final String RES_BUNDLE_MIGRATION_MSG =
      "oracle.sysman.as.wlsc.model.rsc.env.migration.EnvMigrationMsg";
}
