package oracle.sysman.core.ppc.ui.model;

import java.util.List;

import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVOImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyGroupsROVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.ppc.PolicyType;

/**
 * Provides access to the BC (business component) layer
 */
public class ADFBCFacade
{
  private static final String ADFBC_PACKAGE_NAME  = "oracle.sysman.core.ppc.model.applicationModule.CorePpcAM";
  private static final String ADFBC_CONFIGURATION = "CorePpcAMLocal";


  // Don't allow construction
  private ADFBCFacade()
  {

  }

  public static ADFBCFacade instance()
  {
    // Each call returns a new facade; it holds no state, so every instance reaches the same
    // application module through the current Faces context.
    return new ADFBCFacade();
  }

  /**
   * Obtains an instance of the application module
   *
   * The data control is looked up first via the "#{data}" binding context and then,
   * if not found there, via the current binding context.
   *
   * @return An instance of the application model, \ref CorePpcAMImpl, or null if none was found
   */
  public CorePpcAMImpl getApplicationModule()
  {
    FacesContext      context = FacesContext.getCurrentInstance();
    // Resolves the page-level "#{data}" binding context through EL; this needs an active
    // FacesContext, so calling it outside a JSF request fails on the context lookup.
    ValueExpression   ve      = context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{data}", BindingContext.class);

    BindingContext bc        = (BindingContext) ve.getValue(context.getELContext());

    // Read up front, and consulted when "#{data}" resolves to null or to a context that lacks the
    // data control.
    BindingContext currentBc = BindingContext.getCurrent();

    // When "#{data}" resolves to null, the current binding context is used instead.
    if (bc == null)
    {
      bc = currentBc;
    }

    if (bc != null)
    {
      DCDataControl dc = bc.findDataControl("CorePpcAMDataControl");
      if (dc != null)
      {
        return (CorePpcAMImpl) dc.getDataProvider();
      }
      else
      {
        // Get from BindingContext.getCurrent()

        if (currentBc != null)
        {
          dc = currentBc.findDataControl("CorePpcAMDataControl");

          if (dc != null)
          {
            return (CorePpcAMImpl) dc.getDataProvider();
          }
        }
      }
    }

    // Callers that dereference the result without a check, such as getViewObject(String), fail
    // here when no data control was found.
    return null;
  }

  /**
   * Sets up a view object instance without executing the query
   * @param vo                Name of the view object instance
   * @return The view object (against which the query must be executed)
   */
  private EMViewObjectImpl getViewObject (String vo)
  {
    // The application module is not checked for null, so a missing data control surfaces as an
    // exception on the next line.
    CorePpcAMImpl     am     = getApplicationModule();

    EMViewObjectImpl voImpl = (EMViewObjectImpl) am.findViewObject(vo);

    if (voImpl != null)
    {
      //Clear any previous where clauses.
      //(A call to executeQuery() will reexecute the where clause issued on a previous call of executeQuery)
      voImpl.setWhereClauseParams(null);
      // Where clause and its parameters are cleared together so a bind array left from a previous
      // caller cannot be applied to a different clause.
      voImpl.setWhereClause(null);
      // Resets the row iteration so callers that use hasNext()/next() start from the first row.
      voImpl.reset();
    }

    return voImpl;
  }

  /**
   * Executes a view object instance with an optional " where" clause
   * @param vo                Name of the view object instance
   * @param query             Where clause; the query is only executed if this is not empty
   * @return The view object (against which the query must be executed)
   */
  private EMViewObjectImpl getViewObject (String vo, String query)
  {
    EMViewObjectImpl voImpl = getViewObject(vo);
    if (voImpl != null)
    {
      // With a null or empty clause the view object is returned cleared but unexecuted, so its
      // rows are not refreshed.
      if ((query != null) && (query.length() > 0))
      {
        voImpl.setWhereClause(query);

        voImpl.executeQuery();
      }
    }

    return voImpl;
  }

  /**
   * Executes a view object instance with an optional parameterized "where" clause
   * @param vo                Name of the view object instance
   * @param params            Parameters to bind into the query
   * @return The view object (against which the query must be executed)
   */
  private ViewObject getViewObject (String vo, Object[] params)
  {
    ViewObject voImpl = getViewObject(vo);
    if (voImpl != null)
    {
      // Parameters are bound against whatever clause the view object defines; the where clause
      // itself was cleared just before.
      if ((params != null) && (params.length > 0))
      {
        voImpl.setWhereClauseParams(params);
        voImpl.executeQuery();
      }
    }

    return voImpl;
  }

  /**
   * Returns the view object of all persisted policies
   * @param am  Application module (from \ref CorePpcAMImpl)
   * @return The view object
   */
  public ViewObject getPolicyViewObject (ApplicationModule am)
  {
    return getViewObject("CorePpcPolicies2");
  }

  /**
   * Returns the view object of a particular persisted policy
   * @param am  Application module (from \ref CorePpcAMImpl)
   * @param policyId Policy ID
   * @return The view object of data for the selected policy
   */
  public ViewObject getPolicyViewObjectById(ApplicationModule am, int policyId)
  {
    // The ID is an int, so the concatenated clause holds only digits, e.g. policyId 42 gives
    // "POLICY_ID=42".
    return getViewObject("CorePpcPolicies2", "POLICY_ID=" + policyId);
  }

