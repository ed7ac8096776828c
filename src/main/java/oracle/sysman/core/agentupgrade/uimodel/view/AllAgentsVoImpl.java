/*
 * View object for agents that, each time its query runs, first rebuilds a map from agent name to
 * group name. It builds the map from the AllGroupsVo1 instance of the same application module,
 * filtered by this object's bndgrpname bind value. executeQuery resets AgentImagesSelfUpdate's
 * platform-version map, fills the group map, then runs its own query, so the map reflects the bind
 * value in force at that moment. The getter returns the live map held in the field.
 */
package oracle.sysman.core.agentupgrade.uimodel.view;

import java.sql.ResultSet;
import java.util.HashMap;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for all agents; keeps a map of agent name to group name.
 */
public class AllAgentsVoImpl extends EMViewObjectImpl
{
  
  
  public AllAgentsVoImpl() {
  }

  public static final String ALL_GROUPS_VO = "AllGroupsVo1";
  
  private HashMap<String, String> allAgentsChildVODataMap = new  HashMap<String, String>();
  
  /**
   * Copies this object's bndgrpname value into the named object's bndgrpname where-clause
   * parameter before executing it, so the group rows match the same group filter. Returns null
   * without running anything when no instance of that name exists.
   */
  private ViewObject getExecutedVO(String voName)
  {
          ViewObject voObj = this.getApplicationModule().findViewObject(voName);
          if (voObj != null)
          {
            voObj.setNamedWhereClauseParam("bndgrpname", getbndgrpname());
            voObj.executeQuery();
          } 
      return voObj; 
  }


      /**
       * Fills the agent-to-group map from AllGroupsVo1; the map is cleared first, so only
       * agents from the current query are kept.
       */
      public void populateGroupData()
      {
          allAgentsChildVODataMap.clear();
          ViewObject agentGroupVO = getExecutedVO(ALL_GROUPS_VO);
          
          RowSetIterator  rowIterator = null;
          
          if(agentGroupVO != null)
          {
              // Uses its own named iterator and closes it at the end, releasing it once the loop
              // finishes.
              rowIterator = agentGroupVO.createRowSetIterator("AllGroupsIterator1");
              if(rowIterator != null)
              {
                  rowIterator.reset();
                  AllGroupsVoRowImpl rowImpl = null;
                  
                  while (rowIterator.hasNext())
                  {
                      rowImpl = (AllGroupsVoRowImpl) rowIterator.next();
                      if(rowImpl != null)
                      {
                          // Duplicate agent names overwrite earlier entries. For example, rows
                          // (a1, g1) then (a1, g2) leave a1 mapped to g2.
                          allAgentsChildVODataMap.put(rowImpl.getAgentname(),rowImpl.getGroupname());
                      }
                  }
                              
                  rowIterator.closeRowSetIterator(); 
              }
          }
      }

      @Override
      public void executeQuery()
      {
          // The map is rebuilt before super.executeQuery, so it is already current by the time the
          // main query fetches rows.
          AgentImagesSelfUpdate.resetPlatformVersionMap();
          populateGroupData();      
          super.executeQuery();
      }
      
  /**
   * Collection metadata method.
   * @param qc
   * @param aQueryStmt
   * @param noUserParams
   */
  protected void executeQueryForCollection(Object qc, Object[] aQueryStmt, int noUserParams) {
    super.executeQueryForCollection(qc, aQueryStmt, noUserParams);
  }

  /**
	 * Collection metadata method.
	 * @param qc
	 * @return
	 */
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet;
    bRet = super.hasNextForCollection(qc);

    return bRet;
  }

  /**
	 * Collection metadata method.
	 * @param qc
	 * @param resultSet
	 * @return
	 */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value;

    value = super.createRowFromResultSet(qc, resultSet);

    return value;
  }



  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value;
    value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  public void setAllAgentsChildVODataMap(HashMap<String, String> allAgentsChildVODataMap)
  {
    // Replaces the map reference itself, so the next populateGroupData clears and refills the
    // caller's map. A null here makes that call throw a NullPointerException.
    this.allAgentsChildVODataMap = allAgentsChildVODataMap;
  }

  public HashMap<String, String> getAllAgentsChildVODataMap()
  {
    return allAgentsChildVODataMap;
  }



  /**
   * Container's getter for bndgrpname
   */
  public String getbndgrpname()
  {
    // This value is what getExecutedVO forwards to the groups query on every executeQuery.
    return (String)ensureVariableManager().getVariableValue("bndgrpname");
  }

  /**
   * Container's setter for bndgrpname
   */
  public void setbndgrpname(String value)
  {
    ensureVariableManager().setVariableValue("bndgrpname", value);
  }
}
