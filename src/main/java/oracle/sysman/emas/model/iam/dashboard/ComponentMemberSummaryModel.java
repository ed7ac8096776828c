/*
 * Builds, for a dashboard page, a grouped summary of component targets with per-target
 * availability bars, availability percentages and configuration change counts.
 * fetchComponentMemberData drives the work. For each requested group key it calls
 * collectMemberData, which queries the targets of that group's types into m_iamComponentHashMap.
 * It then calls processMemberData, which turns that map into a list and nests instances under
 * their clusters or enterprises. collectMemberData calls processCigar for each target while the
 * shared conn field is open, and fetchComponentMemberData closes that connection once every group
 * is done. The static maps fix which target types form each group and which instance type belongs
 * to each cluster type; getters expose the resulting list and the "targets found" text.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/*
 * Component Members Summary: code to display IdM components which are classified by targetType in the heirarchy of the targets
 */
public class ComponentMemberSummaryModel extends EMASObject {
	//Name under which this managed bean is known
	  public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dashboard_ComponentMemberSummaryModel";
	  private static final Logger s_log = Logger.getLogger(ComponentMemberSummaryModel.class);
	  /**
	   * Message bundle resolved once, at construction, for the client locale; it supplies the
	   * TGT_FOUND_PLURAL pattern used to build m_numTgt.
	   */
	  private ResourceBundle m_bundle=
	    ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
	  /**
	   * Running total of kept targets over all groups of one fetch; reset to 0 at the start of
	   * fetchComponentMemberData and increased by each collectMemberData call.
	   */
	  private Integer count = 0;
	  /**
	   * Localized count text rebuilt from count after each group is collected; it stays the empty
	   * string until a group has been collected.
	   */
	  private String m_numTgt = "";
	  /**
	   * One entry per displayed group, each holding its components as members; replaced with a new
	   * list by every fetch.
	   */
	  private ArrayList<ComponentInfo> m_componentsSummaryList;
	  private HashMap<String, HashMap<String, ComponentInfo>> m_iamComponentHashMap; /* target type to components by name map */
	  /**
	   * Group key to the target types queried together for it, filled in the static block; a key
	   * missing here makes the lookups in collectMemberData yield null.
	   */
	  private static HashMap<String, String[]> componentTypesMap = new HashMap<String, String[]>();
	  /**
	   * Cluster or group type to the type of its instance members, used by processCluster to pick
	   * the instances to attach.
	   */
	  private static HashMap<String, String> clusterTypesMap;
	  /**
	   * Availability history of one target, bound by name then type, over the last 24 hours. Each
	   * interval's start is clamped to SYSDATE-1 and an open interval ends at SYSDATE, so duration
	   * is the interval length in days times 100: a 6-hour interval gives 0.25 * 100 = 25.
	   * ORDER_COL maps each status to 0..6, which is both the index into StateColorChipFileNames
	   * and the code read by getStatusName.
	   */
	  private static final String AVAILABILITY_PERCENTAGE = 
	    "SELECT b.target_name, "+ 
	      "  DECODE(LOWER(AVAILABILITY_STATUS), 'target down','Down', 'target up','Up', 'metric error','Error', 'agent down','AgentDown', 'unreachable','Unreachable', 'blackout','Blackout', 'pending/unknown','Pending' )AVAILABILITY_STATUS, "+ 
	      "  DECODE(LOWER(AVAILABILITY_STATUS), 'target down',0, 'target up',1, 'metric error',2, 'agent down',3, 'unreachable',4 ,'blackout',5, 'pending/unknown',6 ) ORDER_COL, "+ 
	      "  Greatest(MGMT_VIEW_UTIL.ADJUST_TZ(b.start_timestamp,T.timezone_region,'UTC'), MGMT_VIEW_UTIL.ADJUST_TZ(SYSDATE-1, sessiontimezone, 'UTC')) AS start_time_stamp , "+ 
	      "  NVL(MGMT_VIEW_UTIL.ADJUST_TZ(end_timestamp,T.TIMEZONE_REGION,'UTC'),(MGMT_VIEW_UTIL.ADJUST_TZ(sysdate,sessiontimezone,'UTC'))) "+ 
	      "            AS end_time_stamp, "+ 
	      "  round(least(NVL(MGMT_VIEW_UTIL.ADJUST_TZ(end_timestamp,T.TIMEZONE_REGION,'UTC'),(MGMT_VIEW_UTIL.ADJUST_TZ(sysdate,sessiontimezone,'UTC')))- "+ 
	      "  Greatest(MGMT_VIEW_UTIL.ADJUST_TZ(b.start_timestamp,T.timezone_region,'UTC'), MGMT_VIEW_UTIL.ADJUST_TZ(SYSDATE-1, sessiontimezone, 'UTC')))*100,10) as duration , "+ 
	      " MGMT_VIEW_UTIL.ADJUST_TZ(t.CREATION_DATE,T.timezone_region,'UTC') as creation_date "+ 
	      "FROM MGMT$AVAILABILITY_HISTORY b, "+ 
	      "  mgmt$target t "+ 
	      "WHERE b.target_guid                                                     = t.target_guid "+ 
	      "AND t.target_name=? "+ 
	      "AND t.TARGET_TYPE                                       = ? "+ 
	      "              AND MGMT_VIEW_UTIL.ADJUST_TZ(b.start_timestamp,T.timezone_region,'UTC')<= MGMT_VIEW_UTIL.ADJUST_TZ(SYSDATE, sessiontimezone, 'UTC') "+ 
	      "AND (MGMT_VIEW_UTIL.ADJUST_TZ(b.end_timestamp,T.timezone_region,'UTC') >= MGMT_VIEW_UTIL.ADJUST_TZ(SYSDATE-1, sessiontimezone, 'UTC') OR b.end_timestamp "+ 
	      "                                                    IS NULL) "+ 
	      "ORDER BY t.target_name,    "+ 
	      "  b.start_timestamp ";
    
