/*
 * Reads the compression analysis flag, the policy import/export flag and the current user once, at
 * construction, and joins them into a request query string.
 */
package oracle.sysman.core.event.rules.ui.view;

import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;

/**This is bean used for the storing the global Compression Analysis Enabled parameter
 */
public class GlobalCompressionBean
{
	private boolean mCompAnalysisFeatureEnabled=false;
	private boolean mCompPolicyEmpImpFeatureEnabled = false;

	private String mCurrentUser = "";

	public GlobalCompressionBean()
	{
		mCompAnalysisFeatureEnabled = RulesUtil.isCompAnalysisFeatureEnabled();
		mCurrentUser = RulesUtil.getCurrentUser();
		mCompPolicyEmpImpFeatureEnabled = RulesUtil.isCompPolicyExpImpFeatureEnabled();
	}

	public boolean isCompAnalysisFeatureEnabled()
	{
		return this.mCompAnalysisFeatureEnabled;
	}

	public String getCurrentUser()
	{
		return this.mCurrentUser;
	}

	public String getReqParams() 
	{
		// For user X with analysis on and import/export off, this gives
		// ?currentUser=X&CAEnabled=true&CPImpExpEnabled=false, with each value appended as it is.
		return "?currentUser=" + mCurrentUser + "&CAEnabled=" + mCompAnalysisFeatureEnabled + "&CPImpExpEnabled=" + mCompPolicyEmpImpFeatureEnabled;
	}
}
