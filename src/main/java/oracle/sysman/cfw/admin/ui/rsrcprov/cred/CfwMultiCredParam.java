/*
 * Wraps a credential segment bean together with UI flags. The bean is fixed at construction
 * because it has no setter. Credentials start as accessible, overriding starts off and the display
 * name starts null, and each flag can be changed through its setter.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.cred;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

public class CfwMultiCredParam {
	private boolean credAccessible = true;
	private EMCredsSegmentBean credSegmentBean = null;
	private boolean overrideCreds = false;
	private String credDisplayName = null;

	public CfwMultiCredParam(EMCredsSegmentBean credSegmentBean) {
		super();
		this.credSegmentBean = credSegmentBean;
	}

	public boolean isCredAccessible() {
		return credAccessible;
	}

	public EMCredsSegmentBean getCredSegmentBean() {
		return credSegmentBean;
	}

	public void setCredAccessible(boolean credAccessible) {
		this.credAccessible = credAccessible;
	}

	public void setOverrideCreds(boolean overrideCreds) {
		this.overrideCreds = overrideCreds;
	}

	public boolean isOverrideCreds() {
		return overrideCreds;
	}

	public void setCredDisplayName(String credDisplayName) {
		this.credDisplayName = credDisplayName;
	}

	public String getCredDisplayName() {
		return credDisplayName;
	}

}