	  private String m_metric1Title;
	  private String m_metric2Title;
	  private String m_metric3Title;
	  
	  /**
	   * Connection shared by the methods. fetchComponentMemberData sets it, collectMemberData sets
	   * it again, and processCigar reads it, so processCigar only works while a collect is in
	   * progress; it is closed in fetchComponentMemberData's finally block.
	   */
	  Connection conn = null;
	  private String[] m_targetTypeArray = null;
	  /**
	   * Bar image for each ORDER_COL value; the static block allocates its seven slots and the
	   * constructor fills them, so all instances share it.
	   */
	  private static String[] StateColorChipFileNames;
	  /**
	   * Fills the shared image table by ORDER_COL: agent down (3) uses the unmonitored image, and
	   * both unreachable (4) and pending (6) use the unknown image.
	   */
	  public ComponentMemberSummaryModel() {
		    super();
		    StateColorChipFileNames[0] = StackedCigar.IMAGE_DOWN;
		    StateColorChipFileNames[1] = StackedCigar.IMAGE_UP;
		    StateColorChipFileNames[2] = StackedCigar.IMAGE_ERROR;
		    StateColorChipFileNames[3] = StackedCigar.IMAGE_UNMONITORED;
		    StateColorChipFileNames[4] = StackedCigar.IMAGE_UNKNOWN;
		    StateColorChipFileNames[5] = StackedCigar.IMAGE_BLACKOUT;
		    StateColorChipFileNames[6] = StackedCigar.IMAGE_UNKNOWN;
		    BAR_WIDTH_IN_PIXEL = 500;
	  }
	  /**
	   * Builds m_componentsSummaryList from the keys of idmTargetDiscovery; the Boolean values are
	   * not read, and each key must be a key of componentTypesMap. The same navigation outcome
	   * string is returned on success and after a SQLException.
	   */
	  public String fetchComponentMemberData(HashMap<String, Boolean> idmTargetDiscovery) throws TargetException
	    {
		  m_componentsSummaryList = new ArrayList<ComponentInfo>();
		  count = 0;

		    try {
		      // The cast needs the driver's connection type; collectMemberData fetches a
		      // connection again from the same execution context into this same field.
		      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
		      // Keys are visited in HashMap iteration order, so the order of groups in the summary
		      // list does not follow the order in which the caller inserted them.
		      for (Map.Entry entry : idmTargetDiscovery.entrySet()) {
		        ArrayList<ComponentInfo> compInfo = new ArrayList<ComponentInfo>();

		        //invoke collect and process in a loop for each supported component type
		        String targetType = entry.getKey().toString();
		          //initialize the structure for holding component heirarchy
		          collectMemberData(targetType.toString());
		          // Must follow collectMemberData for the same key, because processMemberData
		          // reads the m_iamComponentHashMap that the collect call has just rebuilt.
		          compInfo = processMemberData();
		          // Groups whose types match no branch of processMemberData, such as
		          // oracle_das_server, and groups that found no targets give an empty list and add
		          // no summary entry.
		          if (compInfo.isEmpty()) {
		            continue;
		          }

		          //build the compInfo array in a way that it can be easily displayed in UI
		          if (m_componentsSummaryList.isEmpty())
		          {
		            // The first group becomes a summary entry labeled with the localized type of
		            // its first component plus the member count; a group of three clusters, for
		            // example, gets a label ending in "(3)".
		            ComponentInfo comp = new ComponentInfo();
		            comp.setType(targetType);
		            comp.setMembers(compInfo);
		            comp.setDisplayName(compInfo.get(0).getDisplayType()+ "(" + comp.getMembers().size() + ")");
		            comp.getCigar().setWidthInPixel(10);
		            m_componentsSummaryList.add(comp);

		          }else {
		            // Walks the existing entries. An entry whose type equals the type of the first
		            // new component is relabeled and has the new components appended. The first
		            // entry that does not match produces a new group entry and ends the walk.
		            ComponentInfo copy = new ComponentInfo();
		            for (ComponentInfo comp : m_componentsSummaryList)
		            {
		              if (comp.getType().equals(compInfo.get(0).getType()))
		              {
		                comp.setDisplayName(compInfo.get(0).getDisplayType() + "(" + comp.getMembers().size() + ")");
		                comp.getMembers().addAll(compInfo);
		              }else
		              {
		                ComponentInfo comp1 = new ComponentInfo();
		                comp1.setType(targetType);
		                comp1.getCigar().setWidthInPixel(10);
		                comp1.setMembers(compInfo);
		                comp1.setDisplayName(compInfo.get(0).getDisplayType()+ "(" + comp1.getMembers().size() + ")");
		                copy = comp1;
		                break;
		              }
		            }
		            // copy holds the new group entry when the walk reached a non-matching entry.
		            m_componentsSummaryList.add(copy);

		          }
		      }

		    } catch (SQLException e) {

		      // The error is logged, the finally block closes the connection, and then the outcome
		      // string is returned.
		      s_log.severe("Exception while getting the connection in ComponentMemberSummaryModel",e);
		      return "init_componentMemberSummaryView_iam_dashboard";

		    } finally {

		    	// Closes the shared connection, which processCigar also used during this fetch.
		    	JDBCUtil.close(conn);
		    }
		    return "init_componentMemberSummaryView_iam_dashboard";
	  }
	  
