package oracle.sysman.eml.ecm.cloneHome.repaccess;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.cloneHome.CloneConsts;
import oracle.sysman.eml.ecm.cloneHome.CloneFromObject;
import oracle.sysman.eml.ecm.cloneHome.CloneHomeObject;
import oracle.sysman.eml.ecm.cloneHome.TLCompXMLUtil;
import oracle.sysman.eml.ecm.cloneHome.util.CloneHomeResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class constitutes all the sql queries that pick information from the repository
 *
 */

public class CloneHomeSql
{
    public static final String HOSTNAME            = "HostName";

    public static final String ORACLEHOMELOC       = "Location";

    public static final String EMDURL              = "EmdURL";

    public static final String OSNAME              = "OSName";

    public static final String ADDRLEN             = "AddrLen";

    public static final String BITLEN              = "BitLen";

    public static final String OUI_PLATFORM        = "OUIPlatform";

    static OiiiVersion         versionMaxDbCrs             = null;
    static OiiiVersion versionMaxAS = null;
    static OiiiVersion versionMinAS = null;

    private final static Category s_log                       = Category.getInstance(CloneHomeSql.class);

    static
    {
        try
        {
            // These bounds drive isProductVersionSupported. If any constructor throws, the error
            // is only logged and the fields stay null. A comparison against a null bound then
            // throws inside that method, and that method catches it.
            versionMaxDbCrs = new OiiiVersion("9.2.99.99.99", true);
            versionMaxAS = new OiiiVersion("10.1.2.99.99", true);
            versionMinAS = new OiiiVersion("10.1.2.0.0", true);
        }
        catch (Exception exp)
        {
            s_log.error("Exception caught while instantiating product versions : ",
                    exp);
        }
    }

    /**
     * PreparedSQL to get the platform-type for the target whose name is passed as an argument
     */
    private static final String getPlatformType     
                 = "SELECT tp.property_value FROM mgmt_target_properties tp, mgmt_targets tgt WHERE (tp.property_name = 'OS') "
                            + "  AND (tgt.target_type = 'host') AND (tgt.target_name = ?) "
                            + "  AND (tgt.target_guid = tp.target_guid) ";

    /**
     * PreparedSQL to get the host from the repository which runs with the target name as passed in.
     * If none found, NULL.
     */
    private static final String getTargetName       
                 = "SELECT target_name FROM mgmt_targets WHERE (target_type = 'host') AND (target_name = ? OR display_name = ?) ";

    /**
     * PreparedSQL to get the EMDURL of the host passed in.
     */
    private static final String getTargetEmdURL     
                 = "SELECT emd_url FROM MGMT$OH_HOME_INFO WHERE host_name = ? ";

    /**
     * PreparedSQL to get the host and oracle_home of the given target from the repository.
     */
    private static final String getTargetHostHome   
                 = "SELECT host, oracle_home FROM em$ecm_targets_view WHERE (target_name = ?) AND (target_type = ?)";

    /**
     * PreparedSQL to get the platform related information form the repository
     */
    private static final String getTargetPlatformInfo 
                 = "select distinct os.name as platform, c.oui_platform_id, replace(os.address_length_in_bits, '-bit','') as address_size from "
                     + "MGMT$OH_HOME_INFO c, MGMT$OS_SUMMARY os "
                     + "where os.host = c.host_name "
                     + "and upper(c.host_name) = upper(?) ";


    /**
     * PreparedSQL to get list of CP Oracle Homes
     */
    private static final String getCPHomes           
                 =  "select unique host_name as host, home_location as home  from MGMT$OH_HOME_INFO" ;

    /**
     * PreparedSQL to get the no. of inventory containers
     */
    private static final String getOHCount        
                 =  "select count(*) from  MGMT$OH_HOME_INFO where home_type = 'O'" ;

    /**
     * PreparedSQL to get the oracle home owner
     */
    private static final String getOHOwner      
                 =  "select OH_OWNER  from  MGMT$OH_HOME_INFO where home_location = ? and host_name = ?" ;

    /**
     * PreparedSQL to get CRS name for associated hosts
     */
    private static final String getCRSName                  
                 =  "SELECT " 
                    + "ASSOC_TARGET_NAME " 
                    + "FROM " 
                    + "MGMT$TARGET_ASSOCIATIONS " 
                    + "WHERE " 
                    + "ASSOC_DEF_NAME = 'cluster_instance'" 
                    + "AND " 
                    + "SOURCE_TARGET_NAME = ? " 
                    + "AND " 
                    + "SOURCE_TARGET_TYPE = 'host' " 
                    + "AND ASSOC_TARGET_TYPE = 'cluster'" ;


