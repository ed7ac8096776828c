/*
 * Holds per-session UI state for the target's pages: a refresh flag per task-flow region, the
 * current drill-down command, the logged-in user and target names, and dashboard settings.
 * getsessionValidationRequired and redirectToDrilldown are the entry points. Both route through
 * refreshAllRegions, which stamps the region flags with a fresh time value, and then reload the
 * page through AdfUiUtils.refreshCurrentPage with the chosen command. The command comes from the
 * inter-page message bean, the request parameter or a stored value. getCurrentPageTargetName
 * writes the target, type and command back into that bean's params before
 * SessionConnectionInfoUtils receives the target name.
 */
package oracle.sysman.am.br.ui;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AmSessionBean {

    /**
     * Each region refresh flag starts as "IfNeeded"; refreshAllRegions overwrites six of them with
     * a new millisecond string, so the value differs from the one before.
     */
    private String mStorageLocTFRefreshFlag = "IfNeeded";

    private String mProtectedDbTFRefreshFlag = "IfNeeded";

    private String mProtectionPolicyTFRefreshFlag = "IfNeeded";

    private String m_copyToTapeJobRefreshFlag = "IfNeeded";

    private String mMediaManagerTFRefreshFlag = "IfNeeded";

    /**
     * This flag and mAmTFRefreshFlag are left out of refreshAllRegions, so only their own setters
     * change them.
     */
    private String m_createEditCopyToTapeJobRefreshFlag = "IfNeeded";

    private String mReplicationTFRefreshFlag = "IfNeeded";

    private String mAmTFRefreshFlag = "IfNeeded";

    // logged in db user name
    private String mLoggedInDbUser;

    // IPM Params
    private String mDrillDownCommand;

    private String mLoggedinAmTargetName;

    private Object m_dashboardTimeControlBean;
    private String m_autoRefreshValue;

    public AmSessionBean() {
        super();
    }
    public void setDashboardTimeControlBean(Object dashboardTimeControlBean) {
        this.m_dashboardTimeControlBean = dashboardTimeControlBean;
    }

    public Object getDashboardTimeControlBean() {
        return m_dashboardTimeControlBean;
    }
    public void setAutoRefreshValue(String autoRefreshValue) {
        this.m_autoRefreshValue = autoRefreshValue;
    }

    public String getAutoRefreshValue() {
        return m_autoRefreshValue;
    }
    /**
     * Validates individual target page access based on the user's target privileges.
     * Returns true when the user only has configure (not full) privileges.
     */
    public boolean getsessionValidationRequired() {

        // The command must be stored before getCurrentPageTargetName runs, because that method
        // copies mDrillDownCommand into the message-bean params; a null command leaves the earlier
        // one in place.
        String command =
            (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);
        setDrillDownCommand(command);

        // Configure-only users (no FULL_TARGET but CONFIGURE_TARGET) get the target name set and
        // true returned, with no region or page refresh. Every other user, including one with
        // neither privilege, falls through to the refresh path and gets false.
        if (!AmBrUtil.hasTargetPermission("FULL_TARGET")) {
            if (AmBrUtil.hasTargetPermission("CONFIGURE_TARGET")) {
                SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());
                return true;
            }
        }
        SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());
        refreshAllRegions();
        AdfUiUtils.refreshCurrentPage(command);
        return false;
    }

    /**
     * Runs only the target-name step of getsessionValidationRequired, without privilege checks or
     * refreshes.
     */
    public void setSessionObjectParams() {
        SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());

        return;
    }

    public void refreshAllRegions() {
        // Builds a new System.currentTimeMillis string on each call, so a later call normally
        // yields a flag value different from an earlier one and from "IfNeeded".
        refreshAllRegions("" + System.currentTimeMillis());
    }

    private String getCurrentPageTargetName() {

        // The target from the message-bean params wins. When it is empty, the "amTargetName" param
        // that AmTargetNavigationMenuCommand.execute stores is used instead, and the choice is
        // written back as "target".
        String targetName =
            (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", String.class);

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

        Map ipmMap = ipmBean.getParams();
        // Type is always overwritten with "oracle_dblra", whatever the menu command stored there.
        ipmMap.put("type", "oracle_dblra");

        // An empty stored command is not copied, so a command already in the params stays.
        if (!SDKUtil.isEmpty(mDrillDownCommand)) {
            ipmMap.put("command", mDrillDownCommand);
        }

        if (SDKUtil.isEmpty(targetName)) {
            targetName = (String)ipmMap.get("amTargetName");
        }
        ipmMap.put("target", targetName);
        ipmBean.setParams(ipmMap);

        return targetName;
    }

    public void redirectToDrilldown(DrillDownPage toPageName) {
        // Only the six listed pages change the command. Any other value leaves the stored command
        // as it was, and the regions and page are still refreshed with it.
        switch (toPageName) {
        case StorageLoc:
            mDrillDownCommand = DrillDownPage.StorageLoc.toString();
            break;
        case ProtectionPolicies:
            mDrillDownCommand = DrillDownPage.ProtectionPolicies.toString();
            break;
        case ProtectedDb:
            mDrillDownCommand = DrillDownPage.ProtectedDb.toString();
            break;
        case MediaManager:
            mDrillDownCommand = DrillDownPage.MediaManager.toString();
            break;
        case CopyToTapeJob:
            mDrillDownCommand = DrillDownPage.CopyToTapeJob.toString();
            break;
        case ConfigureReplication:
            mDrillDownCommand = DrillDownPage.ConfigureReplication.toString();
            break;
        }

        refreshAllRegions();
        AdfUiUtils.refreshCurrentPage(mDrillDownCommand);
    }

    public void setDrillDownCommand(String drillDownCommand) {
        // Null is ignored so the last known command survives a call that carries none.
        if (drillDownCommand != null) {
            mDrillDownCommand = drillDownCommand;
        }
    }

    public String getDrillDownCommand() {

        // Picks the command in order: the message-bean "command" param, then the HTTP request's
        // "command" parameter, then the stored value; a chosen non-empty value is also stored.
        // E.g. an empty bean param and request command=MediaManager return and store
        // "MediaManager".
        String menuCommand =
            (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);

            
        HttpServletRequest request = AdfUiUtils.getCurrentHttpServletRequest();
        String viewCommand=request.getParameter("command");
          
        if (!AmBrUtil.isEmpty(menuCommand)){
            mDrillDownCommand = menuCommand;
        } else if (!AmBrUtil.isEmpty(viewCommand)){
            mDrillDownCommand=viewCommand;
        }
        return mDrillDownCommand;
    }

    public void setStorageLocTFRefreshFlag(String StorageLocTFRefreshFlag) {
        this.mStorageLocTFRefreshFlag = StorageLocTFRefreshFlag;
    }

    public String getStorageLocTFRefreshFlag() {
        return mStorageLocTFRefreshFlag;
    }


    public void setProtectedDbTFRefreshFlag(String ProtectedDbTFRefreshFlag) {
        this.mProtectedDbTFRefreshFlag = ProtectedDbTFRefreshFlag;
    }

    public String getProtectedDbTFRefreshFlag() {
        return mProtectedDbTFRefreshFlag;
    }
    public void setProtectionPolicyTFRefreshFlag(String mProtectionPolicyTFRefreshFlag) {
        this.mProtectionPolicyTFRefreshFlag = mProtectionPolicyTFRefreshFlag;
    }

    public String getProtectionPolicyTFRefreshFlag() {
        return mProtectionPolicyTFRefreshFlag;
    }

    public void setCopyToTapeJobRefreshFlag(String copyToTapeJobRefreshFlag) {
        m_copyToTapeJobRefreshFlag = copyToTapeJobRefreshFlag;
    }

    public String getCopyToTapeJobRefreshFlag() {
        return m_copyToTapeJobRefreshFlag;
    }

    public void setMediaManagerTFRefreshFlag(String mMediaManagerTFRefreshFlag) {
        this.mMediaManagerTFRefreshFlag = mMediaManagerTFRefreshFlag;
    }

    public String getMediaManagerTFRefreshFlag() {
        return mMediaManagerTFRefreshFlag;
    }
    public void setCreateEditCopyToTapeJobRefreshFlag(String createEditCopyToTapeJobRefreshFlag) {
        m_createEditCopyToTapeJobRefreshFlag = createEditCopyToTapeJobRefreshFlag;
    }

    public String getCreateEditCopyToTapeJobRefreshFlag() {
        return m_createEditCopyToTapeJobRefreshFlag;
    }
    public void setReplicationTFRefreshFlag(String mReplicationTFRefreshFlag) {
        this.mReplicationTFRefreshFlag = mReplicationTFRefreshFlag;
    }

    public String getReplicationTFRefreshFlag() {
        return mReplicationTFRefreshFlag;
    }

    public void setAmTFRefreshFlag(String refreshFlag) {
        mAmTFRefreshFlag = refreshFlag;
    }

    public String getAmTFRefreshFlag() {
        return mAmTFRefreshFlag;
    }

    public void setLoggedInDbUser(String userName) {
        this.mLoggedInDbUser = userName;
    }

    public String getLoggedInDbUser() {
        return mLoggedInDbUser;
    }

    /**
     * Both refreshAllRegions entry points end here, and one value is passed so all six regions
     * receive the same stamp.
     */
    private void refreshAllRegions(String flag) {
        setStorageLocTFRefreshFlag(flag);
        setProtectedDbTFRefreshFlag(flag);
        setCopyToTapeJobRefreshFlag(flag);
        setProtectionPolicyTFRefreshFlag(flag);
        setReplicationTFRefreshFlag(flag);
        setMediaManagerTFRefreshFlag(flag);
    }

    public void setLoggedinAmTargetName(String targetName) {
        mLoggedinAmTargetName = targetName;
    }

    public String getLoggedinAmTargetName() {
        return mLoggedinAmTargetName;
    }
    public String getSubPageName(){
        // Reads the "subpage" message-bean param on every call; nothing is cached.
        return (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.subpage}", String.class);
    }
}
