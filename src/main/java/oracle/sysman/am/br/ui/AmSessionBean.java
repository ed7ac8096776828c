/*
 * Holds per-user UI state for the oracle_dblra target pages: the drilldown command, user and
 * target names, and a set of refresh flags. The drilldown command is read from the inter-page
 * message (IPM) command parameter, falling back to the request's command parameter, and
 * getCurrentPageTargetName writes it back into the IPM so later pages see it.
 * getsessionValidationRequired and redirectToDrilldown stamp refresh flags with the current time
 * so regions reading them see a new value, then refresh the page for the command. The target name
 * handed to SessionConnectionInfoUtils always comes from getCurrentPageTargetName.
 */
package oracle.sysman.am.br.ui;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AmSessionBean
{
  private String mDrillDownCommand;
  private String mLoggedInDbUser;

  //Data refresh triggers to each table.refreshFlag represents the time in milli seconds at which
  //refresh has been triggered to data in the corresponding table
  
  private String mStorageLocTFRefreshFlag     = "IfNeeded";
  /**
   * Each flag starts as "IfNeeded" until refreshAllRegions or its setter replaces it.
   */
  private String mProtectedDbTFRefreshFlag    = "IfNeeded";
  private String mProtectionPolicyTFRefreshFlag = "IfNeeded";
  private String m_copyToTapeJobRefreshFlag="IfNeeded";
  private String mMediaManagerTFRefreshFlag = "IfNeeded";
  private String m_createEditCopyToTapeJobRefreshFlag = "IfNeeded";
  private String mReplicationTFRefreshFlag = "IfNeeded";
  private String mAmTFRefreshFlag = "IfNeeded";

  private String mLoggedinAmTargetName;
  
  /**
   * Holds whatever object a caller supplies; this class never reads it.
   */
  private Object m_dashboardTimeControlBean;
  
  public void setDashboardTimeControlBean(Object dtc)
  {
    m_dashboardTimeControlBean = dtc;
  }

  public Object getDashboardTimeControlBean()
  {
    return m_dashboardTimeControlBean;
  }

  private String m_autoRefreshValue;
   
  public void setAutoRefreshValue(String val)
  {
	  m_autoRefreshValue = val;
  }
   
  public String getAutoRefreshValue() {
	  return m_autoRefreshValue;
  }

  /**
   * Getter for sessionValidationRequired
   * @return true if the user has CONFIGURE_TARGET but not FULL_TARGET permission, else false.
   */
  public boolean getsessionValidationRequired()
  {
    // A null IPM command is ignored by setDrillDownCommand, so the last drilldown command stays in
    // place.
    String command = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);
      
    // Must run before getCurrentPageTargetName, which copies mDrillDownCommand into the IPM.
    setDrillDownCommand(command);

    // Only read-only permission, then bypass DB connection and force to use RO options
    if (!AmBrUtil.hasTargetPermission("FULL_TARGET") && AmBrUtil.hasTargetPermission("CONFIGURE_TARGET")) 
    {
      // Read-only users (CONFIGURE_TARGET without FULL_TARGET) get the target recorded but skip
      // the region and page refresh; true tells the caller validation is required.
      SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());  
      return true;
    }

    // Other users: record the target, stamp the refresh flags with the current time, then refresh
    // the page for the command.
    SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());
    refreshAllRegions();
    AdfUiUtils.refreshCurrentPage(command);
    return false;
  }

  public void setSessionObjectParams()
  {
    SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());
  }

  public boolean getsetSessionObjectParams()
  {
    // Returns false for the Archival Backups page
    SessionConnectionInfoUtils.setTargetName(getCurrentPageTargetName());
    String command = (String) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);
    // False only for the ArchivalBackups command; any other value, including null, gives true.
    return "ArchivalBackups".equals(command) ? false : true;
    
  }

  public void refreshAllRegions()
  {
    // The current time in milliseconds becomes the flag value, so a refresh normally sets a value
    // different from "IfNeeded" or an older timestamp.
    refreshAllRegions(String.valueOf(System.currentTimeMillis()));
  }

  private String getCurrentPageTargetName()
  {
    // Prefers the IPM target parameter; when that is empty, falls back to the amTargetName entry,
    // then writes the result back as target along with type oracle_dblra and, if set, the
    // drilldown command.
    String targetName = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.target}", String.class);
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map ipmMap = ipmBean.getParams();
    ipmMap.put("type", "oracle_dblra");
    if(!SDKUtil.isEmpty(mDrillDownCommand))
      ipmMap.put("command",mDrillDownCommand);
    if(SDKUtil.isEmpty(targetName))
    {
      targetName=(String)ipmMap.get("amTargetName");
    }
    ipmMap.put("target", targetName);
    ipmBean.setParams(ipmMap);
    return targetName;
  }

  public void redirectToDrilldown(DrillDownPage toPageName)
  {
    // Six constants have a case; a constant without one leaves mDrillDownCommand unchanged, and a
    // matched one stores its toString().
    switch(toPageName)
    {
      case StorageLoc:
        mDrillDownCommand=DrillDownPage.StorageLoc.toString();
        break;
      case ProtectionPolicies:
        mDrillDownCommand=DrillDownPage.ProtectionPolicies.toString();
        break;
      case ProtectedDb:
        mDrillDownCommand=DrillDownPage.ProtectedDb.toString();
        break;
      case MediaManager:
        mDrillDownCommand=DrillDownPage.MediaManager.toString();
        break;
      case CopyToTapeJob:
        mDrillDownCommand=DrillDownPage.CopyToTapeJob.toString();
        break;
      case ConfigureReplication:
        mDrillDownCommand=DrillDownPage.ConfigureReplication.toString();
        break;
    }
    // Regions and the page are refreshed even when the command did not change.
    refreshAllRegions();
    AdfUiUtils.refreshCurrentPage(mDrillDownCommand);    
  }

  /**
   * Setter for DrillDownCommand
   * @param drillDownCommand Drill down opened in browser; ignored when null.
   */
  public void setDrillDownCommand(String drillDownCommand)
  {
    if(drillDownCommand != null)
      mDrillDownCommand = drillDownCommand;
  }

  /**
   * Getter for DrillDownCommand
   * @return drill down command. This is taken from the IPM; if the IPM is not set, the command passed as request param is used.
   */
  public String getDrillDownCommand()
  {
    // Precedence: a non-empty IPM command wins, then a non-empty request parameter named command;
    // if both are empty the previous mDrillDownCommand is returned, which may be null.
    String menuCommand = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);
    HttpServletRequest request = AdfUiUtils.getCurrentHttpServletRequest();
    String viewCommand = request.getParameter("command");
    if(!AmBrUtil.isEmpty(menuCommand))
    {
      mDrillDownCommand = menuCommand;
    }
    else if(!AmBrUtil.isEmpty(viewCommand))
    {
      mDrillDownCommand = viewCommand;
    }
     
    return mDrillDownCommand;
  }

  public void setStorageLocTFRefreshFlag(String StorageLocTFRefreshFlag)
  {
    mStorageLocTFRefreshFlag = StorageLocTFRefreshFlag;
  }

  public String getStorageLocTFRefreshFlag()
  {
    return mStorageLocTFRefreshFlag;
  }

  public void setProtectedDbTFRefreshFlag(String ProtectedDbTFRefreshFlag)
  {
    mProtectedDbTFRefreshFlag = ProtectedDbTFRefreshFlag;
  }

  public String getProtectedDbTFRefreshFlag()
  {
    return mProtectedDbTFRefreshFlag;
  }

  public void setProtectionPolicyTFRefreshFlag(String mProtectionPolicyTFRefreshFlag)
  {
    this.mProtectionPolicyTFRefreshFlag = mProtectionPolicyTFRefreshFlag;
  }

  public String getProtectionPolicyTFRefreshFlag()
  {
    return mProtectionPolicyTFRefreshFlag;
  }

  public void setCopyToTapeJobRefreshFlag(String copyToTapeJobRefreshFlag)
  {
    m_copyToTapeJobRefreshFlag = copyToTapeJobRefreshFlag;
  }

  public String getCopyToTapeJobRefreshFlag()
  {
    return m_copyToTapeJobRefreshFlag;
  }

  public void setMediaManagerTFRefreshFlag(String mMediaManagerTFRefreshFlag)
  {
    this.mMediaManagerTFRefreshFlag = mMediaManagerTFRefreshFlag;
  }

  public String getMediaManagerTFRefreshFlag()
  {
    return mMediaManagerTFRefreshFlag;
  }

  public void setCreateEditCopyToTapeJobRefreshFlag(String createEditCopyToTapeJobRefreshFlag)
  {
    m_createEditCopyToTapeJobRefreshFlag = createEditCopyToTapeJobRefreshFlag;
  }

  public String getCreateEditCopyToTapeJobRefreshFlag()
  {
    return m_createEditCopyToTapeJobRefreshFlag;
  }

  public void setReplicationTFRefreshFlag(String mReplicationTFRefreshFlag)
  {
    this.mReplicationTFRefreshFlag = mReplicationTFRefreshFlag;
  }

  public String getReplicationTFRefreshFlag()
  {
    return mReplicationTFRefreshFlag;
  }

  public void setAmTFRefreshFlag(String refreshFlag)
  {
    mAmTFRefreshFlag=refreshFlag;
  }

  public String getAmTFRefreshFlag()
  {
    return mAmTFRefreshFlag;
  }

  public void setLoggedInDbUser(String userName) 
  {
    mLoggedInDbUser = userName;
  }
 
  public String getLoggedInDbUser() 
  {
    return mLoggedInDbUser;
  }
  /**
   * Stamps six of the eight flags with the same value; the create/edit copy-to-tape flag and
   * mAmTFRefreshFlag are left as they are.
   */
  private void refreshAllRegions(String flag)
  {
     setStorageLocTFRefreshFlag(flag);
     setProtectedDbTFRefreshFlag(flag);
     setCopyToTapeJobRefreshFlag(flag);
     setProtectionPolicyTFRefreshFlag(flag);
     setReplicationTFRefreshFlag(flag);
     setMediaManagerTFRefreshFlag(flag);
  }

   public void setLoggedinAmTargetName(String targetName) 
   {
     mLoggedinAmTargetName = targetName;
   }
  
   public String getLoggedinAmTargetName() 
   {
     return mLoggedinAmTargetName;
   }

   public String getSubPageName()
   {
     // Reads the IPM subpage parameter on each call without storing it.
     return (String) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.subpage}",String.class);

   }
  
}
