/*
 * Works out which database holds the dehydration store for the current SOA target and exposes it
 * to the page. On construction, initializeData tries three sources in turn: a RAC database
 * association, a plain database association, then the target's stored database system properties.
 * From these it fills the selected database name and type, the RAC name and type, and
 * racDBInstanceList, then looks up the schema's default tablespace. racDBInstanceList is shared by
 * getRacList, getDbTargetSIDValue and the initial instance choice. isDBStoreInfoBar caches the
 * result of checkDbInfoMessage to decide whether a warning is shown.
 */
package oracle.sysman.emai.pagemodel.soa.regions.dehydration;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticUtil;
import oracle.sysman.emai.model.soa.regions.dehydration.RACDBInstanceValue;
import oracle.sysman.emai.pagemodel.soa.SOABasePageModel;

/**
 * The PageModel class for the DSP Diag Page
 */
public class DspPageModel extends SOABasePageModel {

    public static final String BEAN_NAME = "viewScope.emai_pagemodel_soa_regions_dehydration_DspPageModel";

    private static Logger s_log = Logger.getLogger(DspPageModel.class);

    /**
     * Target properties loaded first in initializeData; checkDbInfoMessage reads dbHost, dbSid and
     * dbPort from it, and a null map makes that check return false.
     */
    private Map dbInfoMap = null;
    private String dbSchemaName;
    /**
     * Each element is a map whose first key is an instance target name and whose value is that
     * instance's SID; readers in this class only ever look at the first key of each map.
     */
    private ArrayList<Map> racDBInstanceList;
    private String racTargetName;
    private String racTargetType;
    private String dbTgtName;
    private String dbTgtType;
    private String dbTgtSID;
    /**
     * Starts false and is set true only on the two RAC paths; it decides whether
     * getAssocDBTargetName and getAssocDBTargetType return the RAC values or the single database
     * values.
     */
    private Boolean racDBPresent = false;
    /**
     * Rebuilt from racDBInstanceList on every getRacList call, so a value passed to setRacList is
     * replaced on the next read.
     */
    private List<RACDBInstanceValue> racList = null;
    /**
     * Null until isDBStoreInfoBar first runs, then holds the cached credentials check result.
     */
    private Boolean disableDbPerfInfoMsg;
    private String assocDBTargetName;
    private String assocDBTargetType;
    private String dbTableSpaceName;

	
    /**
     * Runs once after the bean is built, before any getter is used, so every field read by the
     * getters is prepared here.
     */
    @PostConstruct
    public void initializeData() {
        // get databse information
        Map targetDetails = null;
        Set s = null;
        Iterator iter_map = null;
        String key = null;
        Map racInstanceMap = null;
        ArrayList racInstanceList = null;

        boolean dbTgtFound = false;
        boolean isConnDescMismatch = false;
        try {
            // dbSchemaName comes from this map and later becomes the username bound in the
            // tablespace query.
            dbInfoMap = SOADataUtil.getTargetProperties(getConnection(), getTargetName(), getTargetType());
            dbSchemaName = (String)dbInfoMap.get("dbSchemaName");
            // A fresh list is handed to the RAC lookup below; getRacList and getDbTargetSIDValue
            // later read whatever entries it holds.
            racDBInstanceList = new ArrayList();

            //get RAC DB Target details for the SOA Infra target
            targetDetails =
                    SOADataUtil.getAssocRACDBTargetDetails(getConnection(), getTargetName(), getTargetType(), racDBInstanceList,
                                                           getBundle());

            // A non-null result means a RAC association exists. Only the first key is used as the
            // RAC name, and its value is a list of instance maps. The first of those gives the
            // default instance name and SID. An empty list makes get(0) throw, which the catch
            // below turns into an EMSystemException.
            if (targetDetails != null) {
                s = targetDetails.keySet();
                iter_map = s.iterator();

                if (iter_map.hasNext()) {
                    key = (String)iter_map.next();
                    if (key != null) {
                        racTargetName = key.toString();
                        racTargetType = "rac_database";
                        racInstanceList = (ArrayList)targetDetails.get(key);
                        racInstanceMap = (Map)racInstanceList.get(0);
                        if (racInstanceMap != null && racInstanceMap.keySet() != null) {
                            Object key_racInstance = racInstanceMap.keySet().toArray()[0];
                            if (key_racInstance != null) {
                                dbTgtName = key_racInstance.toString();
                                dbTgtSID = (String)racInstanceMap.get(key_racInstance);
                                if (s_log.isFinestEnabled()) {
                                    s_log.finest("DB Target Name | SID :" + dbTgtName + " | " + dbTgtSID);
                                }
                            }
                        }

                        dbTgtType = "oracle_database";
                        racDBPresent = true;
                    }
                }
                // Set even when the first key was null, so the system-property fallback below is
                // skipped whenever the RAC lookup returned anything.
                dbTgtFound = true;
            } else {
                /* if RAC DB target is not found for the SOA Infra target
                 * perform a check to find a oracle DB association for the SOA Infra target or for the SOA Infra Target's assoc DB tgt
                 */
                targetDetails =
                        SOADataUtil.getAssocDBTargetDetails(getConnection(), getTargetName(), getTargetType(), getBundle());
                // Copies the name and type only where present; the RAC name and type stay null on
                // this path.
                if (targetDetails != null) {
                    if (targetDetails.get("dbTargetName") != null) {
                        dbTgtName = targetDetails.get("dbTargetName").toString();
                    }
                    if (targetDetails.get("dbTargetType") != null) {
                        dbTgtType = targetDetails.get("dbTargetType").toString();
                    }
                    dbTgtFound = true;
                } else {
                    //initialize tgt name and tgt type as empty and check for the DB system property if both the above association are not found
                    dbTgtName = "";
                    dbTgtType = "";
                    racTargetName = "";
                    racTargetType = "";
                }

            }
            /*if no associaton found with a RAC DB or an Oracle DB from the SOA Infra target or SOA Infra Target's assoc DB tgt
            * check in the DB System property for the SOA Infra target
            */
            if (!dbTgtFound) {
                //get the properties from the target properties table for a particular SOAINFRA target
                Map dbInstPropData = SOADataUtil.getDBSystemName(getConnection(), getTargetName(), getTargetType());
                String instProp = null;
                String assocDBTgt = null;
                String dbConnDesc = null;
                // if instance properties are found for the SOAINFRA target
                if (dbInstPropData != null) {
                    // Only two property keys are kept; all others are ignored, and a key with a
                    // null value leaves the matching local null.
                    for (Object keyInstMap : dbInstPropData.keySet()) {
                        instProp = keyInstMap.toString();
                        if (instProp.equals("assocDbTgt")) {
                            if (dbInstPropData.get(instProp) != null) {
                                assocDBTgt = (String)dbInstPropData.get(instProp);
                            }
                        } else if (instProp.equals("dbConnectDescriptor")) {
                            if (dbInstPropData.get(instProp) != null) {
                                dbConnDesc = (String)dbInstPropData.get(instProp);
                            }
                        }
                    }
                    //if association are found
                    if ((assocDBTgt != null) && (dbConnDesc != null)) {
                        Map dbInstMap = new HashMap();
                        boolean getSIDInfo = true;
                        dbInstMap = SOADataUtil.getDBTgtDetailsFromDbSystem(assocDBTgt, dbConnDesc);
                        // The returned map mixes marker keys (RAC flag, RAC name, PDB flag) with
                        // entries mapping instance target names to property maps. The RAC flag key
                        // must be present for this test, since its value is compared directly.
                        if (dbInstMap != null && dbInstMap.get("^^$RAC_DB$^^").equals("true")) {
                            racDBPresent = true;
                            racTargetName = dbInstMap.get("^^$rac_database$^^").toString();
                            racTargetType = "rac_database";
                            // The markers are removed so the loop below sees only instance
                            // entries.
                            dbInstMap.remove("^^$RAC_DB$^^");
                            dbInstMap.remove("^^$rac_database$^^");
                            ArrayList listRACInstance = new ArrayList();
                            Map mapRACTgtSID = null;

                            // Each instance with a non-null SID adds one single-entry map, e.g.
                            // inst1 {SID=orcl1} and inst2 {SID=orcl2} give [{inst1=orcl1},
                            // {inst2=orcl2}], in the map's iteration order.
                            for (Object keyInstMap : dbInstMap.keySet()) {
                                key = keyInstMap.toString();
                                Map completePropMap = (HashMap)dbInstMap.get(key);
                                //logic to fetch a SID value for the RAC target and populate in the RACInstanceList
                                for (Object propMap : completePropMap.keySet()) {
                                    String key_comp_map = propMap.toString();
                                    if (completePropMap.get(key_comp_map) != null &&
                                        key_comp_map.equals("SID")) {
                                        mapRACTgtSID = new HashMap<String, String>();
                                        mapRACTgtSID.put(key, completePropMap.get(key_comp_map));
                                        listRACInstance.add(mapRACTgtSID);
                                    }
                                }
                                // Reassigned on each pass, but always to the same list, so the
                                // field ends up holding every instance collected.
                                racDBInstanceList = listRACInstance;
                            }
                            //use first instance from the RAC instance list to show as default in the DSP dropdown
                            Map iter = (Map)racDBInstanceList.get(0);
                            for (Object keyInstMap : iter.keySet()) {
                                key = keyInstMap.toString();
                                dbTgtName = key;
                                dbTgtType = "oracle_database";
                            }
                        } else
                        if (dbInstMap != null && "true".equals(dbInstMap.get("^^$PDB$^^"))) {
                            dbInstMap.remove("^^$RAC_DB$^^");
                            if (dbConnDesc != null & !dbConnDesc.isEmpty()) {
                                // The connect descriptor is matched against the instance entries.
                                // A null result sets isConnDescMismatch, which later selects the
                                // mismatch warning instead of the credentials warning.
                                dbTgtName = DiagnosticUtil.getPDbTargetName(dbConnDesc, dbInstMap);
                                dbTgtType = "oracle_pdb";
                                if (dbTgtName == null) {
                                    isConnDescMismatch = true;
                                    dbTgtName = "";
                                    dbTgtType = "";
                                }
                            }
                        } else if (dbInstMap != null && dbInstMap.get("^^$RAC_DB$^^").equals("false")) {
                            dbInstMap.remove("^^$RAC_DB$^^");
                            // Every remaining key is assigned in turn, so with more than one entry
                            // the last one iterated wins.
                            for (Object keyInstMap : dbInstMap.keySet()) {
                                dbTgtName = keyInstMap.toString();
                                dbTgtType = "oracle_database";
                            }
                        }
                    }
                }
            }
            // Runs on every path, including when the names are empty; the query then matches no
            // row and the tablespace is stored as "".
            getTableSpaceName(dbTgtName, dbTgtType, getConnection());

        } catch (Exception e) {
            dbTgtName = "";
            dbTgtType = "";
            racTargetName = "";
            racTargetType = "";
            LocalizedMessage errMsg = new LocalizedMessage(this.getBundle().getString("DB_DETAILS_ERROR_MSG"));
            throw new EMSystemException(MessageType.ERROR, errMsg, null, e);
        }

        //check if DB creds not set or if the association between dehydration store and SOA Infra is missing, show DB info
        if (isDBStoreInfoBar()) {
            if (s_log.isFinestEnabled()) {
                s_log.finest("DB credentials not set for target/Association between Dehydration Store and SOA Infrastructure may be missing. ");
            }
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
            String link = SOADataUtil.getSelfCheckURL(getTargetName(), getTargetType(), req);
            if (isConnDescMismatch) {
                SOADataUtil.showInlineErrMsg("SOA_DEHYDRATION_CONN_DESC_MISMATCH_WARNING", new Object[] { link });
            }
            else {
                SOADataUtil.showInlineErrMsg("SOA_DEHYDRATION_CREDENTIALS_WARNING_MSG", new Object[] { link });
            }
        }
    }

