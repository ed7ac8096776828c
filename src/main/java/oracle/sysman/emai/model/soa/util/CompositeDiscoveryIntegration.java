/*
 * Adjusts discovered SOA targets on the discovery modifier and, in a separate post-save step, in
 * the repository. updateTargets first rewrites the version property of composite, infra and folder
 * targets through updateTargetVersion. Unless every app version was requested, it then drops
 * composites marked non-default and strips the bracketed revision from the names of the ones it
 * keeps. performPostSaveStep reads the version of the first infra target and, when
 * isCompositeConsolidation accepts it, copies it onto the domain's folder targets and saves them
 * in one batch. A target is changed by removing its instance from the modifier and adding it back
 * in a one-element list.
 */
package oracle.sysman.emai.model.soa.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.FMWDAgentPluginInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWTargetsTreeModifier;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Discovery plugin for SOA composite targets. It removes the composite targets
 * which are not the default revision and normalizes the version property of
 * composite, SOA infra and folder targets.
 */
public class CompositeDiscoveryIntegration extends FMWDiscPluginBase
{

    /**
     * These target type strings are matched against the types in the discovery modifier.
     * COMPOSITE_TGT_TYPE is also looked for in the list of target types to disable.
     */
    private final String COMPOSITE_TGT_TYPE = "oracle_soa_composite";
    private final String INFRA_TGT_TYPE = "oracle_soainfra";
    private final String PARTITION_TGT_TYPE = "oracle_soa_folder";
    /**
     * These three values are passed unchanged into the FMWDAgentPluginInfo that getAgentPluginInfo
     * builds.
     */
    private final String ADDON_NAME = "oracle.sysman.emas";
    private final String PLUGIN_NAME =
        "oracle.sysman.emas.SOACompositeIntgeration";
    private final String CLASS_COMPTGTS_PROVIDER =
        "oracle.sysman.emas.soa.discovery.SOACompositeTargetProvider";
    private static Logger s_log =
        Logger.getLogger(CompositeDiscoveryIntegration.class);
    
    /**
     * Each composite's value for this property is trimmed and compared with "false" and "true".
     * Any other value leaves the target untouched.
     */
    private static final String DEFAULT_PROP_NAME = "isDefault";
    
    /**
     * This is used both to match the isDefault value and as the singleApp value when all versions
     * are discovered.
     */
    private static final String FALSE = "false";

    private final String DOMAIN_TGT_TYPE = "weblogic_domain";
    /**
     * The same property name is read from discovered targets and written back with the normalized
     * value.
     */
    private static final String VERSION = "version";
    
    /**
     * ELEVEN is matched as a prefix in isCompositeConsolidation. The full five-part strings are
     * matched exactly there and are also the canonical values that updateTargetVersion writes.
     */
    private static final String ELEVEN = "11";
    private static final String TWELVE_ONE_THREE = "12.1.3.0.0"; 
    private static final String TWELVE_ONE_TWO = "12.1.2.0.0"; 
    private static final String TWELVE_TWO_ONE = "12.2.1.0.0";
    private static final String TWELVE_TWO_ONE_ONE = "12.2.1.1.0";
    /**
     * updateTargetVersion checks the 12.1.2 prefix before the 12.1.3 prefix to snap a version
     * without a dash onto a full value. For example, "12.1.3.0.1" becomes "12.1.3.0.0".
     */
    private static final String TWELVE_ONE_THREE_PREFIX = "12.1.3";
    private static final String TWELVE_ONE_TWO_PREFIX = "12.1.2";
    private static final String TWELVE_TWO_ONE_PREFIX = "12.2.1";
    private static final String TWELVE_TWO_ONE_ONE_PREFIX = "12.2.1.1";
    /**
     * This property is written on infra targets as "true" unless the composite type is among the
     * target types to disable, in which case it is "false".
     */
    private static final String COLLECT_SOA_COMP_METRIC_PROP = "collectCompMetric";

