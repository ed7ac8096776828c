package oracle.sysman.emSDK.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;

/**
 * this is view bean for test creds. It takes credential info object and provides the test context object.
 */
public interface EMTestCredsViewBean
{
	/**
	 * Supplies the credential info that the test context is built from.
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setCredentialInfo(EMCredentialInfo info);

	/**
	 * Test context built from the credential info.
	 */
	public EMTestContext getContext() throws EMCredentialException;
}
