/*
 * Builds, for a UI, the list of targets that no leaf admin group holds, plus the column set, the
 * target-type choices and the property/value pairs used to filter it. getUnassignedTargets loads
 * lazily through initializeData. That method reads hierarchy properties into m_columnsToShow,
 * fetches a sequence threshold from a stored function, and runs one query with optional name and
 * type filters. It keeps only the rows that match tgtPendingEvalChoice. Callers set the filters
 * and the choice before the first read, and reset clears the cached list, columns and filters so
 * that the next read reloads. getTargetTypes and getTgtPendChoiceList keep their results once
 * these are built non-empty.
 */
package oracle.sysman.core.groups.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.target.grps.GroupUtil;

public class UnassignedTargetsModel implements RefreshListener
{
	public static final String ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER= "ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER";

	public static final String SELECTED_TARGET_TYPES_COUNT 	= "ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_COUNT";

	public static final String SELECTED_TARGET_TYPE_PREFIX 	= "ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_ENTRY_";

	/**
	 * Null means not loaded yet, and getUnassignedTargets then calls initializeData. It also stays
	 * null when that load fails before a result set exists.
	 */
	private ArrayList<UnassignedTarget> m_unassignedTargets;

	private Logger  m_logger = Logger.getLogger(UnassignedTargetsModel.class);
	/**
	 * Keys are names mapped by getEMGTPName from em_admin_group_hierarchy rows, and every value
	 * put is true. The map is rebuilt on each load and is null until the first one.
	 */
	private HashMap<String, Boolean> m_columnsToShow;
	private String m_filterTargetName;
	/**
	 * Null or empty means no type filter. Otherwise each entry becomes one bind in the query's IN
	 * list.
	 */
	private List<String> m_filterTargetTypes;
	private List<Map<String,  String>> m_targetTypes;
    /**
     * initializeData compares this exactly with "showAll", "onlyPend" and "noPend", the values
     * that getTgtPendChoiceList offers. Any other value makes the load keep no rows.
     */
    private String tgtPendingEvalChoice = "showAll";
    private List<NVPair> tgtPendChoiceList = new ArrayList<NVPair>();



	public ArrayList<UnassignedTarget> getUnassignedTargets()
	{
		// A failed load leaves the field null, so this returns null and the next call tries the
		// load again.
		if(m_unassignedTargets == null){
			initializeData();
		}
		return m_unassignedTargets;
	}

	/**
	 * Does not clear m_targetTypes or tgtPendingEvalChoice, so the next load runs unfiltered by
	 * name and type but keeps the same pending choice.
	 */
	public void reset()
	{
		m_unassignedTargets = null;
		m_columnsToShow = null;
		m_filterTargetName = null;
		m_filterTargetTypes = null;
	}


	public void setUnassignedTargets(ArrayList<UnassignedTarget> unassignedTargets)
	{
		m_unassignedTargets = unassignedTargets;
	}

	/**
	 * Maps each known hierarchy property name to an upper-case column label, for example
	 * "orcl_gtp_site" gives "SITE". Any name not listed, including null, comes back unchanged.
	 */
	private String getEMGTPName(String gtpName){
		if("orcl_gtp_comment".equals(gtpName)){
			return "USER_COMMENT";
		}else if("orcl_gtp_contact".equals(gtpName)){
			return "CONTACT";
		}else if("orcl_gtp_department".equals(gtpName)){
			return "DEPARTMENT";
		}else if("orcl_gtp_deployment_type".equals(gtpName)){
			return "DEPLOYMENT_TYPE";
		}else if("orcl_gtp_lifecycle_status".equals(gtpName)){
			return "LIFECYCLE_STATUS";
		}else if("orcl_gtp_line_of_bus".equals(gtpName)){
			return "LINE_OF_BUSINESS";
		}else if("orcl_gtp_location".equals(gtpName)){
			return "LOCATION";
		}else if("orcl_gtp_target_version".equals(gtpName)){
			return "TARGET_VERSION";
		}else if("orcl_gtp_site".equals(gtpName)){
			return "SITE";
		}
		return gtpName;
	}


	/**
	   * Returns the set of target types that are aggregates.
	   */