  public ViewObject getTargetTypeViewObject()
  {
    return getViewObject("CorePpcRegTargetTypes");
  }

  public ViewObject getRegActionsViewObject(ApplicationModule am)
  {
    return getViewObject("CorePpcRegActions");
  }

  public ViewObject getRegActionsViewObjectById(ApplicationModule am, int actionId)
  {
    return getViewObject("CorePpcRegActions", "ACTION_ID=" + actionId);
  }

  public ViewObject getCommonRegActions(List<String> actionsToHide)
  {
    // Actions with no target type are the ones common to all target types; the hide criteria are
    // added and the query is run again so both filters apply.
    EMViewObjectImpl vo = getViewObject("CorePpcRegActions", "TARGET_TYPE_ID IS NULL");
    if (null != vo)
    {
      CorePpcAMImpl.applyHideActionNameViewCriteria(vo, actionsToHide);
      vo.executeQuery();
    }

    return vo;
  }

  public ViewObject getPolicyActionViewObject (ApplicationModule am)
  {
    return getViewObject("CorePpcPolicyActions");
  }

  public ViewObject getPolicyActionViewObjectById(ApplicationModule am, int policyId)
  {
    return getViewObject("CorePpcPolicyActions", "POLICY_ID=" + policyId);
  }

  public ViewObject getRegTargetTypesViewObjectById (ApplicationModule am, int targetTypeId)
  {
    return getViewObject("CorePpcRegTargetTypes", "TARGET_TYPE_ID=" + targetTypeId);
  }

  /**
   * Returns the target type hierarchy
   * @param am Application module (from CorePpcAMImpl)
   * @return The view object containing the target type hierarchy
   */
  public ViewObject getRegTargetTypeHierarchy (ApplicationModule am)
  {
    return getViewObject("CorePpcPolicyRegTargetTypeHierarchy");
  }

  /**
   * Returns a view object with the list of metrics for the target type
   * @param am Application module (from CorePpcAMImpl)
   * @param targetTypeId ID of the target type
   * @return View object with metrics for the selected target type
   */
  public ViewObject getRegMetricsByTargetType(ApplicationModule am, int targetTypeId)
  {
    // The column is qualified with the entity alias, presumably because TARGET_TYPE_ID would
    // otherwise be ambiguous in the view object's join.
    return getViewObject("CorePpcRegTgtTypeMetrics", "CorePpcRegTgtTypeMetricsEO.TARGET_TYPE_ID=" + targetTypeId);
  }

  /**
   * Gets an iterator of all matching metrics
   *
   * @param targetType Unique name of target type, e.g. host
   * @param metricGroup Unique name of a metric belonging to the target type (as per targetType), e.g. FileSystem
   * @param metricColumn Unique name of metric column belonging to the metric (as per metricGroup), e.g. mounted_on
   * @return iterator of rows of data, or null if the view object is not available
   */
  public RowIterator getRegMetricsByMetricGroupAndColumn(String targetType, String metricGroup, String metricColumn)
  {
    EMViewObjectImpl vo = getViewObject("CorePpcRegTgtTypeMetrics");

    RowIterator iter = null;

    if (null != vo)
    {
      // The named criteria must be defined on the view object; a null result would fail on
      // clear().
      ViewCriteria vc = vo.getViewCriteria("MetricCriteria");

      // Clearing removes rows left over from an earlier call, so only this call's three values are
      // matched.
      vc.clear();

      ViewCriteriaRow vcr = vc.createViewCriteriaRow();

      vcr.setAttribute("TargetType", targetType);
      vcr.setAttribute("MetricGroupName", metricGroup);
      vcr.setAttribute("MetricColumnName", metricColumn);

      vc.add(vcr);
      // -1: fetch all matching rows; 4: query mode
      iter = vo.findByViewCriteria(vc, -1, 4);
    }

    return iter;
  }

  /**
   * Returns a view object with the list of action types for a target type i.e. will remove common target types
   * @param targetTypeId ID of the target type
   * @param actionsToHide names of actions to exclude from the result
   * @return The view object which contains the list of action types
   */
  public ViewObject getRegActionTypesByTargetType (int targetTypeId, List<String> actionsToHide)
  {
    EMViewObjectImpl vo = getViewObject("CorePpcPolicyRegActionByTargetType");

    if (null != vo)
    {
      ViewCriteria vc = vo.getViewCriteria("TargetTypeIdCriteria");
      // Cleared first because the criteria object is shared across calls; without this, earlier
      // target type IDs would be ORed in.
      vc.clear();

      ViewCriteriaRow vcr = vc.createViewCriteriaRow();

      vcr.setAttribute("TargetTypeId", targetTypeId);

      vc.add(vcr);

      vo.applyViewCriteria(vc);
      
      // Applied after the target type criteria and before executeQuery(), so a single query
      // applies both filters.
      CorePpcAMImpl.applyHideActionNameViewCriteria(vo, actionsToHide);
      vo.executeQuery();
    }

    return vo;
  }

