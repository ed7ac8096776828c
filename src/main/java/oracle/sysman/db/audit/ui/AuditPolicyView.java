/*
 * Holds one audit policy for a view page: the page sets policyName and then calls initializeData
 * to load that policy from the service for the current target.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;

import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.service.AuditPolicyService;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

public class AuditPolicyView extends EMObject
{

  private String policyName;

  private AuditPolicy selectedPolicy;

  private static final Category s_log = Category.getInstance("db.auditSettings");


  /**
   * On SQLException the error is logged and selectedPolicy keeps its earlier value, which may be
   * null.
   */
  public void initializeData()
  {
    try
    {
      selectedPolicy = getAuditPolicyService().getAuditPolicy(policyName);
    } catch (SQLException e)
    {
      s_log.error(e);
    }
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setSelectedPolicy(AuditPolicy selectedPolicy)
  {
    this.selectedPolicy = selectedPolicy;
  }

  public AuditPolicy getSelectedPolicy()
  {
    return selectedPolicy;
  }

    /**
     * Looks up the service for the target name and type inherited from EMObject.
     */
    public AuditPolicyService getAuditPolicyService(){
        return AuditPolicyService.getInstance(getTargetName(), getTargetType());
    }
}