	  /**
	   * Loads every target of the types listed for targetType into m_iamComponentHashMap (type to
	   * name to ComponentInfo) and builds each target's availability bar. It then fills in
	   * configuration change counts for the last 7 days. Any exception is logged and ends the
	   * method early, which can leave the map only partly filled.
	   */
	  private void collectMemberData(String targetType) {
		    OraclePreparedStatement stmt = null;
		    ResultSet result = null;
		    OracleCallableStatement configSt = null;
		    ComponentInfo compInfo = null;
		    HashMap<String, ComponentInfo> compHashMap = null;
		    int tgtCount = 0;
		    Target target = null;
		    List<Target> targetList = new ArrayList<Target>();
		    List<String> targetNameList = new ArrayList<String>();
		    List<String> targetTypeList = new ArrayList<String>();
		    m_iamComponentHashMap = new HashMap<String, HashMap<String, ComponentInfo>>();
		    
		    try{
		    	conn = EMExecutionContext.getExecutionContext().getConnection();
		        // Both array binds receive the same type list: the first selects targets of those
		        // types, the second limits the parent rows to aggregates of those types. The inner
		        // joins keep only targets that have an INSTANCE version property and a current
		        // availability row, and a null status is read as 6. The left join keeps targets
		        // that have no parent, and a target with several such parents yields one row per
		        // parent.
		        stmt = (OraclePreparedStatement)conn.prepareStatement("SELECT "+
		"   a.*, "+
		"   b.aggregate_target_name, "+
		"   b.aggregate_target_type "+
		" FROM "+
		"   ( "+
		"   WITH "+
		"     target_prop AS "+
		"     ( "+
		"       SELECT "+
		"         target_guid, "+
		"         target_type, "+
		"         target_name, "+
		"         display_name, "+
		"         host_name "+
		"       FROM "+
		"         mgmt$target  , TABLE(?) r "+
		"      WHERE "+
		"         target_type = r.column_value "+
		"     ) "+
		"     , "+
		"     prop AS "+
		"     ( "+
		"       SELECT "+
		"         target_prop.target_guid AS guid, "+
		"         tgt.property_value      AS target_version, "+
		"         tgt.target_guid "+
		"       FROM "+
		"         target_prop "+
		"       JOIN mgmt$target_properties tgt "+
		"       ON "+
		"         tgt.TARGET_GUID               = target_prop.target_guid "+
		"       AND tgt.property_type           ='INSTANCE' "+
		"       AND NLS_LOWER(tgt.property_name)='version' "+
		"     ) "+
		"     , "+
		"     avail AS "+
		"     ( "+
		"       SELECT "+
		"         avl.target_guid AS guid, "+
		"         NVL(avl.current_status, 6) target_status "+
		"       FROM "+
		"         target_prop "+
		"       JOIN MGMT_CURRENT_AVAILABILITY avl "+
		"       ON "+
		"         avl.target_guid = target_prop.target_guid "+
		"     ) "+
		"   SELECT "+
		"     target_prop.target_guid target_guid, "+
		"     target_prop.target_name target_name, "+
		"     target_prop.display_name display_name, "+
		"     target_prop.target_type target_type, "+
		"     avail.target_status target_status, "+
		"     target_prop.host_name host_name, "+
		"     prop.target_version target_version "+
		"   FROM "+
		"     target_prop, "+
		"     prop, "+
		"     avail "+
		"   WHERE "+
		"     target_prop.target_guid = prop.guid "+
		"   AND avail.guid            = target_prop.target_guid "+
		"   ) "+
		"   a "+
		" LEFT OUTER JOIN "+
		"   ( "+
		"     SELECT "+
		"       t.aggregate_target_name, "+
		"       t.aggregate_target_type, "+
		"       t.member_target_guid AS guid "+
		"     FROM "+
		"       mgmt$target_members t , TABLE(?) r1 "+
		"    WHERE "+
		"       aggregate_target_type = r1.column_value "+
		"   ) "+
		"   b "+
		" ON "+
		"   a.target_guid = b.guid ");
		        			  
		        // Bound as SMP_EMD_STRING_ARRAY so that TABLE(?) can expand the list into rows.
		        JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", componentTypesMap.get(targetType));
		        JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", componentTypesMap.get(targetType));
		        
		        m_iamComponentHashMap = new HashMap<String, HashMap<String, ComponentInfo>>();
		        // Creates one empty inner map per type in advance, so the lookup by type below
		        // finds a map for every row the query returns; type names are trimmed before being
		        // used as keys.
		        for (String type : componentTypesMap.get(targetType)) {
		          m_iamComponentHashMap.put(type.trim(), new HashMap<String, ComponentInfo>());
		        }
		        
		        // Rows arrive in no fixed order, because the query has no ORDER BY.
		        result = stmt.executeQuery();
		        while (result.next()) {
		          compInfo = new ComponentInfo();
		          compInfo.setGuid(result.getString("target_guid"));
		          compInfo.setName(result.getString("target_name"));
		          compInfo.setDisplayName(result.getString("display_name"));
		          compInfo.setType(result.getString("target_type"));
		          compInfo.setHost(result.getString("host_name"));
		          compInfo.setStatus(result.getInt("target_status"));
		          compInfo.setVersion(result.getString("target_version"));
		          compInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(compInfo.getType()));
		          compInfo.setParentTargetName(result.getString("aggregate_target_name"));
		          compInfo.setParentTargetType(result.getString("aggregate_target_type"));
		          
		          //Skip federation and EPS targets of version 10
		          if (!((compInfo.getType().equals("oracle_federation") || compInfo.getType().equals("oracle_eps_server")) && compInfo.getVersion().startsWith("10"))) {
		            target = new Target();
		            target.setName(compInfo.getName());
		            target.setType(compInfo.getType());
		            target.setGuid(compInfo.getGuid());

		            targetList.add(target);
		            // Names and types are appended in step, so index i in both lists refers to the
		            // same target; the configuration procedure returns its counts in that same
		            // order.
		            targetNameList.add(compInfo.getName());
		            targetTypeList.add(compInfo.getType());
		            
		            compHashMap = new HashMap<String, ComponentInfo>();
		            // Fetches the map created in advance for this type; a later row with the same
		            // name replaces the earlier entry.
		            compHashMap = m_iamComponentHashMap.get(compInfo.getType());
		            compHashMap.put(compInfo.getName(), compInfo);
		            m_iamComponentHashMap.put(compInfo.getType(), compHashMap);
		            // Runs one history query per kept target on the shared connection.
		            compInfo.setCigar(processCigar(compInfo));
		            tgtCount++;
		          }
		          
		        }
		        stmt.close();
		        result.close();
              
		        // Skipped when no target was kept, so the procedure is only called with non-empty
		        // arrays.
		        if (targetNameList.size() > 0 && targetTypeList.size() > 0)
		        {
		            //configuration changes
		            String configStmt = "begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS (p_target_names => ?, p_target_types => ?, p_after_date => ?, p_before_date => ?, p_config_or_assoc => ? , p_grouped => ? ); end; ";

		            Connection configConn = null;
		            ArrayDescriptor targetTypeDesc = null;
		            ArrayDescriptor targetNameDesc = null;
		            ARRAY targetTypesArray = null;
		            ARRAY targetNamesArray = null;
		            ARRAY configCountArray = null;
		            configConn = conn;
		            // Descriptors for the SQL collection types of the input arrays: names go as
		            // MGMT_MEDIUM_STRING_ARRAY and types as MGMT_SHORT_STRING_ARRAY.
		            targetTypeDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", configConn);
		            targetNameDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", configConn);
		            configSt = (OracleCallableStatement)configConn.prepareCall(configStmt);
		            configSt.clearParameters();
		            // The function's return value, bound at position 1, is a number array of
		            // counts.
		            configSt.registerOutParameter(1, Types.ARRAY, "SMP_NUMBER_ARRAY");
		            targetTypesArray = new ARRAY(targetTypeDesc, configConn, targetTypeList.toArray());
		            targetNamesArray = new ARRAY(targetNameDesc, configConn, targetNameList.toArray());

		            configSt.setARRAY(2, targetNamesArray);
		            configSt.setARRAY(3, targetTypesArray);

		            Date sysdate = new Date();
		            long currentTime = sysdate.getTime();
		            // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which is within int range, so the int
		            // product does not overflow before it is widened to long.
		            long pastTime = currentTime - (7 * 24 * 3600 * 1000); //get config changes for last 7 days
		            Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());

		            // The window runs from now minus 7 days to now, read with a Calendar for the
		            // client locale.
		            configSt.setTimestamp(4, new Timestamp(pastTime), cal);
		            configSt.setTimestamp(5, new Timestamp(currentTime), cal);
		            configSt.setString(6, "Configuration");
		            configSt.setString(7, "Grouped");

		            configSt.execute();
		            configCountArray = ((ARRAY)configSt.getObject(1));

		            // This count is a local int array that shadows the Integer field; count[i]
		            // belongs to targetNameList.get(i) of type targetTypeList.get(i).
		            int[] count = configCountArray.getIntArray();
		            for (int i = 0; i < count.length; i++)
		            {
		              // Looks up by type and then by name; every name in the lists was put into
		              // the map above.
		              compInfo = m_iamComponentHashMap.get(targetTypeList.get(i)).get(targetNameList.get(i));
		              compInfo.setConfigChanges(count[i]);
		            }
		            configSt.close();
		          }
		        
