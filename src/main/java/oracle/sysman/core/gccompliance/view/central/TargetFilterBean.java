/*
 * Holds filter state for a compliance page: the chosen radio option, whether a target filter is in
 * force, and a map of violation counts keyed by NodeViolation. performTargetFiltering passes the
 * target, group and system name/type pairs, with an application module, to
 * GCComplianceUtil.setPFSTargetFilter and keeps its boolean result in someTargets. It also holds
 * fixed component ids and SQL fragments that select group members by source target GUID.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.util.HashMap;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;

public class TargetFilterBean
{	
	/**
	 * Defaults to "all", and someTargets starts false, so no target filter is in force at first.
	 */
	String radioOpt = "all";
	boolean someTargets = false;
	String TARGET_TABLE_ID = "emT:lrmd1:t11"; 
	String GROUP_FILTER_ID = "emT:lrmd1:groupFilter";
	String DETAIL_REGION = "emT:lrmd1:r1";

  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";

  /**
   * GROUP_QUERY_PREFIX + guid + GROUP_QUERY_SUFFIX builds a parenthesised subquery aliased "at".
   * It selects the assoc_target_guid of member rows whose source_target_guid equals that GUID.
   */
  public static final String GROUP_QUERY_PREFIX =
    "(select a.assoc_target_guid from "+
    " mgmt_flat_target_assoc a where a.is_membership = 1 and " +
    "a.source_target_guid = '";
  public static final String GROUP_QUERY_SUFFIX = "' ) at";

  /**
   * GROUP_WHERE_CLAUSE_P + guid + GROUP_WHERE_CLAUSE_S builds the same member selection without a
   * table alias. It closes with "')" so that it can stand as a bracketed subquery in a where
   * clause.
   */
  public static final String GROUP_WHERE_CLAUSE_P =
    "(select assoc_target_guid from " +
    "mgmt_flat_target_assoc where is_membership = 1 and " +
    "source_target_guid = '";
  public static final String GROUP_WHERE_CLAUSE_S = "')";

  /*
   * Returns the Data Control.
   */

  public CentralStandardAMImpl getAM()
  {
    // Finds DATA_CONTROLLER in the current page bindings and casts its application module.
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

    return (CentralStandardAMImpl) am;
  }

  public void performTargetFiltering(String targetName,
                                     String targetType,
                                     String groupTargetName, String groupTargetType,
                                     String systemTargetName, String systemTargetType,
                                     ApplicationModuleImpl am)
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    // Without an EM context the filter is not applied, and someTargets keeps its previous value.
    if(emContext == null)
    {
      return;
    }

    // The filter is applied to the application module passed in, not to the one from getAM. The
    // utility's boolean result becomes the new someTargets.
    someTargets = GCComplianceUtil.setPFSTargetFilter(targetName,
                                                      targetType,
                                                      groupTargetName, groupTargetType,
                                                      systemTargetName, systemTargetType,
                                                      am);

  }    

	// To know if we have target filters or not 
	public void setSomeTargets(boolean someTargets)
	{
		this.someTargets = someTargets;
	}

	public boolean isSomeTargets()
	{
		return someTargets;
	}
 
  public void setViolCountNodeMap(HashMap<NodeViolation, Integer> violCountNodeMap)
  {
    this.violCountNodeMap = violCountNodeMap;
  }

  public HashMap<NodeViolation, Integer> getViolCountNodeMap()
  {
    return violCountNodeMap;
  }

  /**
   * Starts as an empty map. The setter stores the given map itself in place of this one.
   */
  HashMap<NodeViolation, Integer> violCountNodeMap = new HashMap<NodeViolation, Integer>();
}
