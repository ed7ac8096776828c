/*
 * Builds the data for a target summary region. initializeData looks up a target by name and type,
 * then fills an availability map and a version map that callers read through the getters.
 * Availability comes from a PL/SQL procedure call on the execution context's connection and is
 * stored as a localized "since" timestamp under VALUE_KEY plus a message key under LABEL_KEY. The
 * version is the first target property present among VERSION_PROP_NAMES. The hasVersion flag is
 * set during lookup, so initializeData must run before the getters and flag reflect a given
 * target.
 */
package oracle.sysman.core.uifwk.model.defaultTargetHome;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SummaryRegionModel {

	
    private String m_targetName;
    private String m_targetType;
    
    /**
     * Each map is keyed by LABEL_KEY and VALUE_KEY only; this class writes just VALUE_KEY into the
     * version map.
     */
    private Map<String, String> m_availMap;
    private Map<String, String> m_versionMap;

    private boolean m_hasVersion;

    
    public static final String LABEL_KEY = "label";
    public static final String VALUE_KEY = "value";
    
    /**
     * Property names are tried in this order, so the lowercase spelling wins when both are set.
     */
    private static final String[] VERSION_PROP_NAMES  = 
        { "version", "Version"};

    private static final Logger m_log = 
        Logger.getLogger(SummaryRegionModel.class);

	
    /**
     * Default constructor.
     * 
     */
	public SummaryRegionModel () {
        
    }
    
    /**
     * Initialize the member maps for both target avail and version.
     * 
     * @param targetName
     * @param targetType
     */
    public void initializeData(String targetName, String targetType) {
        
        m_log.finest("Target name is " + targetName + " and type is " + targetType);
        
        // initialize/allocate the maps
        m_availMap   = new HashMap<String, String>();
        m_versionMap = new HashMap<String, String>();
        
        // With a null or empty name or type the method returns with both maps empty, while the
        // target fields and the hasVersion flag keep their earlier values.
        if ( targetName == null || targetName.length() == 0  ||
             targetType == null || targetType.length() == 0 ) {
            return;
        }
        
        m_targetName = targetName;
        m_targetType = targetType;
        
        TargetInstance instance = null;
        
        //Get the TargetManager
        TargetManager targetManager = TargetManager.getInstance();
    
        //get the target instance for the given name and type
        try  {
            instance = targetManager.getTargetInstance (m_targetName, m_targetType);
        }
        catch (TargetException e) {
            // A lookup failure is only logged; instance stays null, so control falls through to
            // the not-found branch below.
            m_log.finest("Error getting target instance for target: "  +
                      m_targetName + " type: " + m_targetType, e);
        }
        
        if ( instance != null ) {
            // get avail data
            getAvailabilitSinceTime(instance, m_availMap);
    
            // get version
            getVersion(instance, m_versionMap);
        }
        else {
            m_log.finest("target instance not found for target: "  +
                    m_targetName + " type: " + m_targetType);
            // Without a target there is no version, and the availability map gets only a label
            // entry with no value entry.
            setHasVersion(false);
            
            // mark avail data as unavailable
            m_availMap.put(LABEL_KEY, "NO_DATA_STR");
        }
        
    }

    /**
     * Sets the availability since label and time.
     * 
     * @param instance The target instance.
     * @param currentAvailabilitySince Storage for target availibility.
     */
    private void getAvailabilitSinceTime(TargetInstance instance, Map<String, String> currentAvailabilitySince) {
        // Without a repository there is nothing to query, so the map is left as it was passed in.
        if(EMServletUtil.isEMRepositoryless())
            return;

        OracleCallableStatement stmt = null;

        String targetName = instance.getName();
        String targetType = instance.getType();
        try {
            // Get the connection object
            Connection connection = (EMExecutionContext.getExecutionContext()).getConnection();
            Locale locale = NLSUtil.getClientLocale();
            // Parameters 1 to 6 are inputs: the target name and type, two null timestamps, and the
            // values 1 and 0. Parameters 7 to 19 are outputs, and all of them must be registered
            // before execute even though only some are read here.
            stmt = (OracleCallableStatement)connection.prepareCall(
                          "begin mgmt_avail.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setTimestamp(3, null);
            stmt.setTimestamp(4, null);
            stmt.setInt(5, 1);
            stmt.setInt(6, 0);
            stmt.registerOutParameter(7, OracleTypes.NUMERIC);
            stmt.registerOutParameter(8, OracleTypes.NUMERIC);
            stmt.registerOutParameter(9, OracleTypes.NUMERIC);
            stmt.registerOutParameter(10, OracleTypes.INTEGER);
            stmt.registerOutParameter(11, OracleTypes.DATE);
            stmt.registerOutParameter(12, OracleTypes.DATE);
            stmt.registerOutParameter(13, OracleTypes.DATE);
            stmt.registerOutParameter(14, OracleTypes.DATE);
            stmt.registerOutParameter(15, OracleTypes.DATE);
            stmt.registerOutParameter(16, OracleTypes.CURSOR);
            stmt.registerOutParameter(17, OracleTypes.CURSOR);
            stmt.registerOutParameter(18, OracleTypes.CURSOR);
            stmt.registerOutParameter(19, OracleTypes.CURSOR);
                
            stmt.execute();
           
            double availPctDoubleVal = stmt.getDouble(8);
            String availPctStrVal = null;
            if(availPctDoubleVal == -1) {
                ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
                availPctStrVal = bundle.getString("NOT_APPLICABLE");
            } else {
                int availPctIntVal = (int)(availPctDoubleVal * 100) % 100;
                if(availPctIntVal == 0) { // Integer value eg 32.00
                    availPctStrVal = Integer.toString((int)availPctDoubleVal);
                } else {
                    NumberFormat pctFormat = NumberFormat.getInstance(locale);
                    pctFormat.setMaximumFractionDigits(2);
                    availPctStrVal = pctFormat.format(availPctDoubleVal);
                }                   
            }
            
            if(currentAvailabilitySince != null) {
                // Parameter 10 holds the current status code and parameter 11 the time that status
                // began. Both map entries are written only when that timestamp is non-null, so
                // label and value are present together or not at all.
                int currentStatusIntVal = stmt.getInt(10);
                Timestamp currentStatusSinceTime = stmt.getTimestamp(11);
                if(currentStatusSinceTime != null) {
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, 
                                                         DateFormat.MEDIUM, locale);
                    String currentStatusSinceText = dateFormat.format(currentStatusSinceTime);
                    // add as name-value pair
                    currentAvailabilitySince.put(VALUE_KEY, currentStatusSinceText);
                    // A status code outside 0 to 6 makes getAvailableSinceLabelID throw
                    // IllegalArgumentException. The catch below handles only SQLException, so that
                    // exception reaches the caller of initializeData.
                    currentAvailabilitySince.put(LABEL_KEY, getAvailableSinceLabelID(currentStatusIntVal));
                }
            }
            

        }
        catch(SQLException e) {
            // SQL failures are logged, and the map gets no entries from this call because both
            // puts come after every read from the statement.
            m_log.fine("Error fetching availability for target " + m_targetName + " (" + 
                    m_targetType + ") ", e);
        }
        finally {
            // The statement is closed on every path, including after a failed execute.
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Maps the numeric status code from the availability procedure to a message key; for example,
     * 1 gives "UP_SINCE" and 5 gives "BLACKED_OUT_SINCE". Any other value throws.
     */
    private String getAvailableSinceLabelID(int state) {
        if (state == 0) {
            return "DOWN_SINCE";
        }
        else if (state == 1) {
            return "UP_SINCE";
        }
        else if (state == 2) {
            return "ERROR_SINCE";
        }
        else if (state == 3) {
            return "AGENT_DOWN_SINCE";
        }
        else if (state == 4) {
            return "UNREACHABLE_SINCE";
        }
        else if (state == 5) {
            return "BLACKED_OUT_SINCE";
        }
        else if (state == 6) {
            return "UNKNOWN_SINCE";
        }
        else {
            throw new IllegalArgumentException("Invalid Availability State");
        }
    }
    

    /**
     * Stores the first non-null property found among VERSION_PROP_NAMES under VALUE_KEY and sets
     * hasVersion to match. If neither property exists, the map stays empty and the flag is false.
     */
    private void getVersion(TargetInstance instance, Map<String, String> versionMap) {

        String versionStr = null;
        
        for ( String prop : VERSION_PROP_NAMES ) {
            versionStr = instance.getProperty(prop);
            if ( versionStr != null) {
                break;
            }
        }

        if ( versionStr != null ) {
            versionMap.put(VALUE_KEY, versionStr);

            // set flag
            setHasVersion(true);
        }
        else { 
            setHasVersion(false);
        }
        
    } // getVersion()

    
    
    
    /**
     * Sets avail data.
     * 
     * @param availMap
     */
    public void setAvailMap ( Map<String, String> availMap ) {
        // Replaces the map reference directly; the next initializeData call discards it by
        // allocating new maps.
        m_availMap = availMap;
    }

    /**
     * Gets the avail map. 
     * 
     * @return Map<String, String> of avail data
     */
    public Map<String, String> getAvailMap() {
        return m_availMap;
    }

    
    /**
     * Sets version map
     * 
     * @param  versionMap 
     */
    public void setVersionMap ( Map<String, String> versionMap) {
        m_versionMap = versionMap;
    }
    
    
    public Map<String, String> getVersionMap() {
        return m_versionMap;
    }
    
    
    
    /**
     * Sets flag indicating if version is retrieved.
     * 
     * @param hasVersion
     */
    public void setHasVersion(boolean hasVersion) {
        // Also set by initializeData and getVersion, so a value set here is overwritten by the
        // next initializeData call that gets past its name and type check.
        m_hasVersion = hasVersion;
    }

    
    /**
     * Checks if version was retrieved.
     * 
     * @return boolean
     */
    public boolean isHasVersion() {
        return m_hasVersion;
    }

}
