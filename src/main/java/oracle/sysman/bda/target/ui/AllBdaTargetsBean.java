/*
 * Backs a table of oracle_bda_cluster system targets, each with counts of its members by
 * availability status, a per-member-type breakdown and incident counts. The constructor gets a
 * BdaSearchBean and then runs search(). search() empties the cached bdaList, rebuilds it through
 * init() and getTable() from three repository calls, and then removes the clusters that the name
 * filter query did not return. handleSearch resets the table's selection, runs search() again and
 * refreshes the table with a partial page update. bdaList is the shared cache: getTable returns it
 * unchanged whenever it is non-null, so anything that wants fresh data must set it to null first.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AllBdaTargetsBean extends EMObject{

	
	/**
	 * Name filter text; null or whitespace means no filter, otherwise it is matched
	 * case-insensitively as a substring pattern by search().
	 */
	private String m_searchTargetName;
	
	/**
	 * Cached table rows; null means the next getTable call queries the repository again.
	 */
	private List<BdaUiTargets> bdaList = null;

	// search bean			
	private BdaSearchBean m_searchBean = null;
	
	/**
	 * Filled on first use from the search bean and reused afterwards.
	 */
	List<NVPair> m_lifeCycleStatusPossibleValues = null ;
	private String m_targetTypeForDetails = null;
	
	
	public AllBdaTargetsBean(){
		initializeData();
	}

	public void setTargetTypeForDetails(String m_targetTypeForDetails) {
		this.m_targetTypeForDetails = m_targetTypeForDetails;
	}

	public String getTargetTypeForDetails() {
		return m_targetTypeForDetails;
	}

	
	
	/**
	 * Walks the table's selected row keys and collects the matching row objects into a list that
	 * is local to this method.
	 */
	public void allbdaTableTargetsListener(SelectionEvent event){
		
		RichTable richTable = (RichTable)event.getSource();
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
		   // you can take the keys to selected rows and get row from
		   // rich table by using setRowKey() method
		   
		   Iterator i = selectedRowKeys.iterator();
		   BdaUiTargets pair;
		   List<BdaUiTargets> selectedTargets = new ArrayList<BdaUiTargets>();
		   while (i.hasNext()) {
		    Object rowKey = i.next();
		    // Making the key current is what lets getRowData return that row rather than the
		    // previous one.
		    richTable.setRowKey(rowKey);
		    pair = (BdaUiTargets)richTable.getRowData();
		    selectedTargets.add(pair);
		   }		
	}
	
    /**
     * Looks the table up by its absolute client id, the same id handleSearch refreshes;
     * findComponent returns null when no such component is in the view.
     */
    private RichTable getBdaTable() {
    	RichTable richTable = (RichTable)FacesContext.getCurrentInstance().getViewRoot()
                                              .findComponent("emT:pc1:bdaTbl");
        return richTable;
    }

    /**
     * Clears the table's children and its selected keys, and its disclosed keys only when asked,
     * then marks the table for partial refresh.
     */
    private void clearBdaSel(boolean cleardisclosedKey) {
        RichTable richTable = getBdaTable();
        richTable.getChildren().clear();
        if (cleardisclosedKey) {
            RowKeySet disclosedRowKeys = richTable.getDisclosedRowKeys();
            if (disclosedRowKeys != null) {
                disclosedRowKeys.removeAll();
            }
        }
        if (richTable.getSelectedRowKeys() != null) {
            richTable.getSelectedRowKeys().clear();
        }
        RequestContext.getCurrentInstance().addPartialTarget(richTable);
    }

    /**
     * Responsible to PPR based on the component found for the componentId
     * @param compId
     */
    public static void addPartialTarget(String compId){
        // A missing component is ignored, so an unknown id does nothing.
        UIComponent comp = AdfUtil.findComponent(compId);
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }
    
    
    public void handleSearch(ActionEvent ae){
    	// Selection is cleared before the list is rebuilt so that old row keys are not applied to
    	// the new rows.
    	clearBdaSel(true);
    	search();
    	addPartialTarget("emT:pc1:bdaTbl");
    }
    
	/**
	 * A null result from the search bean is not cached, so it is asked again on the next call.
	 */
	public List<NVPair> getLifeCycleStatusPossibleValues() {
        if(m_lifeCycleStatusPossibleValues != null)
            return m_lifeCycleStatusPossibleValues;
		
		List<NVPair> vals =    getSearchBean().getLifeCycleStatuses();
		m_lifeCycleStatusPossibleValues = vals;
		return m_lifeCycleStatusPossibleValues;
	}	
	
	public void initializeData(){
		
		try {
			// A failed connection or lookup surfaces as EMSystemException, which means the
			// constructor itself fails.
			m_searchBean = BdaSearchBean.getInstance(getConnection(), getLocale());
		} catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR, 
		                   new LocalizedMessage( "oracle.sysman.core.groups.ui.CoreGroupsUiMsg","ERROR")
		                  ,new LocalizedMessage(sqle.getMessage())
		                  ,sqle
		                  );
		}
		
		search();
		
	}
	
	
	public void init (){
	
		// Loads rows only when bdaList is null, because getTable returns the cache otherwise.
		bdaList = getTable();
		
	}
	
	
	/**
	 * Builds the rows in three passes joined by target GUID: status counts per cluster, the same
	 * counts split by member target type, then incident counts. The result is sorted and cached.
	 */
	public List<BdaUiTargets> getTable(){
		
		Vector<String> tgtGuidsForIncidents = new Vector<String>();
		Map<String, BdaUiTargets> guidToObj = new HashMap<String, BdaUiTargets>();
		Connection conn = null;

		if ( bdaList != null){
			return bdaList;
		}
		
		List<BdaUiTargets> l = new ArrayList<BdaUiTargets>();	
		ResultSet rsSysUpDownMembersCnt = null;
		ResultSet rsSysMembersCount = null;
		
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		OracleCallableStatement instmt = null;
		ResultSet incSet = null;
		
			try{
			
							
				conn = getConnection();

				// Member availability is outer-joined, so a member with no availability row gets a
				// null status; NVL turns it into -9, which is counted in STATUS_NOT_APPLICABLE.
				// Each DECODE adds 1 for one status code, for example a cluster with members in
				// codes 1, 1 and 0 gets STATUS_UP 2 and STATUS_DOWN 1.
				String sql = "select a.target_type,a.target_name, a.target_guid," +
							"   sum(decode(mca.current_status,0,1,0)) STATUS_DOWN," +
							" sum(decode(mca.current_status,1,1,0)) STATUS_UP," +
							" sum(decode(mca.current_status,2,1,0)) STATUS_ERROR," +
							" sum(decode(mca.current_status,3,1,0)) STATUS_AGENT_DOWN," +
							" sum(decode(mca.current_status,4,1,0)) STATUS_UNREACHABLE," +
							" sum(decode(mca.current_status,5,1,0)) STATUS_BLACKOUT," +
							" sum(decode(mca.current_status,6,1,0)) STATUS_UNKNOWN," +
							" sum(decode(NVL(mca.current_status,-9),-9,1,0)) STATUS_NOT_APPLICABLE" +
							" from mgmt_Targets a, mgmt_flat_Target_assoc b,mgmt_Target_Types c, mgmt_current_availability mca" +
							" where a.target_guid = b.source_target_guid" +
							" AND a.target_type = c.target_type" +
							" AND c.me_class='SYSTEM'" +
							" AND b.is_membership=1" +
							" AND mca.target_guid(+) = b.assoc_target_guid" +
							" AND a.target_type in ('oracle_bda_cluster')" +
							" GROUP BY a.target_type, a.target_name, a.target_guid";

					stmt = conn.prepareStatement(sql);
					rsSysUpDownMembersCnt = stmt.executeQuery();
					String tgtName = null;
					String tgtType = null;
					String tgtGuid = null;
					BdaUiTargets tgt;
					
					// Column positions are resolved once, before the loop, and reused for each
					// row.
					int tgtNameidx = rsSysUpDownMembersCnt.findColumn("target_name");
					int tgtTypeidx = rsSysUpDownMembersCnt.findColumn("target_type");
					int tgtGuididx = rsSysUpDownMembersCnt.findColumn("target_guid");
					
					int status_downidx = rsSysUpDownMembersCnt.findColumn("STATUS_DOWN");
					int status_upidx = rsSysUpDownMembersCnt.findColumn("STATUS_UP");
					int status_erroridx = rsSysUpDownMembersCnt.findColumn("STATUS_ERROR");
					int status_agent_downidx = rsSysUpDownMembersCnt.findColumn("STATUS_AGENT_DOWN");
					int status_unreachableidx = rsSysUpDownMembersCnt.findColumn("STATUS_UNREACHABLE");
					int status_blackoutidx = rsSysUpDownMembersCnt.findColumn("STATUS_BLACKOUT");
					int status_unknownidx = rsSysUpDownMembersCnt.findColumn("STATUS_UNKNOWN");
					int status_not_applicableidx = rsSysUpDownMembersCnt.findColumn("STATUS_NOT_APPLICABLE");
					
					while(rsSysUpDownMembersCnt.next()){
						tgtName = rsSysUpDownMembersCnt.getString(tgtNameidx);
						tgtType = rsSysUpDownMembersCnt.getString(tgtTypeidx);
						tgtGuid = rsSysUpDownMembersCnt.getString(tgtGuididx);
						tgt = new BdaUiTargets(tgtName,tgtType,tgtGuid);
						tgtGuidsForIncidents.add(tgtGuid);
						// The GUID map lets the later passes attach their data to the row created
						// here.
						guidToObj.put(tgtGuid, tgt);
						
						if (tgt != null){
							tgt.setUpCount(rsSysUpDownMembersCnt.getInt(status_upidx));
							tgt.setDownCount(rsSysUpDownMembersCnt.getInt(status_downidx));
							tgt.setErrorCount(rsSysUpDownMembersCnt.getInt(status_erroridx));
							tgt.setAgentDownCount(rsSysUpDownMembersCnt.getInt(status_agent_downidx));
							tgt.setUnrechableCount(rsSysUpDownMembersCnt.getInt(status_unreachableidx));
							tgt.setBlackoutCount(rsSysUpDownMembersCnt.getInt(status_blackoutidx));
							tgt.setUnknownCount(rsSysUpDownMembersCnt.getInt(status_unknownidx));
							tgt.setNotApplicableCount(rsSysUpDownMembersCnt.getInt(status_not_applicableidx));
						}
						l.add(tgt);
					} //while 1
					
					
			 // Groups further by the member's target type; count(*) gives how many members of that
			 // type the cluster has, with the same status sums per type.
			 sql = "SELECT a.target_type agg_target_type,a.target_name agg_target_name, a.target_guid agg_target_guid, d.target_type mem_target_type, count(*) type_count, "
				+ "     SUM(DECODE(mca.current_status, 0, 1,0)) STATUS_DOWN, "
				+ "     SUM(DECODE(mca.current_status, 1, 1, 0)) STATUS_UP, "
				+ "     SUM(DECODE(mca.current_status, 2, 1,0)) STATUS_ERROR, "
				+ "     SUM(DECODE(mca.current_status, 3, 1, 0)) STATUS_AGENT_DOWN, "
				+ "     SUM(DECODE(mca.current_status, 4, 1, 0)) STATUS_UNREACHABLE, "
				+ "     SUM(DECODE(mca.current_status, 5, 1, 0)) STATUS_BLACKOUT, "
				+ "     SUM(DECODE(mca.current_status, 6, 1, 0)) STATUS_UNKNOWN, "
				+ "     SUM(DECODE(mca.current_status, NULL, 1, 0)) STATUS_NOT_APPLICABLE "				
				+ "   FROM mgmt_Targets a, mgmt_flat_Target_assoc b, mgmt_Target_types c, mgmt_Targets d, mgmt_current_availability mca "
				+ "   WHERE a.target_guid = b.source_target_guid "
				+ "     AND a.target_type = c.target_type "
				+ "     AND c.me_class='SYSTEM' "
				+ "     AND b.is_membership=1 "
				+ "     AND d.target_guid(+) = b.assoc_target_guid "
				+ "     AND mca.target_guid(+) = d.target_guid "
				+ "     AND a.target_type in ('oracle_bda_cluster') "
				+ "     group by a.target_type, a.target_name, a.target_guid, d.target_type";
				
			
			stmt1 = conn.prepareStatement(sql);

			


			rsSysMembersCount = stmt1.executeQuery();			
			int aggTgtNameIdx = rsSysMembersCount.findColumn("agg_target_name");
			int aggTgtTypeIdx = rsSysMembersCount.findColumn("agg_target_type");
			int aggTgtGuidIdx = rsSysMembersCount.findColumn("agg_target_guid");
			int memberTgtTypeIdx = rsSysMembersCount.findColumn("mem_target_type");
			int memberCountIdx = rsSysMembersCount.findColumn("type_count");
			
			while(rsSysMembersCount.next()){
				tgtName = rsSysMembersCount.getString(aggTgtNameIdx);
				tgtType = rsSysMembersCount.getString(aggTgtTypeIdx);
				tgtGuid = rsSysMembersCount.getString(aggTgtGuidIdx);

				// Rows for a cluster GUID that the first query did not return are skipped.
				BdaUiTargets tgtt = guidToObj.get(tgtGuid);
				if (tgtt != null) {
					tgtt.addtoMemeberTypes(rsSysMembersCount
							.getString(memberTgtTypeIdx), rsSysMembersCount
							.getInt(memberCountIdx), rsSysMembersCount
							.getInt("STATUS_DOWN"), rsSysMembersCount
							.getInt("STATUS_UP"), rsSysMembersCount
							.getInt("STATUS_ERROR"), rsSysMembersCount
							.getInt("STATUS_AGENT_DOWN"), rsSysMembersCount
							.getInt("STATUS_UNREACHABLE"), rsSysMembersCount
							.getInt("STATUS_BLACKOUT"), rsSysMembersCount
							.getInt("STATUS_UNKNOWN"), rsSysMembersCount
							.getInt("STATUS_NOT_APPLICABLE"));

				}
			}  // while 2
			
			

			// Incidents			
			if (tgtGuidsForIncidents.size() > 0){
				// Incidents are fetched only when at least one cluster was found; all GUIDs go in
				// one call as a MGMT_TARGET_GUID_ARRAY, and the function's result comes back in
				// parameter 1 as a cursor.
				String[] guidsForincidents = new String[tgtGuidsForIncidents.size()];
				guidsForincidents = (String[])tgtGuidsForIncidents.toArray(guidsForincidents);
				String qry = "BEGIN ? :="+"GC$EVENTS_ACCESS_MANAGER.GET_TARGET_INCIDENT_COUNTS(?)"+"; end;";

	            instmt = (OracleCallableStatement)conn.prepareCall(qry);
	         
				// register types being sent back
				instmt.registerOutParameter(1, -10);
				instmt.setARRAY(2,JDBCUtil.getArray(conn,"MGMT_TARGET_GUID_ARRAY", guidsForincidents));
				instmt.execute();
				incSet = instmt.getCursor(1);
		
				
				int tgIdx = incSet.findColumn("target_guid");
				int fatal_countIdx = incSet.findColumn("fatal_count");
				int critical_countIdx = incSet.findColumn("critical_count");
				int warning_countIdx = incSet.findColumn("warning_count");
				int escalated_countIdx = incSet.findColumn("escalated_count");
				String tg = null;
				int fatCnt=0;
				int critCnt = 0;
				int warCnt = 0;
				int escCnt = 0;
				BdaUiIncidents sui = null;
				BdaUiTargets t = null;
				
				while(incSet.next()){
					
					tg = incSet.getString(tgIdx);
					
					fatCnt = incSet.getInt(fatal_countIdx);
					
					critCnt = incSet.getInt(critical_countIdx);
								
					warCnt = incSet.getInt(warning_countIdx);
					
					escCnt = incSet.getInt(escalated_countIdx);
					
					sui = new BdaUiIncidents(fatCnt,critCnt,warCnt,escCnt);
					
					// Only GUIDs from guidToObj are sent, so a hit is expected here; a GUID
					// outside the map would give null and a NullPointerException, which the catch
					// below wraps.
					t = guidToObj.get(tg);
					t.setIncidents(sui);
					
					
				} // while 3
				
			}
			
			// Sorting happens only after all three passes succeed.
			Collections.sort(l, DEFAULT_BdaUiTargets_COMPARATOR);
		}catch(Exception m){
			m.printStackTrace();
			
			// Any failure, SQL or otherwise, is rethrown as EMApplicationException with the
			// exception message as both message parts; bdaList then stays null.
			throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage(m.getMessage()),new LocalizedMessage(m.getMessage()),m);
		}finally{
			
			// Result sets and statements are closed here whether or not a pass failed; the
			// connection is not closed in this method.
			JDBCUtil.close(rsSysUpDownMembersCnt);
			JDBCUtil.close(rsSysMembersCount);
			JDBCUtil.close(instmt, incSet);
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt1);
		}
		
		// The cache is set only on success.
		bdaList = l;
		
		return bdaList;
	}


	
		
	/**
	 * Orders rows by target name, ignoring case, with null names first; equal names fall back to
	 * the localized target type label. For example, "alpha" sorts before "Beta", while "BDA1" and
	 * "bda1" are ordered by their type labels.
	 */
	private static final Comparator<BdaUiTargets> DEFAULT_BdaUiTargets_COMPARATOR = new Comparator<BdaUiTargets> ()
   {
       @Override
       public int compare (BdaUiTargets o1, BdaUiTargets o2)
       {
           int returnVal = 0;

           String name1 = o1.getTargetName();
           String name2 = o2.getTargetName();

           /**
            * Null names sort before non-null names
            */

           if (name1 == null && name2 == null)
           {
               returnVal = 0;
           }
           else if (name1 == null)
           {
               returnVal = -1;
           }
           else if (name2 == null)
           {
               returnVal = 1;
           }
           else
           {
        	   returnVal = String.CASE_INSENSITIVE_ORDER.compare (name1, name2);
        	// compare Target Names
               if (returnVal == 0)
               {
               // compare Target Types
                   returnVal = TargetMetricUtil.getLocalizedTargetTypeLabel(o1.getTargetType()).compareTo(TargetMetricUtil.getLocalizedTargetTypeLabel(o2.getTargetType()));

               }
               
           }

           return returnVal;
       }
  };
  
	
  
	
  /**
   * Returns the cached list itself, which search() may later shrink in place.
   */
  public List getBdaList() {
	return bdaList;
}

