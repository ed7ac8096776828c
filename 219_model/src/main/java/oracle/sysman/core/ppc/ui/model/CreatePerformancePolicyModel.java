package oracle.sysman.core.ppc.ui.model;

import oracle.jbo.JboException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.ViewObject;
import oracle.sysman.core.ppc.model.api.PerformanceConstraint;
import oracle.sysman.core.ppc.model.api.PerformancePolicy;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.api.PolicyAction;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.impl.PerformancePolicyImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyActionsVORowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Performance policy model
 */
public class CreatePerformancePolicyModel extends CreateActionablePolicyModel
{
  private static Logger LOGGER = Logger.getLogger(CreatePerformancePolicyModel.class);

  private PerformanceConstraint m_performanceConstraint;

  private ADFBCFacade adfbcFacade = null;


  public CreatePerformancePolicyModel()
  {
    // The local variable hides the field; the field is set only through setADFBCFacade.
    ADFBCFacade adfbcFacade = ADFBCFacade.instance();

    setADFBCFacade(adfbcFacade);
  }

  public CreatePerformancePolicyModel(ADFBCFacade adfbcFacade)
  {
    setADFBCFacade(adfbcFacade);
  }

  public static CreatePerformancePolicyModel getInstanceById(int policyId)
  {

    CreatePerformancePolicyModel result = null;

    ADFBCFacade myADFBCFacade = ADFBCFacade.instance();

    ViewObject policyVO = myADFBCFacade.getPolicyViewObjectById(myADFBCFacade.getApplicationModule(), policyId);

    CorePpcPoliciesVORowImpl row = null;

    // Returns null when no policy has this ID. policyVO itself is not checked, so a missing view
    // object throws.
    if (policyVO.hasNext())
    {
      // Get the first row
      row = (CorePpcPoliciesVORowImpl)policyVO.next();

      result = new CreatePerformancePolicyModel(myADFBCFacade);


      // The cast assumes the stored policy definition is a performance policy; any other type
      // throws ClassCastException.
      PerformancePolicy performancePolicy = (PerformancePolicy)row.getModelPolicy().getPolicy();

      result.setPolicyDetails(row, performancePolicy);
      // Duplicates the facade already passed to the constructor; it has no further effect.
      result.setADFBCFacade(myADFBCFacade);

      if (row.getCorePpcPolicyActions().hasNext())
      {
        result.setActionDetails(performancePolicy, (CorePpcPolicyActionsVORowImpl)row.getCorePpcPolicyActions().next());
      }
      
      result.setPerformanceConstraint(performancePolicy.getPerformanceConstraint());
    }

    return result;
  }

  private void setADFBCFacade(ADFBCFacade facade)
  {
    adfbcFacade = facade;
  }

  /**
   * Set the performance constraint (this object doesn't care what the performance constraint is)
   *
   * @param performanceConstraint the performance constraint of the policy
   */
  public void setPerformanceConstraint(PerformanceConstraint performanceConstraint)
  {
    m_performanceConstraint = performanceConstraint;
  }

  /**
   * Gets the performance constraint (this object doesn't care what the performance constraint is, so could be null)
   *
   * @return performance constraint that was supplied to setPerformanceConstraint(), or null if none supplied
   */
  public PerformanceConstraint getPerformanceConstraint()
  {
    return m_performanceConstraint;
  }


