/*
 * Loads the data behind an identity and access dashboard region for one aggregate target: status
 * and per-type counts for a pie chart, and a summary table of component members grouped by type.
 * fetchIdentityAndAccessTargets is the entry point: it fills the chart data first and then the
 * table data. For the table, getDiscoveredTargets supplies the target types present, and each
 * distinct type then goes through initializeDataStruct, collectMemberData and processMemberData in
 * that order. Those three share the SQL text, the type array and the type-to-name map held in
 * instance fields, so each must run before the next. The results stay in fields and are read back
 * through the two getters.
 */
package oracle.sysman.emas.model.iam.exalogic;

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

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil;
import oracle.sysman.emas.model.iam.dashboard.ComponentInfo;
import oracle.sysman.emas.model.iam.dashboard.IncidentsInfo;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * Each load overwrites the instance fields below, so the getters return whatever the most recent
 * fetch left behind.
 */
public class IdentityAccessRegionModel extends EMASObject {
    private final static Logger s_log = Logger.getLogger(IdentityAccessRegionModel.class);
    public static final String BEAN_NAME = "emas_model_iam_exalogic_identityAccessRegionModel";

    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(IdentityAccessRegionModel.class);
    /**
     * The bundle is resolved once, when the instance is built, for the client locale. The chart
     * labels and the "targets found" text are taken from it.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
    public static final String STATUS = "STATUS";
    
    /**
     * Each row is {series label, slice label with its count, Double value}. The list stays empty
     * when the up, down and unknown counts are all zero.
     */
    private ArrayList<Object[]> membersStatus;
    /**
     * Holds one chart row per member target type, labelled with that type's count.
     */
    private ArrayList<Object[]> idmTargetType;
    EMASObject targetObj = null;
    /**
     * Only ever increased, by the number of targets kept in each collectMemberData pass. It is not
     * reset between component types or between repeated fetches on the same instance.
     */
    private Integer count = 0;
    /**
     * Holds the localized "targets found" message, formatted from count after each
     * collectMemberData pass.
     */
    private String m_numTgt = "";

    /**
     * Holds one entry per component type, each carrying its member ComponentInfo list and a
     * "label(n)" display name.
     */
    private ArrayList<ComponentInfo> m_componentsSummaryList;
    /**
     * Maps target type to target name to ComponentInfo. It is rebuilt by initializeDataStruct for
     * each component type and filled by collectMemberData.
     */
    private HashMap<String, HashMap<String, ComponentInfo>> m_iamComponentHashMap;

    private ServletContext m_servContext = null;
    private HttpServletRequest m_servRequest = null;
    /**
     * Holds the raw comma-split pieces, which may still have leading spaces. Every reader trims
     * them before use.
     */
    private String[] m_targetTypeArray = null;

    /**
     * Maps a discovered component type to the comma-separated list of target types queried for it,
     * including any cluster or group container types.
     */
    private static HashMap<String, String> componentTypesMap = new HashMap<String, String>();
    /**
     * Maps a container type to the instance type of its members. processCluster uses it to find
     * which per-type map holds a cluster's instances.
     */
    private static HashMap<String, String> clusterTypesMap;

	static {
        componentTypesMap.put("oracle_das_server", "oracle_das_server");
        // The spaces after the commas are harmless because the pieces are trimmed when they are
        // bound and when they are used as keys.
        componentTypesMap.put("oracle_dsee", "oracle_dsee_ent, oracle_dsee_grp, oracle_dsee");
        componentTypesMap.put("oracle_eps_server", "oracle_eps_server");
        componentTypesMap.put("oracle_federation", "oracle_federation");
        componentTypesMap.put("oracle_ldap", "oracle_ldap");
        componentTypesMap.put("oracle_oaam", "oracle_oaam_cluster, oracle_oaam");
        componentTypesMap.put("oracle_oam", "oracle_oam_cluster, oracle_oam");
        componentTypesMap.put("oracle_oim", "oracle_oim_cluster, oracle_oim");
        componentTypesMap.put("oracle_ovd", "oracle_ovd");
        componentTypesMap.put("oracle_sso_server", "oracle_sso_server");

        //OUD
        componentTypesMap.put("oracle_oud_directory", "oracle_oud_directory");
    }