    /**
     * This method collects the folder targets of the given domain
     * with the new version in case of consolidated version monitoring.
     * 
     * @param domainTarget domain which contains SOA Infra targets
     * @param version version of soaInfra target which will be set on folder targets
     * @param mList list of folder target for which version property changed 
     */
    private void updateFolderVersion(String domainTarget,
                                     String version,
                                     ArrayList<ManageableEntity> mList) {

        String lmsg = null;
        ResultSet rs = null;
        OraclePreparedStatement stmt = null;
        if (s_log.isLoggable(Level.INFO)) {
            lmsg = "In saveFolderVersion : CompositeDiscoveryIntegration updating version for " + domainTarget +
                   " version : " + version;
            s_log.log(Level.INFO, lmsg);
        }
        // The connection comes from the execution context, not from a parameter. Rows are only
        // appended to mList here and nothing is saved.
        try {
            OracleConnection conn =
                (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            // The domain name is bound as the only parameter, so the query returns one row per
            // folder target recorded as a member of that domain.
            String query =
                "SELECT member_target_name  FROM mgmt$target_flat_members  WHERE aggregate_target_name = ?" + 
                "  AND aggregate_target_type   = 'weblogic_domain'" + 
                "  AND member_target_type      = 'oracle_soa_folder'";

            stmt = (OraclePreparedStatement)conn.prepareStatement(query);
            stmt.setString(1, domainTarget);
            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    String folderName = rs.getString(1);
                    // Each entity is built with a one-element property array holding only the
                    // version, so it carries no other property of the folder.
                    ManageableEntity me =
                        new ManageableEntity(PARTITION_TGT_TYPE, folderName);
                    TargetProperty[] targetProps = new TargetProperty[1];
                    TargetProperty tp = new TargetProperty(VERSION, version);
                    targetProps[0] = tp;
                    me.setProperties(targetProps);
                    mList.add(me);
                }
            }

        } catch (SQLException e) {
            s_log.severe("Exception is updateFolderVersion : CompositeDiscoveryIntegration" +
                         e.getMessage(), e);
        } finally {
            // This closes the statement and result set on every path. The connection is not closed
            // here.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * This runs in two phases, gathering folder updates and then saving them. Failures in either
     * phase are logged and never rethrown, so the caller goes on as if the step succeeded.
     */
    public void performPostSaveStep(FMWTargetsTreeModifier pFTTM,
                                    Connection pCon) throws Exception {
        
        String lmsg = null;
        long startTime = System.currentTimeMillis();
        if (s_log.isLoggable(Level.INFO)) {
            lmsg = "performPostSaveStep : CompositeDiscoveryIntegration - startTime : " + startTime;
            s_log.log(Level.INFO, lmsg);
            
        }
        // The list stays empty when either target list is missing or empty, or when the infra
        // version is not a consolidated one. In that case the save phase is skipped.
        ArrayList<ManageableEntity> meList =
            new ArrayList<ManageableEntity>();

        try {
            FMWDiscTargetsModifier pFTM = pFTTM.getFMWDiscTargetsModifier();
            List<TargetInstance> soaList =
                pFTM.getTargetsListOfType(INFRA_TGT_TYPE);
            List<TargetInstance> domainList =
                pFTM.getTargetsListOfType(DOMAIN_TGT_TYPE);

            if (domainList != null) {

                if (domainList.size() > 0) {
                    // Only the first domain in the list is used, so folders of any other
                    // discovered domain are not updated.
                    String domainTarget = domainList.get(0).getName();
                    if (s_log.isLoggable(Level.INFO)) {
                        lmsg = "In performPostSaveStep : CompositeDiscoveryIntegration domain Target  : " +
                               domainTarget;
                        s_log.log(Level.INFO, lmsg);
                    }

                    if (soaList != null) {
                        if (soaList.size() > 0) {
                            if (s_log.isLoggable(Level.INFO)) {
                                lmsg = "In performPostSaveStep : CompositeDiscoveryIntegration SOA targetList size : " +
                                       soaList.size();
                                s_log.log(Level.INFO, lmsg);
                            }
                            
                            // Only the first infra target's version decides. For example,
                            // "12.2.1.4.0" passes isCompositeConsolidation and every folder of the
                            // domain gets that version, while "12.1.3.0.0" fails and no folders
                            // are queued.
                            TargetInstance tgtInst = soaList.get(0);
                            TargetProperties properties =
                                tgtInst.getProperties();
                            String tgtVersion = properties.getValue(VERSION);
                            if (isCompositeConsolidation(tgtVersion)) {
                                updateFolderVersion(domainTarget, tgtVersion,
                                                    meList);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from reading the targets ends up here. The save phase below still runs
            // with whatever meList holds.
            s_log.severe("Exception occured while fetching the folder targets in performPostSaveStep : CompositeDiscoveryIntegration" +
                         e.getMessage(), e);

        }
        if (meList != null) {
            if (meList.size() > 0) {
                if (s_log.isLoggable(Level.INFO)) {
                    lmsg = "In performPostSaveStep : CompositeDiscoveryIntegration updating version for " +
                           meList.size() + " folder targets";
                    s_log.log(Level.INFO, lmsg);
                }
                try {
                    // The array is presized so toArray fills it in place and returns the same
                    // array.
                    ManageableEntity[] meArray =
                        new ManageableEntity[meList.size()];
                    meArray = meList.toArray(meArray);
                    EntityManager emgr = EntityManager.instance();
                    // The save uses the execution context connection rather than pCon, in the same
                    // way as the folder query.
                    emgr.saveProperties(EMExecutionContext.getExecutionContext().getConnection(),
                                        meArray);
                    if (s_log.isLoggable(Level.INFO)) {
                        lmsg = (" Successfully updated versions for " +
                                meList.size() + " folder targets");
                        s_log.log(Level.INFO, lmsg);
                    }

                } catch (InsufficientPrivilegesException e) {

                    // A privilege failure is logged on its own and, like other failures, is not
                    // passed to the caller.
                    s_log.severe("Updating folder properties failed  due to InsufficientPrivilegesException in performPostSaveStep : CompositeDiscoveryIntegration" +
                                 e.getMessage(), e);

                } catch (Exception e) {

                    s_log.severe("Exception occured while updating folder properties performPostSaveStep : CompositeDiscoveryIntegration" +
                                 e.getMessage(), e);

                }
            }
        }
        
        // Start, end and elapsed times are logged only when INFO is enabled.
        long endTime = System.currentTimeMillis();
        if (s_log.isLoggable(Level.INFO)) {
            lmsg = "performPostSaveStep : CompositeDiscoveryIntegration - endTime :  " + endTime;
            s_log.log(Level.INFO, lmsg);
            lmsg = "performPostSaveStep : CompositeDiscoveryIntegration - Time taken :  " + (endTime - startTime) + " ms";
            s_log.log(Level.INFO, lmsg);
        }
    }

    /**
     * Version normalization runs for all three types before compositeList is read, so the pruning
     * below sees the re-added instances that already carry normalized versions.
     */
    public void updateTargets(FMWDiscTargetsModifier pFTM,
                              Connection pCon) throws Exception {
        
        // This maps a trimmed base composite name, the text before the first "[", to true when two
        // or more discovered composites share it and to false when only one has it.
        Map<String, Boolean> compIsMultiMap = new HashMap<String, Boolean>();
        
        DiscoveryInputOMSBeanBase discInputParams = pFTM.getDiscoveryInput();
        // When this is true, every revision is kept and the pruning block is skipped. Infra
        // targets still get singleApp set to "false" through updateTargetVersion.
        boolean discoverAllCompVersions =
            discInputParams.isDiscoverAppVersions();

        updateTargetVersion(COMPOSITE_TGT_TYPE, pFTM, discoverAllCompVersions);
        updateTargetVersion(INFRA_TGT_TYPE, pFTM, discoverAllCompVersions);
        updateTargetVersion(PARTITION_TGT_TYPE, pFTM, discoverAllCompVersions);
        
        List<TargetInstance> compositeList =
            pFTM.getTargetsListOfType(COMPOSITE_TGT_TYPE);
        TargetInstance tgtInst = null;
        TargetProperties properties = null;
        String compDefaultValue = null;
        
        String lmsg = null;
           
        String ltname = null;
        
        String compName = null;
        
        if(s_log.isLoggable(Level.INFO)) {
            lmsg = "User Selected Discovery Option: "+ discoverAllCompVersions;
            s_log.log(Level.INFO, lmsg);
        }
        
        // Pruning needs the map built first, because a composite with no isDefault value is judged
        // by how many revisions share its base name.
        if ((!discoverAllCompVersions) && (compositeList != null)) {
            
            //need to populate the composite map to find out if run for a particular composite is a
            //multi-version application or not.
            
            for (TargetInstance inst : compositeList) {
                String name = inst.getName();
                if (name != null && !name.trim().isEmpty()) {
                    // Takes the text before the first "[" as the base composite name. For example,
                    // "OrderFlow [1.0]" becomes "OrderFlow". A name with no "[" is used whole.
                    name = name.indexOf("[") >= 0 ? name.substring(0, name.indexOf("[")) : name;
                    if (name != null && !name.trim().isEmpty()) {
                        name = name.trim();
                        // A second occurrence turns the entry to true. For example, "OrderFlow
                        // [1.0]" and "OrderFlow [2.0]" both map to "OrderFlow", which ends as
                        // true.
                        if (compIsMultiMap.containsKey(name)) {
                            compIsMultiMap.put(name, true);
                        } else {
                            compIsMultiMap.put(name, false);
                        }
                    }
                }
            }
            
            Iterator itr = compositeList.iterator();
            
            while (itr.hasNext()) {
                
                tgtInst = (TargetInstance)itr.next();
                
                ltname = tgtInst.getName();
                
                properties = tgtInst.getProperties();
                compDefaultValue =
                        properties.getValue(DEFAULT_PROP_NAME);
                        
                if(s_log.isLoggable(Level.INFO)) {
                    lmsg = "Name: "+ltname+"\t Default Prop Value: " + compDefaultValue;
                    s_log.log(Level.INFO, lmsg);
                }
                
                //if the default is not set, a composite with a single revision becomes
                //the default, while a composite with multiple revisions is not.
                if(compDefaultValue == null){
                    String name = tgtInst.getName();
                    if (name != null && !name.trim().isEmpty()) {
                        name = name.indexOf("[") >= 0 ? name.substring(0, name.indexOf("[")) : name;
                        if (name != null && !name.trim().isEmpty()) {
                            name = name.trim();
                            // The lookup uses the same trimming as the map build. For example, a
                            // lone "Billing [1.0]" maps to false, so it is treated as the default
                            // and kept, while either OrderFlow revision is treated as non-default
                            // and removed.
                            if (compIsMultiMap.get(name)) {
                                compDefaultValue = FALSE;
                            } else {
                                compDefaultValue = "true";
                            }
                        }
                    }
                }
                
                // The comparison is exact and case-sensitive after trimming, so "FALSE" or "no"
                // matches neither branch and the target stays as discovered.
                if (compDefaultValue != null &&
                    compDefaultValue.trim().equals(FALSE)) {
                    //getting rid of composite from the list that will be passed to server
                    pFTM.remove(tgtInst);
                    if(s_log.isLoggable(Level.INFO)) {
                        lmsg = "Removed Target: "+ ltname + " from the discovery list";
                        s_log.log(Level.INFO, lmsg);
                    }
                } else if (compDefaultValue != null &&
                           compDefaultValue.trim().equals("true")) {
                    // newTgtInst is the same object as tgtInst. It is removed, renamed and then
                    // added back, so the kept composite replaces its bracketed entry.
                    TargetInstance newTgtInst = tgtInst;
                    pFTM.remove(tgtInst);
                    //remove the revision from the default composite
                    compName = newTgtInst.getName();
                    // The name is cut only when it holds both brackets. The cut is at the first
                    // "[" and the rest is trimmed, so "OrderFlow [2.0]" becomes "OrderFlow".
                    if (compName != null && compName.contains("[") &&
                        compName.contains("]")) {
                        if (s_log.isLoggable(Level.INFO)) {
                            lmsg = "Composite target name with revision: " + compName;
                            s_log.log(Level.INFO, lmsg);
                        }
                        //composite name now will not have the last revision
                        compName =
                                compName.substring(0, compName.indexOf("["));
                        compName = compName.trim();

                        if (s_log.isLoggable(Level.INFO)) {
                            lmsg = "Composite target name post revision removal: " + compName;
                            s_log.log(Level.INFO, lmsg);
                        }
                        newTgtInst.setName(compName);
                    }

                    // The display name is checked on its own with the same rule, so it is stripped
                    // even when the target name had no brackets.
                    compName = newTgtInst.getDisplayName();
                    if (compName != null && compName.contains("[") &&
                        compName.contains("]")) {
                        if(s_log.isLoggable(Level.INFO)) {
                            lmsg = "Composite display name with revision: "+compName;
                            s_log.log(Level.INFO, lmsg);
                        }
                        //composite display name now will not have the last revision
                        compName =
                                compName.substring(0, compName.indexOf("["));
                        compName = compName.trim();
                        if (s_log.isLoggable(Level.INFO)) {
                            lmsg = "Composite display name post revision removal: " + compName;
                            s_log.log(Level.INFO, lmsg);
                        }
                        newTgtInst.setDisplayName(compName);

                    }

                    // The modifier's add takes a list, so the single target is wrapped in a
                    // one-element list.
                    List<TargetInstance> tgtInstList =
                        new ArrayList<TargetInstance>();
                    tgtInstList.add(newTgtInst);
                    pFTM.add(tgtInstList);
                }

            }
        }
    }

    /**
     * This returns true for any non-null version that neither starts with "11" nor equals one of
     * the three listed twelve-series values. For example, "12.2.1.4.0" gives true, "11.1.1.9.0"
     * gives false, "12.2.1.0.0" gives false and null gives false. Because the twelve-series check
     * is exact, "12.1.3.0.1" gives true.
     */
    private boolean isCompositeConsolidation(String version) {
        if (version != null) {
            if (version.startsWith(ELEVEN) || version.equals(TWELVE_ONE_TWO) ||
                version.equals(TWELVE_ONE_THREE) || version.equals(TWELVE_TWO_ONE)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Only targets whose version starts with "12" are removed, rewritten and re-added. Targets
     * with other versions or no version stay in the modifier as they are.
     */
    public void updateTargetVersion(String targetType,
                                    FMWDiscTargetsModifier pFTM, boolean multipleVersion) throws Exception {

        final String VERSION_PRE = "12";
        final String VERSION_SEPARATOR = "-";

        List<TargetInstance> targetList =
            pFTM.getTargetsListOfType(targetType);
        TargetInstance tgtInst = null;
        TargetInstance newTgtInst = null;
        TargetProperties properties = null;
        TargetProperty prop = null;
        String tgtVersion = null;
        String actualVersion = null;
        
        if (targetList != null) {
            Iterator itr = targetList.iterator();

            while (itr.hasNext()) {
                tgtInst = (TargetInstance)itr.next();
                properties = tgtInst.getProperties();
                tgtVersion = properties.getValue(VERSION);

                if (tgtVersion != null &&
                    tgtVersion.startsWith(VERSION_PRE)) {
                    newTgtInst = tgtInst;
                    //getting rid of the original target from the list which is sent as input to discover phase
                    pFTM.remove(tgtInst);

                    // A version with a dash keeps only the text before the first dash, so
                    // "12.2.1.3.0-b42" becomes "12.2.1.3.0".
                    if (tgtVersion.contains(VERSION_SEPARATOR)) {
                        String[] versionArr =
                            tgtVersion.split(VERSION_SEPARATOR);
                        actualVersion = versionArr[0];
                    } else if(tgtVersion.startsWith(TWELVE_ONE_TWO_PREFIX)){
                        actualVersion = TWELVE_ONE_TWO; 
                    } else if (tgtVersion.startsWith(TWELVE_ONE_THREE_PREFIX)) {
                        actualVersion = TWELVE_ONE_THREE;
                    } else {
                        actualVersion = tgtVersion;
                    }
                    prop = new TargetProperty(VERSION, actualVersion);
                    // The property is set on the instance's own properties object, which is then
                    // set back on the same instance.
                    properties.setProperty(prop);
                    newTgtInst.setProperties(properties);
                    // Only infra targets whose version starts with "12" reach this branch, so an
                    // infra target on an "11" version gets neither singleApp nor the metric flag.
                    if (targetType.equals(INFRA_TGT_TYPE)) {                        
                        TargetProperties newProperties = newTgtInst.getProperties();
                        TargetProperty singleAppProp = null;
                        // singleApp is the inverse of the discover-all-versions option, so it is
                        // "false" when every revision is discovered and "true" otherwise.
                        if(multipleVersion){
                            singleAppProp = new TargetProperty("singleApp", FALSE);                            
                        } 
                        else {
                            singleAppProp = new TargetProperty("singleApp", "true");                                                        
                        }
                        newProperties.setProperty(singleAppProp);
                        newTgtInst.setProperties(newProperties);
                        
                        //Read out the list of disabled target types passed as part of discovery input
                        //Check if SOA Composite target type is in the list or not
                        //If SOA composite target type is present in the list then
                        //Set CollectCompMetric property of SOA Infra target to false
                        //otherwise set it to true.
                        
                        //below value is true irrespective of whether property is present or not
                        //if property is present in disabled list it will be updated to false otherwise
                        //it will remain same.
                        List<String> disabledTgtTypes = null;
                        try{
                            disabledTgtTypes = 
                            pFTM.getDiscoveryInput().getTargetTypesToDisable();
                        }catch(Exception e){
                            //on error the property keeps its default value of true.
                            s_log.severe("Error in getting disabled target types from discovery input. ", e);
                        }
                        
                        String collectSOACompositeMetricVal = "true";
                        
                        if (disabledTgtTypes != null) {
                            // The loop stops at the first match. Duplicate entries in the list
                            // therefore have no further effect.
                            for (String tgtType : disabledTgtTypes) {
                                if (COMPOSITE_TGT_TYPE.equals(tgtType)) {
                                    //Need to disable collect component metric for the target
                                    s_log.info("SOA Composite target is in the list of disbaled target types.", new Object[0]);
                                    collectSOACompositeMetricVal = "false";
                                    break;
                                }
                            }
                        }
                        s_log.info("Setting value of " + COLLECT_SOA_COMP_METRIC_PROP + " property to : "+collectSOACompositeMetricVal, new Object[0]);
                        TargetProperties tgtInstanceProperties = newTgtInst.getProperties();
                        TargetProperty collectCompMetricProp = new TargetProperty(COLLECT_SOA_COMP_METRIC_PROP, collectSOACompositeMetricVal);
                        tgtInstanceProperties.setProperty(collectCompMetricProp);
                        newTgtInst.setProperties(tgtInstanceProperties);                        
                    }
                    // The rewritten target is added back in a one-element list, which mirrors the
                    // removal made above.
                    List<TargetInstance> tgtInstList =
                        new ArrayList<TargetInstance>();
                    tgtInstList.add(newTgtInst);
                    pFTM.add(tgtInstList);
                }
            }
        }
    }

    /**
     * This builds a new info object naming the agent-side provider class. If the constructor
     * throws, null is returned. If a setter throws, the object is returned partly filled. In both
     * cases the Throwable is logged.
     */
    public FMWDAgentPluginInfo getAgentPluginInfo(Connection pCon,
                                                  String pAgentName) {
        FMWDAgentPluginInfo agtPluginInfo = null;
        try {
            agtPluginInfo = new FMWDAgentPluginInfo();
            agtPluginInfo.setAddOnName(ADDON_NAME);
            agtPluginInfo.setPlugInName(PLUGIN_NAME);
            agtPluginInfo.setAgentPlugInClassName(CLASS_COMPTGTS_PROVIDER);
        } catch (Throwable th) {
            s_log.severe(th.getLocalizedMessage(), th);
        }
        return agtPluginInfo;
    }

}
