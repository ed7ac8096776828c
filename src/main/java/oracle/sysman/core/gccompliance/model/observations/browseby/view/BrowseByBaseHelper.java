/*
 * Builds and runs the id-to-name lookups behind the journal's browse-by levels, reading its
 * filters from the journal view object passed in. getEntryList picks SQL and bind values from the
 * journal level string, then hands both to the two-argument overload, which binds them in order
 * and collects each row's id and name. Subclasses share the fixed journal and localized label
 * fields, and can replace the per-level getQuery4 hooks that getCustomQuery dispatches to, plus
 * the setCustomParameters binding hook.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.core.gccompliance.model.observations.common.CCCReportingIF;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public abstract class BrowseByBaseHelper implements CCCReportingIF {
	
	private static Logger logger = Logger.getLogger(BrowseByBaseHelper.class);
	
	/**
	 * Maps an interval code to an Oracle date format; keys are autoboxed Integers, so only 0, 1,
	 * 2, 4 and 5 are found, and only 2 keeps the hour.
	 */
	public static Map INTERVAL_PATTERN = new HashMap();  
	static
	{
		INTERVAL_PATTERN.put(0,"MM/DD/YYYY");
		INTERVAL_PATTERN.put(2,"MM/DD/YYYY HH24");
		INTERVAL_PATTERN.put(1,"MM/DD/YYYY");
		INTERVAL_PATTERN.put(4,"MM/DD/YYYY");
		INTERVAL_PATTERN.put(5,"MM/DD/YYYY");
	}
	/**
	 * Counts placeholders by how much the string shrinks when every ? is removed; for "a = ? and b
	 * in (?, ?)" the length drops by 3, so the count is 3.
	 */
	public static int getPromptCount(String query) 
	{
		String promptCnt = query;
		int count = promptCnt.length() - promptCnt.replace("?", "").length();
		
		logger.warning("prompt ? count is "+ count, new Object[]{});
		return count;
	} 
	
	public String getPattern()
	{
		// Any interval that is not one of the map's keys gives null here.
		return (String)INTERVAL_PATTERN.get(journalVO.getpInterval());
	}
	
	protected final JournalVOImpl journalVO;
	protected final String targetNameNosystemTarget;
	
	/**
	 * The label is read once, in the session's locale; a missing bundle or key makes
	 * ResourceBundle throw, so construction fails.
	 */
	public BrowseByBaseHelper(JournalVOImpl journalVO) {
		this.journalVO = journalVO;		
		ResourceBundle modelMsgBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.observations.common.CoreGccomplianceUiObservationModelMsg", journalVO.getApplicationModule().getSession().getLocale());
		this.targetNameNosystemTarget = modelMsgBundle.getString("oracle.sysman.core.gccompliance.model.observations.browseby.view.SystemTargetVO.Name_Nosystem_Targets");
	}
	
	public String getQuery4JOURNAL_LEVEL_CS_GROUP() { return null; }
	public String getQuery4JOURNAL_LEVEL_SUB_CS_GROUP() {return null;}
	public String getQuery4JOURNAL_LEVEL_RQS() {return null;}	
	public String getQuery4JOURNAL_LEVEL_SYSTEM_TARGET() {return null;}	
	public String getQuery4JOURNAL_LEVEL_TARGET() {return null;}
	public String getQuery4JOURNAL_LEVEL_ENTITY_TYPE() {return null;}
	public String getQuery4JOURNAL_LEVEL_FACET() {return null;}
	public String getQuery4JOURNAL_LEVEL_ENTITIES() {return null;}	
        
	/**
	 * Each known level string selects its getQuery4 hook, which returns null unless overridden; an
	 * unknown or null level also gives null.
	 */
	protected String getCustomQuery()
	{	           
		if ("LEVEL_CS_GROUP".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_CS_GROUP();
		else if ("LEVEL_SUB_CS_GROUP".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_SUB_CS_GROUP();
		else if ("LEVEL_RQS".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_RQS();
		else if ("LEVEL_SYSTEM_TARGET".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_SYSTEM_TARGET();
		else if ("LEVEL_TARGET".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_TARGET();
		else if ("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_ENTITY_TYPE();
		else if ("LEVEL_FACET".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_FACET();
		else if ("LEVEL_ENTITIES".equals(journalVO.getpJournalLevel()))
			return getQuery4JOURNAL_LEVEL_ENTITIES();
		else 
			return null;	       
	}
	
	/**
	 * Empty hook for binding extra statement values.
	 */
	protected void setCustomParameters(PreparedStatement st) throws SQLException		
	{
		
	}

	/**
	 * StringTokenizer skips empty tokens, so "a,,b" yields [a, b] and an empty string yields an
	 * empty list.
	 */
	protected List<String> getGuidList(String guids){
		List<String> retval = new ArrayList<String>();		
		StringTokenizer st = new StringTokenizer(guids,",");
		while(st.hasMoreTokens()){
			retval.add(st.nextToken());
		}
		return retval;
	}
	
	protected String getSqlForListLimit(String guids){
		return getSqlForListLimit(getGuidList(guids));
	}	
	/**
	 * Builds one placeholder per element, e.g. three items give "?, ?, ?"; a null or empty list
	 * gives the quoted empty literal '' so an IN clause still parses.
	 */
	protected String getSqlForListLimit(List list){
		if( (list == null) || (list.isEmpty())) return "''";
		StringBuffer retval = null;
		for(int i=0; i < list.size(); i++){
			if(retval == null){
				retval = new StringBuffer();
				retval.append("?");
			}
			else {
				retval.append(", ?");
			}
		}
		return retval == null? "''":retval.toString();
	}	


	public boolean getSpecifiedAuditStatusRecord(){
		// Throws if the current audit status is null.
		if(journalVO.getpCurrentAuditStatus().equals("option_all")){
			return false;
		}		
		return true;
	}
	
	/**
	 * Fills sql and params together so that placeholders and values line up; the overload binds
	 * params strictly in list order.
	 */
	public Map getEntryList()
	{		
      StringBuffer sql = new StringBuffer();
      List<String> params = new ArrayList<String>();
      if("LEVEL_CS_GROUP".equals(journalVO.getpJournalLevel()))
      {
    	  List<String> csGroupGuidList = getGuidList(journalVO.getpCsGroupGuids());	    	    	  
    	  sql.append("select /*TL_100801_BBBASE_CSG_FEL*/ csg_guid as id, nvl(csg_dname_nlsid,csg_dname||'MARK_DNAME') as name \n");
    	  sql.append("from em_compliance_group \n");
      	  sql.append("where csg_guid in (");
      	  for(int i = 0; i < csGroupGuidList.size(); i++)
      	  {
      		  if(i != 0){
      			  sql.append(",");
      		  }
      		  sql.append("?");
      	  }
      	  sql.append(")\n");
	      params.addAll(csGroupGuidList);      	  
      }
      else if ("LEVEL_SUB_CS_GROUP".equals(journalVO.getpJournalLevel()))
      {
    	  // Both halves of the union filter on parent_guid, so the same guid must be bound twice.
    	  sql.append("select /*TL_100801_BBBASE_SUBCSG_FEL*/ child_guid as id , nvl(cs_dname_nlsid,cs_dname||'MARK_DNAME') as name \n")
    	  .append("from em_csg_hierarchy, mgmt_cs_config_standard \n")
    	  .append("where  em_csg_hierarchy.child_guid = mgmt_cs_config_standard.cs_guid \n")
    	  .append("and child_type = 1 \n")
    	  .append("and parent_guid = ?\n")
    	  .append("union\n")
    	  .append("select child_guid as id , nvl(subgroup_dname_nlsid,subgroup_dname||'MARK_DNAME') as name \n")
    	  .append("from em_csg_hierarchy, em_csg_subgroup \n")
    	  .append("where  em_csg_hierarchy.child_guid = em_csg_subgroup.subgroup_guid \n")
    	  .append("and child_type = 2 \n")
    	  .append("and parent_guid = ? \n")    	  
    	  ;
    	  // A non-empty sub-group guid takes precedence over the group guid as the parent to list.
    	  if(journalVO.getpSubCsGroupGuid() != null && !journalVO.getpSubCsGroupGuid().equals(""))
    	  {
    		  params.add(journalVO.getpSubCsGroupGuid());
    		  params.add(journalVO.getpSubCsGroupGuid());
    	  }
    	  else 
    	  {
    		  params.add(journalVO.getpCsGroupGuid());    	   		    		    	 
    		  params.add(journalVO.getpCsGroupGuid());
    	  }
      }
      else if ("LEVEL_RQS".equals(journalVO.getpJournalLevel()))
      {    	  
    	  sql.append("select /*TL_100801_BBBASE_RQS_FEL*/ child_rqs_guid as id, EM_CCC_REPORTING.GET_RQS_FULLNAME(child_rqs_guid,child_guid,?,?) as name \n")					
    	  .append("from mgmt_cs_rqs_hierarchy \n")
    	  .append("where root_cs_guid = ? \n")
    	  .append("and child_type = '1' \n")
    	  .append("order by name asc \n");
    	  logger.fine("JOURNAL_LEVEL_RQS sql=" + sql);
    	  params.add(journalVO.getpRootCsGuid());        
      }
      else if ("LEVEL_SYSTEM_TARGET".equals(journalVO.getpJournalLevel()))
      {
    	  // Here params is replaced by the parsed list, giving one placeholder per guid.
    	  params = getGuidList(journalVO.getpSystemTargetGuids());
		  sql.append("select /*TL_100801_BBBASE_RST_FEL*/ target_guid as id,target_name as name from mgmt_targets where target_guid in (");
    	  for(int i = 0; i < params.size(); i++){
    		  if(i != 0){
    			  sql.append(",");
    		  }
    		  sql.append("?");
    	  }
		  sql.append(")");
		  // When that id appears in the list, a row pairing it with the localized label is
		  // appended; doubling single quotes keeps the label a valid SQL literal.
		  if(params.contains("0000000000000000"))
		      sql.append(" union select hextoraw('0000000000000000') as id, '" + targetNameNosystemTarget.replace("'", "''") + "' as name from dual");
      }
      else if ("LEVEL_TARGET".equals(journalVO.getpJournalLevel()))
      {    	  
    	  sql.append("select /*TL_100801_BBBASE_TGT_FEL*/ ROOT_TARGET_GUID as id , mgmt_targets.target_name as name\n")
    	  .append("from MGMT_CS_TARGET_ASSOC , mgmt_targets where ROOT_CS_GUID=? \n")
    	  .append("and RQS_GUID = ? \n")
    	  .append("and STATUS= 1 \n")
    	  .append("and object_type=1 \n")
    	  .append("and ROOT_TARGET_GUID=mgmt_targets.target_guid");
    	  params.add(journalVO.getpRootCsGuid());        
    	  params.add(journalVO.getpRqsGuid());        
      }	  
      else if ("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel()) ||
    		   "LEVEL_FACET".equals(journalVO.getpJournalLevel()) ||
    		   "LEVEL_ENTITIES".equals(journalVO.getpJournalLevel()))
      {    	  
      }
      // The three entity-related levels and any unknown level build no SQL, so an empty map comes
      // back without querying.
      if (!sql.toString().equals("")){
    	  return getEntryList(sql.toString(),params);
      }
      else 
      {
    	  return new HashMap();
      }
	}
	public Map getEntryList(String sql, List<String> parameters)
	{		
      // LinkedHashMap keeps row order, so an ORDER BY in the query survives; a repeated id keeps
      // its first position but takes the last name.
      Map entries =  new LinkedHashMap();        		
      if(sql == null || sql.equals(""))
          return entries; 
      PreparedStatement ps = null;
      ResultSet rs = null;    
      try
      {                       	  
    	  if (logger.isFineEnabled()){
    		  logger.fine("BrowseByBaseHelper.getEntryList.sql =\n" + sql);
    	  }
    	  ps = journalVO.getDBTransaction().createPreparedStatement(sql, -1);
    	  int i = 1;    	  
    	  for(String param : parameters){
    		  if (logger.isFineEnabled()){
    			  logger.fine("BrowseByBaseHelper.getEntryList.param(" + i + ") = " + param);
    		  }
    		  // Placeholders are 1-based, and every value is bound as a string.
    		  ps.setString(i++, param);
    	  }

          rs =  ps.executeQuery();    	  
          // The query must return columns aliased id and name.
          while(rs.next())
              entries.put(rs.getString("id"), rs.getString("name"));             
      }    
      catch(SQLException sqle)
      {
    	  sqle.printStackTrace();
      }
      finally 
      {
    	  // Runs whether the query succeeds or fails, so the statement and result set are released
    	  // on every path.
    	  JDBCUtil.close(ps, rs);               
      }
          
      return entries;    	
	}

}
