/*
 * Holds a single multi-credential parameter for the credential UI; it stays null until
 * setMultiCredParam is called.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.cred;

public class CfwMultiCredModelBean {
	private CfwMultiCredParam multiCredParam = null;

	public void setMultiCredParam(CfwMultiCredParam multiCredParam) {
		this.multiCredParam = multiCredParam;
	}

	public CfwMultiCredParam getMultiCredParam() {
		return multiCredParam;
	}
}