   /**
     * PreparedSQL to get CRS hosts and its nodes details
     */
    private static final String getCRSHostsnNodes            
                 =  "SELECT " 
                    + "assoc.SOURCE_TARGET_NAME," 
                    + "cn.node,"
                    + "assoc.ASSOC_TARGET_NAME "                    
                    + "FROM " 
                    + "MGMT$OH_HOME_INFO c, "
                    + "MGMT$OH_CRS_NODES cn, " 
                    + "MGMT$TARGET_ASSOCIATIONS assoc, " 
                    + "MGMT_TARGETS targ " 
                    + "WHERE " 
                    + "assoc.ASSOC_DEF_NAME = 'cluster_instance' " 
                    + "AND assoc.SOURCE_TARGET_TYPE = 'host' " 
                    + "AND c.host_name = assoc.SOURCE_TARGET_NAME " 
                    + "AND targ.target_name = c.host_name " 
                    + "AND targ.target_type = 'host' "
                    + "AND c.IS_CRS = \'1\' " 
                    + "AND cn.TARGET_GUID = c.TARGET_GUID" ;

    /**
     * Pick up aru_id by passing target_guid to it.
     */
    public static final String GET_ARU_ID_QUERY                  
                 = "SELECT aru_id "
                     + "FROM  mgmt$oh_home_info "
                     + " WHERE ecm_snapshot_id = ? ";
  