    public List<RACDBInstanceValue> getRacList() {
        // A new list is built on each call, using the instance name for both fields of each
        // RACDBInstanceValue. Any exception is logged and the entries added so far are returned.
        racList = new ArrayList();
        String dbTargetName = null;
        Object key_racInstance = null;
        try {
            if (racDBInstanceList != null) {
                //populate list from the racDBInstanceList list which has rac target name and rac target SID value
                for (Map iterateRACDBTgtInstanceList : racDBInstanceList) {
                    key_racInstance = iterateRACDBTgtInstanceList.keySet().toArray()[0];
                    if (key_racInstance != null) {
                        dbTargetName = key_racInstance.toString();
                        racList.add(new RACDBInstanceValue(dbTargetName, dbTargetName));
                    }
                }
            }
        } catch (Exception e) {
            s_log.severe("Exception encountered in getRacList() : DspPageModel", e);
        }
        return racList;
    }

    // The table space for the DB user is fetched from the DB by querying the mgmt$db_users view
    public void getTableSpaceName(String dbTargetName, String dbTargetType, Connection conn) {
        ResultSet rs = null;
        OraclePreparedStatement stmt = null;
        String query = "SELECT default_tablespace FROM mgmt$db_users WHERE target_name = ?" +
                       " AND target_type   = ? AND username      = ?";
        String tableSpace = "";
        try {
            // The three bind values are the database target name, its type and the schema user
            // from the target properties, in that order.
            stmt = (OraclePreparedStatement)conn.prepareStatement(query);

            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            stmt.setString(3, dbSchemaName);

            rs = stmt.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    tableSpace = rs.getString(1);
                }
            }
            dbTableSpaceName = tableSpace;
        } catch (SQLException e) {
            s_log.severe("Error occured in getTableSpaceName() in DspPageModel ", e);
        } finally {
            // The statement and result set are closed on every path; the connection passed in is
            // not closed here.
            JDBCUtil.close(stmt, rs);
        }
    }

    //checks if all the database credentials mandatory for collecting DB Perf Data has been set
    public Boolean checkDbInfoMessage() {
        Connection conn = null;
        conn = this.getConnection();
        String dbHost = null;
        String dbSid = null;
        String dbPort = null;

        if (dbInfoMap == null) {
            return new Boolean(false);
        }
        if (dbInfoMap.containsKey("dbHost")) {
            dbHost = (String)dbInfoMap.get("dbHost");
        }
        if (dbInfoMap.containsKey("dbSid")) {
            dbSid = (String)dbInfoMap.get("dbSid");
        }
        if (dbInfoMap.containsKey("dbPort")) {
            dbPort = (String)dbInfoMap.get("dbPort");
        }

        // All five values must be non-empty. For example, host, port and SID set but dbTgtName ""
        // (no association found) gives false, and the warning is shown.
        if (dbInfoMap != null && dbHost != null && dbHost.length() > 0 &&
            dbPort != null && dbPort.length() > 0 && dbSid != null && dbSid.length() > 0 &&
            dbSchemaName != null && dbSchemaName.length() > 0 && dbTgtName != null && dbTgtName.length() > 0) {
            return new Boolean(true);
        }
        return new Boolean(false);
    }

    //retrieves SID value between a RAC target and its instance(s) from the racDBInstanceList
    public String getDbTargetSIDValue(String dbChangedTgtName) {
        String dbTargetName = null;
        String dbTargetSID = null;
        try {
            if (racDBInstanceList != null) {
                for (Map iterateRACDBTgtInstanceList : racDBInstanceList) {
                    Object key_racInstance = iterateRACDBTgtInstanceList.keySet().toArray()[0];
                    if (key_racInstance != null) {
                        dbTargetName = key_racInstance.toString();
                        dbTargetSID = (String)iterateRACDBTgtInstanceList.get(key_racInstance);
                        //fetch SID of the target selected by the user
                        if (dbTargetName != null && dbTargetName.equals(dbChangedTgtName)) {
                            return dbTargetSID;
                        }
                    }
                }
            }
        } catch (Exception e) {
            s_log.severe("Exception encountered in getDbTargetSIDValue() : SOAInfraPageModel", e);
        }
        if (s_log.isFinestEnabled()) {
            s_log.finest("DB ChangedTarget SID : " + dbChangedTgtName);
        }
        return dbTargetSID;
    }

    //called when the user changes a value from the RAC instance dropdown. sets the target name when the user select a value from the RAC instance dropdown
    public void changeRACDBInstanceName(String dbTgtName, String dbTgtSID) {
        this.dbTgtName = dbTgtName;
        this.dbTgtSID = dbTgtSID;

    }

    //used to show the database creds warning section
    public boolean isDBStoreInfoBar() {
        if (this.disableDbPerfInfoMsg == null) {
            this.disableDbPerfInfoMsg = checkDbInfoMessage();
        }
        return !this.disableDbPerfInfoMsg;
    }

    public void setDbInfoMap(Map dbInfoMap) {
        this.dbInfoMap = dbInfoMap;
    }

    public Map getDbInfoMap() {
        return dbInfoMap;
    }

    public void setDbSchemaName(String dbSchemaName) {
        this.dbSchemaName = dbSchemaName;
    }

    public String getDbSchemaName() {
        return dbSchemaName;
    }

    public void setRacDBInstanceList(ArrayList<Map> racDBInstanceList) {
        this.racDBInstanceList = racDBInstanceList;
    }

    public ArrayList<Map> getRacDBInstanceList() {
        return racDBInstanceList;
    }

    public void setRacTargetName(String racTargetName) {
        this.racTargetName = racTargetName;
    }

    public String getRacTargetName() {
        return racTargetName;
    }

    public void setRacTargetType(String racTargetType) {
        this.racTargetType = racTargetType;
    }

    public String getRacTargetType() {
        return racTargetType;
    }

    public void setDbTgtName(String dbTgtName) {
        this.dbTgtName = dbTgtName;
    }

    public String getDbTgtName() {
        return dbTgtName;
    }

    public void setDbTgtType(String dbTgtType) {
        this.dbTgtType = dbTgtType;
    }

    public String getDbTgtType() {
        return dbTgtType;
    }

    public void setDbTgtSID(String dbTgtSID) {
        this.dbTgtSID = dbTgtSID;
    }

    public String getDbTgtSID() {
        return dbTgtSID;
    }

    public void setRacDBPresent(Boolean racDBPresent) {
        this.racDBPresent = racDBPresent;
    }

    public Boolean getRacDBPresent() {
        return racDBPresent;
    }

    public void setRacList(List<RACDBInstanceValue> racList) {
        this.racList = racList;
    }

    public void setAssocDBTargetName(String assocDBTargetName) {
        this.assocDBTargetName = assocDBTargetName;
    }

    /**
     * Ignores the assocDBTargetName field; the value is derived from racDBPresent, so for a RAC
     * setup this is the cluster name rather than the selected instance.
     */
    public String getAssocDBTargetName() {
        if (racDBPresent) {
            return racTargetName;
        } else {
            return dbTgtName;

        }
    }

    public void setAssocDBTargetType(String assocDBTargetType) {
        this.assocDBTargetType = assocDBTargetType;
    }

    /**
     * Derived the same way as the name: the RAC type when racDBPresent is true, otherwise the
     * single database or PDB type resolved in initializeData.
     */
    public String getAssocDBTargetType() {
        if (racDBPresent) {
            return racTargetType;
        } else {
            return dbTgtType;
        }
    }

    public void setDbTableSpaceName(String dbTableSpaceName) {
        this.dbTableSpaceName = dbTableSpaceName;
    }

    public String getDbTableSpaceName() {
        return dbTableSpaceName;
    }
}
