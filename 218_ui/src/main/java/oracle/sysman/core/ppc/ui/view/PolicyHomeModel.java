/*
 * Backs a policy home region in two ways: it keeps the PolicyRegionParam handed to it and passes
 * that parameter's settings through, and it reads the policy currently selected in the
 * CorePpcPolicies2 view object of the application module that ADFBCFacade supplies. Until setParam
 * receives a non-null value, the parameter getters fall back to null for lists and false for
 * flags. The selected-policy helpers start from getCurrentSelectedPolicyRow, so they follow
 * whatever row the policies table last made current. refreshPoliciesTable re-runs the query and
 * puts that same row back as current.
 */
package oracle.sysman.core.ppc.ui.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;
import oracle.sysman.core.ppc.model.view.CorePpcRegTargetTypesVORowImpl;
import oracle.sysman.core.ppc.ui.model.ADFBCFacade;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.core.ppc.ui.view.region.param.PolicyRegionParam;

public class PolicyHomeModel
{

  // The PolicyRegionParam that is passed into the region.
  private PolicyRegionParam m_oParam;


  public PolicyHomeModel()
  {
  }

  public PolicyRegionParam getParam()
  {
    return m_oParam;
  }

  public void setParam(PolicyRegionParam param)
  {
    m_oParam = param;
  }

  public List<PolicyType> getPolicyTypes()
  {
    if (m_oParam != null)
    {
      return m_oParam.getPolicyTypes();
    }
    return null;
  }

