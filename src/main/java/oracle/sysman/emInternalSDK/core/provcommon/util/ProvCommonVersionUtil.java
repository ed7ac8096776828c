/*
 * Builds lists of database version strings for provisioning. The public lookups all go through
 * getSupportedVersions(), which reads the SUPPORTED_VERSIONS_DB_FAMILY property of the LATEST
 * version of the DBPROV application metadata and sorts it newest first. The wrapper methods take a
 * target type that is ignored, so every one of them returns that same list. A private path asks
 * the repository for the minimum and maximum versions the deployed database plug-in certifies for
 * a target type, and expands each range into single versions through populateVersionsList,
 * getCommonString and getMidString. The only shared mutable state is STATIC_DEBUG_CONNECTION.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class ProvCommonVersionUtil {
    
    private static final String VERSION_102010 = "10.2.0.1.0";
    private static final String VERSION_102020 = "10.2.0.2.0";
    private static final String VERSION_102030 = "10.2.0.3.0";
    private static final String VERSION_111060 = "11.1.0.6.0";
    
    /**
     * When non-null, getCertifiedVersionsFromDBPlugin queries through this connection instead of
     * the execution context's connection. Being public and static, it applies to every caller in
     * the JVM.
     */
    public static Connection STATIC_DEBUG_CONNECTION = null;

    public final static String DBPROV_APP_TYPE = "DBPROV";
    public final static String DBPROV_DB_LCM_SUBTYPE = "DBPROV_DB_LCM_SUBTYPE";
    public final static String DEFAULT_PLUGIN_VERSION = "LATEST";
    private static final String SUPPORTED_VERSIONS_DB_FAMILY =
        "SUPPORTED_VERSIONS_DB_FAMILY";    
    
    private static Logger s_log = Logger.getLogger(ProvCommonVersionUtil.class);    

    /**
     * Joins the supported-version rows to the deployed repository copy of the database plug-in on
     * id, version and revision, so only ranges of the deployed revision come back. The single bind
     * parameter is the target type, and each row is one MIN_VERSION/MAX_VERSION range.
     */
    private static String GET_CERTIFIED_VERSION =
        "SELECT gpsv.MIN_VERSION,gpsv.MAX_VERSION FROM GC_PLUGIN_SUPPORTED_VERSIONS gpsv, GC_CURRENT_DEPLOYED_PLUGIN gcdp WHERE gpsv.plugin_id ='oracle.sysman.db' AND gpsv.plugin_id = gcdp.plugin_id AND gpsv.version = gcdp.version AND gpsv.rev_version = gcdp.rev_version  AND gcdp.destination_type = 'Repository' AND gpsv.target_type = ?";

    /***
     * Lowest supported version per target type.
     */
    private static final Map<String, String> lowestSupportedVersion = new HashMap<String, String>() {{
        put("oracle_database", VERSION_102010);
        put("cluster", VERSION_102010);
    }};

    /***
     * Supplementary versions per target type.
     */
    private static final Map<String, List<String>> supplementVersion = new HashMap<String, List<String>>() {{
        // Both target types list the same four versions, filled in instance initializers of
        // anonymous HashMap and ArrayList subclasses when the class loads.
        put("oracle_database", new ArrayList<String>() {{
            add(VERSION_102010); add(VERSION_102020); add(VERSION_102030); add(VERSION_111060);
        }});
        put("cluster", new ArrayList<String>() {{
            add(VERSION_102010); add(VERSION_102020); add(VERSION_102030); add(VERSION_111060);
        }});
    }};

    /***
     * Calculates versions from given range and targetType
     * 
     * @param targetType    target type for getting range values from Database PlugIn meta-data
     * @return              List of versions
     * @throws SQLException
     */
    private static List<String> getCertifiedVersionsFromDBPlugin(String targetType) throws SQLException {
        List<String> certifiedVersions = new ArrayList<String>();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        // The connection is obtained before the try, so a failure here throws with nothing to
        // close. The finally block closes the statement and result set but not the connection.
        conn = STATIC_DEBUG_CONNECTION == null ? getReposConnection() : STATIC_DEBUG_CONNECTION;
        try {
            stmt = conn.prepareStatement(GET_CERTIFIED_VERSION);
            stmt.setString(1, targetType);

            result = stmt.executeQuery();
            // Ranges from all rows go into one list, and addVersion drops repeats, so overlapping
            // ranges keep the order in which each version first appeared.
            while (result.next()) {
                String minVersion = result.getString(1);
                String maxVersion = result.getString(2);

                populateVersionsList(certifiedVersions, minVersion, maxVersion);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return certifiedVersions;
    }
    
    /***
     * Populates versions from given min-version and max-version range
     * 
     * @param certifiedVersions    List of certified versions
     * @param minVersion           minimum version of range
     * @param maxVersion           maximum version of range
     */
    private static void populateVersionsList (List<String> certifiedVersions, String minVersion, String maxVersion) {
        // A range with a missing end or equal ends is not expanded; each non-empty end is added as
        // is. For example, min "11.2.0.4.0" with max null adds only "11.2.0.4.0".
        if (isNullOrEmpty(minVersion) || isNullOrEmpty(maxVersion) || (minVersion != null && maxVersion != null && minVersion.equals(maxVersion))) {
            addVersion(minVersion, certifiedVersions);
            addVersion(maxVersion, certifiedVersions);
            return;
        }
        // Min and max must differ in one dot-separated field. For "10.2.0.12.0" and "10.2.0.15.0"
        // the prefix is "10.2.0." and the suffix ".0", so the middles are 12 and 15 and the loop
        // adds 10.2.0.12.0 through 10.2.0.15.0.
        String prefixString = getCommonString(minVersion, maxVersion, true);
        String suffixString = getCommonString(minVersion, maxVersion, false);

        int from = Integer.valueOf(getMidString(minVersion, prefixString, suffixString));
        int to = Integer.valueOf(getMidString(maxVersion, prefixString, suffixString));

        for (int i = from; i <= to; i++) {
            addVersion(prefixString + i + suffixString, certifiedVersions);
        }
    }

    /**
     *  Adds given version to versions list, it checks whether version is null, empty or existing in list
     * 
     * @param version version to be added to versions list
     * @param versions version list
     */
    private static void addVersion(String version, List<String> versions) {
        if (!isNullOrEmpty(version) && !versions.contains(version)) {
            versions.add(version);
        }
    }
    
    /**
     * 
     * @param str1    version 1
     * @param str2    version 2
     * @param fromBegin boolean true if get common string from begin of strings
     *                            false if get common string from end of the strings
     */
    private static String getCommonString(String str1, String str2, boolean fromBegin){
        StringBuffer strBuf = new StringBuffer();
        int length = Math.min(str1.length(), str2.length());
        
        for (int i = 0; i < length; ++i) {
            char char1 = fromBegin ? str1.charAt(i) : str1.charAt(str1.length()-i-1) ;
            char char2 = fromBegin ? str2.charAt(i) : str2.charAt(str2.length()-i-1);
            if (char1 != char2) {
                break;
            }
            if (fromBegin)
                strBuf.append(char1);
            else
                strBuf.insert(0, char1);
        }
        
        String subStr = strBuf.toString();
        int idx = fromBegin ? subStr.lastIndexOf(".") : subStr.indexOf(".");
        
        // When the match holds no '.', idx is -1 and both branches give the empty string. For
        // example, the prefix of "9.1" and "10.1" is "".
        return fromBegin ?  subStr.substring(0, idx+1) : ( (idx != -1) ? subStr.substring(idx) : "" );
    }
    
    /**
     * 
     * @param string := minVersion/maxVersion
     * @param prefixString := version string from begin 
     * @param suffixString := version string from end
     */
    private static String getMidString(String string, String prefixString, String suffixString){
        // The middle runs from the end of the prefix to the last occurrence of the suffix. An
        // empty suffix matches at the string's length, so the middle then reaches the end.
        return string.substring(prefixString.length(), string.lastIndexOf(suffixString));
    }

    /**
     * Checks whether string is null or empty string
     * 
     * @param string      version
     * @return boolean    true if null or empty string else false
     */
    private static boolean isNullOrEmpty(String string) {
        // Because of the trim, strings of only whitespace count as empty.
        return string == null || string.trim().isEmpty();
    }

    /**
     * Gets repository connection
     * 
     * @throws SQLException
     */
    private static Connection getReposConnection() throws SQLException {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();

        return conn;
    }
    
    public  static List<String> getSupportedVersions() throws SQLException{

        List<String> supportedVersions = new ArrayList<String>();
        
        try {
            EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            ProvAppMetadataHandlerManager mgr = null;
            ProvAppAdapterFactory mgrFactory = ProvAppAdapterFactory.instance(conn);
            mgr = mgrFactory.getMetadataManager();
            
            ProvAppMetadataDetails metadata = mgr.getApplicationMetadata(DBPROV_APP_TYPE, DBPROV_DB_LCM_SUBTYPE);
            
            ProvAppVersionProperties version = metadata.getVersion(DEFAULT_PLUGIN_VERSION);
            ProvAppMetadataProperty prop = version.getProperty(SUPPORTED_VERSIONS_DB_FAMILY);
            
            // Sorting acts on this new ArrayList, not on the list returned by the metadata
            // property.
            supportedVersions = new ArrayList<String>(prop.getPropertyValueAsList());
            // Latest version first
            Collections.sort(supportedVersions, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Returns -1 when o1 is later than o2, so later versions move to the front. A
                    // pair that is neither later nor equal places o1 after o2.
                    OiiiVersion v1 = new OiiiVersion(o1);
                    OiiiVersion v2 = new OiiiVersion(o2);
                    if(v1.laterThan(v2)) return -1;
                    else if(v1.equals(v2)) return 0;
                    else return 1;
                }
            });
        } catch (Exception e) {
            // Any exception in the block is logged and not rethrown. Callers get the list as
            // assigned so far, which is empty if the failure came before the copy.
            s_log.severe("Error occurs while getting supported versions. Root cause: ", e);
            
        }
        return supportedVersions;
    }

    /**
     * Gets supported versions; the target type is not used
     * 
     * @param targetType Target type
     * @return  List of versions
     * @throws SQLException
     */
    public static List<String> getSupportedVersions(String targetType) throws SQLException {
        return getSupportedVersions();
    }

    /**
     * Like the wrappers below it, this passes a target type that getSupportedVersions(String)
     * ignores. Database, shard director, clusterware and grid lookups therefore all return the
     * same list.
     */
    public static List<String> getSupportDatabaseVersions() throws SQLException {
        return getSupportedVersions("oracle_database");
    }
    
    public static List<String> getSupportGsmVersions() throws SQLException {
        return getSupportedVersions("gds_shard_director");
    }
    

    public static List<String> getSupportClusterwareVersions() throws SQLException {
        List<String> clusterVersions = getSupportedVersions("cluster");
        return clusterVersions;
    }

    public static List<String> getSupportGridVersions() throws SQLException {
        return getSupportedVersions("has");
    }

}
