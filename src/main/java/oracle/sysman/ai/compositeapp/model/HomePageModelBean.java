/*
 * Loads composite application systems from the management repository and builds one map per
 * application, holding its member target types with counts plus chart-ready status counts for
 * members, services and SLAs. getAllCompositeApps runs one of two grouping queries and folds the
 * name-sorted rows into compositeAppList, keyed by application name. It then calls
 * getMembersStatus, which runs a single scrollable status query and lets fetchMembersStatus,
 * fetchServiceStatus and fetchSLAStatus each rewind and rescan it for every application. Chart
 * labels come from the resource bundle passed to the constructor. getCompositeAppList exposes the
 * maps from the last load or setter call, and removeTarget deletes a target through a stored
 * procedure.
 */
package oracle.sysman.ai.compositeapp.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * List of composite Applications
 */

public class HomePageModelBean extends EMASObject {

  public static final String StatusArray = "StatusArray";
  /**
   * The three keys below, together with members and memAssocType, are the keys that
   * getAllCompositeApps puts into each composite application map.
   */
  public static final String applicationName = "appName";
  public static final String appDisplayType = "appDisplayType";
  public static final String applicationType = "appType";
  public static final String members = "members";

  /**
   * Keys of each member map in an application's members list. Each member map stands for one
   * member target type.
   */
  public static final String targetType = "targetType";
  public static final String targetTypeDisplay = "targetTypeDisplay";
  public static final String targetCount = "targetCount";
  public static final String appHomePage = "appHomePage";
  /**
   * The four keys from here to slaStatus are copied into each application map by getMembersStatus,
   * from the per-application resultMap that the fetch methods fill.
   */
  public static final String servicesStatusCount = "servicesStatusCount";
  public static final String servicesStatusArray = "servicesStatusArray";
  public static final String membersStatusArray = "membersStatusArray";
  public static final String memAssocType = "memAssocType";
  public static final String slaStatus="slaStatus";
  /**
   * Association types as they appear in the assoc_type column. In the SELECTED view the value of
   * this constant marks applications whose statuses need a second query pass.
   */
  public static final String INTERNAL_CONTAINS = "internal_contains";
  /**
   * Keys looked up in m_compositeAppBundle for chart labels. fetchServiceStatus also uses the same
   * literal strings (UP, DOWN, UNDER_MAINTENANCE, OTHERS) as keys of its count map.
   */
  public static final String UP = "UP";
  public static final String DOWN = "DOWN";
  public static final String OTHERS = "OTHERS";
  public static final String UNDER_MAINTENANCE = "UNDER_MAINTENANCE";
  public static final String STATUS="MEMBER_STATUS";
  public static final String APP_COMPOSITE_CONTAINS = "app_composite_contains";
  
  private static final Logger s_log = Logger.getLogger(HomePageModelBean.class);