public void setSearchBean(BdaSearchBean m_searchBean) {
	this.m_searchBean = m_searchBean;
}

public BdaSearchBean getSearchBean() {
	return m_searchBean;
}

public void setSearchTargetName(String m_searchTargetName) {
	this.m_searchTargetName = m_searchTargetName;
}

public String getSearchTargetName() {
	return m_searchTargetName;
}

/**
 * Used for searching. Generates a key using target name and target type.
 * @param targetName target name
 * @param targetType target type
 */
private String generateKey(String targetName, String targetType){
	// The double underscore joins the two values, for example "c1" and "oracle_bda_cluster" give
	// "c1__oracle_bda_cluster".
	return targetName+"__"+targetType;
}


/**
 * Rebuilds the full list, then runs a filter query and keeps only rows whose name and type key the
 * filter query also returned.
 */
public void search(){
	bdaList = null;
	init();
	
	StringBuffer sb = new StringBuffer();
			sb.append("select tgt.target_name,tgt.target_type \n");
			sb.append("from mgmt_targets tgt, \n");
			sb.append("     gc$global_target_properties gtp \n");
			sb.append("where gtp.target_guid = tgt.target_guid \n");
			// The inner join to gc$global_target_properties means a cluster without a row there is
			// dropped from the table even when no name filter is set.
			sb.append(" and tgt.target_type = 'oracle_bda_cluster' \n");
			
	
			// The LIKE clause is added under the same non-blank test that isNull applies below, so
			// the single placeholder is bound exactly when it exists.
			if(m_searchTargetName != null && !m_searchTargetName.trim().equals("")){
				sb.append("and upper(tgt.target_name) like upper(?) \n");
			}

	String query = sb.toString();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	Map filteredtarget = new HashMap();
		
	try{
		pstmt = getConnection().prepareCall(query);
		int cnt = 1;
		
		if (!isNull(getSearchTargetName()))
			pstmt.setString(cnt,getFormatedData(getSearchTargetName()));

		rs = pstmt.executeQuery();
		
		while(rs.next()){
			String tgtName = rs.getString("target_name");
			String tgtType = rs.getString("target_type");
			String key = generateKey(tgtName,tgtType);
			// The map serves only as a set of keys.
			filteredtarget.put(key,key);
		
		}
	
	}catch(SQLException sqle){
		sqle.printStackTrace();
		throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(sqle.getMessage()),new LocalizedMessage(sqle.getMessage()), sqle);
		
	}finally{
		JDBCUtil.close(rs);
        JDBCUtil.close(pstmt);

	}

	
	if (bdaList != null){
		// Walks backwards so that remove(i) shifts only rows already checked.
		for (int i = bdaList.size() - 1; i >= 0; i--){
			BdaUiTargets su = bdaList.get(i);
			String tTargetName = su.getTargetName();
			String tTargetType = su.getTargetType();
			String key = generateKey(tTargetName, tTargetType);
			
			if (filteredtarget.get(key) == null){
				bdaList.remove(i); 
			}
		}
	}
}

/**
 * True for null, empty or whitespace-only text.
 */
private boolean isNull(String data){
	boolean val = false;
	if ( data == null || data.trim().equals("")){
		val= true;
	}
	return val;
}

/**
 * Trims the text and adds a leading and a trailing % when missing, for example "bda" becomes
 * "%bda%" and "%bda" also becomes "%bda%"; % and _ typed by the user still act as LIKE wildcards.
 */
private String getFormatedData(String data){
	data = data.trim();
	if (!data.startsWith("%")){
		data = "%"+data;
	}
	if (!data.endsWith("%")){
		data = data+"%";
	}
	return data;
}

}