	private HashSet<String> initializeAggregateTypesData()
	{

	  // Load aggregate status for homogeneous targets
	  String sql = "select target_type from mgmt_target_types  where me_class in ('GROUP','SYSTEM') UNION "    +
	    // Load aggregate status for heterogeneous targets: get only those target types
	    // for which an aggregate property has been set.
	    "select distinct target_type from mgmt_type_properties where property_name in('is_composite','is_system','is_aggregate_service', " +
	    "                         'is_aggregate','is_group','is_cluster','is_service')"+
	    "    and property_value='1'";
	    Connection conn = null;
	    Statement stmt = null;
	    ResultSet rs = null;
	    // The return sits in finally, so a SQLException is logged and the types collected so far
	    // come back, possibly none, and the caller never sees an exception from here. The UNION
	    // and the set both collapse duplicate types.
	    HashSet<String> retTypes= new HashSet<String>();
	    try {
	    	conn =EMExecutionContext.getExecutionContext().getConnection();
	    	stmt = conn.createStatement();
	    	stmt.execute(sql);
	    	rs =stmt.getResultSet();

	    	while(rs.next())
	    	{
	    		retTypes.add(rs.getString(1));
	    	}
	    }catch(SQLException se)
	    {
	    	m_logger.warning("Admin Groups : UnassignedTargetsModel: Failed to initialize aggregate target types",new Object[0]);
	    	m_logger.warning(se.getMessage(),new Object[0]);

	    }finally
	    {
	    	JDBCUtil.close(conn, stmt, rs);
	    	return retTypes;
	    }
	}


	   /**
	    * Reads the stored function's NUMERIC result with getInt, so a SQL NULL arrives as 0. It
	    * closes only its own statement and leaves the connection to the caller, which also
	    * receives any SQLException.
	    */
	   private  static   int getSeqPendingSync(Connection conn) throws SQLException {


		     OracleCallableStatement cstmt = null;
		     String getSeqPendingSyncSQL =
		        "BEGIN " +
		        "   ? := em_group.get_minimum_sequnce;" +
		        "END;";

		     try {
		       cstmt = (OracleCallableStatement)conn.prepareCall(getSeqPendingSyncSQL);
		       cstmt.registerOutParameter(1, Types.NUMERIC);
		       cstmt.execute();
		       return cstmt.getInt(1);
		     } finally {
		       JDBCUtil.close(cstmt);
		     }

		    }