    /**
     * This method retrieves the host's platform information from the repository on the host that's supplied
     * to it.
     * 
     * @param conn -
     *            database connection
     * @param targetName -
     *            hostname
     * @return the PLATFORM value if any found. If no PLATFORM found, 'null' will be returned.
     */
    public static String getPlatformType(Connection conn, String targetName)
    {
        // Returns null both when no row is found and when a SQLException occurs; the exception is
        // only logged.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getPlatformType;
        String platformType = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();
            if (rs != null && rs.next())
            {
                platformType = rs.getString(1);
            }

        }
        catch (SQLException e) 
        {
            s_log.error("error while retrieving platform-type for target:"+targetName,e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return platformType;
    }

    /**
     * This method checks whether the host supplied to it exists in the repository.
     * 
     * @param conn -
     *            database connection
     * @param hostName -
     *            host target name or display name
     * @return the host target name if any found. If no host found, 'null' will be returned.
     */
    public static String getHostExists(Connection conn, String hostName)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getTargetName;
        String retHostName = null;

        try
        {
            // The same name is bound to both placeholders, so a match on either the target name or
            // the display name succeeds. Only the first row's target_name is returned.
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, hostName);
            stmt.setString(2, hostName);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                retHostName = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            s_log.error("error while checking if host "+hostName+" exists",e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return retHostName;
    }

    /**
     * Get the platform related information of the host from the repository.
     * 
     * @param conn -
     *            database connection
     * @param hostName -
     *            host whose platform information is required
     * @return the OS name, OUI platform id and bit length of the host, or null if none found
     */
    public static HashMap<String,String> getHostPlatformInfo(Connection conn, String hostName)
            throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getTargetPlatformInfo;
        String retOSName = null;
        String retPlatformID = null;
        String retBitLen = null;
        HashMap<String,String> hp = null;

        try
        {
            // The host name is compared case-insensitively. The address size has "-bit" removed,
            // for example "64-bit" becomes "64". Only the first row is used.
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                retOSName = rs.getString(1);
                retPlatformID = rs.getString(2);
                retBitLen = rs.getString(3);
                // The map holds OSNAME, OUI_PLATFORM and BITLEN. ADDRLEN is never set here.
                hp = new HashMap<String,String>(2);
                hp.put(OSNAME, retOSName);
                hp.put(OUI_PLATFORM, retPlatformID);
                hp.put(BITLEN, retBitLen);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return hp;
    }

    /**
     * Get all CP Oracle Homes
     *  
     * @param conn -
     *            database connection           
     * @return a vector of CP Oracle Homes
     */
    public static Vector<String> getCPHomes(Connection conn)
        throws SQLException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector<String> vHomes = new Vector<String>();
        String sql =  getCPHomes;
        String uniquePair;
        try
        {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            // The query uses "unique", so each host and home pair appears once.
            while (rs != null && rs.next())
            {
                String homeLoc = rs.getString(2);
                String host = rs.getString(1);
                // Each entry has the form "home:host", for example "/u01/app/db:host1".
                // getClonableHomes matches against this exact order.
                uniquePair = homeLoc+":"+host;
                vHomes.add(uniquePair);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return vHomes;
    }

    /**
     * Get the number of inventory containers
     *  
     * @param conn -
     *            database connection           
     * @return the OH count
     */
    public static int getOHCount(Connection conn)
        throws SQLException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector<String> vHomes = new Vector<String>();
        String sql =  getOHCount;
        int noHomes = 0;

        try
        {
            // Only homes with home_type 'O' are counted. If no row is returned, the count stays 0.
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                noHomes = rs.getInt(1);
            }
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
            }
            if (stmt != null)
            {
                stmt.close();
            }
        }
        s_log.info("No. of inv containers:"+noHomes);
        return noHomes;
    }

     
    /**
     * Get the oracle home owner.
     *  
     * @param conn -
     *            database connection 
     * @param targetLoc -
     *            oracle home on the host for which you need the OH owner
     * @param hostName -
     *            host for which you seek OH owner
     *             
     * @return Oracle Home owner
     */
    public static String getOHOwner(Connection conn, String targetLoc, String hostName)
    {
        // Returns null when no owner is found or when a SQLException occurs; the exception is only
        // logged.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getOHOwner;
        String oracleHomeOwner = null;

        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetLoc);
            stmt.setString(2, hostName);
            rs = stmt.executeQuery();
            if (rs != null && rs.next())
            {
                oracleHomeOwner = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            s_log.error("Error while retrieving OH owner for target:"+targetLoc+" on host:"+hostName, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return oracleHomeOwner;
    }


    /**
     * This method retrieves the EMDURL information from the repository on the host that's supplied
     * to it.
     * 
     * @param conn -
     *            database connection
     * @param hostName -
     *            host whose EMDURL is required
     * @return the EMDURL of the host, or null if none found
     */
    public static String getHostEmdURL(final Connection conn, String hostName) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getTargetEmdURL;
        String retEmdURL = null;

        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, hostName);
            rs = stmt.executeQuery();
            // Only the first matching row's EMD URL is returned.
            if (rs.next())
            {
                retEmdURL = rs.getString(1);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return retEmdURL;
    }

    /**
     * This method retrieves the host and Oracle Home location information from the repository on the
     * target that's supplied to it.
     * 
     * @param conn -
     *            database connection
     * @param targetName -
     *            target whose Oracle Home location is required
     * @param targetType -
     *            type of the target
     * @return the host name and oracle home location for target, or null if none found
     */
    public static HashMap<String,String> getHostHomeforTarget(final Connection conn, String targetName,
            String targetType) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = getTargetHostHome;
        String retHostName = null;
        String retOracleHomeLoc = null;
        HashMap<String,String> hp = null;

        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // A null return means the target name and type pair has no row in em$ecm_targets_view.
            if (rs != null && rs.next())
            {
                retHostName = rs.getString(1);
                retOracleHomeLoc = rs.getString(2);
                hp = new HashMap<String,String>(2);
                hp.put(HOSTNAME, retHostName);
                hp.put(ORACLEHOMELOC, retOracleHomeLoc);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return hp;
    }

    /**
     * This method checks whether the given oracle home is clonable
     * 
     * @param conn -
     *            database connection
     * @param homeLocation -
     *            oracle home location
     * @param hostName -
     *            host name on which the oracle home is running
     * @return 'true if found', false otherwise
     */
    public static boolean isHomeClonable(Connection conn, String homeLocation, String hostName) throws SQLException
    {
        TableDOL t1 = new TableDOL();
        // The null is cast to BajaContext to select that overload, which passes is112Supported as
        // true, so version filtering does not apply here. The filter is an exact match on
        // HOME_LOCATION, restricted to hostName.
        t1 = getClonableHomes(conn, (BajaContext) null, "HOME_LOCATION", homeLocation, true, hostName);

        // A null or empty table means no clonable home matched.
        if ((t1 == null) || t1.getLength() == 0)
            return false;//There is no clonable target
        if (t1.getMax() > 0)
            return true;//There is a clonable target
        return false;
    }

    /**
     * This method retrieves the list of clonable oracle homes.
     * 
     * @param conn -
     *            database connection
     * @param request -
     *            http servlet request
     * @param filterType -
     *            filter type over what the filter value acts
     * @param filterVal -
     *            filter type value
     * @param filterExact -
     *            true if exact search is made
     * @param targetName -
     *            the target name from the table under inspection
     * @return the table model for all clonable child hosts
     */
    public static TableDOL getClonableHomes(final Connection conn, final HttpServletRequest request,
            final String filterType, final String filterVal, final boolean filterExact, final String targetName)
            throws SQLException
    {
        return getClonableHomes(conn, request, filterType, filterVal, filterExact, targetName, true);
    }
    /**
     * This method retrieves the list of clonable oracle homes.
     * 
     * @param conn -
     *            database connection
     * @param request -
     *            http servlet request
     * @param filterType -
     *            filter type over what the filter value acts
     * @param filterVal -
     *            filter type value
     * @param filterExact -
     *            true if exact search is made
     * @param targetName -
     *            the target name from the table under inspection
     * @param is112Supported - if false, only homes whose products pass
     *            isProductVersionSupported are listed
     * @return the table model for all clonable child hosts
     */
    public static TableDOL getClonableHomes(final Connection conn, final HttpServletRequest request,
            final String filterType, final String filterVal, final boolean filterExact, final String targetName,final boolean is112Supported)
            throws SQLException
    {
        TableDOL tableDOL = new TableDOL();
        ResultSet rset = null;
        CallableStatement call = null;

        // Get all CP Oracle Homes from the repository
        Vector<String> vCPHomes  = getCPHomes(conn);

        String exactSearch = (filterExact) ? "true" : "false";

        String _filterType;
        String _filterVal;

        // An empty or null filter value clears the filter type as well, so no partial filter is
        // sent to the procedure.
        if (filterVal == null || filterVal.length() == 0)
        {
            _filterType = "";
            _filterVal = "";
        }
        else
        {
            _filterType = filterType;
            _filterVal = filterVal;
        }

        // The escaping is chosen by search mode. Exact searches pass false and pattern searches
        // pass true to the escaping helper.
        if (filterExact == true)
        {
            _filterVal = EcmUtil.getStringWithEscapeChars(_filterVal, false);
        }
        else
        {
            _filterVal = EcmUtil.getStringWithEscapeChars(_filterVal, true);
        }
        
        TLCompXMLUtil xmlUtil = TLCompXMLUtil.getInstance(CloneConsts.S_TL_COMP_XML, CloneConsts.S_TL_COMP_XSD);
        String[] compLists = xmlUtil.getCompLists();
        
        try
        {
            // Parameter 1 is the returned cursor, so the inputs are bound from index 2 onward. The
            // last argument is always "y".
            String sql = "{ ? = call ecm_util.get_clone_source(?, ?, ?, ?, ?, ?, ?)}";
            call = conn.prepareCall(sql);
            call.registerOutParameter(1, OracleTypes.CURSOR);
            call.setString(2, exactSearch);
            call.setString(3, _filterType);
            call.setString(4, _filterVal);
            // compLists must hold at least two entries, or this line throws
            // ArrayIndexOutOfBoundsException before the call is made.
            call.setString(5, compLists[0]);
            call.setString(6, compLists[1]);
            call.setString(7, targetName);
            call.setString(8, "y");
            call.execute();

            String homeLocation;
            String homeName;
            String hostName;
            String platform;
            String addressSize;
            String targets;
            String products;
            String emdURL;
            String ouiPlatform;
            String homeKind;
            String isAdHocClonable;
            String productVersions;
            String productInternalNames;
            String target_guid;

            // Get output 
            rset = (ResultSet) call.getObject(1);
            // The column positions 1 to 14 must follow the cursor's column order from
            // get_clone_source.
            while (rset.next())
            {
                homeLocation = rset.getString(1);
                homeName = rset.getString(2);
                hostName = rset.getString(3);
                platform = rset.getString(4);
                addressSize    = rset.getString(5);
                targets        = rset.getString(6);
                products   = rset.getString(7);
                emdURL         = rset.getString(8);
                ouiPlatform   = rset.getString(9);
                homeKind       = rset.getString(10);
                isAdHocClonable = rset.getString(11);
                productVersions = rset.getString(12);
                productInternalNames = rset.getString(13);
                target_guid = rset.getString(14);

                // Every null column is replaced by "", so each row written below holds only
                // non-null strings.
                if (homeLocation == null)
                {
                    homeLocation ="";
                }
                if (homeName == null)
                {
                    homeName = "";
                }
                if (hostName == null)
                {
                    hostName ="";
                }
                if (platform == null)
                {
                    platform ="";
                }
                if (addressSize == null)
                {
                    addressSize ="";
                }
                if (targets == null)
                {
                    targets ="";
                }
                if (products == null)
                {
                    products ="";
                }
                if (emdURL == null)
                {
                    emdURL ="";
                }
                if (ouiPlatform == null)
                {
                    ouiPlatform ="";
                }
                if (homeKind == null)
                {
                    homeKind ="";
                }
                if (isAdHocClonable == null)
                {
                    isAdHocClonable ="";
                }
                if (productVersions == null)
                {
                    productVersions ="";
                }
                if (productInternalNames == null)
                {
                    productInternalNames ="";
                }
                if (target_guid == null)
                {
                    target_guid ="";
                }
                // Version filtering applies only when is112Supported is false. Otherwise every
                // returned home is listed.
                boolean isSupported = true;
                if(!is112Supported){
                    isSupported =  isProductVersionSupported(products);
                }
                if(isSupported){
                    DictionaryData newRow = new DictionaryData();
                    
                    // This key uses the same "home:host" order that getCPHomes builds, so the
                    // contains check can match. Changing the order in one place without the other
                    // stops the warning from ever showing.
                    String uniqueHome = homeLocation+":"+hostName;
                    String locHome = homeLocation + " (" + homeName + ")";
                    newRow.put("locHome", locHome);
                    newRow.put("host", hostName);

                    /*  Model info contains HttpServletRequest object.
                     * If it is null, no URL will be shown for each platform in order to prevent any
                     * run exception for the normal use.
                     */
                    if (request != null)
                    {
                        String locDest = SnapshotUrls.getOracleHomePageURL(request, hostName, "host", null,
                                homeLocation);
                        
                        if (locDest != null)
                        {
                            newRow.put("dest", locDest);
                        }
                        // Resolve correct address of the warning image.
                        if (vCPHomes.contains(uniqueHome))
                        {
                            newRow.put("patchadvwarning", request.getContextPath() + "/" + "images/warning.png");
                            ResourceBundle rsrc = NLSUtil.getBundle(CloneHomeResourceBundle.class.getName(), request);
                            newRow.put("warningdesc", rsrc.getString("PATCH_ADV_WARNING"));
                        }
                    }
                    newRow.put("platform", platform);
                    newRow.put("bitLength", addressSize);
                    newRow.put("targets", targets);
                    newRow.put("products", products);
                    newRow.put("emdURL", emdURL);
                    newRow.put("ouiPlatform", ouiPlatform);
                    newRow.put("homeKind", homeKind);
                    newRow.put("adHocClonable", isAdHocClonable);
                    newRow.put("productVersions", productVersions);
                    newRow.put("directory",homeLocation); 
                    newRow.put("productInternalNames",productInternalNames); 
                    
                    newRow.put("targetguid",target_guid);
                  
                    tableDOL.addItem(newRow);
                }
            }
        }
        finally
        {
            // The cursor and the call are closed even when reading a row throws.
            if (rset != null)
            {
                rset.close();
            }
            if (call != null)
            {
                call.close();
            }
        }
    
        return tableDOL;
    }

    /**
     * This method checks the product version: Database and Client products
     * are supported up to 9.2, Application Server and Business Intelligence
     * products from 10.1.2.0.0 up to 10.1.2, Clusterware and Grid
     * Infrastructure are not supported.
     * 
     * @param products - the set of products including version info
     * @return true if the product version is supported
     */
    public static boolean isProductVersionSupported(String products)
    {
        boolean isSupported = true;
        // When the pattern does not match, this value is kept. A Database or Client product is
        // then treated as supported, and an Application Server or Business Intelligence product is
        // not, because it is below 10.1.2.0.0.
        String version = "1.0.0.0.0"; //initializing to a low value
        // Group 3 is the trailing five-part version, and group 2 is the product name before it,
        // which must end in a letter, parenthesis, dot or space. Because matches() is used, the
        // whole string must fit the pattern. Example: "Oracle Database 9.2.0.1.0" gives group 3 =
        // "9.2.0.1.0". The separators in the version part are unescaped dots, so any single
        // character is accepted between the numbers.
        Pattern versionPattern  = Pattern.compile("(([a-zA-Z0-9()\\.\\s]+[a-zA-Z()\\.\\s])([0-9]+.[0-9]+.[0-9]+.[0-9]+.[0-9]+))");
        Matcher versionMatcher  = versionPattern.matcher(products);                 
        if (versionMatcher.matches()) 
        {
            version = versionMatcher.group(3);
        }
        if(version != null)
        {
            try
            {
                OiiiVersion prodVersion = new OiiiVersion(version, true);
                // The order of these checks matters. A product string that contains both
                // "Database" and "Clusterware" follows the Database rule. A string that names none
                // of these families keeps isSupported true.
                if ((products.indexOf("Database") != -1) || (products.indexOf("Client") != -1) )
                {
                    // Supported when not later than 9.2.99.99.99. So 9.2.0.8.0 passes and
                    // 10.1.0.2.0 does not.
                    isSupported = !(prodVersion.laterThan(versionMaxDbCrs, false));
                }
                else if ((products.indexOf("Clusterware") != -1) || (products.indexOf("Grid Infrastructure") != -1))
                {
                    // clusterware is not allowed to be cloned
                    isSupported = false;
                }
                else if ( (products.indexOf("Application Server") != -1) || (products.indexOf("Business Intelligence") != -1) )
                {
                    // supported from versionMinAS up to versionMaxAS, both inclusive
                    isSupported = ( prodVersion.equals(versionMinAS, false) ||
                            prodVersion.laterThan(versionMinAS, false) )
                      && ( versionMaxAS.laterThan(prodVersion,  false)||
                            versionMaxAS.equals(prodVersion, false) )   ;
                }
            }
            catch (Throwable t)
            {
                // After any failure, isSupported keeps whatever value it had when the failure
                // occurred. That is true unless a branch had already set it.
                s_log.error("Exception caught while verifying if product version is supported: ", t);
            }
        }
        return isSupported;
    }
    
    /**
     * This method retrieves the aru id of a given oracle home
     * 
     * @param conn -
     *            database connection 
     * @param target_guid -
     *            target guid of the oracle home for which aru is required
     * @return aru id
     */
    public static String getHost_Platform_ARUId(final Connection conn, String target_guid) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String aru_id = null;

        try
        {   
            stmt = conn.prepareStatement(GET_ARU_ID_QUERY);
            stmt.setString(1,target_guid);
            rs = stmt.executeQuery();
            if (rs.next())
           {
               aru_id = rs.getString(1);
           }
        } 
        finally 
        {
            JDBCUtil.close(stmt, rs);
        }
        return aru_id;
    }



    /**
     * This method overloads the getClonableHomes method for a BajaContext.
     * 
     * @param conn -
     *            database connection
     * @param context -
     *            baja context holding the http servlet request
     * @param filterType -
     *            filter type over what the filter value acts
     * @param filterVal -
     *            filter type value
     * @param filterExact -
     *            true if exact search is made
     * @param targetName -
     *            the target name from the table under inspection
     * @return the table model for all clonable child hosts
     */
    public static TableDOL getClonableHomes(final Connection conn,final BajaContext context,
            final String filterType, final String filterVal, final boolean filterExact, 
            final String targetName) throws SQLException{
        
         HttpServletRequest request = null;
         if(context != null)
            request = context.getServletRequest();
         return getClonableHomes(conn, request,filterType, filterVal, filterExact,targetName,true);
         
    }
        
        
    
    /**
    * This method retrieves the list of clonable oracle homes.
    * 
    * @param conn -
    *            database connection
    * @param context -
    *            baja context holding the http servlet request
    * @param filterType -
    *            filter type over what the filter value acts
    * @param filterVal -
    *            filter type value
    * @param filterExact -
    *            true if exact search is made
    * @param targetName -
    *            the target name from the table under inspection
    * @param is112Supported - if false, only homes whose products pass
    *            isProductVersionSupported are listed
    * @return the table model for all clonable child hosts
    */
    public static TableDOL getClonableHomes(final Connection conn,final BajaContext context,
            final String filterType, final String filterVal, final boolean filterExact, 
            final String targetName,final boolean is112Supported) throws SQLException{
        
        HttpServletRequest request = null;
        if(context!=null)
           request = context.getServletRequest();
        return getClonableHomes(conn, request,filterType, filterVal, filterExact,targetName,is112Supported);
        
    }
   
