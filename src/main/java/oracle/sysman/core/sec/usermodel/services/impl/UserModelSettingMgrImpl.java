/*
 * Reports OPSS as enabled only when the local override is off and OPSSPolicyStoreUtil also reports
 * it enabled.
 */
package oracle.sysman.core.sec.usermodel.services.impl;

import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.usermodel.services.IUserModelSettingMgr;

/**
 * Helps to get the user model setting
 */
public class UserModelSettingMgrImpl implements IUserModelSettingMgr {

	private boolean disableOPSSCheck = false;

	@Override
	public boolean isOPSSEnabled() {
		boolean opssEnabled = false;
		// Short-circuit: with the override set, the utility is not consulted at all.
		if ((!disableOPSSCheck) && OPSSPolicyStoreUtil.isOPSSEnabled()) {
			opssEnabled = true;
		}
		return opssEnabled;
	}

	public void disableOPSSCheck(boolean disableOPSSCheck) {
		this.disableOPSSCheck = disableOPSSCheck;
	}
}