	private void initializeData()
	{
		m_columnsToShow = new HashMap<String, Boolean>();
		Connection conn = null;
		PreparedStatement stmt = null;
		Statement hstmt = null;
		ResultSet rs = null;
		ResultSet hrs = null;

		// Loaded before the main query on its own connection. The set is empty, not null, if that
		// query fails.
		HashSet<String> aggregateTypes = initializeAggregateTypesData();
		try
		{
			conn =EMExecutionContext.getExecutionContext().getConnection();

			String hsql = "select property_name from em_admin_group_hierarchy";


			// The threshold is bound twice in the CASE of staticSql. With -1 no row is pending.
			// Otherwise, with seqNo 40, a row whose UPDATE_SEQ_NO is 42 gets a sync_target_guid
			// and counts as pending, while 38 does not. A target with no joined property row has a
			// null UPDATE_SEQ_NO and is never pending.
			int seqNo =getSeqPendingSync(conn);
			hstmt = conn.createStatement();
            hstmt.execute(hsql);
            hrs = hstmt.getResultSet();
            if(hrs!=null)
            {
            	while(hrs.next())
            	{
            		String gtpPropName = hrs.getString(1);
            		String emGTPName = getEMGTPName(gtpPropName);
            		m_columnsToShow.put(emGTPName, true);
            	}
            }

			// Reverse maps from internal value back to key
			HashMap<String, String> transMap = new HashMap<String, String>();
			// Inverts the internal-value maps so that stored LIFECYCLE_STATUS and SITE values can
			// be turned back into their keys. If the same internal value occurs in both maps, the
			// site key overwrites the lifecycle key.
			HashMap<String, String> revTransMap = AdminGroupUtil.getLifecycleStatusInternalVals();
			for(String key: revTransMap.keySet())
			{
				transMap.put(revTransMap.get(key), key);
			}
			revTransMap = AdminGroupUtil.getSiteInternalVals();
			for(String key: revTransMap.keySet())
			{
				transMap.put(revTransMap.get(key), key);
			}

		    // Leaves out three generic types and any target that is the destination of an
		    // association from a leaf admin group. The (+) outer join keeps targets that have no
		    // global property row, with their emgtp columns null. Placeholders 1 and 2 both take
		    // seqNo, and filter binds start at 3.
		    final String staticSql = "select mt.target_name, mt.target_type, mt.display_name, mt.is_propagating, emgtp.*," +
			"   (CASE WHEN ? = -1 THEN NULL" +
			"         WHEN emgtp.UPDATE_SEQ_NO >= ? THEN emgtp.target_guid" +
			"         ELSE NULL END ) as sync_target_guid" +
			"  from mgmt_targets  mt, em_global_target_properties emgtp " +
			" where mt.target_type not in ('composite', 'generic_system', 'generic_service')" +
			"   and mt.target_guid not in (SELECT dest_me_guid" +
			"                                FROM mgmt_assoc_instances" +
			"                               WHERE source_me_guid IN (SELECT DISTINCT agc.group_target_guid" +
			"                                                          FROM em_admin_group_criteria agc" +
			"                                                         WHERE agc.leaf_group = 1 ))" +
			"   and mt.target_guid = emgtp.target_guid(+) ";

		   StringBuilder sb = null;

		   sb = new StringBuilder(staticSql);

			List<String> binds = new ArrayList<String>();


			if(GroupsModelUtil.isProperString(m_filterTargetName))
			{
				// Substring match: the filter is wrapped in % on both sides, and any % or _ the
				// user typed keeps its LIKE meaning.
				sb.append("   and mt.display_name like ? ");
				binds.add("%"+m_filterTargetName+"%");
			}
			if(m_filterTargetTypes !=null && !m_filterTargetTypes.isEmpty())
			{
				// Adds one placeholder per type, so two types give "IN (?,?)" and fill binds 3 and
				// 4, or 4 and 5 when a name filter precedes them.
				sb.append("   and mt.target_type IN (");
				String separator ="";
				for(String tgtType:m_filterTargetTypes)
				{

					sb.append(separator).append("?");
					separator =",";
					binds.add(tgtType);
				}
				sb.append(") ");

			}

			String sql = sb.toString();

			stmt = conn.prepareCall(sql);
			stmt.setInt(1, seqNo);
			stmt.setInt(2, seqNo);
			// Starts at 3 because the first two placeholders are the seqNo pair. The binds list
			// holds values in the same order their placeholders were appended, the name first and
			// then the types.
			int idx =3;
			for(String bindVar:binds)
			{
				stmt.setString(idx++, bindVar);
			}
			stmt.execute();

			rs = stmt.getResultSet();
			if(rs != null)
			{
				// The list is created only when a result set exists, so rows from an earlier load
				// are dropped here.
				m_unassignedTargets  = new   ArrayList<UnassignedTarget>();
				ResultSetMetaData rsmd = rs.getMetaData();
				int numCols = rsmd.getColumnCount();
				// Caches the labels once, so the per-row loop can match properties by column
				// index.
				String[] columnNames = new String[numCols];
				boolean isLifecyclePropPresent = false;
				boolean isSitePropPresent = false;
				for(int i=0;i<numCols;i++)
				{
					String colName = rsmd.getColumnName(i+1);
					columnNames[i] = colName;
					if("LIFECYCLE_STATUS".equalsIgnoreCase(colName)){
						isLifecyclePropPresent = true;
					}
					if("SITE".equalsIgnoreCase(colName))
					{
						isSitePropPresent = true;
					}
				}

				while(rs.next())
				{
					UnassignedTarget uaTarget = new UnassignedTarget();
					String targetName  = rs.getString("target_name");
					String targetType  = rs.getString("target_type");
					String displayName = rs.getString("display_name");
					int propagating = rs.getInt("is_propagating");
					// A non-null sync_target_guid marks a target pending evaluation
					String syncTargetGuid = rs.getString("sync_target_guid");
					// The pending flag is set on every target, even those the choice filter below
					// drops.
					if(syncTargetGuid !=null)
					{
						uaTarget.setPendingEvaluation(true);
					}
					else
					{
						uaTarget.setPendingEvaluation(false);
					}

					uaTarget.setTargetName(targetName);
					uaTarget.setTargetType(targetType);
					// A null or improper display name falls back to the target name.
					if(!GroupsModelUtil.isProperString(displayName))
					{
						displayName = targetName;
					}

					uaTarget.setTargetDisplayName(displayName);
					// Set only for non-propagating targets whose type is in the aggregate set.
					// Otherwise the flag keeps whatever UnassignedTarget starts with.
					if((propagating==0)  &&(aggregateTypes.contains(targetType)))
					{
						uaTarget.setNonPrivPropAggregate(true);
					}
					HashMap<String, String> propertyValues = new HashMap<String, String>();

					// Starts at 5 because columns 1 to 4 are the four mt columns. From there come
					// the emgtp.* columns and finally sync_target_guid, which is stored as a
					// property too. Only the joined target_guid column is skipped.
					// LIFECYCLE_STATUS and SITE values with no entry in transMap, including nulls,
					// are stored as null.
					for(int i=5;i<=numCols;i++){
						if(!"target_guid".equalsIgnoreCase(columnNames[i-1])){
							String propName= columnNames[i-1];
							String propValue = rs.getString(i);
							String transPropValue = propValue;
							if("LIFECYCLE_STATUS".equalsIgnoreCase(propName) || "SITE".equalsIgnoreCase(propName))
							{
								transPropValue = transMap.get(propValue);

							}
							propertyValues.put(propName, transPropValue);
						}
					}

					uaTarget.setPropertyValues(propertyValues);
		                        // Example: with "noPend", a row that has a sync_target_guid is
		                        // built but not added, and with "onlyPend" only such rows are
		                        // added.
		                        if ("showAll".equals(tgtPendingEvalChoice)) {
                            m_unassignedTargets.add(uaTarget);
                        } else if ("onlyPend".equals(tgtPendingEvalChoice) &&
                                   (syncTargetGuid != null)) {
                            m_unassignedTargets.add(uaTarget);
                        } else if ("noPend".equals(tgtPendingEvalChoice) &&
                                   (syncTargetGuid == null)) {
                            m_unassignedTargets.add(uaTarget);
                        }
                    
				}
			}

		}catch(SQLException e){
			// The list keeps whatever rows were added before the failure, or stays null if the
			// failure came earlier. m_columnsToShow may be partly filled.
			m_logger.warning("Exception occurred while getting Unassigned targets\n"+e.getMessage(), new Object[0]);
			e.printStackTrace();
		}finally{
                    // The hierarchy statement is closed separately, and the connection is closed
                    // only once, with the main statement.
                    JDBCUtil.close(hstmt, hrs);
			JDBCUtil.close(conn, stmt, rs);
		}

	}