    /**
     * ALL view: for every composite_application_system, counts internal_contains members per
     * member target type. It yields one row per (application, member type), sorted by application
     * name so that getAllCompositeApps can group consecutive rows.
     */
    private static final String getAllMembersSelectedCompositeApps ="select tgt1.target_name appName, tgt1.target_type appType,tgt1.type_display_name appDisplayType, count(tgt2.target_name) target_count, tgt2.target_type, assoc_type from mgmt_targets tgt1, mgmt_targets tgt2, gc_assoc_instances where tgt1.target_type ='composite_application_system' and source_me_guid=tgt1.target_guid and dest_me_guid=tgt2.target_guid and assoc_type='internal_contains'  group by tgt1.target_name, tgt1.target_type,tgt1.type_display_name,tgt2.target_type, assoc_type order by tgt1.target_name";
    /**
     * SELECTED view: a union of two groups. The first is applications with app_composite_contains
     * members, counted per member type. The second is applications that are the source of no
     * app_composite_contains association at all, counted through internal_contains. So each
     * application appears under exactly one association type, and the whole result is ordered by
     * appName.
     */
    private static final String getSelectedCompositeApps = "(select tgt1.target_name appName, tgt1.target_type appType,tgt1.type_display_name appDisplayType, count(tgt2.target_name) target_count, tgt2.target_type, assoc_type from mgmt_targets tgt1, mgmt_targets tgt2, gc_assoc_instances where tgt1.target_type ='composite_application_system' and source_me_guid=tgt1.target_guid and dest_me_guid=tgt2.target_guid and assoc_type='app_composite_contains' group by tgt1.target_name, tgt1.target_type,tgt1.type_display_name,tgt2.target_type, assoc_type union select tgt1.target_name appName, tgt1.target_type appType, tgt1.type_display_name appDisplayType, count(tgt3.target_name) target_count, tgt3.target_type, assoc_type from mgmt_targets tgt1, mgmt_targets tgt3, gc_assoc_instances where tgt1.target_guid not in (select DISTINCT tgt2.target_guid from mgmt_targets tgt2, gc_assoc_instances  where tgt2.target_type = 'composite_application_system' and tgt2.target_guid = source_me_guid and assoc_type='app_composite_contains') and tgt1.target_type = 'composite_application_system' and source_me_guid = tgt1.target_guid and dest_me_guid = tgt3.target_guid and assoc_type = 'internal_contains' group by tgt1.target_name, tgt1.target_type, tgt1.type_display_name, tgt3.target_type, assoc_type) order by appName";
    private static final String getSelectedMembersStatus=" select tgt1.target_name appName, tgt1.target_type appType,tgt1.type_display_name appDisplayType,assoc_type ,  count(tgt2.target_name) target_count, mgmt_target.get_tgt_avail_current_status(tgt2.target_guid) status   from mgmt_targets tgt1, mgmt_targets tgt2, gc_assoc_instances where  tgt1.target_name=? and tgt1.target_type =?  and  ((source_me_guid=tgt1.target_guid and dest_me_guid=tgt2.target_guid  and assoc_type=?)  or  (dest_me_guid=tgt1.target_guid and source_me_guid=tgt2.target_guid  and assoc_type='provided_by'))  group by assoc_type,tgt1.target_name, tgt1.target_type,tgt1.type_display_name,  mgmt_target.get_tgt_avail_current_status(tgt2.target_guid) order by tgt1.target_name";
    /**
     * Anonymous PL/SQL block taking the target name and target type as its two bind parameters.
     */
    private static final String removeTargetSQL = "begin mgmt_admin.delete_target(?,?); end;";
    /**
     * One bind parameter sets the member association type. The first UNION ALL branch gives member
     * rows grouped by availability tuple, with NVL turning a missing availability row into -9 and
     * fixing slacount at 0 and slastatus at null. The second branch gives provided_by service
     * rows, where the service is the association source and the application the destination. It
     * left-joins SLA results with slo_id other than -1 and groups by availability and SLA status.
     * So one result set carries member, service and SLA data for all applications.
     */
    private static final String getSelectedMemberStatusSLA = "select * from " +
        " (select tgt.appName, tgt.appType, tgt.appDisplayType, tgt.assoc_type, count(tgt.memberName) target_count, NVL(mca.current_status, -9) status, "+
        "     NVL(mca.current_sub_status, -9) substatus, NVL(mca.brownout_status, -9) brownoutstatus, 0 slacount, null slastatus "+
        "     from (select tgt1.target_name appName, tgt1.target_type appType,tgt1.type_display_name appDisplayType, assoc_type, tgt2.target_name memberName, tgt2.target_guid memberGuid "+
        "           from mgmt_targets tgt1, gc_assoc_instances,mgmt_targets tgt2 "+
        "           where tgt1.target_type = 'composite_application_system'  "+
        "             and source_me_guid = tgt1.target_guid and dest_me_guid = tgt2.target_guid and assoc_type = ? "+
        "          ) tgt "+
        "      LEFT JOIN mgmt_current_availability mca "+
        "      ON tgt.memberGuid = mca.target_guid "+
        "      group by assoc_type,tgt.appName, tgt.appType,tgt.appDisplayType, mca.current_status, mca.current_sub_status, mca.brownout_status UNION ALL "+
        "select tgt.appName, tgt.appType, tgt.appDisplayType, tgt.assoc_type, count(tgt.serviceName) target_count, "+
        "      NVL(mca.current_status, -9) status, NVL(mca.current_sub_status, -9) substatus, NVL(mca.brownout_status, -9) brownoutstatus, "+
        "       count(tgt.sla_id) slacount, tgt.current_status slastatus from "+
        "(select tgt1.target_name appName, tgt1.target_type appType, tgt1.type_display_name appDisplayType, assoc_type, tgt2.target_name serviceName, "+
        "     tgt2.target_guid serviceGuid, sladetails.sla_id, sladetails.current_status "+
        "     from mgmt_targets tgt1, gc_assoc_instances, mgmt_targets tgt2 left outer join (select sla_id, current_status, target_guid from gc_slmslo_currentresults_view where slo_id <> -1) sladetails "+
        "     on (tgt2.target_guid = sladetails.target_guid) "+
        "     where tgt1.target_type = 'composite_application_system' and dest_me_guid = tgt1.target_guid and source_me_guid = tgt2.target_guid and assoc_type = 'provided_by') tgt "+
        "  LEFT JOIN mgmt_current_availability mca "+
        " ON tgt.serviceGuid = mca.target_guid "+
        " group by assoc_type, tgt.appName, tgt.appType, tgt.appDisplayType, mca.current_status, tgt.current_status, mca.current_sub_status, mca.brownout_status ) order by appName";
    
