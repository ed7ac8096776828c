/*
 * Builds the identity management component summary for a dashboard page. fetchComponentData runs
 * three steps in order: initializeDataStructure resets a two-level map keyed by target type and
 * then by target name, and collectComponentData fills that map from a repository query. It then
 * adds seven-day configuration change counts and incident counts to each entry. Finally
 * processComponentData turns the map into a list of grouped entries plus a localized target count
 * message. The map, the list, tgtCount and m_numTgt are instance state shared by these steps and
 * read afterwards through the two getters.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class ComponentSummaryModel extends EMASObject
{
	/**
	 * Key naming this model in page flow scope.
	 */
	public static final String     BEAN_NAME             = "pageFlowScope.emas_model_iam_dashboard_ComponentSummaryModel";

	private static final Logger    s_log                 = Logger.getLogger(ComponentSummaryModel.class);
	/**
	 * Messages and type labels come from this bundle, loaded once per instance in the client
	 * locale when the object is created.
	 */
	private ResourceBundle         m_bundle              = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
	/**
	 * Localized "targets found" text; it stays empty until a fetch keeps at least one target.
	 */
	private String                 m_numTgt              = "";
	/**
	 * Number of distinct targets registered in the map during the current fetch; it decides which
	 * wording m_numTgt gets.
	 */
	private int                    tgtCount              = 0;
	/**
	 * Summary entries built by processComponentData; null until the first fetch.
	 */
	private ArrayList<ComponentInfo>   m_componentsSummaryList;
	/**
	 * Returns one row per target of the ten listed types, with its version property matched
	 * case-insensitively by name and its current availability status. A target with no
	 * availability row gets status 6. Because both joins are outer, a missing version comes back
	 * null, and a target with more than one matching version property yields more than one row.
	 */
	private final String           SQL_IAM_COMPONENTS_INFO = "SELECT target_prop.target_guid, "
		+ "       target_prop.target_name, "
		+ "       target_prop.target_display_name, "
		+ "       target_prop.target_type, "
		+ "       nvl(avl.current_status, 6) target_status, "
		+ "       target_prop.target_host, "
		+ "       target_prop.target_version "
		+ "      FROM (SELECT target.target_guid, "
		+ "                   target.target_name, "
		+ "                   target.display_name target_display_name, "
		+ "                   target_type, "
		+ "                   target.host_name target_host, "
		+ "                   prop.property_value target_version "
		+ "            FROM mgmt_targets target "
		+ "            LEFT OUTER JOIN mgmt_target_properties prop "
		+ "            ON target.target_guid = prop.target_guid "
		+ "            AND NLS_LOWER(prop.PROPERTY_NAME) = 'version' "
		+ "            WHERE target.target_type IN ('oracle_apm', "
		+ "                                         'oracle_coreid_access_server', "
		+ "                                         'oracle_coreid_identity_server', "
		+ "                                         'oracle_das_server', "
		+ "                                         'oracle_eps_server', "
		+ "                                         'oracle_federation', "
		+ "                                         'oracle_idm_server', "
		+ "                                         'oracle_idm_repos', "
		+ "                                         'oracle_sso_server', "
		+ "                                         'oracle_oud_directory')) target_prop LEFT OUTER JOIN mgmt_current_availability avl ON target_prop.target_guid = avl.target_guid";

	/**
	 * Outer key is the target type, inner key the target name, value the target's entry; for rows
	 * with the same type and name only the first entry is kept.
	 */
	private HashMap<String,HashMap<String,ComponentInfo>> m_iamComponentHashMap;

	/**
	 * Maps a target type to the resource key of its display label. It covers more types than the
	 * query returns, and every queried type is looked up here both for row labels and for the
	 * ungrouped summary entries.
	 */
	private static HashMap<String, String>  componentTypeRBMap   = new HashMap<String,String>();
	static {
	    componentTypeRBMap.put("oracle_coreid_access_server", "COREID_ACCESS");
	    componentTypeRBMap.put("oracle_coreid_identity_server", "COREID_IDENTITY");
	    componentTypeRBMap.put("oracle_das_server", "DAS_SVR");
	    componentTypeRBMap.put("oracle_dsee", "DSEE_SVR");
	    componentTypeRBMap.put("oracle_dsee_grp", "DSEE_GRP");
	    componentTypeRBMap.put("oracle_dsee_ent", "DSEE_ENT");
	    componentTypeRBMap.put("oracle_eps_server", "DIP_SVR");
	    componentTypeRBMap.put("oracle_federation", "OIF_SVR");
	    componentTypeRBMap.put("oracle_idm_repos", "OIM_REPO");
	    componentTypeRBMap.put("oracle_idm_server", "OIM_SVR");
	    componentTypeRBMap.put("oracle_ldap", "OID_SVR");
	    componentTypeRBMap.put("oracle_oaam", "OAAM_SVR");
	    componentTypeRBMap.put("oracle_oaam_cluster", "OAAM_CLST");
	    componentTypeRBMap.put("oracle_oam", "OAM_SVR");
	    componentTypeRBMap.put("oracle_oam_cluster", "OAM_CLST");
	    componentTypeRBMap.put("oracle_apm", "APM_SVR");
	    componentTypeRBMap.put("oracle_oim", "OIM_SVR");
	    componentTypeRBMap.put("oracle_oim_cluster", "OIM_CLST");
	    componentTypeRBMap.put("oracle_ovd", "OVD_SVR");
	    componentTypeRBMap.put("oracle_sso_server", "SSO_SVR");
	    componentTypeRBMap.put("oracle_oud_directory", "OUD_SVR");
	}

	/**
	 * The steps must run in this order, since processing reads only what the collection step
	 * stored; the returned string is the navigation outcome for the summary view.
	 */
	public String fetchComponentData(){
	    initializeDataStructure();
	    collectComponentData();
	    processComponentData();
	    
	    return "init_componentSummaryView";
	}
	
	/**
	 * Presets an empty inner map for each of the ten queried types so that processComponentData
	 * can call size() on the access, identity, server and repository maps without a null check;
	 * also zeroes the target count.
	 */
	private void initializeDataStructure(){
	    m_iamComponentHashMap = new HashMap<String,HashMap<String,ComponentInfo>>();
	    tgtCount = 0;
	    m_iamComponentHashMap.put("oracle_apm", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_coreid_access_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_coreid_identity_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_das_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_eps_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_federation", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_idm_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_idm_repos", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_sso_server", new HashMap<String,ComponentInfo>());
	    m_iamComponentHashMap.put("oracle_oud_directory", new HashMap<String,ComponentInfo>());
	}
	
    /**
     * Reads the queried rows into the map and collects three parallel lists in the same order:
     * Target objects, names and types. Position i in each list refers to the same target, which
     * lets the configuration change results be matched back by index.
     */
    private void collectComponentData()
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        OracleCallableStatement configSt = null;
        ComponentInfo compInfo = null;
        HashMap<String,ComponentInfo> compHashMap = null;
        Target target = null;
        List<Target> targetList = new ArrayList<Target>();
        List<String> targetNameList =  new ArrayList<String>();
        List<String> targetTypeList =  new ArrayList<String>();
        
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // get IAM component information
            stmt = conn.prepareStatement(SQL_IAM_COMPONENTS_INFO);
            result = stmt.executeQuery();
            
            while (result.next())
            {
                compInfo = new ComponentInfo();

                compInfo.setGuid(result.getString("target_guid"));
                compInfo.setName(result.getString("target_name"));
                compInfo.setDisplayName(result.getString("target_display_name"));
                compInfo.setType(result.getString("target_type"));
                compInfo.setHost(result.getString("target_host"));
                compInfo.setStatus(result.getInt("target_status"));
                compInfo.setVersion(result.getString("target_version"));
                // The label is resolved for every row, before the version filter below, so every
                // queried type needs a bundle key.
                compInfo.setDisplayType(m_bundle.getString(componentTypeRBMap.get(compInfo.getType())));
				// Federation and EPS targets whose version starts with "11" are skipped before
				// they are counted, registered in the map or sent to the change and incident
				// queries. A null version, which the outer join can leave, is not skipped.
				if((compInfo.getType().equals("oracle_federation") || compInfo.getType().equals("oracle_eps_server")) && 
                    compInfo.getVersion() != null && compInfo.getVersion().startsWith("11")){
					continue;
				} 
                compHashMap = m_iamComponentHashMap.get(compInfo.getType());
                if (compHashMap != null && compHashMap.containsKey(compInfo.getName())){
                    continue;
                }
                target = new Target();
                target.setName(compInfo.getName());
                target.setType(compInfo.getType());
                target.setGuid(compInfo.getGuid());
                targetList.add(target);
                targetNameList.add(compInfo.getName());
                targetTypeList.add(compInfo.getType());

                // A type without a preset inner map would get a new one here; the ten queried
                // types already have one from initializeDataStructure.
                compHashMap = m_iamComponentHashMap.get(compInfo.getType());
                if (compHashMap == null){
                    compHashMap = new HashMap<String, ComponentInfo> ();
                }
                compHashMap.put(compInfo.getName(), compInfo);
                // A second row with the same type and name, which happens when several version
                // properties match, is skipped above.
                m_iamComponentHashMap.put(compInfo.getType(), compHashMap);
                // Counts only rows that passed both skips, so the total equals the number of
                // distinct targets kept. Example: rows A, A (two version properties), B, and a
                // Federation target with version 11.1 give tgtCount 2.
                tgtCount += 1;
            }
            stmt.close();
            result.close();
            
            // With no kept targets the PL/SQL call is not made at all.
            if (targetNameList.size() > 0 && targetTypeList.size() > 0){
                //get configuration changes. 
                String configStmt = "begin ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS (p_target_names => ?, p_target_types => ?, p_after_date => ?, p_before_date => ?, p_config_or_assoc => ? , p_grouped => ? ); end; ";
                // Types are bound as the short string collection type and names as the medium one;
                // both descriptors are looked up by name on this connection.
                ArrayDescriptor targetTypeDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
                ArrayDescriptor targetNameDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
                ARRAY configCountArray = null; 
                configSt = (OracleCallableStatement)conn.prepareCall(configStmt);
                configSt.clearParameters();
                // The function result comes back in parameter 1 as a number array, one count per
                // target.
                configSt.registerOutParameter(1, OracleTypes.ARRAY, "SMP_NUMBER_ARRAY");

                ARRAY targetTypesArray = new ARRAY(targetTypeDesc, conn, targetTypeList.toArray());
                ARRAY targetNamesArray = new ARRAY(targetNameDesc, conn, targetNameList.toArray());
                configSt.setARRAY(2, targetNamesArray);
                configSt.setARRAY(3, targetTypesArray);
                Date sysdate = new Date();
                long currentTime = sysdate.getTime();
                // 604800000 ms is 7 × 24 × 3600 × 1000, so the window runs from exactly seven days
                // before now up to now.
                long pastTime = currentTime - 604800000; // the change is measured in the last 7 days
                configSt.setTimestamp(4, new Timestamp(pastTime));
                configSt.setTimestamp(5, new Timestamp(currentTime));
                configSt.setString(6, "Configuration");
                configSt.setString(7, "Grouped");
                configSt.execute();
                configCountArray = (ARRAY)configSt.getObject(1);
                // count[i] is applied to the target at position i of the name and type lists
                // passed in, so the results must come back in that same order.
                int[] count = configCountArray.getIntArray();
                for (int i=0;i < count.length; i++){
                    compInfo = m_iamComponentHashMap.get(targetTypeList.get(i)).get(targetNameList.get(i));
                    compInfo.setConfigChanges(count[i]);
                }
                configSt.close();                               
            }

            // Incident counts for all kept targets are fetched in one call, then copied onto each
            // entry found by the target's type and name.
            if (targetList.size() > 0)
            {
                //get event counts
                IncidentCountList icList = EventAccessManager.getIncidentCounts(targetList, 1, conn);
                for (Target t: targetList) 
                {
                    compHashMap = new HashMap<String, ComponentInfo> ();
                    compHashMap = m_iamComponentHashMap.get(t.getType());
                    compInfo = new ComponentInfo();
                    compInfo = compHashMap.get(t.getName());
                    compInfo.setFatalIncidents(icList.getFatalCount(t));
                    compInfo.setCriticalIncidents(icList.getCriticalCount(t));
                    compInfo.setWarningIncidents(icList.getWarningCount(t));
                    compInfo.setEscalatedIncidents(icList.getEscalatedCount(t));
                }               
            }
                                                  
        }
        catch (SQLException e)
        {
            s_log.severe("Exception while querying IdM components info", e);
            // Resetting discards a partly filled map and zeroes tgtCount, so processComponentData
            // then builds an empty list and an empty count message.
            initializeDataStructure();
        }
        finally
        {
            // Both statements and the result set are closed here on every path, including after a
            // SQLException. By then the summary has been emptied.
            JDBCUtil.close(conn, stmt, result);
            JDBCUtil.close(configSt);          
        }
    }
    /**
     * Builds one summary entry per component family from the non-empty inner maps. Iteration
     * follows HashMap key order, so the order of entries in the list is not fixed by the code.
     */
    private void processComponentData(){
        
        ComponentInfo compInfo = null;
        m_componentsSummaryList = new ArrayList<ComponentInfo>();
        boolean configOAM = false;
        boolean configOIM = false;
 
        for (String componentType : m_iamComponentHashMap.keySet())
        {
            HashMap<String,ComponentInfo> compHashMap = m_iamComponentHashMap.get(componentType);
            if (compHashMap.size() > 0){
                // Each of these six types becomes its own entry, labelled through
                // componentTypeRBMap and holding that type's targets as members.
                if (componentType.equals("oracle_das_server") || 
                    componentType.equals("oracle_eps_server") ||
                    componentType.equals("oracle_sso_server") ||
                    componentType.equals("oracle_federation") ||
                    componentType.equals("oracle_oud_directory") ||
                    componentType.equals("oracle_apm")){          
                    compInfo = new ComponentInfo(false);                     
                    compInfo.setDisplayName(m_bundle.getString(componentTypeRBMap.get(componentType))); //component name is presented in the client locale
                    ArrayList <ComponentInfo> compList = new ArrayList<ComponentInfo>(compHashMap.values());
                    compInfo.setMembers(compList);

                } else if ((componentType.equals("oracle_coreid_access_server") || 
                            componentType.equals("oracle_coreid_identity_server")) && !configOAM){
                    // create an entry for OAM, the access and identity components will be grouped
                     compInfo = new ComponentInfo(false);
                     compInfo.setDisplayName(m_bundle.getString("OAM"));  //component name is presented in the client locale
                     ArrayList <ComponentInfo> coreidList = new ArrayList<ComponentInfo>();
                     if (m_iamComponentHashMap.get("oracle_coreid_access_server").size()>0)
                       coreidList.addAll(m_iamComponentHashMap.get("oracle_coreid_access_server").values());
                     if (m_iamComponentHashMap.get("oracle_coreid_identity_server").size()>0)
                       coreidList.addAll(m_iamComponentHashMap.get("oracle_coreid_identity_server").values());
                     compInfo.setMembers(coreidList);
                     // Whichever of the two types the loop reaches first builds the entry from
                     // both maps; this flag makes the other add nothing. Example: 2 access and 1
                     // identity targets give one entry with 3 members.
                     configOAM = true;
                         
                } else if ((componentType.equals("oracle_idm_server") || 
                            componentType.equals("oracle_idm_repos")) && !configOIM){
                    // create an entry for OIM, the idm_server and idm_repos components will be grouped    
                    compInfo = new ComponentInfo(false);
                    compInfo.setDisplayName(m_bundle.getString("OIM"));  //component name is presented in the client locale
                    ArrayList <ComponentInfo> oimList = new ArrayList<ComponentInfo>() ;
                    if (m_iamComponentHashMap.get("oracle_idm_server").size()> 0)
                        oimList.addAll(m_iamComponentHashMap.get("oracle_idm_server").values());
                    if (m_iamComponentHashMap.get("oracle_idm_repos").size()>0)
                        oimList.addAll(m_iamComponentHashMap.get("oracle_idm_repos").values());
                    compInfo.setMembers(oimList);
                    
                    // Stops the other of the server and repository types from adding a second
                    // grouped entry.
                    configOIM = true;
                }
                // compInfo stays null when a grouped type was already covered, so nothing is
                // added; it is cleared after each add so one entry is never added twice.
                if (compInfo != null){
                    m_componentsSummaryList.add(compInfo);
                    compInfo = null;
                }
            }            
        }
        // tgtCount is reset at the start of each fetch.
        if (tgtCount <= 0) { 
            m_numTgt = "";
        } else if (tgtCount == 1) {
            // Exactly one target uses the fixed single-target text.
            m_numTgt = m_bundle.getString("TGT_FOUND_SINGLE");
        } else {
            // Example: tgtCount 3 is passed as the text "3" for argument 0 of the TGT_FOUND_PLURAL
            // pattern.
            Object[] arg = {Integer.toString(tgtCount)};
            m_numTgt =  MessageFormat.format(m_bundle.getString("TGT_FOUND_PLURAL"), arg);
        }
    
    }
    
    /**
     * Returns the list built by the last fetch, or null if no fetch has run yet.
     */
    public ArrayList<ComponentInfo> getComponentSummaryList(){
        
        return m_componentsSummaryList;
    }
    
    /**
     * Empty before any fetch and whenever no target was kept.
     */
    public String getNumTgt()
    {
        return m_numTgt;
    }
}
