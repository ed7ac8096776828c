/*
 * Exposes whether OPC mode is on, asking OracleCloudUtil on each call.
 */
package oracle.sysman.cfw.admin.ui.serviceinstances;

import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;

public class ServiceInstancesListingViewBean {
	public boolean isOpcModeEnabled() {
		return OracleCloudUtil.isOpcModeEnabled();
	}
}