  public List<String> getTargetTypes()
  {
    if (m_oParam != null)
    {
      return m_oParam.getTargetTypes();
    }
    return null;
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
   * Boxes the primitive flag, so callers that need an object get Boolean.TRUE or Boolean.FALSE,
   * never null, even with no parameter set.
   */
  public Boolean getDisableLinksToJobsObject()
  {
    return isDisableLinksToJobs();
  }

  public boolean isHideGracePeriod()
  {
    if (m_oParam != null)
    {
      return m_oParam.isHideGracePeriodInSchedule();
    }
    return false;
  }

  /**
   * Copies every key the parameter reports, together with its value, into a fresh map. The result
   * is null when no parameter is set and an empty map when the parameter has no keys.
   */
  public Map<String, Object> getIpmBeanParamsToReturn()
  {
    if (getParam() != null)
    {
      Map<String, Object> params = new HashMap<String, Object>();

      Iterator<String> keysIter = getParam().getIpmBeanParamKeys();
      while (keysIter.hasNext())
      {
        String key = keysIter.next();
        params.put(key, getParam().getIpmBeanParam(key));
      }
      return params;
    }
    return null;
  }

  public List<String> getActionsToHide()
  {
    if (m_oParam != null)
    {
      return m_oParam.getActionsToHide();
    }
    return null;
  }

  /**
   * Gets the CorePpcPoliciesVOImpl from the CorePpcAMImpl application module.
   * 
   * @return the CorePpcPoliciesVOImpl.
   */
  private CorePpcPoliciesVOImpl getPoliciesVO()
  {
    // Get the application module from the facade.
    CorePpcAMImpl am = ADFBCFacade.instance().getApplicationModule();

    // Null when the facade has no application module; both callers check for that and return null
    // or do nothing in turn.
    if (am != null)
    {
      // Retrieve the CorePpcPolicies view object instance that is
      // within the am application module (instance).
      CorePpcPoliciesVOImpl vo = am.getCorePpcPolicies2();
      return vo;
    }
    return null;
  }

  private EMViewObjectImpl getPolicyInstancesVO()
  {
    CorePpcAMImpl am = ADFBCFacade.instance().getApplicationModule();
    if (am != null)
    {
      EMViewObjectImpl vo = am.getCorePpcPolicyInstances();
      return vo;
    }
    return null;
  }

  public void applyFilter()
  {
  }

  /**
   * Returns the row the policies view object marks as current, which is the selection in the
   * policies table. It is null when there is no application module or no current row, and the id,
   * status, IsOracle, instance and target-type helpers below all build on it.
   */
  protected CorePpcPoliciesVORowImpl getCurrentSelectedPolicyRow()
  {
    // Get the VO that contains the collection of rows for all policies.
    CorePpcPoliciesVORowImpl currentPolicyRow = null;
    CorePpcPoliciesVOImpl vo = getPoliciesVO();
    if (vo != null)
    {
      currentPolicyRow =
        (CorePpcPoliciesVORowImpl) vo.getCurrentRow();
    }
    return currentPolicyRow;
  }

  protected Number getCurrentSelectedPolicyId()
  {
    Number id = null;

    CorePpcPoliciesVORowImpl policyRow = getCurrentSelectedPolicyRow();
    if (policyRow != null)
    {
      id = policyRow.getPolicyId();
    }

    return id;
  }

  protected Number getCurrentSelectedPolicyStatus()
  {
    Number status = null;

    CorePpcPoliciesVORowImpl policyRow = getCurrentSelectedPolicyRow();
    if (policyRow != null)
    {
      status = policyRow.getStatus();
    }

    return status;
  }

  protected Integer getCurrentSelectedPolicyIsOracle()
  {
    Integer isOracle = null;

    CorePpcPoliciesVORowImpl policyRow = getCurrentSelectedPolicyRow();
    if (policyRow != null)
    {
      isOracle = policyRow.getIsOracle();
    }

    return isOracle;
  }

  /**
   * Follows the selected policy row's CorePpcPolicyInstances accessor, so the iterator holds only
   * the instance rows of that one policy.
   */
  private RowIterator getPolicyInstanceIteratorForSelectedPolicy()
  {
    CorePpcPoliciesVORowImpl policyRow = getCurrentSelectedPolicyRow();
    if (policyRow != null)
    {
      RowIterator iter = policyRow.getCorePpcPolicyInstances();
      return iter;
    }
    return null;
  }

  /**
   * Null when no policy is selected or when the detail iterator has no current row.
   */
  protected Row getSelectedPolicyInstance()
  {
    RowIterator iter = getPolicyInstanceIteratorForSelectedPolicy();
    if (iter != null)
    {
      Row r = iter.getCurrentRow();
      return r;
    }
    return null;
  }

  private EMViewObjectImpl getRegTargetTypesVO()
  {
    CorePpcAMImpl am = ADFBCFacade.instance().getApplicationModule();
    if (am != null)
    {
      EMViewObjectImpl vo = am.getCorePpcRegTargetTypes();
      return vo;
    }
    return null;
  }

  /**
   * Looks up one registered target-type row by TargetTypeId through a single-condition view
   * criteria query; a null id or a missing application module gives null.
   */
  private CorePpcRegTargetTypesVORowImpl getRegTargetTypeRow(Number targetTypeId)
  {
    if (targetTypeId != null)
    {
      EMViewObjectImpl vo = getRegTargetTypesVO();
      if (vo != null)
      {
        // First, remove all the view criteria to ensure we get all results
        vo.clearViewCriterias();
        ViewCriteria vc = vo.createViewCriteria();
        ViewCriteriaRow vcr = vc.createViewCriteriaRow();
        vcr.setAttribute("TargetTypeId", targetTypeId);
        vc.add(vcr);

        // The second argument caps the result at one row, and next() then takes that row as the
        // match.
        RowIterator iter = vo.findByViewCriteria(vc, 1, 4);

        if (iter != null)
        {
          CorePpcRegTargetTypesVORowImpl r =
            (CorePpcRegTargetTypesVORowImpl) iter.next();
          return r;
        }
      }
    }
    return null;
  }

  /**
   * Chains the two lookups: reads TargetTypeId from the selected policy row and resolves it to the
   * registered row whose TargetType string getTargetTypeOfSelectedPolicy returns.
   */
  private CorePpcRegTargetTypesVORowImpl getRegTargetTypeRowForSelectedPolicy()
  {
    CorePpcPoliciesVORowImpl policyRow = getCurrentSelectedPolicyRow();
    if (policyRow != null)
    {
      Number targetTypeId = policyRow.getTargetTypeId();
      CorePpcRegTargetTypesVORowImpl targetTypeRow = getRegTargetTypeRow(targetTypeId);
      return targetTypeRow;
    }

    return null;
  }

  protected String getTargetTypeOfSelectedPolicy()
  {
    CorePpcRegTargetTypesVORowImpl row = getRegTargetTypeRowForSelectedPolicy();
    if (row != null)
    {
      String targetType = row.getTargetType();
      return targetType;
    }
    return null;
  }

  public void refreshPoliciesTable()
  {
    // The selected row is read before executeQuery builds a fresh row set, so that its key is
    // still available afterwards.
    CorePpcPoliciesVORowImpl selectedPolicyRow = getCurrentSelectedPolicyRow();

    CorePpcPoliciesVOImpl pVO = getPoliciesVO();
    if (pVO != null)
    {
      // Re-execute the query to pick up changes to the underlying data.
      pVO.executeQuery();

      // Set the currentRow explicitly in the VO to the new reference.
      if (selectedPolicyRow != null)
      {
        // Searches the new rows for at most one row with the saved key; if none is found, the
        // current row stays wherever the query left it.
        Row[] r = pVO.findByKey(selectedPolicyRow.getKey(), 1);
        if (r != null && r.length > 0)
        {
          pVO.setCurrentRow(r[0]);
        }
      }
    }
  }

  /**
   * True when the selected policy has at least one instance row; false covers both no selection
   * and no instances.
   */
  public boolean hasAssociations()
  {
    RowIterator iter = getPolicyInstanceIteratorForSelectedPolicy();
    Row row = (iter == null) ? null : iter.first();
    return row != null;
  }
}