    static {
        clusterTypesMap = new HashMap<>();
        clusterTypesMap.put("oracle_dsee_grp", "oracle_dsee");
        clusterTypesMap.put("oracle_oaam_cluster", "oracle_oaam");
        clusterTypesMap.put("oracle_oam_cluster", "oracle_oam");
        clusterTypesMap.put("oracle_oim_cluster", "oracle_oim");

    }

    /**
     * Assembled by initializeDataStruct from the two fixed parts around a placeholder list.
     * collectMemberData prepares whatever text was built last.
     */
    private String SQL_IAM_COMPONENT_MEMBERS_INFO = "";

    /**
     * Parameters 1 and 2 are the aggregate name and type. The flat-members view also matches
     * members nested at any depth. The left join keeps targets that have no version property,
     * which then get a null version.
     */
    private final String SQL_IAM_COMPONENT_MEMBERS_INFO_a = "with target_prop as ( " +
                    "SELECT target.target_guid,target.target_name,target.display_name target_display_name, target_type,target.host_name target_host,prop.property_value target_version " +
                    " FROM mgmt$target_flat_members f1, mgmt_targets target " +
                    "LEFT OUTER JOIN mgmt_target_properties prop  ON target.target_guid = prop.target_guid   " +
                    "AND NLS_LOWER(prop.PROPERTY_NAME) = 'version' " +
                    "WHERE  target.target_guid = f1.member_target_guid \n" +
                    "and f1.aggregate_target_name=? and f1.aggregate_target_type=? and target.target_type IN (";

    /**
     * Closes the IN list and the WITH clause. A target with no availability row gets status 6. The
     * parent is joined only when that parent is itself one of the selected types, which is how an
     * instance learns its cluster. A target with several such parents yields one row per parent.
     */
    private final String SQL_IAM_COMPONENT_MEMBERS_INFO_b = "))   "+ 
                      " select target_prop.target_guid,target_prop.target_name,target_prop.target_display_name, target_prop.target_type, "+
                      "nvl(avl.current_status, 6) target_status, target_prop.target_host, target_prop.target_version ,"+
                      "tgtmembers.aggregate_target_name, tgtmembers.aggregate_target_type from target_prop "+
                      "LEFT OUTER JOIN mgmt_current_availability avl ON target_prop.target_guid = avl.target_guid " + 
                      "left outer join mgmt$target_members tgtmembers on target_prop.target_guid = tgtmembers.member_target_guid and "+
                      "tgtmembers.aggregate_target_type in (select target_type from target_prop)";

    /**
     * Only these four member types are ever discovered, so only their componentTypesMap entries
     * are reached from fetchComponentMemberData.
     */
    private String SQL_GET_DISCOVERED_TARGETS = "select member_target_name, member_target_type from mgmt$target_flat_members where aggregate_target_name=? and aggregate_target_type=? \n" +
                "and member_target_type in ('oracle_oam','oracle_oim','oracle_ldap','oracle_ovd')";


     /**
      * The casts run before the try block, so a non-String argument throws ClassCastException here
      * instead of being logged.
      */
     public String fetchIdentityAndAccessTargets(Object name, Object type){
        String targetName = (String)name;
        String targetType = (String)type;

        try{
            super.initializeData();
            populateIdentityAccessPieChartData(targetName, targetType);
            // The chart step catches its own exceptions, so a chart failure does not stop this
            // step. An exception from this step abandons any component types not yet processed.
            fetchComponentMemberData(targetName, targetType);

        }catch(Exception e){
            // Failures are logged. The same navigation outcome is returned whether or not loading
            // succeeded.
            s_log.severe("Exception while fetching Identity and Access data", e);
            
        }
        return "init_identityAccess_region_view";
    }
     
     //************************************************** Pie Chart Module *********************************************
     