		        // count is reset at the start of each fetch, so m_numTgt shows the total across
		        // all types of that fetch.
		        count += tgtCount;
		        // For example, after a first group of 4 targets and a second of 3, count is 7 and
		        // the pattern receives "7".
		        m_numTgt = MessageFormat.format(m_bundle.getString("TGT_FOUND_PLURAL"), count.toString());
		        
		    } catch (Exception e) {
		      s_log.severe("Exception while querying IdM component's members info", e);
		      return;
		    } finally {
		    	// Releases the query resources on every path, including when an exception skipped
		    	// the explicit closes above.
		    	JDBCUtil.close(stmt, result);
		    	JDBCUtil.close(configSt);
		      
		    }
		    }

	  /**
	   * Builds the component list for the collected component types
	 * @throws TargetException 
	   */
	  private ArrayList<ComponentInfo> processMemberData() throws TargetException
	  {

		    // Turns the map from the last collect into one group's component list. Each matching
		    // type replaces compList, and with the current componentTypesMap each group has at
		    // most one type that matches a branch. For dsee, oaam, oam and oim that is the
		    // enterprise or cluster type, whose instance types are nested rather than listed; for
		    // the plain groups it is their single type.
		    ArrayList<ComponentInfo> compList = new ArrayList<ComponentInfo>();

		    for (String componentType : m_iamComponentHashMap.keySet())
		    {

		      HashMap<String, ComponentInfo> compHashMap = m_iamComponentHashMap.get(componentType);

		      if (compHashMap.size() > 0)
		      {
		        // Enterprise entries receive their member instances and groups through
		        // processODSEE.
		        if (componentType.equals("oracle_dsee_ent"))
		        {


		          ArrayList<ComponentInfo> dseeList = new ArrayList<ComponentInfo>();
		          for (ComponentInfo clusterInfo : compHashMap.values())
		          {
		            dseeList.add(processODSEE(clusterInfo));
		          }
		          compList = dseeList;

		        } else if (componentType.equals("oracle_oaam_cluster") || componentType.equals("oracle_oam_cluster") ||
		                   componentType.equals("oracle_oim_cluster"))
		        {
		          ArrayList<ComponentInfo> clusterList = new ArrayList<ComponentInfo>();
		          for (ComponentInfo clusterInfo : compHashMap.values())
		          {
		            clusterList.add(processCluster(clusterInfo));
		          }
		          compList = clusterList;

		        } else if (componentType.equals("oracle_ldap") || componentType.equals("oracle_ovd") ||
		                   componentType.equals("oracle_federation") || componentType.equals("oracle_eps_server") ||
		                   componentType.equals("oracle_oud_directory") || componentType.equals("oracle_apm")) 
		        {
		          // Instance types without a parent level are listed flat, in HashMap order.
		          ArrayList<ComponentInfo> instList = new ArrayList<ComponentInfo>(compHashMap.values());
		          compList = instList;
		        }
		      }

		    }
		    // Empty when no type matched or when every matching type found no targets.
		    return compList;
	  }

	  /**
	   * method to prepare the ODSEE component tree
	   * @param odseeInfo
	   */
	  private ComponentInfo processODSEE(ComponentInfo odseeInfo)
	  {
	    // Builds an enterprise's members from the target hierarchy rather than from the query's
	    // parent columns. Direct oracle_dsee members are taken from the map; any other member type
	    // is treated as oracle_dsee_grp and expanded with processCluster.
	    ArrayList<ComponentInfo> memberList = new ArrayList<ComponentInfo>();
	    try{
		            Collection<TargetInstance> instances =  TargetManager.getInstance().getMembers(odseeInfo.getName(),odseeInfo.getType());
		    
	              Iterator iter = instances.iterator();
	              while (iter.hasNext())
	              {
	                TargetInstance inst = (TargetInstance)iter.next();
	                if (inst.getType().equals("oracle_dsee"))
	                {
	                  ComponentInfo dseeInfo = m_iamComponentHashMap.get("oracle_dsee").get(inst.getName());
	                  memberList.add(dseeInfo);
	                } else
	                {
	                  memberList.add(processCluster(m_iamComponentHashMap.get("oracle_dsee_grp").get(inst.getName())));
	                }
	              }
	              odseeInfo.setMembers(memberList);
	            } catch (Exception e) {
	              // On failure the enterprise is returned without its member list being set here.
	              s_log.severe("Exception while processing data for target type oracle_dsee_ent \n", e);
	            }

	    return odseeInfo;

	  }


	  /**
	   * Cluster smilar to oaam is processed
	   * @param clusterInfo
	   */
	  private ComponentInfo processCluster(ComponentInfo clusterInfo)
	  {
	    // Attaches to a cluster the instances of its member type whose parent name equals the
	    // cluster's name; only the name is compared, not the parent type.
	    try {
	      ArrayList<ComponentInfo> instList = new ArrayList<ComponentInfo>();

	      // For example, oracle_oam_cluster maps to oracle_oam, so the cluster collects the
	      // oracle_oam instances found by the same collect.
	      String memberType = clusterTypesMap.get(clusterInfo.getType());
	      HashMap<String, ComponentInfo> compHashMap = m_iamComponentHashMap.get(memberType);

	      for (ComponentInfo memberInfo : compHashMap.values())
	      {
	        // Instances with no parent row are skipped.
	        if (memberInfo.getParentTargetName() != null)
	        {
	          if (memberInfo.getParentTargetName().equals(clusterInfo.getName()))
	          {
	            instList.add(memberInfo);

	          }
	        }
	      }

	      clusterInfo.setMembers(instList);
	    } catch (Exception e) {
	      // On failure the cluster is returned with its members unchanged.
	      s_log.severe("Exception while processing data for target: " + clusterInfo.getName() + " with type: " +
	                   clusterInfo.getType() + "\n", e);
	    }
	    return clusterInfo;
	  }


	  private int m_noStatusCount = 0;
	  private int BAR_WIDTH_IN_PIXEL;
	  private String m_undisplayed;
	  private String m_unmonitoredAtBegin;
	  private String m_unmonitoredAtEnd;
	  private boolean m_showUndisplayed;
	  private boolean m_showUnmonitoredAtBegin;
	  private boolean m_showUnmonitoredAtEnd;
	  public static final int EMPTY_STATUS = -2;

	  /**
	   * Runs once when the class loads, before any constructor, so the maps and the seven-slot
	   * image array already exist when the constructor fills the array.
	   */
	  static
	  {
	    // Each key lists the types queried together; in the multi-type lists the parent level
	    // comes first, e.g. oracle_oam queries oracle_oam_cluster and oracle_oam.
	    componentTypesMap.put("oracle_das_server", new String[] { "oracle_das_server" });
	    componentTypesMap.put("oracle_dsee", new String[] { "oracle_dsee_ent", "oracle_dsee_grp", "oracle_dsee" });
	    componentTypesMap.put("oracle_eps_server", new String[] { "oracle_eps_server" });
	    componentTypesMap.put("oracle_federation", new String[] { "oracle_federation" });
	    componentTypesMap.put("oracle_ldap", new String[] { "oracle_ldap" });
	    componentTypesMap.put("oracle_oaam", new String[] { "oracle_oaam_cluster", "oracle_oaam" });
	    componentTypesMap.put("oracle_oam", new String[] { "oracle_oam_cluster", "oracle_oam" });
	    componentTypesMap.put("oracle_oim", new String[] { "oracle_oim_cluster", "oracle_oim" });
	    componentTypesMap.put("oracle_ovd", new String[] { "oracle_ovd" });
	    componentTypesMap.put("oracle_sso_server", new String[] { "oracle_sso_server" });
	    componentTypesMap.put("oracle_oud_directory", new String[] { "oracle_oud_directory" });
	    componentTypesMap.put("oracle_apm", new String[] { "oracle_apm" });
	    // Cluster types mapped to their instance types; oracle_dsee_ent has no entry, because
	    // processODSEE reads its members from the target manager.
	    clusterTypesMap = new HashMap<String, String>();
	    clusterTypesMap.put("oracle_dsee_grp", "oracle_dsee");
	    clusterTypesMap.put("oracle_oaam_cluster", "oracle_oaam");
	    clusterTypesMap.put("oracle_oam_cluster", "oracle_oam");
	    clusterTypesMap.put("oracle_oim_cluster", "oracle_oim");

	    StateColorChipFileNames = new String[7];
	  }


	  /**
	   * Build the cigar
	   */
	  private StackedCigar processCigar(ComponentInfo compInfo)
	  {
	    // Builds a one-day stacked bar for a target from AVAILABILITY_PERCENTAGE and sets the
	    // component's availability percentage. Durations are day fractions times 100, so
	    // multiplying by 1440 and dividing by 100 turns them into minutes; the bar's logical width
	    // is set to 1440, one unit per minute.
	    StackedCigar cigar = new StackedCigar();
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    double upTime = 0.0D; 
	    double downTime = 0.0D; 
	    double agentDownTime = 0.0D;

	    try {
	      // The bar is drawn 375 pixels wide and 15 high.
	      int barwidth = 375;
	      
	      cigar.setHeight(15);
	      cigar.setWidthInPixel(barwidth);
	      float startTime = 0.0F;
	      float endTime = 0.0F;
		  	  
		  Boolean isFacelets = Boolean.valueOf(true);
		  ResourceBundle sdkRb = null;
		  sdkRb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale());
	      // Uses the conn field, which must still be open; in practice it is the connection
	      // collectMemberData opened.
	      stmt = conn.prepareStatement(AVAILABILITY_PERCENTAGE);
	      stmt.setString(1, compInfo.getName());
	      stmt.setString(2, compInfo.getType());
	      result = stmt.executeQuery();

	      while (result.next())
	      {
	        if (result.getFloat("duration") > 0.0F);
	        
	    	//Calculates PENDING status by comparing type creation_date with start_timestamp
	        if (result.getTimestamp("start_time_stamp").getTime() < result.getTimestamp("creation_date").getTime() && result.getString("availability_status").equals("Pending")) {
	        	  // A Pending interval that started before the target's creation date is drawn
	        	  // with the empty image and a not-applicable label running from start to creation
	        	  // date; this branch has no minimum-length check and adds nothing to the totals.
	        	  String label = "  "+NLSUtil.getFormattedDate(this.getLocale(), result.getTimestamp("start_time_stamp"))+" - "+NLSUtil.getFormattedDate(this.getLocale(), result.getTimestamp("creation_date"));
	        	  cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY, 
					          sdkRb.getString("NOT_APPLICABLE_SHORT")+label,
					          ((result.getFloat("duration") * 1440.0F) / 100.0F)));
	        } else {
	        startTime = result.getDate("start_time_stamp").getTime();
	        endTime = result.getDate("end_time_stamp").getTime();
	        
	        // Durations are rounded to two decimals and summed per status only for up (1), down
	        // (0) and agent down (3); other statuses are drawn but do not enter the percentage.
	        if (result.getInt("ORDER_COL") == 1) {
	          double roundOff = Math.round(result.getFloat("duration") * 100.0) / 100.0;
	          upTime += roundOff;
	        } else if (result.getInt("ORDER_COL") == 0) {
	          double roundOff = Math.round(result.getFloat("duration") * 100.0) / 100.0;          
	          downTime += roundOff;
	        } else if (result.getInt("ORDER_COL") == 3) {
	          double roundOff = Math.round(result.getFloat("duration") * 100.0) / 100.0;
	          agentDownTime += roundOff;
	        }
	        
	        // ORDER_COL 0..6 indexes the image table; a negative value uses the empty image.
	        String colorChipFileName = 
	          (result.getInt("ORDER_COL") >= 0) ? 
	          StateColorChipFileNames[result.getInt("ORDER_COL")] : 
	          StackedCigar.IMAGE_EMPTY;

	        String displayLabel = getStatusName(result.getInt("ORDER_COL"), sdkRb);

	        displayLabel = 
	            displayLabel + 
	            "  " + NLSUtil.getFormattedDate(this.getLocale(), result.getTimestamp("start_time_stamp")) + " - " + 
	            NLSUtil.getFormattedDate(this.getLocale(), result.getTimestamp("end_time_stamp"));

	          // Only intervals longer than 10 minutes are drawn: a duration of 0.5 (7.2 minutes)
	          // is dropped, while 1.0 (14.4 minutes) is kept.
	          if (((result.getFloat("duration") * 1440.0F) / 100.0F) > 10.0F)
	            cigar.addElement(new StackedCigar.CigarElement(colorChipFileName,displayLabel,(result.getFloat("duration") * 1440.0F) / 100.0F));
	        }
        }
	      cigar.setWidthNotInPixel(1440);
	    } catch (SQLException sql) {
	      s_log.severe("Error while fetching data for Availability Percentage in ComponentMemberSummaryModel", sql);
	    } finally {
	      JDBCUtil.close(stmt, result);
	    } 
	            // Percentage of up time over up, down and agent-down time; for example up 75 and
	            // down 25 gives 75 / 100 * 100 = 75. With none of these times the percentage is 0.
	            // This step also runs after a SQLException, using whatever totals had been
	            // reached.
	            if( upTime == 0.0 && downTime == 0.0 && agentDownTime == 0.0 )
	                compInfo.setAvailPct(0.0);
	            else
	                compInfo.setAvailPct((upTime/(upTime + downTime + agentDownTime))*100);
	    cigar.getChartData();
	    return cigar;
	}

	/**
	 * Maps an ORDER_COL or special status to a localized label. EMPTY_STATUS (-2) reads from
	 * another bundle in the current locale, -9 and 0..6 read from sdkBundle, and any other value
	 * falls back to the unknown label.
	 */
	private String getStatusName(int status, ResourceBundle sdkBundle) {
	  switch (status) {
	  case -2:
		ResourceBundle sdkRegBundle = null;
		sdkRegBundle = ResourceBundle.getBundle("oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg", 
							this.getLocale());
	    return sdkRegBundle.getString("NOT_APPLICABLE");
	  case -9:
		return sdkBundle.getString("NOT_APPLICABLE_SHORT");
	  case 0:
	    return sdkBundle.getString("AVAIL_DOWN");
	  case 1:
	    return sdkBundle.getString("AVAIL_UP");
	  case 2:
	    return sdkBundle.getString("AVAIL_ERROR");
	  case 3:
	    return sdkBundle.getString("AVAIL_AGENT_DOWN");
	  case 4:
	    return sdkBundle.getString("AVAIL_UNREACHABLE");
	  case 5:
	    return sdkBundle.getString("AVAIL_BLACKOUT");
	  case 6:
	    return sdkBundle.getString("AVAIL_UNKNOWN");
	  }
	  return sdkBundle.getString("AVAIL_UNKNOWN");
	}
	
	
	  /**
	   * Null until the first fetch has run.
	   */
	  public ArrayList<ComponentInfo> getComponentMemberSummaryList() {
	    return m_componentsSummaryList;
	  }

	  public String getNumTgt() {
	    return m_numTgt;
	  }

	  public void setMetric1Title(String m_metric1Title) {
	    this.m_metric1Title = m_metric1Title;
	  }

	  public String getMetric1Title() {
	    return m_metric1Title;
	  }

	  public void setMetric2Title(String m_metric2Title) {
	    this.m_metric2Title = m_metric2Title;
	  }

	  public String getMetric2Title() {
	    return m_metric2Title;
	  }

	  public void setMetric3Title(String m_metric3Title) {
	    this.m_metric3Title = m_metric3Title;
	  }

	  public String getMetric3Title() {
	    return m_metric3Title;
	  }

	  public void setUndisplayed(String m_undisplayed) {
	    this.m_undisplayed = m_undisplayed;
	  }

	  public String getUndisplayed() {
	    return m_undisplayed;
	  }

	  public String getUnmonitoredAtBegin() {
	    return m_unmonitoredAtBegin;
	  }

	  public void setUnmonitoredAtEnd(String m_unmonitoredAtEnd) {
	    this.m_unmonitoredAtEnd = m_unmonitoredAtEnd;
	  }

	  public String getUnmonitoredAtEnd() {
	    return m_unmonitoredAtEnd;
	  }

	  public void setShowUndisplayed(boolean m_showUndisplayed) {
	    this.m_showUndisplayed = m_showUndisplayed;
	  }

	  public boolean isShowUndisplayed() {
	    return m_showUndisplayed;
	  }

	  public void setShowUnmonitoredAtBegin(boolean m_showUnmonitoredAtBegin) {
	    this.m_showUnmonitoredAtBegin = m_showUnmonitoredAtBegin;
	  }

	  public boolean isShowUnmonitoredAtBegin() {
	    return m_showUnmonitoredAtBegin;
	  }

	  public void setShowUnmonitoredAtEnd(boolean m_showUnmonitoredAtEnd) {
	    this.m_showUnmonitoredAtEnd = m_showUnmonitoredAtEnd;
	  }

	  public boolean isShowUnmonitoredAtEnd() {
	    return m_showUnmonitoredAtEnd;
	  }
	}