    HashMap serverperfMetricMap;
    HashMap applicationsperfMetricMap;

    private ArrayList<HashMap>serverperfMetricMapArray;
    private ArrayList<HashMap> applicationsperfMetricMapArray;
    private ResourceBundle m_compositeAppBundle;
    /**
     * Application name to application map. It is rebuilt by every getAllCompositeApps call and
     * returned as a list by getCompositeAppList.
     */
    HashMap<String, HashMap> compositeAppList;
    /**
     * Kept from the constructor. getAllCompositeApps resolves display names with its own req
     * argument, not with this field.
     */
    private HttpServletRequest req;

    /**
     * Stores the label bundle and request, then creates the empty maps and lists through init.
     */
    public HomePageModelBean(ResourceBundle m_compositeAppBundle,  HttpServletRequest req) {

        this.m_compositeAppBundle = m_compositeAppBundle;
        this.req = req;
        
        init();
    }

    /**
     * Any exception thrown while creating the collections is logged and not rethrown, so
     * construction still completes.
     */
    public void init() {
        try {
          serverperfMetricMap = new HashMap();
          applicationsperfMetricMap = new HashMap();
          serverperfMetricMapArray = new ArrayList<HashMap>();
          applicationsperfMetricMapArray = new ArrayList<HashMap>();
            
        } catch (Exception ex) {
            s_log.severe("Unable to Initialize HomePageViewBean ", new Object[0]);
        }

    }
    
