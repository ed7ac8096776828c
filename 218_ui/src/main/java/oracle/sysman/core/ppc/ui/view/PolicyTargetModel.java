/*
 * Backs a page listing policies for one target and turns the selected row of the
 * CorePpcPoliciesForTarget view object into a policy-to-target association or its removal.
 * addAssociation and removeAssociation take the same path: they read the policy id, target type
 * and GUID from the current row, swap the PPC factory context for one built on the execution
 * context's connection and user, call the policy manager, commit, and re-query the view object.
 * The saved context is put back in finally. Failures roll back, are logged and give false. The
 * protected getters read association type, policy status and IsOracle from the same row for the
 * view's button rules.
 */
package oracle.sysman.core.ppc.ui.view;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PolicyManager;
import oracle.sysman.core.ppc.api.inst.AssociationType;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesForTargetVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesForTargetVORowImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class PolicyTargetModel extends EMObject
{
  private static final Logger   LOGGER               =
      Logger.getLogger(PolicyTargetModel.class);

  /** Target name.*/
  private String                m_sTargetName;
  /** Target type.*/
  private String                m_sTargetType;
  /** Policy id.*/
  private String                                      m_sPolicyId;
  /** Flag to hide the target type information.*/
  private boolean               m_bHideTargetTypeInfo;
  /** Flag to disable links to the jobs.*/
  private boolean               m_bDisableLinksToJobs;
  

  public PolicyTargetModel()
  {
  }

  public String getTargetName()
  {
    return m_sTargetName;
  }

  public void setTargetName(String name)
  {
    this.m_sTargetName = name;
  }

  public String getTargetType()
  {
    return m_sTargetType;
  }

  public void setTargetType(String type)
  {
    this.m_sTargetType = type;
  }

  public String getPolicyId()
  {
    return m_sPolicyId;
  }

  public void setPolicyId(String id)
  {
    this.m_sPolicyId = id;
  }

  /**
   * Returns true only after the association is committed and the view object re-queried. It
   * returns false when there is no application module, view object or current row, or when any
   * step inside the try throws.
   */
  public boolean addAssociation()
  {
    boolean retval = false;

    // Get the application module from the facade.
    ADFBCFacade facade = ADFBCFacade.instance();
    CorePpcAMImpl am = facade.getApplicationModule();

    if (am != null)
    {
      CorePpcPoliciesForTargetVOImpl vo =
          (CorePpcPoliciesForTargetVOImpl) (Object) am.getCorePpcPoliciesForTarget();
      if (vo != null)
      {
        CorePpcPoliciesForTargetVORowImpl
            row =
            (CorePpcPoliciesForTargetVORowImpl) vo.getCurrentRow();

        if (row != null)
        {
          Number policyId = row.getPolicyId();
          String targetType = row.getTargetType();
          String targetGuid = row.getTargetGuid();
          // The Number is converted through its string form; for example, a PolicyId of 1001
          // becomes "1001" and then 1001L for the policy manager calls.
          long policyIdLong = Long.parseLong(policyId.stringValue());

          Connection conn = null;

          PPCManagerFactory ppcFactory =
            PPCManagerFactory.getInstance();
          // The existing context is saved before the try so that finally can restore it whatever
          // happens; otherwise the factory would stay on this call's connection and user.
          PPCContext ctxt = ppcFactory.getPPCContext();
          EMTarget target = null;
          try {
              conn =
                      EMExecutionContext.getExecutionContext().getConnection();
              String user = EMExecutionContext.getExecutionContext().getEMUser();
              ppcFactory.setPPCContext(conn, user);
              
              PolicyManager policyMgr = ppcFactory.getPolicyManager();
              Policy policy = policyMgr.getPolicy(policyIdLong);
              // The name comes from this model's targetName property, while type and GUID come
              // from the selected row.
              target = new EMTarget(getTargetName(), targetType, targetGuid);
              policyMgr.associatePolicyToTarget(policy, target, policyIdLong,
                  AssociationType.POLICY);
              // The commit happens before the re-query so the view object reads the new
              // association back from the database.
              conn.commit();
              vo.executeQuery();
              retval = true;
          } catch (Throwable t) {
              if (conn != null) {
                  try {
                      conn.rollback();
                  } catch (SQLException sqe) {
                      // A failed rollback is only logged at finer level; the severe entry that
                      // follows still reports the original failure.
                      LOGGER.finer("associatePolicy: " +
                          "error while rolling back transaction",
                          sqe);
                  }
              }
              // target still prints as null here when the failure happened before the EMTarget was
              // built.
              LOGGER.severe(
                  "Unable to associate policy (policyId = " + policyIdLong +
                  ") with target (" + target +
                  ")", t);
          }
          finally {
            // Restore the previous context
            ppcFactory.setPPCContext(ctxt);
          }

        }
      }
    }

    return retval;
  }

  /**
   * Mirrors addAssociation but calls deassociatePolicyToTarget, with the same return rules,
   * commit, re-query and context restore.
   */
  public boolean removeAssociation()
  {
    boolean retval = false;

    // Get the application module from the facade.
    ADFBCFacade facade = ADFBCFacade.instance();
    CorePpcAMImpl am = facade.getApplicationModule();

    if (am != null)
    {
      CorePpcPoliciesForTargetVOImpl vo =
          (CorePpcPoliciesForTargetVOImpl) (Object) am.getCorePpcPoliciesForTarget();
      if (vo != null)
      {
        CorePpcPoliciesForTargetVORowImpl
            row =
            (CorePpcPoliciesForTargetVORowImpl) vo.getCurrentRow();

        if (row != null)
        {
          Number policyId = row.getPolicyId();
          String targetType = row.getTargetType();
          String targetGuid = row.getTargetGuid();
          long policyIdLong = Long.parseLong(policyId.stringValue());

          Connection conn = null;
          
          PPCManagerFactory ppcFactory = PPCManagerFactory.getInstance();
          PPCContext ctxt = ppcFactory.getPPCContext();
          EMTarget target = null;

          try {
              conn =
                      EMExecutionContext.getExecutionContext().getConnection();
              String user = EMExecutionContext.getExecutionContext().getEMUser();
              ppcFactory.setPPCContext(conn, user);
              
              PolicyManager policyMgr = ppcFactory.getPolicyManager();
              Policy policy = policyMgr.getPolicy(policyIdLong);
              // Only type and GUID identify the target here; the name is passed as null.
              target = new EMTarget(null, targetType, targetGuid);
              policyMgr.deassociatePolicyToTarget(policy, target,
                  policyIdLong, AssociationType.POLICY);
              conn.commit();
              vo.executeQuery();
              retval = true;
          } catch (Throwable t) {
              if (conn != null) {
                  try {
                      conn.rollback();
                  } catch (SQLException sqe) {
                      LOGGER.fine("deassociatePolicy: " +
                          "error while rolling back transaction",
                          sqe);
                  }
              }
              LOGGER.severe(
                  "Unable to deassociate policy " + policyId +
                  " with target " + target, t);
          }
          finally {
              // Restore the previous context
              ppcFactory.setPPCContext(ctxt);
          }
        }
      }
    }

    return retval;
  }

  public void setHideTargetTypeInfo(boolean hideTargetTypeInfo)
  {
    m_bHideTargetTypeInfo = hideTargetTypeInfo;
  }

  public boolean isHideTargetTypeInfo()
  {
    return m_bHideTargetTypeInfo;
  }

  /**
   * A null argument is ignored and the previous flag value is kept.
   */
  public void setHideTargetTypeInfoObject(Boolean hideTargetTypeInfo)
  {
    if (hideTargetTypeInfo != null)
    {
      setHideTargetTypeInfo(hideTargetTypeInfo);
    }
  }

  public Boolean getHideTargetTypeInfoObject()
  {
    return isHideTargetTypeInfo();
  }

  public void setDisableLinksToJobs(boolean disableLinksToJobs)
  {
    m_bDisableLinksToJobs = disableLinksToJobs;
  }

  public boolean isDisableLinksToJobs()
  {
    return m_bDisableLinksToJobs;
  }

  /**
   * Null when the facade has no application module.
   */
  private CorePpcPoliciesForTargetVOImpl getPoliciesForTargetVO()
  {
    CorePpcPoliciesForTargetVOImpl vo = null;

    CorePpcAMImpl am = ADFBCFacade.instance().getApplicationModule();

    if (am != null)
    {
      vo = (CorePpcPoliciesForTargetVOImpl) (Object) am.getCorePpcPoliciesForTarget();
    }
    return vo;
  }

  /**
   * The current row of that view object is the row selected in the policies-for-target table; the
   * result is null if none is selected.
   */
  protected CorePpcPoliciesForTargetVORowImpl getCurrentSelectedPolicyTargetRow()
  {
    // Get the VO that contains the collection of rows for all policies for a
    // target.
    CorePpcPoliciesForTargetVORowImpl currentPolicyTargetRow = null;

    CorePpcPoliciesForTargetVOImpl vo = getPoliciesForTargetVO();
    if (vo != null)
    {
      currentPolicyTargetRow =
          (CorePpcPoliciesForTargetVORowImpl) vo.getCurrentRow();
    }
    return currentPolicyTargetRow;
  }

  protected Integer getCurrentSelectedPolicyTargetAssocType()
  {
    Integer assocType = null;

    CorePpcPoliciesForTargetVORowImpl policyTargetRow =
      this.getCurrentSelectedPolicyTargetRow();
    if (policyTargetRow != null)
    {
      assocType = policyTargetRow.getAssocType();
    }

    return assocType;
  }

  /**
   * Status is not on this row itself. It is read by attribute name through the linked
   * CorePpcPolicies row and cast to Number, giving null when either row is missing.
   */
  protected Number getCurrentSelectedPolicyTargetStatus()
  {
    Number status = null;

    CorePpcPoliciesForTargetVORowImpl policyTargetRow =
      this.getCurrentSelectedPolicyTargetRow();

    if (policyTargetRow != null)
    {
      Row policyRow = policyTargetRow.getCorePpcPolicies();
      if (policyRow != null)
      {
        status = (Number) policyRow.getAttribute("Status");
      }
    }

    return status;
  }

  protected Integer getCurrentSelectedPolicyTargetAssocIsOracle()
  {
    Integer isOracle = null;

    CorePpcPoliciesForTargetVORowImpl policyTargetRow =
      this.getCurrentSelectedPolicyTargetRow();
    if (policyTargetRow != null)
    {
      isOracle = policyTargetRow.getIsOracle();
    }

    return isOracle;
  }
  
  /**
   * As with the hide flag, a null argument leaves the current value unchanged.
   */
  public void setDisableLinksToJobsObject(Boolean disableLinksToJobs)
  {
    if (disableLinksToJobs != null)
    {
      this.setDisableLinksToJobs(disableLinksToJobs);
    }
  }

  public Boolean getDisableLinksToJobsObject()
  {
    return this.isDisableLinksToJobs();
  }
}
