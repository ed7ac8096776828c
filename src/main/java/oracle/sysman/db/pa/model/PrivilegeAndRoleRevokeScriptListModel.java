/*
 * Loads revoke scripts for one target's privilege analysis policies, together with the list of
 * policy names a page can choose from. initializeData binds a PolicyService to the target and
 * fetches the policy names. It then adds "%" as an extra choice and fetches the scripts for the
 * chosen policy name. The accessors let the page change the chosen name or replace the loaded
 * lists.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.pa.bean.RevokeScriptInfo;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Model class for Revokeable Privileges/Roles page
 */
public class PrivilegeAndRoleRevokeScriptListModel extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAndRoleRevokeScriptListModel.class);
  private String policyName=null;

  private PolicyService paPolicyService = null;

  private List<RevokeScriptInfo> revokeScriptList;

  private List<String> policyList =null;
  List<String> sysPrivRevokeScriptList = null;
  List<String> objPrivRevokeScriptList = null;
  List<String> roleRevokeScriptList = null;

  public PrivilegeAndRoleRevokeScriptListModel()
  {
    super();
  }

  public void initializeData()
  {
    paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());
    try
    {
        policyList =  paPolicyService.getPolicyList();
        // Appended after the service's names, so the list returned by getPolicyList must be
        // modifiable. It is the same value used just below when no policy is chosen.
        policyList.add("%");
        // A null name falls back to "%", so a first load without a selection asks the service for
        // scripts under that value.
        if (policyName == null) policyName = "%";
        revokeScriptList = paPolicyService.getRevokeScriptsList(policyName);

    }
    catch (SQLException e)
    {
      // A message is logged and the failure is passed on with its cause, so no stale list is shown.
      s_log.error("Unable to get the revokeScriptsList");
      throw new IllegalStateException("Unable to get the revokeScriptsList", e);
    }
  }

  public void setRevokeScriptList(List<RevokeScriptInfo> revokeScriptList)
  {
    this.revokeScriptList = revokeScriptList;
  }

  public List<RevokeScriptInfo> getRevokeScriptList()
  {
    return revokeScriptList;
  }

  public void setPaPolicyService(PolicyService paPolicyService)
  {
    this.paPolicyService = paPolicyService;
  }

  public PolicyService getPaPolicyService()
  {
    return paPolicyService;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyList(List<String> policyList)
  {
    this.policyList = policyList;
  }

  public List<String> getPolicyList()
  {
    return policyList;
  }
}