/**
 * This method sets the cluster details of the given oracle home (clustered, RAC or CRS home
 * and the corresponding nodes) on the clone home object.
 *  
 * @param conn - the connection object.
 * @param cho - the clone home object to be updated.
 * @param host - the host on which the oracle home is run.
 * @param loc - the oracle home location.
 */    
    public static void setClusterDetails(OracleConnection conn,CloneHomeObject cho, String host, String loc) throws SQLException,RepositoryOperationException
    {
        CloneFromObject cfo = cho.getCloneFrom();
        boolean isClustered = false;
      
        boolean isCrs = false;  
        boolean isRac = false;
      
        String crsNodes = "";
        String racNodes = "";
        
        ArrayList params = new ArrayList(1);
        Object[] tempReturn = null;

        // There is one parameter row, holding the host and location in the order of the two
        // placeholders.
        params.add(new Object[]{host, loc});

        // Only a clustered home has cluster_nodes property. So this query should tell you, whether or not
        // the home is clustered, and if it is crs or rac based on the 'product' and then retrieve the corresponding
        // nodes information accordingly. Since you are invoking this only for one container, this query should be OK.

        ArrayList returnVal = TrackUtilities.executePreparedStatement(conn,
                "  select prop.PROPERTY_VALUE from "
                  + "MGMT_INV_CONTAINER_PROPERTY prop, "
                    + "MGMT_INV_CONTAINER cont, "
                    + "MGMT_ECM_SNAPSHOT snap, "
                    + "MGMT_TARGETS targ "
                  + "where " +
                          "      snap.snapshot_type = 'host_configuration' and " +
                          "      snap.target_type = 'host' and " +
                          "      snap.is_current = 'Y' and " +
                          "      snap.target_name = ? and " +
                          "      targ.target_name = snap.target_name and " +
                          "      targ.target_type = 'host' and " +
                          "      snap.snapshot_guid = cont.snapshot_guid and " +
                          "      cont.container_location = ? and " +
                          "      cont.container_guid = prop.container_guid and " +
                          "      prop.property_name = 'CLUSTER_NODES'",
                        
                new int[] { 1, 1 },
                params, new int[] { 1 },
                new int[] { 1024 }, false);
        // Only the first returned row is read. A non-null row means the home has a CLUSTER_NODES
        // property, which only clustered homes carry.
        if (returnVal != null)
        {
            tempReturn = (Object[])returnVal.get(0);
            if(tempReturn != null)
                isClustered = true;
            
            if(isClustered){
                // A home whose product is "Clusterware" is the CRS home, and its own nodes become
                // the CRS nodes. Any other clustered home is treated as RAC.
                if(cho.getProduct().equals("Clusterware")) {
                    isCrs = true;
                    crsNodes = (String)tempReturn[0];
                }
                else{
                    isRac = true;
                    racNodes = (String)tempReturn[0];
                    // Cluster info is associated with a crs home only.
                    // Get crs info
                    params = new ArrayList(1);
                    params.add(new Object[]{host});
                    // For a RAC home, the CRS nodes come from the CRS home on the same host, which
                    // is the container marked IS_CRS = 'Y'. If none is found, crsNodes stays "".
                    returnVal = TrackUtilities.executePreparedStatement(conn,
                            "  select prop2.PROPERTY_VALUE  "
                             + "from "
                                + "MGMT_INV_CONTAINER_PROPERTY prop, "
                                + "MGMT_INV_CONTAINER_PROPERTY prop2, "
                                + "MGMT_INV_CONTAINER cont, "
                                + "MGMT_ECM_SNAPSHOT snap, "
                                + "MGMT_TARGETS targ "
                             + "where " +
                                  "      snap.snapshot_type = 'host_configuration' and " +
                                  "      snap.target_type = 'host' and " +
                                  "      snap.is_current = 'Y' and " +
                                  "      snap.target_name = ? and " +
                                  "      targ.target_name = snap.target_name and " +
                                  "      targ.target_type = 'host' and " +
                                  "      snap.snapshot_guid = cont.snapshot_guid and " +
                                  "      cont.container_guid = prop.container_guid and " +
                                  "      prop.property_name = 'IS_CRS' and " +
                                  "      prop.property_value = 'Y' and " +
                                  "      prop2.property_name = 'CLUSTER_NODES' and " +
                                  "      prop2.container_guid = prop.container_guid ",
                        
                            new int[] { 1 },
                            params, new int[] { 1 },
                            new int[] { 1024 }, false);
                
                    // This query should return only one entry.
                    if (returnVal != null)
                    {
                        tempReturn = (Object[])returnVal.get(0);
                        if(tempReturn != null && tempReturn.length > 0){
                            crsNodes = (String)tempReturn[0];
                        }
                    }
                
                }
            }  
        }
        // These flags and node lists are always written. A non-clustered home therefore ends with
        // all flags false and empty node strings.
        cho.setIsClustered(isClustered);
        cho.setIsRacHome(isRac);
        cho.setIsCrsHome(isCrs);

        cfo.setRACNodes(racNodes);
        cfo.setCRSNodes(crsNodes);

    }
    /**
     * This method retrieves the crs nodes of the crs home on the given host from the repository.
     * 
     * @param oraConn - connection
     * 
     * @param host - host on which the crs home is run.
     * @return ArrayList of the crs node names.
     *
     */
   public static ArrayList getCRSNodes(OracleConnection oraConn, String host) 
    {
    
        ArrayList params = new ArrayList(1);
        ArrayList crsCluster = new ArrayList();

        ArrayList returnVal = null;

        params.add(new Object[]{host});
        try
        {
            returnVal = TrackUtilities.executePreparedStatement(oraConn,
                "  select prop2.PROPERTY_VALUE  "
                 + "from "
                    + "MGMT_INV_CONTAINER_PROPERTY prop, "
                    + "MGMT_INV_CONTAINER_PROPERTY prop2, "
                    + "MGMT_INV_CONTAINER cont, "
                    + "MGMT_ECM_SNAPSHOT snap, "
                    + "MGMT_TARGETS targ "
                 + "where " +
                      "      snap.snapshot_type = 'host_configuration' and " +
                      "      snap.target_type = 'host' and " +
                      "      snap.is_current = 'Y' and " +
                      "      snap.target_name = ? and " +
                      "      targ.target_name = snap.target_name and " +
                      "      targ.target_type = 'host' and " +
                      "      snap.snapshot_guid = cont.snapshot_guid and " +
                      "      cont.container_guid = prop.container_guid and " +
                      "      prop.property_name = 'IS_CRS' and " +
                      "      prop.property_value = 'Y' and " +
                      "      prop2.property_name = 'CLUSTER_NODES' and " +
                      "      prop2.container_guid = prop.container_guid ",
            
                new int[] { 1 },
                params, new int[] { 1 },
                new int[] { 1024 }, false);
            }
            catch(SQLException sqle)
            {
                // Failures are logged, not thrown. The caller then gets an empty list.
                s_log.error("error while retrieving CRS nodes for host:"+host,sqle);
            }
            catch(RepositoryOperationException e)
            {
                s_log.error("error while retrieving CRS nodes for host:"+host,e);
            }
            if (returnVal != null)
            {
                Object[] temp = (Object[])returnVal.get(0);
                if (temp != null) 
                {
                    String crsNodes = (String)temp[0];
                    // The node property is a comma-separated list, for example "n1,n2" gives
                    // ["n1", "n2"]. StringTokenizer skips empty tokens, so "n1,,n2" also yields
                    // two nodes.
                    StringTokenizer tokenizer = new StringTokenizer(crsNodes,",");
                    String tempNodes[] = new String[tokenizer.countTokens()];
                    int i = 0;
                    while (tokenizer.hasMoreElements()){
                        tempNodes[i++]=tokenizer.nextToken();
                    }
                    crsCluster.addAll(Arrays.asList(tempNodes));
                }
            }
        return crsCluster;
    }

      
  /**
     * This method retrieves the cluster name associated with the given host from the repository.
     * 
     * @param oraConn - connection
     * 
     * @param host - host which belongs to the cluster.
     * @return the cluster name, or an empty string if none was retrieved.
     *
     */
   
   public static String getCRSName(OracleConnection oraConn, String host) 
    {
        // Stays "" when the query fails or returns nothing. Only the first cluster row is used.
        String strCrsName = "";
        ArrayList params = new ArrayList(1);
        ArrayList returnVal = null;   
       
        params.add(new Object[]{host});
        
        try
        {
            returnVal = TrackUtilities.executePreparedStatement(oraConn, 
                getCRSName, 
                new int[] { 1 },
                params, new int[] { 1 },
                new int[] { 1024 }, false);
        }
        catch(SQLException sqle)
        {
            s_log.error("error while retrieving CRS Name for host:"+host,sqle);
        }
        catch(RepositoryOperationException e)
        {
            s_log.error("error while retrieving CRS name for host:"+host,e);
        }
        if (returnVal != null)
        {
            Object[] objs = (Object[])returnVal.get(0);
            strCrsName = (String)objs[0];
        }
        return strCrsName;
    }
    
 /**
  * This method retrieves the nodes and cluster names of all CRS hosts associated to a cluster.
     * 
     * @param conn - the connection object.
     * 
     * @return HashMap of host name to "nodes:clustername".
     *
     */ 
    public static HashMap getCRSHostsnNodes(Connection conn) 
    {
        HashMap<String, String>  hmCRSDetails = new HashMap<String, String>();
        String hostName = "";
        String nodes = "";
        String clusName = "";
        String nodeNclus = "";
        PreparedStatement stmt = null;
        ResultSet rs =  null; 

        try
        {
            stmt = conn.prepareStatement(getCRSHostsnNodes);
            rs = stmt.executeQuery();
            if (rs!=null)
            {
                while (rs.next())
                {  
                    hostName = rs.getString("SOURCE_TARGET_NAME");
                    nodes = rs.getString("NODE");
                    clusName = rs.getString("ASSOC_TARGET_NAME");
                    
                    // Each value has the form "node:cluster", for example "node2:clusA".
                    nodeNclus = nodes+":"+clusName;
             
                    // There is one entry per host. When a host has several node rows, the last row
                    // read replaces the earlier ones.
                    hmCRSDetails.put(hostName, nodeNclus);
                }
            }
        }
        catch (SQLException sqle) 
        {
            // Errors are logged, and whatever was collected before the failure is returned.
            s_log.error("error while retrieving CRS hosts:",sqle);
        } 
        finally 
        {
            JDBCUtil.close(stmt,rs);
        }
        return hmCRSDetails;
    }
    
}
