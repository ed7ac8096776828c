package oracle.sysman.core.agentupgrade.uimodel.view;

import java.util.HashMap;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the sign-off agents list; each row reads its group name from a map this object
 * fills from the AllGroupsVo1 view object on every executeQuery.
 */
public class SignOffAgentsImpl extends EMViewObjectImpl {
  public static final String ALL_GROUPS_VO = "AllGroupsVo1";
  /**
   * Maps agent name to group name; a repeated agent name keeps the last group read. Entries are
   * cleared before the group rows are read again, so only names from the latest query stay.
   */
  private HashMap<String, String> allAgentsChildVODataMap = new HashMap<String, String>();
  
/**
   * Page data into the child groups ViewObject which can later be queried by each row implementers of this ViewObject
   * @param String - Name of the view objects which is also the name of the accessor
   */
  private ViewObject getExecutedVO(String voName) {
    ViewObject voObj =
      getApplicationModule().findViewObject(voName);
    
    // A missing view object yields null and populateGroupData then leaves the map unchanged.
    if (voObj!=null)
    {
      // Passes this view object's bndgrpname bind value on, so the group rows match the same group
      // filter.
      voObj.setNamedWhereClauseParam("bndgrpname",getbndgrpname());
      voObj.executeQuery();
    }
    return voObj;
  }
  
  public void populateGroupData() {
    RowSetIterator rowIterator = null;
    ViewObject agentGroupVO = getExecutedVO(ALL_GROUPS_VO);
    if (agentGroupVO != null) {
      // A named secondary iterator walks the rows without moving the view object's default row
      // currency.
      rowIterator =
          agentGroupVO.createRowSetIterator("AllGroupsIterator1");
        if (rowIterator != null)
        {
          rowIterator.reset();
          allAgentsChildVODataMap.clear();
          AllGroupsVoRowImpl rowImpl =
            null;
          while (rowIterator.hasNext()) {
            rowImpl =
                (AllGroupsVoRowImpl)rowIterator.next();
            if (rowImpl!=null) {
                allAgentsChildVODataMap.put(rowImpl.getAgentname(),rowImpl.getGroupname());
            }
          }
          // Closed here to release the named iterator; it is reached only when the loop ends
          // without an exception.
          rowIterator.closeRowSetIterator();
      }
    }
  }
  
  /**
   * Override executeQuery method of the base class so that the Platform and Version map of
   * AgentImagesSelfUpdate is reset and the group data is reloaded before every execution.
   */
  public void executeQuery() 
  {
    AgentImagesSelfUpdate.resetPlatformVersionMap();
    // Must run before super.executeQuery so the map is filled before rows read getGroupName.
    populateGroupData();  
    super.executeQuery();

  }

  /**
   * Accessor for variable bndgrpname
   */
  public String getbndgrpname()
  {
    return (String)ensureVariableManager().getVariableValue("bndgrpname");
  }

  /**
   * Setter for variable bndgrpname
   */
  public void setbndgrpname(String value)
  {
    ensureVariableManager().setVariableValue("bndgrpname",value);
  }

  public void setAllAgentsChildVODataMap(HashMap<String, String> allAgentsChildVODataMap)
  {
    this.allAgentsChildVODataMap = allAgentsChildVODataMap;
  }

  public HashMap<String, String> getAllAgentsChildVODataMap()
  {
    return allAgentsChildVODataMap;
  }

}
