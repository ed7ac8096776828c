/*
 * Holds the upgrade data for one agent: its identity, versions, homes and host, whether root.sh
 * must run, display text for credential status, and the list of plug-ins to upgrade. The
 * constructors copy their arguments and then derive runRootshInfo and privilgCredSet from fields
 * set just before. setPluginInfo asks EMPluginAgentUpgradeHelper for the agent's plug-in upgrade
 * entries and turns each one into a PluginInfo row. Plug-in names come from a static id-to-name
 * map that is loaded once from the database and shared by all instances.
 */
package oracle.sysman.core.agentupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.agentupgrade.ui.util.AgentupgradeUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentUpgradeHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentUpgradeOutput;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AgentInfo {
    /**
     * Chooses the CREDUPD_ resource keys instead of the CRED_ keys in setPrivilgCredSet; only the
     * constructor that takes a gold image name sets it to true.
     */
    boolean flagUpdate;
    /**
     * Leaves every field at its initializer: runRootsh false, standAlone true, and privilgCredSet
     * null until setPrivilgCredSet is called.
     */
    public AgentInfo() {
        flagUpdate = false;
    }
    /**
     * The order of assignments matters, because the two derived values read fields assigned above
     * them; selected always starts false.
     */
    public AgentInfo(String targetName, String version, String upgradableVer,
                     String platform, String oracleHome,
                     String agentGuid, String agentUrl, boolean runRootSh,
                     String privilegedCred, String aruId, String instHome,
                     boolean isShared, String masterHostGuid,
                     EMCredentialReferenceForCredName credRef, String ohTgtName,
                     String hostOSName, boolean isStandAlone, String hostName,
                     boolean pdpSet) {
        this.name = targetName;
        this.version = version;
        this.upgradableVersion = upgradableVer;
        this.platform = platform;
        this.oracleHome = oracleHome;
        this.agentGuid = agentGuid;
        this.emdUrl = agentUrl;
        this.selected = false;
        this.runRootsh = runRootSh;
        // Must follow the runRootsh assignment, since it reads isRunRootsh to pick the YES or NO
        // resource text.
        setRunRootshInfo();
        this.privilegedCredentials = privilegedCred;
        this.aruId = aruId;
        this.instanceHome = instHome;
        this.shared = isShared;
        this.masterGuid = masterHostGuid;
        this.pdpSet = pdpSet;
        this.credRef = credRef;
        this.ohTgtName = ohTgtName;
        // Reads runRootsh, privilegedCredentials, pdpSet, ohTgtName and flagUpdate, so all of them
        // must already hold their final values; called any earlier, it would build the text from
        // field defaults.
        setPrivilgCredSet();
        this.hostOSName = hostOSName;
        this.standAlone = isStandAlone;
        this.hostName = hostName;
    }
    
    /**
     * Same as the constructor above, but it also stores the current gold image name and marks the
     * instance with flagUpdate.
     */
    public AgentInfo(String targetName, String version, String upgradableVer,
                     String platform, String oracleHome,
                     String agentGuid, String agentUrl, boolean runRootSh,
                     String privilegedCred, String aruId, String instHome,
                     boolean isShared, String masterHostGuid,
                     EMCredentialReferenceForCredName credRef, String ohTgtName,
                     String hostOSName, boolean isStandAlone, String hostName,
                     boolean pdpSet, String currentGoldImage) {
        this.name = targetName;
        this.version = version;
        this.upgradableVersion = upgradableVer;
        this.platform = platform;
        this.oracleHome = oracleHome;
        this.agentGuid = agentGuid;
        this.emdUrl = agentUrl;
        this.selected = false;
        this.runRootsh = runRootSh;
        setRunRootshInfo();
        this.privilegedCredentials = privilegedCred;
        this.aruId = aruId;
        this.instanceHome = instHome;
        this.shared = isShared;
        this.masterGuid = masterHostGuid;
        this.pdpSet = pdpSet;
        this.credRef = credRef;
        this.ohTgtName = ohTgtName;
        setPrivilgCredSet();
        this.hostOSName = hostOSName;
        this.standAlone = isStandAlone;
        this.hostName = hostName;
        this.oldGoldImageName = currentGoldImage;
        
        //Marks this instance as created for a credential update
        flagUpdate = true;
    }
    
    private String name;
    private String version;
    private String upgradableVersion;
    private String platform;
    private String oracleHome;
    private String agentGuid;
    private String emdUrl;
    private boolean selected;
    private boolean runRootsh=false;
    private boolean standAlone=true;
    private boolean pdpSet=false;
    /**
     * The literal is only a default; constructors and setRunRootsh replace it with the localized
     * YES or NO text.
     */
    private String runRootshInfo = new String("No");
    /**
     * setPrivilgCredSet treats privilegedCredentials as set only when it starts with "set", and
     * then searches it for "username-root" or "runas-root".
     */
    private String privilegedCredentials, aruId, instanceHome;
    private boolean shared;
    /**
     * privilgCredSet is display text of the form root-credential status, then "| ", then PDP
     * status, or "   -" when root.sh is not needed.
     */
    private String masterGuid, privilgCredSet;
    /**
     * An empty ohTgtName adds the CRED_MIS_REASON2 note in one branch of setPrivilgCredSet.
     */
    private String ohTgtName = "",hostOSName = "",hostName="", oldGoldImageName = "";
    /**
     * Each instance has its own helper for resource-string lookups.
     */
    private AgentupgradeUtil utility = new AgentupgradeUtil();
    private EMCredentialReferenceForCredName credRef;
    
    // store details of plug-in from getPluginsForUpgrade
    private List<PluginInfo> pluginList = new ArrayList<PluginInfo>();    
    // list of plug-in ids and corresponding names
    private static HashMap<String,String> pluginIdNameMap = new HashMap<String, String>();
    /**
     * The PL/SQL block returns a cursor in bind 1; each row has the plug-in id in column 1 and its
     * name in column 2.
     */
    private static String pluginIDName = "begin ?:= auc_pkg.get_all_plugin_id_name(); end;";

    public void setPluginList(List<PluginInfo> pluginList) {
        this.pluginList = pluginList;
    }

    public List<PluginInfo> getPluginList() {
        return pluginList;
    }
    
   /*
    * Fetch and set plug-in info from the getPluginsForUpgrade API
    */
    public void setPluginInfo(Connection con, Locale locale, 
                              String aruId) throws EMPluginDeploymentException {
        
        try {
            List<EMPluginAgentUpgradeOutput> emPluginUpg = null;

            // new Integer(aruId) throws NumberFormatException for a non-numeric aruId; the
            // catch-all below prints it and pluginList stays as it was.
            emPluginUpg = EMPluginAgentUpgradeHelper.getPluginsForUpgrade(this.getAgentGuid(), new Integer(aruId),
                                                                          this.getUpgradableVersion(),
                                                                          /* isSlaveInfoRequired */true,
                                                                          /* newPlugins to be deployed */null,
                                                                          /* emAgentPrereqOnly */false,
                                                                          locale,con);
            // Once any call has filled the map, later calls from every instance skip this query.
            if(pluginIdNameMap == null || pluginIdNameMap.size() == 0){
                OracleCallableStatement stmt = null;
                OracleResultSet resultSet = null;
                
                try {
                  stmt = (OracleCallableStatement)con.prepareCall(pluginIDName);
                  stmt.registerOutParameter(1, OracleTypes.CURSOR);
                  stmt.execute();
                  resultSet = (OracleResultSet)stmt.getCursor(1);
                  
                  while(resultSet.next()){
                      String pluginId = resultSet.getString(1);
                      String pluginName = resultSet.getString(2);
                      pluginIdNameMap.put(pluginId, pluginName);
                  }
                }catch(SQLException e){
                    System.out.println("Exception while running sql query" + 
                                       pluginIDName + e.getMessage());
                }finally {
                    // con is not used again below, so the rest of the method works only from
                    // emPluginUpg.
                    JDBCUtil.close(con,stmt,resultSet);
                }    
            }
            // Defaults to false; when true, entries without an old plug-in are dropped instead of
            // being shown as "Not Deployed".
            boolean ignoreNewPlugins =
                ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.agent.ignoreNewPluginsOnUpgrade",
                                                                  false);
            Iterator iterator = emPluginUpg.iterator();
            // Clears the same list object that getPluginList returns, so a list a caller obtained
            // earlier is emptied and refilled too.
            this.pluginList.clear();
            EMPluginAgentUpgradeOutput outPutPluginUpg = null;
            EMPlugin oldPlugin = null, newPlugin = null;
            String oldPluginVersion = "", newPluginId = "", newPluginVersion =
                "", conType = "";
            while (iterator.hasNext()) {
                // Resetting the values on each pass keeps one entry's versions or id from carrying
                // over to the next.
                oldPluginVersion = "";
                newPluginId = "";
                newPluginVersion = "";
                conType = "";
                outPutPluginUpg =
                    (EMPluginAgentUpgradeOutput)iterator.next();
                oldPlugin = outPutPluginUpg.getOldPlugin();
                if (oldPlugin != null) {
                    oldPluginVersion =
                            oldPlugin.getPluginVersion().toString();
                } else if (ignoreNewPlugins) {
                    continue;
                }
                newPlugin = outPutPluginUpg.getNewPlugin();
                // With no new plug-in, newPluginId stays "" and the row shows "-" as the target
                // version.
                if (newPlugin != null) {
                    newPluginId = 
                            newPlugin.getPluginId().toString();
                    newPluginVersion =
                            newPlugin.getPluginVersion().toString();
                }
                conType = 
                        outPutPluginUpg.getEMPluginContentType().toString();
                printMsg("\n outPutPluginUpg: " + outPutPluginUpg.toString() + 
                         " oldPlugin: " + oldPlugin + " newPlugin: " + 
                         newPlugin + " oldPluginVersion:" + oldPluginVersion + 
                         " newPluginVersion: " + newPluginVersion + 
                         " conType : " + conType);
                // Any case of "discovery" becomes "Discovery"; all other content types become
                // "Monitoring".
                if (conType.equalsIgnoreCase("DISCOVERY")) {
                    conType = "Discovery";
                } else {
                    //any other content type is shown as monitoring
                    conType = "Monitoring";
                }
                // Example: an entry with no old plug-in and a new plug-in at version 13.1 gives a
                // row with the mapped name, "Not Deployed", "13.1" and the normalized type. The
                // name is null if the id is not in the map.
                this.pluginList.add(new PluginInfo(pluginIdNameMap.get(newPluginId), 
                                                   (oldPluginVersion!=null && !"".equals(oldPluginVersion)) ? oldPluginVersion : "Not Deployed", 
                                                   (newPluginVersion!=null && !"".equals(newPluginVersion)) ? newPluginVersion : "-", 
                                                   conType));
            }

        } catch (EMPluginDeploymentException e) {
                System.out.println("EMPluginDeploymentException in extn api:" + 
                                   e.getMessage());
                // Only deployment exceptions reach the caller; any other failure is printed below
                // and swallowed, and pluginList can be left partly filled if the failure happens
                // inside the loop.
                throw e; 
        } catch (Exception e) {            
            System.out.println("Exception in extn api:" + e.getMessage());
        }
    }


    public void setOldGoldImageName(String oldGoldImageName) {
        this.oldGoldImageName = oldGoldImageName;
    }

    public String getOldGoldImageName() {
        return oldGoldImageName;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }


    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }


    public void setUpgradableVersion(String upgradableVersion) {
        this.upgradableVersion = upgradableVersion;
    }

    public String getUpgradableVersion() {
        return upgradableVersion;
    }


    public void setAgentGuid(String agentGuid) {
        this.agentGuid = agentGuid;
    }

    public String getAgentGuid() {
        return agentGuid;
    }


    public void setEmdUrl(String emdUrl) {
        this.emdUrl = emdUrl;
    }

    public String getEmdUrl() {
        return emdUrl;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setPrivilegedCredentials(String privilegedCredentials) {
        this.privilegedCredentials = privilegedCredentials;
    }

    public String getPrivilegedCredentials() {
        return privilegedCredentials;
    }


    public void setInstanceHome(String instanceHome) {
        this.instanceHome = instanceHome;
    }

    public String getInstanceHome() {
        return instanceHome;
    }


    public void setAruId(String aruId) {
        this.aruId = aruId;
    }

    public String getAruId() {
        return aruId;
    }


    public void setShared(boolean isShared) {
        this.shared = isShared;
    }

    public boolean isShared() {
        return shared;
    }


    public void setMasterGuid(String masterGuid) {
        this.masterGuid = masterGuid;
    }

    public String getMasterGuid() {
        return masterGuid;
    }


    /**
     * Keeps runRootshInfo in step with runRootsh, but not privilgCredSet; call setPrivilgCredSet
     * afterwards to refresh that text.
     */
    public void setRunRootsh(boolean runRootsh) {
        this.runRootsh = runRootsh;
        setRunRootshInfo();
    }

    public boolean isRunRootsh() {
        return runRootsh;
    }
    
    /**
     * Resource keys "YES" and "NO" give the localized text.
     */
    public void setRunRootshInfo() {
        if (this.isRunRootsh()) {
            runRootshInfo = utility.getStringFromResource("YES");
        } else {
            runRootshInfo = utility.getStringFromResource("NO");
        }
    }

    /**
     * Recomputes the text from runRootsh on every call instead of returning the stored field.
     */
    public String getRunRootshInfo() {
        if (this.isRunRootsh()) {
            return utility.getStringFromResource("YES");
        }
        return utility.getStringFromResource("NO");
    }
    /**
     * The result is four parts: a reason text, CREDENTIAL_SET or CREDENTIAL_NOT_SET, "| " with
     * CRED_MIS_REASON4, and then SET or NOT_SET for pdpSet. Example: with runRootsh true,
     * flagUpdate false, credentials starting with "set" and containing "runas-root", and pdpSet
     * false, the result is CRED_MIS_REASON1, CREDENTIAL_SET, "| ", CRED_MIS_REASON4,
     * CREDENTIAL_NOT_SET.
     */
    public void setPrivilgCredSet() {
        if(isRunRootsh()){
        // The update branch mirrors the one below but uses the CREDUPD_ keys, and it never adds
        // the REASON2 note.
        if(flagUpdate){
            if (privilegedCredentials != null && !"".equals(privilegedCredentials) &&
                privilegedCredentials.startsWith("set")) {                

                // "username-root" wins when both markers are present and selects REASON6;
                // "runas-root" alone selects REASON1. In both cases the credential counts as set.
                if(privilegedCredentials.contains("username-root") || privilegedCredentials.contains("runas-root")){
                    this.privilgCredSet = new StringBuilder().append((privilegedCredentials.contains("username-root"))?
                                            this.utility.getStringFromResource("CREDUPD_MIS_REASON6"):this.utility.getStringFromResource("CREDUPD_MIS_REASON1")).
                                            append(this.utility.getStringFromResource("CREDENTIAL_SET")).
                                            append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                            append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                     this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
                }
                else{
                    // A value that starts with "set" but has no root marker counts as not set,
                    // with REASON3.
                    this.privilgCredSet = new StringBuilder().append(this.utility.getStringFromResource("CREDUPD_MIS_REASON3")).
                                            append(this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).
                                            append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                            append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                     this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
                }
            }
            else{
                // A null or empty value, or one that does not start with "set", counts as not set,
                // with REASON1.
                this.privilgCredSet = new StringBuilder().append(this.utility.getStringFromResource("CREDUPD_MIS_REASON1")).
                                        append(this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).
                                        append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                        append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                 this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
            }
        

       }
       else{
            if (privilegedCredentials != null && !"".equals(privilegedCredentials) &&
                privilegedCredentials.startsWith("set")) {                                
                if(privilegedCredentials.contains("username-root") || privilegedCredentials.contains("runas-root")){
                    this.privilgCredSet = new StringBuilder().append((privilegedCredentials.contains("username-root"))?
                                            this.utility.getStringFromResource("CRED_MIS_REASON6"):this.utility.getStringFromResource("CRED_MIS_REASON1")).
                                            append(this.utility.getStringFromResource("CREDENTIAL_SET")).
                                            append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                            append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                     this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
                }
                else{
                    this.privilgCredSet = new StringBuilder().append(this.utility.getStringFromResource("CRED_MIS_REASON3")).
                                            append(this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).
                                            append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                            append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                     this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
                }
            }
            else{
                // Only here is the CRED_MIS_REASON2 note added, wrapped as " (text) ", when
                // ohTgtName is null or empty.
                this.privilgCredSet = new StringBuilder().append(this.utility.getStringFromResource("CRED_MIS_REASON1")).
                                        append(this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).
                                        append(((this.ohTgtName == null || this.ohTgtName.equals(""))?
                                                 (" (" + this.utility.getStringFromResource("CRED_MIS_REASON2") + ") "):"")).
                                        append("| ").append(this.utility.getStringFromResource("CRED_MIS_REASON4")).
                                        append((this.isPdpSet())?this.utility.getStringFromResource("CREDENTIAL_SET"):
                                                                this.utility.getStringFromResource("CREDENTIAL_NOT_SET")).toString();
            }
        }
        }
        else
            this.privilgCredSet = "   -";
    }

    public String getPrivilgCredSet() {
        return privilgCredSet;
    }


    public void setOhTgtName(String ohTgtName) {
        this.ohTgtName = ohTgtName;
    }

    public String getOhTgtName() {
        return ohTgtName;
    }


    public void setCredRef(EMCredentialReferenceForCredName credRef) {
        this.credRef = credRef;
    }

    public EMCredentialReferenceForCredName getCredRef() {
        return credRef;
    }


    /**
     * Replaces the SQL for all instances; it only runs while the shared map is empty.
     */
    public static void setPluginIDName(String pluginIDName) {
        AgentInfo.pluginIDName = pluginIDName;
    }

    public static String getPluginIDName() {
        return pluginIDName;
    }

    /**
     * Replaces the shared map for every instance; a non-empty map makes setPluginInfo skip the
     * database query.
     */
    public static void setPluginIdNameMap(HashMap<String,
                                                  String> pluginIdNameMap) {
        AgentInfo.pluginIdNameMap = pluginIdNameMap;
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public static HashMap<String, String> getPluginIdNameMap() {
        return pluginIdNameMap;
    }


    public void setHostOSName(String hostOSName) {
        this.hostOSName = hostOSName;
    }

    public String getHostOSName() {
        return hostOSName;
    }


    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }


    public void setStandAlone(boolean standAlone) {
        this.standAlone = standAlone;
    }

    public boolean isStandAlone() {
        return standAlone;
    }


    /**
     * Changing pdpSet only affects privilgCredSet after setPrivilgCredSet is called again.
     */
    public void setPdpSet(boolean pdpSet) {
        this.pdpSet = pdpSet;
    }

    public boolean isPdpSet() {
        return pdpSet;
    }
    
    /* PRINT MESSAGE */
    private void printMsg(String string) {
        // Writes to standard output with a class-name prefix.
        System.out.println("\nAgentInfo: " + string);
    }
}
