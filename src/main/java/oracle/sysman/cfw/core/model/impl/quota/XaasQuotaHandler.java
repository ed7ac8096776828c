/*
 * Quota handler that reports no task flow: getTaskFlowId always returns null.
 */
package oracle.sysman.cfw.core.model.impl.quota;

import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;

public class XaasQuotaHandler extends AbstractQuotaHandler {

	public String getTaskFlowId() {
		return null;
	}

}