  public void updateAndCommit() throws JboException
  {
    PerformancePolicy performancePolicy = null;

    CorePpcAMImpl am = adfbcFacade.getApplicationModule();

    // m_policyId is 0 unless it was set, for example by getInstanceById; 0 then normally ends in
    // the "not found" branch.
    ViewObject policyVO = adfbcFacade.getPolicyViewObjectById(am, m_policyId);

    if ((policyVO != null) && (policyVO.hasNext()))
    {

      try
      {
        CorePpcPoliciesVORowImpl row = (CorePpcPoliciesVORowImpl)policyVO.next();

        row.setPolicyDescription(m_policyDescription);

        // Built after the description is set on the row, but it reads owner and status from the
        // row and the description from this model.
        performancePolicy = toModelPolicy(row);
        
        row.setPolicyDefWithPolicyModel(performancePolicy);

        // If anything goes wrong we'll throw an exception and rollback
        // Only the first action is handled
        CorePpcPolicyActionsVORowImpl actionRow = (CorePpcPolicyActionsVORowImpl)row.getCorePpcPolicyActions().next();

        // A policy with no action rows fails with a JboException, so the rollback below happens.
        if (actionRow == null)
        {
          throw new JboException("Unable to find action for policy with ID " + m_policyId);
        }

        if (actionRow.getActionId().intValue() != getActionTypeId())
        {
          // Action no longer matches the one that was initialised, update it in the database
          actionRow.setActionId(new oracle.jbo.domain.Number(getActionTypeId()));
        }
        
        actionRow.validate();
        
        row.validate();

        // Commit goes through getTransaction(), but rollback goes through getDBTransaction(); both
        // belong to the same application module.
        am.getTransaction().commit();

      }
      catch (JboException jboe)
      {
        LOGGER.severe("Unable to update policy " + m_policyName + "(" + performancePolicy + ")", jboe);
        // Rollback undoes the pending row changes before the exception is rethrown to the caller.
        am.getDBTransaction().rollback();

        throw jboe;
      }

    }
    else // If this happens, something weird is going on
    {
      LOGGER.severe("Unable to find policy with ID " + m_policyId);
      
      throw new JboException("Unable to find policy with ID " + m_policyId);
    }
  }

  
  public void saveAndCommit() throws JboException
  {
    PerformancePolicy performancePolicy = null;

    try
    {
      ViewObject policiesVO = adfbcFacade.getPolicies();

      if (policiesVO != null)
      {
        // createRow() runs before the fields are set, so the policy ID and status are expected to
        // come from row creation defaults.
        CorePpcPoliciesVORowImpl row = (CorePpcPoliciesVORowImpl)policiesVO.createRow();

        row.setPolicyType(new oracle.jbo.domain.Number(Policy.PolicyTypeEnum.PERFORMANCE.getCode()));
        row.setPolicyName(m_policyName);
        row.setPolicyDescription(m_policyDescription);
        row.setTargetTypeId(new oracle.jbo.domain.Number(m_targetTypeId));

        // Get the model policy object
        performancePolicy = toModelPolicy(row);
        if (performancePolicy != null)
        {
          // Set the policy def.
          row.setPolicyDefWithPolicyModel(performancePolicy);
        }

        row.validate();

        // The policy row is inserted before its action row is created, so row.getPolicyId() and
        // the child accessor refer to the new parent.
        policiesVO.insertRow(row);

        // Set the action details.
        // Only the first action is handled; the row is initialised with its params
        CorePpcPolicyActionsVORowImpl actionRow = (CorePpcPolicyActionsVORowImpl)row.getCorePpcPolicyActions().createAndInitRow(new NameValuePairs(new String[] {"PolicyId", "ActionId"}, new Object [] {row.getPolicyId(), new oracle.jbo.domain.Number(getActionTypeId())}));

        actionRow.validate();

        row.getCorePpcPolicyActions().insertRow(actionRow);

        // If anything goes wrong we'll throw an exception and rollback
        adfbcFacade.getApplicationModule().getDBTransaction().commit();

      }
    }
    catch (JboException jboe)
    {
      LOGGER.severe("Unable to save new policy " + m_policyName + "(" + performancePolicy + ")", jboe);
      adfbcFacade.getApplicationModule().getDBTransaction().rollback();

      throw jboe;
    }
  }
  
  /**
   * Converts the VORow to a model which is only relevant up until the policy has been updated in the database
   * @param newRow DB row to convert
   * @return The model policy populated via the DB row
   */
  private PerformancePolicy toModelPolicy (CorePpcPoliciesVORowImpl newRow)
  {
    PerformancePolicy result = new PerformancePolicyImpl();
    
    // Get the action and context
    PolicyAction  policyAction = toModelPolicyAction();
    String        targetType   = m_targetTypeText;

    result.addAction(policyAction);
    result.setDescription(m_policyDescription);
    result.setName(m_policyName);
    result.setSource(Policy.PolicySourceEnum.USER);
    result.setTargetType(targetType);

    result.setPerformanceConstraint(m_performanceConstraint);
    result.setOwner(newRow.getOwner());

    // Throws if the row has no status; newly created rows must get a default status.
    String status = newRow.getStatus().stringValue();
    result.setStatus(status);

    return result;
  }

}
