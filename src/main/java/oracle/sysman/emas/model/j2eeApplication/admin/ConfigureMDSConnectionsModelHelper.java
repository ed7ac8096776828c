/*
 * The contract for locating an application's MDS configuration and runtime MBeans and building the
 * MDS client objects that use them. Implementations resolve the application name, version and
 * MBean names, expose them through getters, and provide pre- and post-action hooks.
 */
package oracle.sysman.emas.model.j2eeApplication.admin;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.mds.lcm.client.MDSAppInfo;
import oracle.mds.lcm.client.MetadataTransferManager;
import oracle.mds.lcm.client.TargetInfo;

public interface ConfigureMDSConnectionsModelHelper
{
	/**
	 * These are base object names. The WebLogic implementation appends Application and Location
	 * keys and a trailing wildcard to them when it queries for per-application beans.
	 */
	public static final String MDS_CONFIG_MBEAN_NAME = "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig";
	public static final String MDS_APP_RUNTIME_MBEAN = "oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime";

	public abstract String getApplicationName();

	public abstract String getApplicationVersion();

	public abstract ObjectName getMDSAppConfigMBean();

	public abstract ObjectName getMDSAppRuntimeMBean();
	
	public abstract TargetInfo getTargetInfo();

	public abstract MDSAppInfo getMDSAppInfo();
	
	public abstract MetadataTransferManager getMetadataTransferManager(MBeanServerConnection conn);

	public void doPreAction() throws Exception;

	public void doPostAction();
}