    /**
     * Fills each application map in both lists with the membersStatusArray, servicesStatusArray,
     * servicesStatusCount and slaStatus entries. The apps in otherCompAppList are also in
     * CompositeAppList, so they get a first pass and are then overwritten by a second pass.
     * SQLExceptions are logged and rethrown. The returned map is only the one built for the last
     * application processed, and the caller shown ignores it.
     */
    private HashMap<String,Object> getMembersStatus(HashMap<String, HashMap> CompositeAppList, HashMap<String, HashMap> otherCompAppList, String viewSelected) throws Exception{
        HashMap<String,Object> resultMap = new HashMap<String, Object>();
        Connection conn = CompositeAppUtils.getConnection();
        PreparedStatement stmt = null;
        ResultSet result= null;
        try{
            // The result set must be scroll-insensitive because each fetch method calls
            // beforeFirst and rescans every row. A forward-only cursor would fail on the rewind.
            stmt = conn.prepareStatement(getSelectedMemberStatusSLA, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.clearParameters();
            // The exact string ALL selects internal_contains members. Any other value queries
            // app_composite_contains, matching the grouping query that getAllCompositeApps chose.
            if(viewSelected.equals("ALL")) {
                stmt.setString(1, INTERNAL_CONTAINS);
            } else{
                stmt.setString(1, "app_composite_contains");
            }
            result = stmt.executeQuery();
            // For each application the three fetch calls scan the full result, so the work grows
            // with applications times rows.
            for(HashMap compositeApp : CompositeAppList.values()){ 
                // A fresh map per application keeps one application's counts from leaking into the
                // next.
                resultMap = new HashMap<String, Object>();
                fetchMembersStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                fetchServiceStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                fetchSLAStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                // Only these four entries are copied, so the application map never holds the
                // temporary resultMap itself.
                compositeApp.put(HomePageModelBean.membersStatusArray , (ArrayList<Object[]>)resultMap.get(HomePageModelBean.membersStatusArray));
                compositeApp.put(HomePageModelBean.servicesStatusArray , (ArrayList<Object[]>)resultMap.get(HomePageModelBean.servicesStatusArray));
                compositeApp.put(HomePageModelBean.servicesStatusCount , resultMap.get(HomePageModelBean.servicesStatusCount));
                compositeApp.put(HomePageModelBean.slaStatus, resultMap.get(HomePageModelBean.slaStatus));
            }
        }
        catch(SQLException e){
            s_log.severe("SQLException Thrown while fetching list of Composite Applications ", e);
            throw e;
        }
        finally{
            // Both objects are closed before the optional second pass reuses the variables. The
            // connection is left open because the second pass needs it.
            if(result != null)
                result.close();
            if(stmt != null)
                stmt.close();
        }
        // Apps that have only internal members are queried again by internal_contains
        if(otherCompAppList.values().size() >0){
            try{
                // Same query with internal_contains bound. In the first pass these apps' member
                // rows did not match app_composite_contains, so their member counts came out as
                // zero and are recomputed here. The provided_by branch does not depend on the
                // parameter, so service and SLA counts come out the same.
                stmt = conn.prepareStatement(getSelectedMemberStatusSLA, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                stmt.clearParameters();
                stmt.setString(1, INTERNAL_CONTAINS);
                
                result = stmt.executeQuery();
                for(HashMap compositeApp : otherCompAppList.values()){
                    resultMap = new HashMap<String, Object>();
                    fetchMembersStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                    fetchServiceStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                    fetchSLAStatus(compositeApp.get(applicationName).toString(), result, resultMap);
                    compositeApp.put(HomePageModelBean.membersStatusArray , (ArrayList<Object[]>)resultMap.get(HomePageModelBean.membersStatusArray));
                    compositeApp.put(HomePageModelBean.servicesStatusArray , (ArrayList<Object[]>)resultMap.get(HomePageModelBean.servicesStatusArray));
                    compositeApp.put(HomePageModelBean.servicesStatusCount , resultMap.get(HomePageModelBean.servicesStatusCount));
                    compositeApp.put(HomePageModelBean.slaStatus, resultMap.get(HomePageModelBean.slaStatus));
                }
                        
            }
            catch(SQLException ex){
               s_log.severe("SQLException Thrown while fetching list of Composite Applications ", ex);
                throw ex;
            }
            finally{
                if(result != null){
                    result.close();
                }
                if(stmt != null)
                    stmt.close();
            }
        }

        // Returns an empty map when both lists are empty.
        return resultMap;
    }
    
    /**
    * It prepares the status map of members for homepage chart
    */
    private void fetchMembersStatus(String compositeAppName, ResultSet result, HashMap resultMap) throws SQLException{
        
        // Builds four chart rows for the application's non-provided_by rows, in the order up,
        // down, under maintenance, others. Each row is {status label, label plus count in
        // brackets, count as Double}. Example: member rows for app A with an up tuple and count 3,
        // a down tuple and count 1, and a provided_by row with count 2 give up(3), down(1),
        // maintenance(0) and others(0). The provided_by row is left to fetchServiceStatus.
        ArrayList<Object[]> membersStatus = new ArrayList<Object[]>();
        // ResourceBundle.getString throws MissingResourceException if a key is absent, which would
        // escape this method, since only SQLException is caught.
        String upLabel= m_compositeAppBundle.getString(UP);
        String downLabel= m_compositeAppBundle.getString(DOWN);
        String othersLabel= m_compositeAppBundle.getString(OTHERS); 
        String blackoutLabel = m_compositeAppBundle.getString(UNDER_MAINTENANCE);
        String Status=m_compositeAppBundle.getString(STATUS);
        
        
        // The zero rows are what the chart gets when the result has no rows at all.
        Object[] membersDown={Status,downLabel+"(0)",new Double(0)};
        Object[] membersUp={Status,upLabel+"(0)",new Double(0)};
        Object[] membersOther={Status,othersLabel+"(0)",new Double(0)};
        Object[] membersBlackOut={Status,blackoutLabel+"(0)",new Double(0)};
        int membersOtherCount=0;
        int membersUpCount=0;
        int membersDownCount=0;
        int membersBlackoutCount=0;
        try{
          //Iterate through all result rows
            result.beforeFirst();
            // Rows for all applications are scanned, and the appName test below filters them.
            while(result.next()){
                //If current row appname is for same app as passed then only count for that appname. Else skip any other row..
                if(compositeAppName.equals(result.getString("appName"))){
                    // A member with no availability row arrives as -9 from the query's NVL, and
                    // AvailState decides which bucket that tuple falls in.
                    int status = result.getInt("status");
                    int count = result.getInt("target_count");         
                    int brownoutstatus = result.getInt("brownoutstatus");
                    int substatus = result.getInt("substatus");
                    // Member rows carry the bound association type. provided_by rows are services
                    // and are skipped here.
                    if(!result.getString("assoc_type").equals("provided_by")){
                        // The tuple is compared by its string form against the AvailState
                        // constants.
                        AvailState aState = AvailState.getAvailState(status,substatus, brownoutstatus);
                        String availStatus = aState.toString();
                        if(availStatus.equals(AvailState.AVAIL_UP.toString()) || availStatus.equals(AvailState.AVAIL_UP_BR.toString())) {
                            membersUpCount +=  count;
                        }else if(availStatus.equals(AvailState.AVAIL_DOWN.toString()) || availStatus.equals(AvailState.AVAIL_DOWN_BR.toString())){
                            membersDownCount +=count;
                        }else if(availStatus.equals(AvailState.AVAIL_BLACKOUT.toString()) || availStatus.equals(AvailState.AVAIL_BLACKOUT_BR.toString())
                        		|| availStatus.equals(AvailState.AVAIL_BLACKOUT_MBR.toString()) || availStatus.equals(AvailState.AVAIL_UP_MBR.toString()) ||
                        		availStatus.equals(AvailState.AVAIL_DOWN_MBR.toString())) {
                            // Maintenance collects plain and brownout blackouts, as well as the
                            // UP_MBR and DOWN_MBR states.
                            membersBlackoutCount += count;
                        }else{
                            // Any state not matched above, including ones this method does not
                            // name, counts as others.
                            membersOtherCount += count;
                        }
                    }
                }        
                // The arrays are rebuilt after every row, matching or not, so after the loop they
                // hold the final totals. The rebuild is inside the loop, so an empty result keeps
                // the zero defaults.
                membersUp=new Object[]{Status,upLabel+"("+membersUpCount+")",new Double(membersUpCount)};
                membersDown=new Object[]{Status,downLabel+"("+membersDownCount+")",new Double(membersDownCount)};
                membersBlackOut=new Object[]{Status,blackoutLabel+"("+membersBlackoutCount+")",new Double(membersBlackoutCount)};
                membersOther=new Object[]{Status,othersLabel+"("+membersOtherCount+")",new Double(membersOtherCount)};
            }
            //Display the generated Row.
            //if it is only provided_by system then the status count is 0
            membersStatus.add(membersUp);
            // Code that reads membersStatusArray depends on this position order, which is the same
            // as in fetchServiceStatus.
            membersStatus.add(membersDown);
            membersStatus.add(membersBlackOut);
            membersStatus.add(membersOther);
                    
            // Overwrites any entry already in resultMap, which getMembersStatus creates anew per
            // application.
            resultMap.put(membersStatusArray, membersStatus);
        }
        catch(SQLException sqlex){
            s_log.severe("SQLException Thrown while fetching Member Status for Composite Application", sqlex);
            throw sqlex;
        }
    }
    
    /**
    * It prepares the status map of services for homepage chart
    */
    private void fetchServiceStatus(String compositeAppName, ResultSet result, HashMap resultMap) throws SQLException{
        
        // Same counting as fetchMembersStatus, but only provided_by rows are counted, so an
        // application with no services gets four zero rows.
        ArrayList<Object[]> servicesStatus = new ArrayList<Object[]>();
        // Raw integer totals under the literal status keys. They are published as
        // servicesStatusCount next to the chart rows.
        HashMap serviceStatusCountMap = new HashMap();
        String upLabel=m_compositeAppBundle.getString(UP);
        String downLabel=m_compositeAppBundle.getString(DOWN);
        String blackoutLabel = m_compositeAppBundle.getString(UNDER_MAINTENANCE);
        // As in fetchMembersStatus, the others label and the status label start as the raw key
        // strings and are replaced by the bundle lookups on the following lines.
        String othersLabel=OTHERS;
        othersLabel=m_compositeAppBundle.getString(OTHERS);
        String Status=STATUS;
        Status=m_compositeAppBundle.getString(STATUS);
        // Same row layout and zero defaults as the member chart.
        Object[] servicesDown={Status,downLabel+"(0)",new Double(0)};
        Object[] servicesUp={Status,upLabel+"(0)",new Double(0)};
        Object[] servicesBlackout={Status,blackoutLabel+"(0)", new Double(0)};
        Object[] servicesOther={Status,othersLabel+"(0)",new Double(0)};
        int servicesOtherCount=0;
        int servicesUpCount=0;
        int servicesDownCount=0;
        int servicesBlackoutCount=0;
        try{
            //Iterate through all result rows
            result.beforeFirst();
            while(result.next()){
                //If current row appname is for same app as passed then only count for that appname. Else skip any other row..
                if(compositeAppName.equals(result.getString("appName"))){
                    int status = result.getInt("status");
                    int count = result.getInt("target_count");
                    int substatus = result.getInt("substatus");
                    int brownoutstatus = result.getInt("brownoutstatus");
                    // Only service rows count here. The second query branch can produce several
                    // rows per status tuple when SLA statuses differ, and each adds its
                    // target_count.
                    if(result.getString("assoc_type").equals("provided_by")){
                        AvailState aState = AvailState.getAvailState(status,substatus, brownoutstatus);
                        String availStatus = aState.toString();
                        if(availStatus.equals(AvailState.AVAIL_UP.toString()) || availStatus.equals(AvailState.AVAIL_UP_BR.toString())) {
                            servicesUpCount+= count;
                        }else if(availStatus.equals(AvailState.AVAIL_DOWN.toString()) || availStatus.equals(AvailState.AVAIL_DOWN_BR.toString())){
                            servicesDownCount+= count;
                        }else if(availStatus.equals(AvailState.AVAIL_BLACKOUT.toString()) || availStatus.equals(AvailState.AVAIL_BLACKOUT_BR.toString())
                                || availStatus.equals(AvailState.AVAIL_BLACKOUT_MBR.toString()) || availStatus.equals(AvailState.AVAIL_UP_MBR.toString()) ||
                                availStatus.equals(AvailState.AVAIL_DOWN_MBR.toString())) {
                            servicesBlackoutCount += count;
                        }else{
                            servicesOtherCount+=count;
                        }
                    }                 
                }        
                servicesUp=new Object[]{Status,upLabel+"("+servicesUpCount+")",new Double(servicesUpCount)};
                servicesDown=new Object[]{Status,downLabel+"("+servicesDownCount+")",new Double(servicesDownCount)};
                servicesBlackout=new Object[]{Status,blackoutLabel+"("+servicesBlackoutCount+")",new Double(servicesBlackoutCount)};
                servicesOther=new Object[]{Status,othersLabel+"("+servicesOtherCount+")",new Double(servicesOtherCount)};
            }
            //Display the generated Row.
            //if it is only internal_contains system then the status count is 0
            servicesStatus.add(servicesUp);
            servicesStatus.add(servicesDown);
            servicesStatus.add(servicesBlackout);
            servicesStatus.add(servicesOther);
            // Values are autoboxed Integers, while the chart rows above hold Doubles.
            serviceStatusCountMap.put("UP", servicesUpCount);
            serviceStatusCountMap.put("DOWN", servicesDownCount);
            serviceStatusCountMap.put("UNDER_MAINTENANCE", servicesBlackoutCount);
            serviceStatusCountMap.put("OTHERS", servicesOtherCount);
            // Both entries are replaced on every call. getMembersStatus supplies a new resultMap
            // for each application.
            resultMap.put(HomePageModelBean.servicesStatusArray,servicesStatus);
            resultMap.put(HomePageModelBean.servicesStatusCount, serviceStatusCountMap);
        }
        catch(SQLException sqlex){
            s_log.severe("SQLException Thrown while fetching Services Status for Composite Application", sqlex);
            throw sqlex;
        }
    }
    
    /**
     * It prepares the status map of SLA for homepage chart     
     * @param compositeAppName
     * @param result
     * @param resultMap
     * @throws SQLException
     */
    private void fetchSLAStatus(String compositeAppName, ResultSet result, HashMap resultMap) throws SQLException{
      // Totals slacount by SLA status for the application's provided_by rows and stores them under
      // ACTIVE, WARNING and CRITICAL. Example: rows with slastatus 15 and slacount 2, plus 25 and
      // slacount 1, give ACTIVE 2, WARNING 0 and CRITICAL 1.
      HashMap slaStatusCountMap = new HashMap();
      int slawarning=0;
      int slacritical=0;
      int slaactive=0; 
   
      String servicesOtherStr="-";
      String servicesUpStr="-";
      String servicesDownStr="-";
    
      try{
        result.beforeFirst();
        while(result.next()){
          if(compositeAppName.equals(result.getString("appName"))){
            // Member rows have a null slastatus, which getInt reads as 0. Such rows are skipped
            // anyway by the provided_by test.
            int status = result.getInt("slastatus");
            int count = result.getInt("slacount");
            result.getString("slacount");
            // Only the three status codes handled below add to a total. Any other value, such as a
            // service with no SLA, adds nothing.
            if(result.getString("assoc_type").equals("provided_by")){
              //If SLA state is active.. 
              if(status == 15){
                slaactive += count; 
              }
              //If SLA state is warning.. 
              else if(status == 20){
                slawarning += count; 
              }
              //If SLA state is critical.. 
              else if(status == 25){
                slacritical += count; 
              }
            }
          }
        }
        
        // All three keys are always present, with zero when nothing matched.
        slaStatusCountMap.put("ACTIVE", slaactive);
        slaStatusCountMap.put("WARNING", slawarning);
        slaStatusCountMap.put("CRITICAL", slacritical);
        
        resultMap.put(slaStatus, slaStatusCountMap);
      }
      catch(SQLException sqlex){
        s_log.severe("SQLException Thrown while fetching SLA Status for Composite Application", sqlex);
        throw sqlex;
      }
    }
    
   /**
     * Loads the composite applications with their members and status counts
     * @param viewSelected
     * @param req
     * @throws Exception
     */
    public void getAllCompositeApps(String viewSelected, HttpServletRequest req) throws Exception{
         
        // Replaced on every call, so maps from a previous load are dropped even if this load fails
        // partway.
        compositeAppList = new HashMap<String, HashMap>();
        // Placeholder until the first row starts a real application map. With no rows it is never
        // stored.
        HashMap compositeApp = new HashMap();
        Connection conn = CompositeAppUtils.getConnection();
        PreparedStatement stmt = null;
        ResultSet result=null;
        // Holds SELECTED-view applications whose members come through internal_contains.
        // getMembersStatus queries these a second time.
        HashMap otherCompAppList = new HashMap();
                
        try{
            // Only the exact string ALL selects the internal_contains query. Every other value
            // runs the SELECTED union query.
            if(viewSelected.equals("ALL")) {
                stmt = conn.prepareStatement(getAllMembersSelectedCompositeApps);
                
            } else{
              stmt = conn.prepareStatement(getSelectedCompositeApps);
            }
            
           
            stmt.clearParameters();
            result=stmt.executeQuery();
            // oldAppName tracks the application whose rows are being folded. Grouping works only
            // because both queries sort by application name.
            String oldAppName = null ;
            // Position of a member row within its application, starting at 0.
            int index=0;
            String viewSel = "ALL";
            boolean flagOther = false;
            // Each row is one (application, member type) pair. A change of appName closes the
            // current application map and opens a new one.
            while(result.next()){
                index++;
                String appName = result.getString("appName");
                if(oldAppName == null || !oldAppName.equals(appName)){
                    if(oldAppName != null){
                        // The finished map is stored only when the next application starts. The
                        // last one is stored after the loop.
                        compositeAppList.put(compositeApp.get(applicationName).toString(), compositeApp);
                        if(flagOther){
                            otherCompAppList.put(compositeApp.get(applicationName).toString(), compositeApp);
                            flagOther = false;
                        }
                    }
                    oldAppName = appName;
                    // index was incremented at the top of the loop, so this reset gives the first
                    // member 0. Example: rows A/host, A/db, B/host give A members with index 0 and
                    // 1 and B's member index 0.
                    index=0;
                    
                    compositeApp = new HashMap();

                    compositeApp.put(applicationName, appName);

                    String appType = result.getString("appType");
                    compositeApp.put(applicationType, appType);
                    compositeApp.put(appDisplayType, result.getString("appDisplayType"));

                    ArrayList<HashMap> member = new ArrayList<HashMap>();

                    compositeApp.put(members, member);
                    // The association type is read from the first row only. The SELECTED query
                    // gives each application a single type, so that row stands for all of them.
                    viewSel = result.getString("assoc_type");
                    // Compared ignoring case, so this flag can be set only when the view is
                    // SELECTED and the application came from the internal_contains branch.
                    if(viewSelected.equalsIgnoreCase("SELECTED") && viewSel.equalsIgnoreCase("internal_contains")){
                         flagOther = true;
                    }
                    compositeApp.put(memAssocType, viewSel);
                }
                //add the current row as a member of the current composite app
                HashMap memberMap = new HashMap();
                // The display name is resolved through the request argument. target_count is
                // stored as a String, as returned by getString.
                memberMap.put(targetTypeDisplay, CompositeAppUtils.getTypeDisplayName(result.getString("target_type"), req));
                memberMap.put(targetType, result.getString("target_type"));
                memberMap.put(targetCount, result.getString("target_count"));
                ArrayList<HashMap> member = (ArrayList<HashMap>)compositeApp.get(members);
                memberMap.put("index", index);
                if(member != null){
                    member.add(memberMap);
                }
    
            }
            // Stores the final application. oldAppName is null only when the query returned no
            // rows.
            if(oldAppName != null){
                compositeAppList.put(compositeApp.get(applicationName).toString(), compositeApp);
                if(flagOther){
                    otherCompAppList.put(compositeApp.get(applicationName).toString(), compositeApp);
                    flagOther = false;
                }
            }  
            // Adds the status entries in place to the maps already stored in compositeAppList.
            getMembersStatus(compositeAppList, otherCompAppList, viewSelected);
        }
        catch(SQLException ex){
            s_log.severe("SQLException Thrown while fetching list of Composite Applications ", ex);
            throw ex;
        }
        catch(Exception ex){
            s_log.severe("Exception Thrown while fetching list of Composite Applications ", ex);
            throw ex;
        }
        finally{
            if(result != null)
                result.close();
            if(stmt != null)
                stmt.close();
        }
    
    }

    /**
     * Removes the target
     * @param tgtName
     * @param tgtType
     */
    public void removeTarget(String tgtName, String tgtType) {
        // Calls the delete procedure with the target name and type. A SQLException is only logged,
        // so callers get no sign that the delete failed.
        Connection conn = CompositeAppUtils.getConnection();
        OracleCallableStatement st = null;
        try {
            st = (OracleCallableStatement) conn.prepareCall(removeTargetSQL);
            st.setString(1, tgtName);
            st.setString(2, tgtType);
            st.execute();
        } catch (SQLException ex) {
          s_log.severe("SQLException Thrown while removing of Composite Applications ", ex);
        } finally {
            if (st != null) {
                // Only the statement is closed here.
                JDBCUtil.close(st);
            }
        }
    }
    
    /**
     * Replaces the maps returned by getCompositeAppList without running any query.
     */
    public void setCompositeAppList(HashMap<String, HashMap> compositeAppList) {
	this.compositeAppList = compositeAppList;
    }

    public ArrayList<HashMap> getCompositeAppList() {
	// Returns a new list, so adding to or removing from it leaves the map unchanged. The order
	// follows HashMap iteration, not the query's name sort. This throws NullPointerException if
	// neither a load nor the setter has run.
	return new ArrayList(compositeAppList.values());
    }
}