  /**
   * Returns a view object with the list of action types for a target type i.e. will remove common target types
   * @param targetType Name of target type e.g. host
   * @param actionsToHide names of actions to exclude from the result
   * @return The view object which contains the list of action types
   */
  public ViewObject getRegActionTypesByTargetType (String targetType, List<String> actionsToHide)
  {
    EMViewObjectImpl vo = getViewObject("CorePpcPolicyRegActionByTargetType");

    if (null != vo)
    {
      ViewCriteria vc = vo.getViewCriteria("TargetTypeCriteria");
      vc.clear();

      ViewCriteriaRow vcr = vc.createViewCriteriaRow();

      vcr.setAttribute("TargetType", targetType);

      vc.add(vcr);

      vo.applyViewCriteria(vc);

      CorePpcAMImpl.applyHideActionNameViewCriteria(vo, actionsToHide);
      vo.executeQuery();
    }

    return vo;
  }

  /**
   * Returns a view object with the list of target types for a given policy type
   * @param am Application module
   * @param policyType code of the policy type
   * @param validTargetTypes target types to restrict the result to
   * @param isHideTargetTypeWithNoActions if true, target types without any actions are excluded
   * @return The view object which has the list of target types
   */
  public ViewObject getRegTargetTypesByPolicyType (ApplicationModule am, int policyType, List<String> validTargetTypes, boolean isHideTargetTypeWithNoActions)
  {
    // The where clause runs once here and again below, after the criteria are applied, so the
    // second run returns the final rows.
    EMViewObjectImpl vo = getViewObject("CorePpcRegTargetTypesByPolicyType", "POLICY_TYPE=" + policyType);

    if (null != vo)
    {
      ViewCriteria vc = vo.getViewCriteria("NumActionsCriteria");
      // Cleared even when the flag is false, so a NumActions filter from an earlier call does not
      // carry over.
      vc.clear();
      
      if (isHideTargetTypeWithNoActions)
      {
        // Applying a view criteria
        ViewCriteriaRow vcr = vc.createViewCriteriaRow();
        
        // Together with the ">" operator this keeps only target types with NumActions > 0.
        vcr.setAttribute("NumActions", 0); 
        vcr.setOperator("NumActions", ">");  
        vc.add(vcr); 
  
        vo.applyViewCriteria(vc);
      }

      CorePpcAMImpl.applyTargetTypeViewCriteria(vo, validTargetTypes);
      
      vo.executeQuery();
    }

    return vo;
  }

  /**
   * Returns a view object with the policies applicable to a target
   * @param am Application module
   * @param targetGuid GUID of the target
   * @return The view object containing the applicable policies
   */
  public ViewObject getPoliciesForTarget (ApplicationModule am, String targetGuid)
  {
    // The result is not checked for null, unlike the other query helpers; a missing view object
    // throws here.
    ViewObject vo = getViewObject("CorePpcPoliciesForTarget");

    vo.setNamedWhereClauseParam("input_target_guid", targetGuid);
    vo.executeQuery();

    return vo;
  }

  /**
   * Returns the view object for policies. This doesn't instruct the VO to execute the query
   */
  public ViewObject getPolicies()
  {
    return getViewObject("CorePpcPolicies2");
  }

  /**
   * Checks whether the supplied name exists as a PRIMARY KEY (CORE_PPC_POLICIES)
   * @param name policy name
   * @param type policy type
   * @param owner policy owner
   * @return true if the policy exists
   */
  public boolean checkPolicyNameExists (String name, PolicyType type, String owner)
  {
    boolean result = false;

    CorePpcPoliciesVOImpl policiesVO = (CorePpcPoliciesVOImpl)getPolicies();
    
    // Check if there is an existing PK for this policy name, policy type and owner
    Key key = new Key(new Object[] {name.trim(), new oracle.jbo.domain.Number(type.getCode()), owner});

    // Looks for at most one row; true allows the lookup to go past the rows already fetched.
    Row[] rows = policiesVO.findByKey(key, 1, true);

    if ((rows != null) && (rows.length > 0))
    {
      result = true;
    }

    return result;
  }

  /**
   * Check if the selected policy group name exists.
   * @param name name of policy
   * @param owner owner of policy
   * @param excludeCurrentRow not used by the check
   */
  public boolean checkPolicyGroupNameExists (String name, String owner, boolean excludeCurrentRow)
  {
    boolean result = false;

    CorePpcAMImpl am = getApplicationModule();

    if (am != null)
    {
      CorePpcPolicyGroupsROVOImpl vo = am.getCorePpcPolicyGroupsRO();

      if (vo != null)
      {

        // A null name throws here; only the name is trimmed, not the owner.
        vo.setpName(name.trim());
        vo.setpOwner(owner);

        vo.executeQuery();

        // Any single match counts as a duplicate; excludeCurrentRow does not affect the result.
        if (vo.hasNext()) // Search results
        {
          result = true;
        }
      }
    }

    return result;
  }


} // end of class ADFBCFacade
