/*
 * Backs a policy-group home page by reading display options from a region parameter object and by
 * adding or removing target associations for the policy group selected in the ADF Business
 * Components application module. Both add and remove look up the group's policies and the targets
 * for the given GUIDs under a PPC context built from the execution context's connection and user,
 * then associate or deassociate each policy with each target of the same type, and restore the
 * previous context in a finally block. Adding also inserts association rows and commits through
 * the module transaction. Removing commits the JDBC connection instead. Other helpers read the
 * current rows of the policy-group and association view objects.
 */
package oracle.sysman.core.ppc.ui.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ppc.api.EMTarget;
import oracle.sysman.core.ppc.api.PPCContext;
import oracle.sysman.core.ppc.api.PPCException;
import oracle.sysman.core.ppc.api.PPCManagerFactory;
import oracle.sysman.core.ppc.api.PPCValidationException;
import oracle.sysman.core.ppc.api.PolicyGroupManager;
import oracle.sysman.core.ppc.api.PolicyManager;
import oracle.sysman.core.ppc.api.inst.AssociationType;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyInstanceDetailsVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcRegTargetTypesVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcTgtPlcyGrpAssocsVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcTgtPlcyGrpAssocsVORowImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.core.ppc.ui.util.Utils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.core.ppc.ui.view.region.param.PolicyRegionParam;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class PolicyGroupHomeModel
{
  //tracing logger for this class
  private static Logger LOGGER = Logger.getLogger(PolicyGroupHomeModel.class);
  
  //member variables
  private ADFBCFacade adfbcFacade;
  /**
   * Stays null until setParam is called, and the accessors below then fall back to null or false.
   */
  private PolicyRegionParam m_oParam;

  /**
  * Constructor
  */
  public PolicyGroupHomeModel()
  {
    super();
    adfbcFacade =  ADFBCFacade.instance();
  }

  public PolicyRegionParam getParam()
  {
    return m_oParam;
  }
  
  public void setParam(PolicyRegionParam param)
  {
    m_oParam = param;
  }  

  /**
   * Returns null, not an empty list, when no parameter object has been set, so callers must check
   * for null.
   */
  public List<PolicyType> getPolicyTypes()
  {
    List<PolicyType> policyTypes = null;
    
    if (m_oParam != null)
    {
      policyTypes = m_oParam.getPolicyTypes();
    }
    
    return policyTypes;
  }
  
  public List<String> getTargetTypes()
  {
    List<String> targetTypes = null;
    
    if (m_oParam != null)
    {
      targetTypes = m_oParam.getTargetTypes();
    }
    
    return targetTypes;
  }
  
  public boolean isHideTargetTypeInfo()
  {
    if (m_oParam != null)
    {
      return m_oParam.isHideTargetTypeInfo();
    }
    
    return false;
  }
  
  public boolean isDisableLinksToJobs()
  {
    if (m_oParam != null)
    {
      return m_oParam.isDisableLinksToJobs();
    }
    
    return false;
  }
  
  /**
   * Boxed form of isDisableLinksToJobs, produced by autoboxing, so it is never null.
   */
  public Boolean getDisableLinksToJobsObject()
  {
    return isDisableLinksToJobs();
  }
  
  /**
   * Copies every key reported by the parameter object's key iterator together with its value. It
   * returns null when no parameter is set, and an empty map when there are no keys.
   */
  public Map<String, Object> getIpmBeanParamsToReturn()
  {
    Map<String, Object> params = null;
    
    if (getParam() != null)
    {
      params = new HashMap<String, Object>();
      Iterator<String> keysIter = getParam().getIpmBeanParamKeys();
      while (keysIter.hasNext())
      {
        String key = keysIter.next();
        params.put(key, getParam().getIpmBeanParam(key));
      }
    }
    
    return params;
  }

  /**
   * Associates the current group's policies with the targets named by the GUIDs and inserts one
   * association row per accepted target. It returns null when guids is null, the module or current
   * row is missing, or the policy lookup fails. Otherwise it returns the GUIDs whose rows were
   * inserted, emptied again if the commit fails.
   */
  protected List<String> addTargetAssocs(List<String> guids)
  {
    List<String> successGuids = null;
    if (guids != null)
    {
      CorePpcAMImpl am = adfbcFacade.getApplicationModule();
      if (am != null)
      {
        CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl)am.getCorePpcPolicyGroups();
        CorePpcPolicyGroupsVORowImpl currentPolicyGroupRow = (CorePpcPolicyGroupsVORowImpl)vo.getCurrentRow();
        // Zero is only a filler here, because every use below sits inside the check that the
        // current row is not null.
        long policyGroupId = currentPolicyGroupRow != null
          ? currentPolicyGroupRow.getPolicyGroupId().longValue() : 0L;
        List<Policy> policies = new ArrayList<Policy>();
        List<EMTarget> targets = new ArrayList<EMTarget>();
        PPCManagerFactory factory = PPCManagerFactory.getInstance();
        // Saved so the finally block can put back whatever context was active before this call.
        PPCContext oldContext = factory.getPPCContext();
        PolicyGroupManager pgManager = factory.getPolicyGroupManager();
        PolicyManager pManager = factory.getPolicyManager();
        Connection conn = null;
        
        try
        {
          if (currentPolicyGroupRow != null)
          {
            try
            {
              conn = EMExecutionContext.getExecutionContext().getConnection();
              String user = EMExecutionContext.getExecutionContext().getEMUser();
              // The context must be set before any manager call below, because the managers run
              // under it.
              factory.setPPCContext(conn, user);
              policies = pgManager.getPoliciesAddedToPolicyGroup(policyGroupId);
            }
            catch (PPCException pe)
            {
              LOGGER.log(Level.SEVERE, "Unable to get associated policies for policy group", pe);
              // Returns null, yet the finally block still restores the saved context.
              return successGuids;
            }
            catch (SQLException sqe)
            {
              LOGGER.log(Level.SEVERE, "Unable to get associated policies for policy group", sqe);
              return successGuids;
            }
                
            try
            {
              // If this lookup fails, targets stays an empty list, no rows are added, and the
              // commit still runs, so an empty list is returned.
              targets = Utils.getEmTargets(conn, guids);
            }
            catch (SQLException sqe)
            {
              LOGGER.log(Level.SEVERE, "Unable to get associated targets for policy group", sqe);
            }
                
            // New rows are created through the current group row's accessor iterator, which ties
            // them to that group.
            RowIterator iter = currentPolicyGroupRow.getCorePpcTgtPlcyGrpAssocs();
            successGuids = new ArrayList<String>();
            
            for (EMTarget target : targets)
            {
              try
              {
                // A target gets a row only if none of its policy associations was denied or
                // failed.
                boolean addGuid = true;
                for (Policy policy : policies)
                {
                  try
                  {
                    // Only policies whose target type equals the target's type are associated. For
                    // example, a target of type A with policies of types A and B gets only the A
                    // policy. With no matching policy, addGuid stays true and a row is still
                    // inserted.
                    if (policy.getTargetType().equals(target.getType()))
                    {
                      pManager.associatePolicyToTarget(policy, 
                                                       target, 
                                                       policyGroupId, 
                                                       AssociationType.POLICY_GROUP);
                    }
                  }
                  catch (PPCValidationException pve)
                  {
                    // Validation failures with any other result code are dropped without logging,
                    // and addGuid stays true for them.
                    if (pve.getValidationResultCode() == 
                        PPCValidationException.ErrorStatusEnum.ASSOCIATION_DENIED)
                    {
                      LOGGER.log(Level.WARNING, 
                                 "Association denied for policy " + policy.getName() + 
                                 " with target " + target.getName() + ":" + 
                                   target.getType(), pve);
                      addGuid = false;
                      // a denied association stops checking further policies for this target
                      break;
                    }
                  }
                  catch (PPCException pe)
                  {
                    LOGGER.log(Level.SEVERE, 
                               "Failed to assocaite policy " + policy.getName() + 
                               " with target " + target.getName() + ":" + 
                               target.getType(), pe);
                    // Unlike a denial, a general failure does not break, so the remaining policies
                    // are still tried for this target.
                    addGuid = false;
                  }                
                }
                
                if (addGuid)
                {
                  CorePpcTgtPlcyGrpAssocsVORowImpl newRow = 
                    (CorePpcTgtPlcyGrpAssocsVORowImpl)iter.createRow();
                  // The GUID string is turned into a Raw to match the type of the association
                  // row's target GUID attribute.
                  Raw targetGuid = new Raw(target.getId());
                  newRow.setTargetGuid(targetGuid);
                  newRow.setPolicyGroupId(currentPolicyGroupRow.getPolicyGroupId());
                  iter.insertRow(newRow);
                  successGuids.add(target.getId());
                }      
              }
              catch (SQLException sqle)
              {
                LOGGER.log(Level.WARNING, 
                           "Unable to create new row for target instance (GUID=" + 
                           target.getId() + ") and policy group (ID=" +  
                           currentPolicyGroupRow.getPolicyGroupId() + ") association",
                           sqle);
              }
            }
            
            try
            {
              // After the commit, three view objects are re-executed so that their rows show the
              // new associations and policies.
              am.getDBTransaction().commit();
              am.getCorePpcTgtPlcyGrpAssocs1().executeQuery();
              am.getCorePpcPolicies1().executeQuery();
              am.getCorePpcTgtPoliciesInPlcyGrpAssocs1().executeQuery();
            }
            catch (JboException jboe)
            {
              // On failure the rows were rolled back, so no GUIDs are reported as added.
              am.getDBTransaction().rollback();
              // Clearing matters because rows were already added to successGuids before the commit
              // was tried.
              successGuids.clear();
              LOGGER.log(Level.SEVERE, 
                         "Unable to commit changes for target instance and policy group associations",
                         jboe);
            }           
          }
        }
        finally
        {
          // Runs on every path, including the early returns above.
          factory.setPPCContext(oldContext);
        }
      }
    }
    
    return successGuids;
  }
  
  /**
   * Returns null when the application module is missing or the policy groups view object has no
   * current row.
   */
  protected CorePpcPolicyGroupsVORowImpl getCurrentPolicyGroupRow()
  {
    CorePpcPolicyGroupsVORowImpl row = null;

    CorePpcAMImpl am = adfbcFacade.getApplicationModule();

    if (am != null)
    {
      CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl)am.getCorePpcPolicyGroups();
      row = (CorePpcPolicyGroupsVORowImpl)vo.getCurrentRow();
    }
    
    return (row);  
  }
  
  /**
   * Returns the ADF Number key of the current group, or null when no group row is current.
   */
  protected oracle.jbo.domain.Number getCurrentPolicyGroupId()
  {
    CorePpcPolicyGroupsVORowImpl row = getCurrentPolicyGroupRow();
    if (row != null)
    {
      oracle.jbo.domain.Number id = row.getPolicyGroupId();
      return id;
    }

    return null;
  }
  
  /**
   * Reads the current row of the same association view object instance that addTargetAssocs
   * re-executes after its commit.
   */
  private CorePpcTgtPlcyGrpAssocsVORowImpl getCurrentTgtPolicyGroupRow()
  {
    CorePpcTgtPlcyGrpAssocsVORowImpl row = null;
    
    CorePpcAMImpl am = adfbcFacade.getApplicationModule();

    if (am != null)
    {
      CorePpcTgtPlcyGrpAssocsVOImpl vo = 
        (CorePpcTgtPlcyGrpAssocsVOImpl)am.getCorePpcTgtPlcyGrpAssocs1();
      row = (CorePpcTgtPlcyGrpAssocsVORowImpl)vo.getCurrentRow();
    }
    
    return (row);  
  }
  
  protected String getCurrentTgtPolicyGroupLocalizedName()
  {
    String localizedName = null;
    CorePpcTgtPlcyGrpAssocsVORowImpl tgtPolicyGroupRow = getCurrentTgtPolicyGroupRow();
    
    if (tgtPolicyGroupRow != null)
    {
      localizedName = tgtPolicyGroupRow.getLocalizedName();
    }
    
    return localizedName;
  }
  
  /**
   * Returns null when no association row is current. Otherwise it returns whatever first() gives
   * for that row's policy instance details.
   */
  protected CorePpcPolicyInstanceDetailsVORowImpl getFirstPolicyInstanceDetailsRow()
  {
    CorePpcPolicyInstanceDetailsVORowImpl policyInstanceDetailsRow = null;
    CorePpcTgtPlcyGrpAssocsVORowImpl tgtPolicyGroupRow = getCurrentTgtPolicyGroupRow();

    if (tgtPolicyGroupRow != null)
    {
      RowIterator rowIter = tgtPolicyGroupRow.getCorePpcPolicyInstanceDetails();
      policyInstanceDetailsRow = (CorePpcPolicyInstanceDetailsVORowImpl)rowIter.first();
    }
    
    return policyInstanceDetailsRow;
  }

  /**
   * Returns the currently selected Policy Group name.
   * 
   * @return the name of the currently selected policy group, or null if none
   */
  String getCurrentPolicyGroupName()
  {
    CorePpcPolicyGroupsVORowImpl row = getCurrentPolicyGroupRow();
    if (row != null)
    {
      String name = row.getName();
      return name;
    }
    return null;
  }
    
  /**
   * Walks the target type view object with hasNext and next from its current position, without
   * resetting it first. The result is null only when the facade returns no view object.
   */
  List<String> getRegisteredTargetTypes()
  {
    List<String> regTargetTypes = null;
    
    ViewObject vo = adfbcFacade.getTargetTypeViewObject();
    
    if (vo != null)
    {
      regTargetTypes = new ArrayList<String>();

      while (vo.hasNext())
      {
        CorePpcRegTargetTypesVORowImpl row = (CorePpcRegTargetTypesVORowImpl)vo.next();            
        regTargetTypes.add(row.getTargetType());
      }
    }
    
    return regTargetTypes;
  }  
  
  /**
   * Unlike the other helpers, this does not check the application module for null.
   */
  public void commit() throws JboException
  {
    adfbcFacade.getApplicationModule().getDBTransaction().commit();
  }
  
  public void rollback() throws JboException
  {
    adfbcFacade.getApplicationModule().getDBTransaction().rollback();
  }
  
  /**
   * Collects the GUID of every association row under the current group and hands them to
   * removeTargetAssocs. It does not remove the group row itself.
   */
  public void deleteCurrentPolicyGroup()
  { 
    CorePpcAMImpl am = adfbcFacade.getApplicationModule();
    if (am != null)
    {
      CorePpcPolicyGroupsVOImpl vo = (CorePpcPolicyGroupsVOImpl)am.getCorePpcPolicyGroups();
      CorePpcPolicyGroupsVORowImpl currentPolicyGroupRow = (CorePpcPolicyGroupsVORowImpl)vo.getCurrentRow();
      
      List<String> targetGuids = new ArrayList<String>();
      RowIterator iter = currentPolicyGroupRow.getCorePpcTgtPlcyGrpAssocs();
      CorePpcTgtPlcyGrpAssocsVORowImpl row = null;
      
      while (iter.hasNext())
      {
        row = (CorePpcTgtPlcyGrpAssocsVORowImpl)iter.next();
        // Uses the string form of the Raw GUID, which is the form removeTargetAssocs passes on to
        // the target lookup.
        targetGuids.add(row.getTargetGuid().toString());
      }
      removeTargetAssocs(targetGuids);
    }
  }

  /**
   * Does nothing for a null or empty list. Unlike adding, a failed policy lookup does not stop the
   * method: it goes on with no policies, so no deassociation happens, but the commit step still
   * runs.
   */
  public void removeTargetAssocs(List<String> guids)
  {
    if (guids != null)
    {
      if (guids.size() > 0) 
      {
        CorePpcAMImpl am = adfbcFacade.getApplicationModule();
        if (am != null)
        {
          CorePpcPolicyGroupsVOImpl vo = 
            (CorePpcPolicyGroupsVOImpl)am.getCorePpcPolicyGroups();
          CorePpcPolicyGroupsVORowImpl currentPolicyGroupRow = 
            (CorePpcPolicyGroupsVORowImpl)vo.getCurrentRow();
          long policyGroupId = currentPolicyGroupRow != null
            ? currentPolicyGroupRow.getPolicyGroupId().longValue() : 0L;
          List<Policy> policies = new ArrayList<Policy>();
          List<EMTarget> targets = new ArrayList<EMTarget>();
          PPCManagerFactory factory = PPCManagerFactory.getInstance();
          PPCContext oldContext = factory.getPPCContext();
          PolicyGroupManager pgManager = factory.getPolicyGroupManager();
          PolicyManager pManager = factory.getPolicyManager();
          Connection conn = null;
          
          try
          {
            if (currentPolicyGroupRow != null)
            {
              try
              {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                String user = EMExecutionContext.getExecutionContext().getEMUser();
                factory.setPPCContext(conn, user);
                policies = pgManager.getPoliciesAddedToPolicyGroup(policyGroupId);
              }
              catch (PPCException pe)
              {
                LOGGER.log(Level.SEVERE, "Unable to get associated policies for policy group", pe);
              }
              catch (SQLException sqe)
              {
                LOGGER.log(Level.SEVERE, "Unable to get associated policies for policy group", sqe);
              }
                  
              try
              {
                targets = Utils.getEmTargets(conn, guids);
              }
              catch (SQLException sqe)
              {
                LOGGER.log(Level.SEVERE, "Unable to get associated targets for policy group", sqe);
              }
                  
              // Every target is paired with every policy of the same type. A failure on one pair
              // is logged, and the loop goes on with the other pairs.
              for (EMTarget target : targets)
              {
                for (Policy policy : policies)
                {
                  try
                  {
                    if (policy.getTargetType().equals(target.getType()))
                    {
                      pManager.deassociatePolicyToTarget(policy, 
                                                         target, 
                                                         policyGroupId, 
                                                         AssociationType.POLICY_GROUP);
                    }
                  }
                  catch (PPCException pe)
                  {
                    LOGGER.log(Level.SEVERE, 
                               "Failed to deassocaite policy " + policy.getName() + 
                               " with target " + target.getName() + ":" + 
                               target.getType(), pe);
                  }
                  catch (SQLException sqe)
                  {
                    LOGGER.log(Level.SEVERE, 
                               "Failed to deassocaite policy " + policy.getName() + 
                               " with target " + target.getName() + ":" + 
                               target.getType(), sqe);
                  }                
                }
              }
              
              // Commits the connection that was handed to the PPC context, not the application
              // module transaction.
              try
              {
                if (conn != null)
                {
                  conn.commit();
                }
              }
              catch (SQLException sqe)
              {
                // If the commit fails, both the JDBC connection and the application module
                // transaction are rolled back. A failure in the JDBC rollback is only logged, so
                // the module rollback still happens.
                try
                {
                  conn.rollback();
                }
                catch (SQLException sqe1)
                {
                  LOGGER.log(Level.SEVERE, 
                             "Unable to rollback changes for target instance and policy group deassociations",
                             sqe1);
                }
                am.getDBTransaction().rollback();
                LOGGER.log(Level.SEVERE, 
                           "Unable to commit changes for target instance and policy group deassociations",
                           sqe);
              }           
            }
          }
          finally
          {
            // Puts back the context that was active before this call, whether or not the
            // deassociations succeeded.
            factory.setPPCContext(oldContext);
          }
        }
      }
    }
  }
  
  /**
   * Looks up the name and type for a hex GUID string, which hextoraw converts for the comparison.
   * With no matching row, the target keeps a null name and type. If several rows matched, the last
   * one read would win.
   */
  protected EMTarget getEMTarget(String guid) throws SQLException
  {
    EMTarget target = new EMTarget(null, null, guid);
    String sql = "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    
    try
    {
      String name = null;
      String type = null;
      
      pStmt = conn.prepareStatement(sql);
      pStmt.setString(1, guid);
      rSet = pStmt.executeQuery();
      // Should be only zero or one
      while (rSet.next())
      {
        name = rSet.getString(1);
        type = rSet.getString(2);
        target = new EMTarget(name, type, guid);
      }
    }
    finally
    {
      // Closes the statement and result set even when the query throws. The connection from the
      // execution context is not closed here.
      JDBCUtil.close(pStmt, rSet);
    }
    
    return target;      
  }
}
