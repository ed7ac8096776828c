/*
 * Exposes whether OPC mode is on, read from OracleCloudUtil.
 */
package oracle.sysman.cfw.admin.ui.serviceactions;

import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;

public class ServiceActionsListingViewBean {
	public boolean isOpcModeEnabled() {
		return OracleCloudUtil.isOpcModeEnabled();
	}
}