    public void populateIdentityAccessPieChartData(String targetName,String targetType) {
        List<Target> targetList = new ArrayList<Target>();
        HashMap<String, Integer> memberTargetType = new HashMap<String, Integer>();
        HashMap<String, Integer> targetStatusMap = new HashMap<String, Integer>();
        try {
            IdentityAccessUtil identityAccessUtil = new IdentityAccessUtil();
            identityAccessUtil.getAllIdmTargetsStatus(targetList, memberTargetType, targetStatusMap, targetName, targetType);

            //fetching the members and their status (UP/DOWN/UNKNOWN)
            fetchMembersStatus(memberTargetType, targetStatusMap);
        } catch (Exception e) {
            s_log.severe("Exception while fetching Identity and Access member status", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void fetchMembersStatus(HashMap<String, Integer> memberTargetType, HashMap<String, Integer> targetStatusMap) throws SQLException {
        membersStatus = new ArrayList();
        idmTargetType =  new ArrayList();
        
        String upLabel = m_bundle.getString("STATUS_UP");
        String downLabel = m_bundle.getString("STATUS_DOWN");
        String othersLabel = m_bundle.getString("STATUS_OTHER");
        String pendingLabel = m_bundle.getString("STATUS_PENDING");
        final String Status = m_bundle.getString("STATUS");
        final String targetTypeString= m_bundle.getString("TARGET_TYPE");
        // These zero-count rows are replaced inside the try block. The defaults are only kept if
        // the unboxing below throws first.
        Object[] membersDown = new Object[] { Status, downLabel + "(0)", new Double(0.0) };
        Object[] membersUp = new Object[] { Status, upLabel + "(0)", new Double(0.0) };
        Object[] membersOther = new Object[] { Status, pendingLabel + "(0)", new Double(0.0) };
        // Unboxing needs UP, DOWN and UNKNOWN keys in the map. If a key is missing, a
        // NullPointerException is thrown outside the try and is logged by the caller, leaving
        // membersStatus empty.
        int membersUpCount = targetStatusMap.get("UP");
        int membersDownCount = targetStatusMap.get("DOWN");
        int membersUnknownCount = targetStatusMap.get("UNKNOWN");
       
        try {
            Iterator it = memberTargetType.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                // For an entry ("oracle_oam", 3), this adds {type label, "oracle_oam(3)", 3.0}.
                // The value is parsed from its string form, so any numeric boxed type works.
                idmTargetType.add(new Object[] {targetTypeString, pairs.getKey() + "(" + pairs.getValue().toString() + ")", new Double(Double.parseDouble(pairs.getValue().toString())) });
            }

            //Populate the chart data for member status
            membersDown = new Object[] { Status, downLabel + "(" + membersDownCount + ")", new Double(membersDownCount) };
            membersUp = new Object[] { Status, upLabel + "(" + membersUpCount + ")", new Double(membersUpCount) };
            membersOther = new Object[] { Status, othersLabel + "(" + membersUnknownCount + ")", new Double(membersUnknownCount) };

            // The rows are added in the order up, down, other, and only when some count is
            // non-zero. With counts 0, 0 and 0 the chart gets no slices.
            if (membersUpCount > 0 || membersDownCount > 0 || membersUnknownCount > 0) {
                membersStatus.add(membersUp);
                membersStatus.add(membersDown);
                membersStatus.add(membersOther);     
             }
           
        } catch (Exception sqlex) {
            s_log.severe("SQLException Thrown while fetching Member Status for IAM Dashboard", sqlex);
        } 

    }

    //*************************************************** Summary Table Module ********************************************
    
    public void fetchComponentMemberData(String tgtName, String tgtType) throws TargetException {
        HashMap<String, Boolean> idmTargetDiscovery = getDiscoveredTargets(tgtName, tgtType);
        m_componentsSummaryList = new ArrayList<ComponentInfo>();
        List<String> processedTypes = new ArrayList<String>();
        for (Map.Entry entry : idmTargetDiscovery.entrySet()) {
            
            ArrayList<ComponentInfo> compInfo = new ArrayList<ComponentInfo>();
            String target = entry.getKey().toString();
            // The regex splits only at the last hyphen, since the lookahead requires no further
            // hyphen. For example, "oam-1-oracle_oam" becomes "oam-1" and "oracle_oam". Type names
            // themselves contain no hyphen.
            String targetInfo[] = target.split("-(?=[^-]*$)");
            String targetName = targetInfo[0];
            String targetType = targetInfo[1];
            if (processedTypes.contains(targetType)) {
                continue;
            }
            processedTypes.add(targetType);
           
                // These three calls must stay in this order. initializeDataStruct sets the SQL
                // text and maps, which collectMemberData fills and processMemberData reads.
                initializeDataStruct(targetType);
                collectMemberData(tgtName, tgtType);
                compInfo = processMemberData();
            // Types with no qualifying rows add no summary entry.
            if (compInfo.isEmpty()) {
                continue;
            }

            // if the list is empty, we'll fill it with the first element
            if (m_componentsSummaryList.isEmpty()) {
                ComponentInfo comp = new ComponentInfo();
                comp.setType(targetType);
                comp.setName(targetName);
                comp.setMembers(compInfo);
                // The display name is the localized type label followed by the member count, e.g.
                // a label with three members becomes "label(3)".
                comp.setDisplayName(compInfo.get(0).getDisplayType()+ "(" + comp.getMembers().size() + ")");

                m_componentsSummaryList.add(comp);
                continue;
            }
            // copy stays null when the loop merged into an existing entry, and nothing new is
            // appended in that case. The loop exits at the first entry whose type differs.
            ComponentInfo copy = null;
            for (ComponentInfo comp : m_componentsSummaryList) {
                // this means there is already an entry
                if (comp.getType().equals(compInfo.get(0).getType())) {
                    // we add the components
                    comp.getMembers().addAll(compInfo);
                    // we add the counting
                    comp.setDisplayName(compInfo.get(0).getDisplayType()+ "(" + comp.getMembers().size() + ")");
                }
                    // this is a new entry in the list
                    // we add it to a copy because otherwise we get
                    // a concurrent modification exception
                else {
                    ComponentInfo comp1 = new ComponentInfo();

                    comp1.setType(targetType);
                    comp1.setName(targetName);
                    comp1.setMembers(compInfo);
                    comp1.setDisplayName(compInfo.get(0).getDisplayType()+ "(" + comp1.getMembers().size() + ")");

                    copy = comp1;

                    break;
                }

            }

            if (copy != null) {
                m_componentsSummaryList.add(copy);
            }
        }
    }

   
    /**
     * The map is used as a set of "name-type" keys, and every value is true. A SQLException is
     * logged and the keys read so far are returned, so callers see fewer types instead of an
     * exception.
     */
    public HashMap<String, Boolean> getDiscoveredTargets(String targetName, String targetType) throws TargetException {
        HashMap<String, Boolean> idmTargetDiscovery = new HashMap<String, Boolean>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            // The connection, statement and result are all released in the finally block, whether
            // or not the query succeeds.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(SQL_GET_DISCOVERED_TARGETS);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
 
            while (result.next()) {
                idmTargetDiscovery.put(result.getString("member_target_name") + "-" + result.getString("member_target_type"), true);
            }
            
        } catch (SQLException e) {
            s_log.severe("Exception while querying IdM component's members info", e);
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return idmTargetDiscovery;
    }


    /**
     * Only keys of componentTypesMap are supported. For any other type, get returns null and split
     * throws NullPointerException.
     */
    private void initializeDataStruct(final String targetType) {
        String targetTypes = componentTypesMap.get(targetType);
        m_targetTypeArray = targetTypes.split(",");
        m_iamComponentHashMap = new HashMap<String, HashMap<String, ComponentInfo>>();
        for (String type : m_targetTypeArray) {
            // Each configured type gets an empty inner map up front. This lets collectMemberData
            // put rows without null checks, and lets processCluster and processODSEE look up
            // sibling types.
            m_iamComponentHashMap.put(type.trim(), new HashMap<String, ComponentInfo>());
        }
            // one bind placeholder per target type for the IN clause
            StringBuilder inClause = new StringBuilder();
            boolean firstValue = true;
            // Builds one placeholder per type. For example, "oracle_oam_cluster, oracle_oam" gives
            // two pieces and "?,?", producing IN (?,?).
            for (int i = 1; i <= m_targetTypeArray.length; i++) {
                if (firstValue) {
                    inClause.append('?');
                    firstValue = false;
                }
                else {
                    inClause.append(',');
                    inClause.append('?');
                }
            }
        // This shared field must be rebuilt before each collectMemberData call, because the number
        // of placeholders must match the number of types bound there.
        SQL_IAM_COMPONENT_MEMBERS_INFO = SQL_IAM_COMPONENT_MEMBERS_INFO_a + inClause + SQL_IAM_COMPONENT_MEMBERS_INFO_b;
    }

    private void collectMemberData(String srcTargetName, String srcTargetType) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        OracleCallableStatement configSt = null;
        ComponentInfo compInfo = null;
        HashMap<String, ComponentInfo> compHashMap = null;
        int tgtCount = 0;
        Target target = null;
        List<Target> targetList = new ArrayList<Target>();
        List<String> targetNameList = new ArrayList<String>();
        List<String> targetTypeList = new ArrayList<String>();

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(SQL_IAM_COMPONENT_MEMBERS_INFO);
            // The type bindings start at index 3: loop index i from 2 to length+1 binds position
            // i+1 with piece i-2. For two types, position 3 gets the first type and position 4 the
            // second.
            stmt.setString(1, srcTargetName);
            stmt.setString(2, srcTargetType);
            //passing the rest of the parameters
            for (int i = 2; i < m_targetTypeArray.length + 2; i++) {
                stmt.setString(i + 1, m_targetTypeArray[i - 2].trim());
            }

            result = stmt.executeQuery();
            while (result.next()) {
                compInfo = new ComponentInfo();
                compInfo.setGuid(result.getString("target_guid"));
                compInfo.setName(result.getString("target_name"));
                compInfo.setDisplayName(result.getString("target_display_name"));
                compInfo.setType(result.getString("target_type"));
                compInfo.setHost(result.getString("target_host"));
                // The status column is never null, because the query defaults it to 6 when no
                // availability row exists.
                compInfo.setStatus(result.getInt("target_status"));
                compInfo.setVersion(result.getString("target_version"));
                compInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(compInfo.getType()));
                compInfo.setParentTargetName(result.getString("aggregate_target_name"));
                compInfo.setParentTargetType(result.getString("aggregate_target_type"));

                // Federation and EPS targets whose version starts with "10" are dropped entirely.
                // They get no incident lookup, no config count, no map entry and are not counted.
                if ((compInfo.getType().equals("oracle_federation") || compInfo.getType().equals("oracle_eps_server"))
                        && compInfo.getVersion().startsWith("10")) {
                    continue;
                } else {
                    
                    // Runs one incident lookup per kept row, using a separate connection obtained
                    // inside that method.
                    populateComponentIncidents(compInfo);
                    target = new Target();
                    target.setName(compInfo.getName());
                    target.setType(compInfo.getType());
                    target.setGuid(compInfo.getGuid());
                    targetList.add(target);

                    targetNameList.add(compInfo.getName());
                    targetTypeList.add(compInfo.getType());

                    compHashMap = new HashMap<String, ComponentInfo>();
                    // The inner map always exists here, because the query's IN list was built from
                    // the same types the maps were created for. Keying by name means repeated rows
                    // for one target, one per parent, leave only the last.
                    compHashMap = m_iamComponentHashMap.get(compInfo.getType());
                    compHashMap.put(compInfo.getName(), compInfo);
                    m_iamComponentHashMap.put(compInfo.getType(), compHashMap);

                    tgtCount = tgtCount + 1;
                }
            }

            // The query resources are closed before the callable runs. The finally block closes
            // them again through JDBCUtil.
            stmt.close();
            result.close();
            //Callable statement for fetching the count of config changes
            if (targetNameList.size() > 0 && targetTypeList.size() > 0) {
                String configStmt =
                    "begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS "
                    + "(p_target_names => ?, " + "p_target_types => ?, " + "p_after_date => ?, " + "p_before_date => ?, "
                    + "p_config_or_assoc => ? , " + "p_grouped => ? " + "); end; ";
                // The database collection types must match the procedure's parameters: short
                // strings for types, medium strings for names, and a number array for the result.
                ArrayDescriptor targetTypeDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
                ArrayDescriptor targetNameDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
                ARRAY configCountArray;
                configCountArray = null;
                configSt = (OracleCallableStatement) conn.prepareCall(configStmt);
                configSt.clearParameters();
                configSt.registerOutParameter(1, Types.ARRAY, "SMP_NUMBER_ARRAY");
                ARRAY targetTypesArray = new ARRAY(targetTypeDesc, conn, targetTypeList.toArray());
                ARRAY targetNamesArray = new ARRAY(targetNameDesc, conn, targetNameList.toArray());
                configSt.setARRAY(2, targetNamesArray);
                configSt.setARRAY(3, targetTypesArray);
                Date sysdate = new Date();
                long currentTime = sysdate.getTime();
                // Seven days in milliseconds is 24*60*60*1000*7 = 604,800,000. This fits in an
                // int, so the product does not overflow before it is subtracted from the long. The
                // window runs from seven days ago to now.
                long pastTime = currentTime - 24 * 60 * 60 * 1000 * 7;
                // Timestamps are bound with a Calendar in the client locale.
                Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
                configSt.setTimestamp(4, new Timestamp(pastTime), cal);
                configSt.setTimestamp(5, new Timestamp(currentTime), cal);
                configSt.setString(6, "Configuration");
                configSt.setString(7, "Grouped");

                configSt.execute();
                configCountArray = (ARRAY) configSt.getObject(1);
                int[] count = configCountArray.getIntArray();
                for (int i = 0; i < count.length; i++) {
                    //set the config count
                    compInfo = m_iamComponentHashMap.get(targetTypeList.get(i)).get(targetNameList.get(i));
                    compInfo.setConfigChanges(count[i]);
                }
                configSt.close();
            }
            // This adds to the field across passes. For example, three targets counted earlier
            // plus two now gives 5, and the message is formatted with the string "5".
            count = count.intValue() + tgtCount;
            m_numTgt = MessageFormat.format(m_bundle.getString("TGT_FOUND_PLURAL"), Integer.toString(count.intValue()));

        } catch (SQLException e) {
            s_log.severe("Exception while querying IdM component's members info", e);
        } finally {
            JDBCUtil.close(conn, stmt, result);
            JDBCUtil.close(configSt);
        }
    }


    /**
     * Each matching type replaces compList rather than adding to it. Within any one
     * componentTypesMap entry at most one type matches a branch, so the result does not depend on
     * key order. Plain instance types such as oracle_oam or oracle_dsee have no branch and appear
     * only nested under their cluster or group.
     */
    private ArrayList<ComponentInfo> processMemberData() throws TargetException {
        ArrayList<ComponentInfo> compList = new ArrayList<ComponentInfo>();
        for (String componentType : m_iamComponentHashMap.keySet()) {
            HashMap<String, ComponentInfo> compHashMap = m_iamComponentHashMap.get(componentType);
            if (compHashMap.size() > 0) {
                if (componentType.equals("oracle_dsee_ent")) {
                    ArrayList<ComponentInfo> dseeList = new ArrayList<ComponentInfo>();
                    for (ComponentInfo clusterInfo : compHashMap.values()) {
                        dseeList.add(processODSEE(clusterInfo));
                    }
                    compList = dseeList;

                } else if  (componentType.equals("oracle_oaam_cluster") ||
                            componentType.equals("oracle_oam_cluster") ||
                            componentType.equals("oracle_oim_cluster")) {
                    ArrayList<ComponentInfo> clusterList = new ArrayList<ComponentInfo>();
                    for (ComponentInfo clusterInfo : compHashMap.values()) {
                        clusterList.add(processCluster(clusterInfo));
                    }
                    compList = clusterList;
                } 
                else if(componentType.equals("oracle_ldap") ||
                        componentType.equals("oracle_ovd") || 
                        componentType.equals("oracle_federation")|| 
                        componentType.equals("oracle_eps_server")|| componentType.equals("oracle_oud_directory")){
                        ArrayList<ComponentInfo> instList = new ArrayList<ComponentInfo>(compHashMap.values());
                         compList = instList;
                    }

            }
        }

        return compList;
    }

    /**
     * Children of type oracle_dsee are taken directly from the oracle_dsee map. Any other child is
     * treated as a group, looked up in oracle_dsee_grp and expanded with processCluster. On an
     * exception, the error is logged and odseeInfo is returned without a new member list.
     */
    private ComponentInfo processODSEE(ComponentInfo odseeInfo) {
        
        ArrayList<ComponentInfo> memberList = new ArrayList<ComponentInfo>();

        try {

            Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(odseeInfo.getName(), odseeInfo.getType());
            Iterator iter = instances.iterator();
            while (iter.hasNext()) {
                TargetInstance inst = (TargetInstance) iter.next();
                if (inst.getType().equals("oracle_dsee")) {
                    ComponentInfo dseeInfo = m_iamComponentHashMap.get("oracle_dsee").get(inst.getName());
                    memberList.add(dseeInfo);
                }
                // ODSEE cluster member
                else {
                    memberList.add(processCluster(m_iamComponentHashMap.get("oracle_dsee_grp").get(inst.getName())));
                }
            }

            odseeInfo.setMembers(memberList);

        } catch (Exception e) {
            s_log.severe("Exception while processing data for target type oracle_dsee_ent \n", e);
        }
        return odseeInfo;
    }

    /**
     * The member type comes from clusterTypesMap, e.g. oracle_oam_cluster becomes oracle_oam. The
     * cluster's members are the instances of that type whose parent name, taken from the member
     * query's join, equals the cluster's name. Instances with no parent are skipped.
     */
    private ComponentInfo processCluster(ComponentInfo clusterInfo) {

        try {

            ArrayList<ComponentInfo> instList = new ArrayList<ComponentInfo>();
            String memberType = clusterTypesMap.get(clusterInfo.getType());
            HashMap<String, ComponentInfo> compHashMap = m_iamComponentHashMap.get(memberType);
            for (ComponentInfo memberInfo : compHashMap.values()) {
                if (memberInfo.getParentTargetName() != null) {
                    if (memberInfo.getParentTargetName().equals(clusterInfo.getName())) {
                        instList.add(memberInfo);
                    }
                }
            }

            clusterInfo.setMembers(instList);

        } catch (Exception e) {
            s_log.severe("Exception while processing data for target: " + clusterInfo.getName() + " with type: " + clusterInfo.getType() + "\n", e);
        }
        return clusterInfo;
    }
     
     /**
      * The request lookup runs outside the try block, so this must be called during a JSF request.
      * Otherwise getCurrentInstance yields null and the call throws. The counts are summed over a
      * one-element list, so the result is that target's own counts.
      */
     public void populateComponentIncidents(ComponentInfo componentInfo) {
        HashMap<String, IncidentsInfo> incidentsMap = new HashMap<String, IncidentsInfo>();
        IncidentsInfo incidentsInfo = null;
        int fatalIncident = 0, criticalIncident = 0, warningIncident = 0, escalatedIncident = 0;
       
        List<Target> targetList = new ArrayList<Target>();
        m_servRequest = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        m_servContext = m_servRequest.getSession().getServletContext();

        final Connection conn = IAMSystemProcessUtil.getDBConnection();
 
        try {
                Target target = new Target();
                target.setName(componentInfo.getName());
                target.setType(componentInfo.getType());
                targetList.add(target);
                if (targetList.size() > 0) {
                    IncidentCountList icList = EventAccessManager.getIncidentCounts(targetList, 1, conn);
                    for (Target tgt : targetList) {
                        incidentsInfo = new IncidentsInfo();
                        fatalIncident = fatalIncident + icList.getFatalCount(tgt);
                        criticalIncident = criticalIncident + icList.getCriticalCount(tgt);
                        warningIncident = warningIncident + icList.getWarningCount(tgt);
                        escalatedIncident = escalatedIncident + icList.getEscalatedCount(tgt);
                    }
                }
                // Any exception raised before these setters leaves the component's incident counts
                // as they were and is logged.
                componentInfo.setFatalIncidents(fatalIncident);
                componentInfo.setCriticalIncidents(criticalIncident);
                componentInfo.setWarningIncidents(warningIncident);
                componentInfo.setEscalatedIncidents(escalatedIncident);
               } catch (Exception e) {
                s_log.severe("Unable to fetch query results to get target status for IDM targets", e);
            }
    }

    /**
     * Returns null until fetchComponentMemberData has run once on this instance.
     */
    public ArrayList<ComponentInfo> getComponentMemberSummaryList() {
        return m_componentsSummaryList;
    }

    /**
     * Returns null until fetchMembersStatus has run, and an empty list when every status count was
     * zero.
     */
    public ArrayList<Object[]> getMembersStatus() {
        return membersStatus;
    }

}
