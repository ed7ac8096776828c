/*
 * Snapshots the current user and a feature flag from RulesUtil, exposing them through getters and
 * as a URL query string.
 */
package oracle.sysman.core.event.rules.ui.view;

import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;

public class GlobalCompressionBean
{
    private boolean mCompAnalysisFeatureEnabled = false;
    private String  mCurrentUser  = "";

    /**
     * Both values are read only here, so later changes are not reflected in this instance.
     */
    public GlobalCompressionBean() {
        mCompAnalysisFeatureEnabled = RulesUtil.isCompAnalysisFeatureEnabled();
        mCurrentUser = RulesUtil.getCurrentUser();
    }

    public boolean isCompAnalysisFeatureEnabled() {
        return mCompAnalysisFeatureEnabled;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Example: user admin with the flag on gives "?currentUser=admin&CAEnabled=true".
     */
    public String getReqParams() {
        String reqParams = "?currentUser=" + mCurrentUser; 
        reqParams += "&CAEnabled=" + mCompAnalysisFeatureEnabled; // true / false
        
        return reqParams;
    }
}