	public HashMap<String, Boolean> getColumnsToShow()
	{
		return m_columnsToShow;
	}

	public void setColumnsToShow(HashMap<String, Boolean> columnsToShow)
	{
		this.m_columnsToShow = columnsToShow;
	}

	public String getFilterTargetName()
	{
		return m_filterTargetName;
	}

	public void setFilterTargetName(String filterTargetName)
	{
		this.m_filterTargetName = filterTargetName;
	}

	public List<String> getFilterTargetTypes()
	{
		return m_filterTargetTypes;
	}

	public void setFilterTargetTypes(List<String> filterTargetTypes)
	{
		this.m_filterTargetTypes = filterTargetTypes;
	}

	public List<Map<String, String>> getTargetTypes()
	{
		// The cache is used only when non-empty, so an empty or failed result is queried again on
		// every call. reset does not clear it.
		if((m_targetTypes != null) && !m_targetTypes.isEmpty())
		{
			return m_targetTypes;
		}

		Statement stmt = null;
		Connection conn=null;
		ResultSet rs =null;
		// The old list is replaced before querying, so a failure leaves a fresh partial or empty
		// list in the field.
		m_targetTypes = new ArrayList<Map<String,String>>();
		String sql = "select mt.target_type "+
		"  from mgmt_targets  mt" +
		" where not (target_type = 'composite' " +
		" and category_prop_1 = 'Admin')" +
		"   and mt.target_guid not in (SELECT dest_me_guid" +
		"                                FROM mgmt_assoc_instances" +
		"                               WHERE source_me_guid IN (SELECT DISTINCT agc.group_target_guid" +
		"                                                          FROM em_admin_group_criteria agc" +
		"                                                         WHERE agc.leaf_group = 1 ))";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt=conn.createStatement();
			stmt.execute(sql);
			rs = stmt.getResultSet();
			// The keys are localized labels, so the output is sorted by label. Repeated types from
			// the query collapse into one entry, and two types sharing a label keep the type read
			// last.
			TreeMap<String,String> sortedMap = new TreeMap<String,String>();
			while(rs.next())
			{
				String targetType = rs.getString(1);
				sortedMap.put(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType), targetType);
			}
			for(String typeDisplayName: sortedMap.keySet()){
				HashMap<String,String> entry = new HashMap<String,String>();
				entry.put("label", typeDisplayName);
				entry.put("value", sortedMap.get(typeDisplayName));
				m_targetTypes.add(entry);
			}

		} catch (SQLException e) {
			m_logger.warning("Exception occurred while getting list of target types\n"+e.getMessage(), new Object[0]);
			e.printStackTrace();
		}finally{
			JDBCUtil.close(conn, stmt, rs);
			// The return is in finally, so SQL errors are logged and the list built so far is
			// returned.
			return m_targetTypes;
		}
	}

	public void setTargetType(List<Map<String, String>> targetType)
	{
		this.m_targetTypes = targetType;
	}

	/**
	 * The stored procedure fills two cursors: the first has property name, display name and
	 * resource id, and the second has property name and value pairs. The result maps a display
	 * name to its sorted, distinct set of display values. Despite the throws clause, any exception
	 * in the body is logged and the map built so far is returned.
	 */
	public Map<String, Set<String>> getPropertiesAndValues() throws SQLException
	{
	    OracleConnection conn = null;
	    OracleCallableStatement cstmt = null;
	    ResultSet props = null;
	    ResultSet propsVals = null;
	    Map<String, Set<String>> propsAndValues = new HashMap<String, Set<String>>();

	    String query = "begin em_admin_group.get_ag_props_and_values(?,?); end;";

	    try {
	    	conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
	    	cstmt = (OracleCallableStatement) conn.prepareCall(query);
	    	cstmt.registerOutParameter(1, OracleTypes.CURSOR);
	    	cstmt.registerOutParameter(2, OracleTypes.CURSOR);
	    	cstmt.execute();
	    	/*
	    	 * fetch the property names and their display names from cursor1
	    	 */
	             ResourceBundle emSys =  ResourceBundle.getBundle(EMSysMsg.class.getName(), NLSUtil.getClientLocale());
	    	Map<String, String> propNamesDisplayNamesMap = new HashMap<String, String>();
	    	props = cstmt.getCursor(1);
	    	while (props.next()){
	    		String propName = props.getString(1);
	    		String propDisplayName = props.getString(2);
	                    String propDisplayId = props.getString(3);
	                    String propNameForDisplay = null;
	                    try {
	                            // A resource id takes priority. Without one, target_type gets a
	                            // fixed resource label, then a non-blank display name is used, and
	                            // then the raw name. When a resource lookup fails, the same
	                            // display-name-or-name fallback applies.
	                            if(propDisplayId == null)
	                            {
	                                    if("target_type".equals(propName))
	                                    {
	                                            propNameForDisplay = emSys.getString("EM__SYS__TARGET_TYPE");
	                                    } else if(propDisplayName!=null && !"".equalsIgnoreCase(propDisplayName.trim()))
	                                    {
	                                            propNameForDisplay = propDisplayName;
	                                    } else {
	                                            propNameForDisplay = propName;
	                                    }
	                            } else {
	                                    propNameForDisplay = emSys.getString(propDisplayId);
	                            }
	                    }catch(MissingResourceException mre)
	                    {
	                            if(propDisplayName!=null && !"".equalsIgnoreCase(propDisplayName.trim()))
	                            {
	                                    propNameForDisplay = propDisplayName;
	                            } else {
	                                    propNameForDisplay = propName;
	                            }
	                    }
	                    // Keyed by internal name so that the second cursor's rows can find their
	                    // label.
	                    propNamesDisplayNamesMap.put(propName, propNameForDisplay);


	    	}
	    	/*
	    	 * fetch the individual propertyvalue and display name from cursor 2. obtain 
	    	 * corresponding display name for each property name from the above MAP.
	    	 */
	    	String propName     = null;
	    	String propValue    = null;
	    	String propValueForDisplay = null;
              /*
               * Get life cycle status and site components internal status from common util
               */

              Map<String, String> lifeCycleStatusVals =  GroupUtil.getLifecycleStatusInternalVals(true);
              // Both maps are looked up by the stored value. A value missing from them gives a
              // null display value.
              Map<String, String> siteVals =  GroupUtil.getSiteInternalVals(true);
	    	propsVals = cstmt.getCursor(2);
	    	while (propsVals.next()){
	    		propName = propsVals.getString(1);
	    		propValue = propsVals.getString(2);
	    		// Values are grouped by display name, so two property names with the same label
	    		// share one set. A name absent from the first cursor gets a null key.
	    		String propNameForDisplay = propNamesDisplayNamesMap.get(propName);
			    		           if ("target_type".equals(propName))
	    			propValueForDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(propValue);
                     else if ("orcl_gtp_lifecycle_status".equals(propName))
	    			propValueForDisplay = lifeCycleStatusVals.get(propValue);
	    		else if("orcl_gtp_site".equals(propName))
	    			propValueForDisplay = siteVals.get(propValue);	    			
	    			
	    		else
	    			propValueForDisplay = propValue;
	             
	    		if(propsAndValues.containsKey(propNameForDisplay)){
	    			Set<String> al2 = propsAndValues.get(propNameForDisplay);
	    			al2.add(propValueForDisplay);
	    		}else {
	    			// TreeSet orders the values and drops duplicates, for example two hosts with
	    			// the same location give one entry.
	    			Set<String>   al2 = new TreeSet<String>();
	    			al2.add(propValueForDisplay);
	    			propsAndValues.put(propNameForDisplay, al2);
	    		}
	    	}

	    } catch(Exception e) {
	            m_logger.warning("Exception occurred while getting Admin group criteria\n"+e.getMessage(), new Object[0]);
	    } finally {
                // The value cursor is closed through a different JDBCUtil class, while the props
                // cursor, statement and connection are closed together.
                oracle.sysman.util.jdbc.JDBCUtil.close(propsVals);
	    	JDBCUtil.close(conn, cstmt, props);
	    }
	    return propsAndValues;
	}

    /**
     * Takes effect on the next load only, that is, once the list is null again after reset or a
     * failed load.
     */
    public void setTgtPendingEvalChoice(String tgtPendingEvalChoice) {
        this.tgtPendingEvalChoice = tgtPendingEvalChoice;
    }

    public String getTgtPendingEvalChoice() {
        return tgtPendingEvalChoice;
    }

    public void setTgtPendChoiceList(List<NVPair> tgtPendChoiceList) {
        this.tgtPendChoiceList = tgtPendChoiceList;
    }

    public List<NVPair> getTgtPendChoiceList() {
        // Built once into the current list from the execution context's locale. An empty list
        // passed to the setter is filled on the next call.
        if (!tgtPendChoiceList.isEmpty()) {
            return tgtPendChoiceList;
        }
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                     EMExecutionContext.getExecutionContext().getLocale());
        // The value strings must stay equal to those compared in initializeData, or every row is
        // filtered out.
        tgtPendChoiceList.add(new NVPair(rb.getString("ONLY_PEND_EVAL"),
                                         "onlyPend"));
        tgtPendChoiceList.add(new NVPair(rb.getString("NO_PEND_EVAL"),
                                         "noPend"));
        tgtPendChoiceList.add(new NVPair(rb.getString("SHOW_ALL_MENU"),
                                         "showAll"));
        return tgtPendChoiceList;
    }

}
