/*
 * Reads facts about one monitored target and writes them as display strings into maps the caller
 * passes in, mostly under the value and label keys declared below. Values come from three places:
 * the properties held on the TargetInstance, a metric fetched from the target's agent through
 * EMDClient, and SQL run on the repository connection of the current EMExecutionContext. When
 * EMServletUtil reports the repository-less mode, methods either return early or switch to
 * TargetManager lookups. The public methods can be called in any order and share no instance
 * state. The only shared state is the static cache of member-of target types.
 */
package oracle.sysman.emSDK.core.generalRegion;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.model.generalRegion.rsc.GeneralRegionMsg;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Each public getter fills or appends to the map or list it receives instead of returning a value.
 * A value the code cannot find is simply left out, so callers must cope with missing keys.
 */
public class GeneralRegionBean
{
    /**
     * PL/SQL block for a callable statement. Parameter 1 is an out NUMBER holding the percentage,
     * parameter 2 is the target GUID, and parameter 3 is a number that the caller passes as 1.
     */
    private final static String s_getAvailPctQuery = "begin ? := mgmt_avail.get_avail_pct_value(?,?); end; ";
    /**
     * Used only when the TargetInstance carries no GUID. It resolves the GUID from the target's
     * name and type.
     */
    private final static String s_getTargetGuidQuery = "SELECT /* General Region */ target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
    /**
     * Joins current availability to the targets table by name and type, so it does not need the
     * GUID. The columns are read by position 1 to 4: status, sub-status, brownout status and the
     * time the current status started.
     */
    private final static String s_availabilitySinceQuery = "SELECT /* General Region */ a.current_status, a.current_sub_status, a.brownout_status, a.start_collection_timestamp FROM mgmt_current_availability a, mgmt_targets t WHERE " 
    														+ "a.target_guid = t.target_guid AND t.target_name = ? AND t.target_type = ?";
    /**
     * These are the map keys shared with whatever renders the region. Changing a key's value
     * changes what that renderer reads.
     */
    public static String LABEL_KEY = "label";
    public static String VALUE_KEY = "value";
    public static String URL_KEY = "url";
    public static String NAV_KEY = "nav";
    public static String MULTIVAL_KEY = "multiVal";
    public static String MULTIVALNAV_KEY = "multiValNav";
    public static String STATUS_LABEL_KEY = "statusLabel";
    public static String NAV_ACTION_KEY = "action";
    private static final String ORACLE_HOME_PROP_NAME = "OracleHome";
    private static final String ORACLE_INSTANCE_PROP_NAME = "OracleInstance";
    private static final String MIDDLEWARE_HOME_PROP_NAME = "MiddlewareHome";
    private static final String DOMAIN_HOME_PROP_NAME = "DOMAIN_HOME";
    private static final String CELL_HOME_PROP_NAME = "CellHome";
    private static final String COMMENT_PROP_NAME = "orcl_gtp_comment";
    private static final String CONTACT_PROP_NAME = "orcl_gtp_contact";
    private static final String COST_CENTER_PROP_NAME = "orcl_gtp_cost_center";
    private static final String CUSTOMER_SUPPORT_ID_PROP_NAME = "orcl_gtp_csi";
    private static final String DEPARTMENT_PROP_NAME = "orcl_gtp_department";
    private static final String DEPLOYMENT_TYPE_PROP_NAME = "orcl_gtp_deployment_type";
    private static final String LIFECYCLE_PROP_NAME = "orcl_gtp_lifecycle_status";
    private static final String LINE_OF_BUSINESS_PROP_NAME = "orcl_gtp_line_of_bus";
    private static final String LOCATION_PROP_NAME = "orcl_gtp_location";
    /**
     * Tried in this order when no version property name is given, and the first non-null property
     * wins.
     */
    private static final String VERSION_PROP_NAMES[] = { "version", "Version" };

    // user defined target properties
    private static final String USER_DEFINED_TARGET_PROP_PREFIX = "udtp";

    /**
     * Written only by getMemberOfTypes, and only once a complete set has been built. It is
     * volatile so a set stored by one thread is seen whole by others.
     */
    private static volatile Set<String> s_memberOfTypes = null;

    private static final Logger s_log = Logger.getLogger(GeneralRegionBean.class);
    /**
     * Names the same class as SDKUIMsg, but here it is loaded through ProxyUtil rather than
     * ResourceBundle.
     */
    private static final String sdk_rb_pkg = "oracle.sysman.emSDK.eml.SDKUIMsg";

    /**
     * Maps an availability status code to a label key, e.g. the AVAIL_DOWN code gives
     * "DOWN_SINCE". Codes are compared in sequence, and any code not listed throws
     * IllegalArgumentException. The result is a key string, not localized text.
     */
    private String getAvailableSinceLabel(int state, Locale locale )
    {

        if(state == AvailState.AVAIL_DOWN.getStatusCode()) {
            return "DOWN_SINCE";
        } else if(state == AvailState.AVAIL_UP.getStatusCode()){
            return "UP_SINCE";
        } else if(state == AvailState.AVAIL_ERROR.getStatusCode()) {
            return "ERROR_SINCE";
        } else if(state == AvailState.AVAIL_AGENT_DOWN.getStatusCode()) {
            return "AGENT_DOWN_SINCE";
        } else if(state == AvailState.AVAIL_UNREACHABLE.getStatusCode()) {
            return "UNREACHABLE_SINCE";
        } else if(state == AvailState.AVAIL_BLACKOUT.getStatusCode()) {
            return "BLACKED_OUT_SINCE";
        } else if(state == AvailState.AVAIL_UNKNOWN.getStatusCode()) {
            return "UNKNOWN_SINCE";
        } else if(state == AvailState.AVAIL_STATUS_REMOTE_HOST_UNREACHABLE.getStatusCode()) {
            return "REM_HOST_UNREACH_SINCE";
        } else {
            throw new IllegalArgumentException("Invalid Availability State");
        }
    }

    /**
     * Treats upSinceVal as milliseconds since the epoch and formats it as a medium date and time
     * in the execution context's locale. It stores the text under VALUE_KEY and the UP_SINCE label
     * key under LABEL_KEY, replacing any earlier entries.
     */
    public void setUpSince(long upSinceVal, Map<String, String> currentAvailabilitySince) 
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, locale);
        Date upSinceDate = new Date(upSinceVal);
        String upSinceText = df.format(upSinceDate);
        
        currentAvailabilitySince.put(VALUE_KEY, upSinceText);
        currentAvailabilitySince.put(LABEL_KEY, getAvailableSinceLabel(AvailState.AVAIL_UP.getStatusCode(), locale));
    }

    /**
     * Copies each known property of the instance into its own map under VALUE_KEY. A property that
     * is absent (null) leaves its map untouched, so stale entries survive. It also runs one
     * repository query per call, through getTargetProperties(instance), to turn user-defined
     * property names into display names.
     */
    private void getTargetPropertiesHelper (TargetInstance instance, String theVersionPropName, Map<String, String> oracleHome,
                                            Map<String, String> oracleInstance, Map<String, String> middlewareHome,
                                            Map<String, String> domainHome, Map<String, String> cellHome,Map<String, String> version, Map<String, String> comment,
                                            Map<String, String> contact, Map<String, String> costCenter, Map<String, String> customerSupportId,
                                            Map<String, String> department,Map<String, String> deploymentType, Map<String, String> lifecycleStatus,
                                            Map<String, String> lineOfBusiness,Map<String, String> location,Map<String, String> userProps)
    {
        String oracleHomeStr = instance.getProperty(ORACLE_HOME_PROP_NAME);
        String oracleInstanceStr = instance.getProperty(ORACLE_INSTANCE_PROP_NAME);
        String middlewareHomeStr = instance.getProperty(MIDDLEWARE_HOME_PROP_NAME);
        String domainHomeStr = instance.getProperty(DOMAIN_HOME_PROP_NAME);
        String cellHomeStr = instance.getProperty(CELL_HOME_PROP_NAME);
        String commentStr = instance.getProperty(COMMENT_PROP_NAME);
        String contactStr = instance.getProperty(CONTACT_PROP_NAME);
        String costCenterStr = instance.getProperty(COST_CENTER_PROP_NAME);
        String customerSupportIdStr = instance.getProperty(CUSTOMER_SUPPORT_ID_PROP_NAME);
        String departmentStr = instance.getProperty(DEPARTMENT_PROP_NAME);
        String deploymentTypeStr = instance.getProperty(DEPLOYMENT_TYPE_PROP_NAME);
        String lifecycleStatusStr = instance.getProperty(LIFECYCLE_PROP_NAME);
        String lineOfBusinessStr = instance.getProperty(LINE_OF_BUSINESS_PROP_NAME);
        String locationStr = instance.getProperty(LOCATION_PROP_NAME);

        if (oracleHomeStr != null)
        {
            oracleHome.put(VALUE_KEY, oracleHomeStr);
        }
        if (oracleInstanceStr != null)
        {
            oracleInstance.put(VALUE_KEY, oracleInstanceStr);
        }
        if (middlewareHomeStr != null)
        {
            middlewareHome.put(VALUE_KEY, middlewareHomeStr);
        }
        if (domainHomeStr != null)
        {
            domainHome.put(VALUE_KEY, domainHomeStr);
        }
        if (cellHomeStr != null)
        {
            cellHome.put(VALUE_KEY, cellHomeStr);
        }
        if (commentStr != null)
        {
            comment.put(VALUE_KEY, commentStr);
        }
        if (contactStr != null)
        {
            contact.put(VALUE_KEY, contactStr);
        }
        if (costCenterStr != null)
        {
            costCenter.put(VALUE_KEY, costCenterStr);
        }
        if (customerSupportIdStr != null)
        {
            customerSupportId.put(VALUE_KEY, customerSupportIdStr);
        }
        if (departmentStr != null)
        {
            department.put(VALUE_KEY, departmentStr);
        }
        if (deploymentTypeStr != null)
        {
            deploymentType.put(VALUE_KEY, deploymentTypeStr);
        }
        if (lifecycleStatusStr != null)
        {
            lifecycleStatus.put(VALUE_KEY, lifecycleStatusStr);
        }
        if (lineOfBusinessStr != null)
        {
            lineOfBusiness.put(VALUE_KEY, lineOfBusinessStr);
        }
        if (locationStr != null)
        {
            location.put(VALUE_KEY, locationStr);
        }

        // if no versionPropName is passed in, check some known ones
        {
            String versionStr = null;

            if (theVersionPropName == null)
            {
                for (String prop : VERSION_PROP_NAMES)
                {
                    versionStr = instance.getProperty(prop);

                    if (versionStr != null)
                    {
                        break;
                    }
                }
            }
            else
            {
                versionStr = instance.getProperty(theVersionPropName);
            }

            if (versionStr != null)
            {
                version.put(VALUE_KEY, versionStr);
            }
        }

        // Each element of the enumeration is cast to TargetProperty, so this assumes the
        // enumeration holds only that type.
        TargetProperties targetProp = instance.getProperties();
        Map<String, String> targetProps = getTargetProperties(instance);
        Enumeration els = targetProp.elements();
        while (els.hasMoreElements())
        {
            TargetProperty prop = (TargetProperty)els.nextElement();

            // Only properties whose name starts with "udtp" and that have a value are copied. They
            // are keyed by display name, or by property name when no definition was found. Two
            // properties sharing one display name overwrite each other.
            if (prop.getName().startsWith(USER_DEFINED_TARGET_PROP_PREFIX) && prop.getValue() != null)
            {
                String displayName = targetProps.get(prop.getName());
                userProps.put(displayName != null ? displayName : prop.getName(), prop.getValue());
            }
        }
    }

    /**
     * Older signature without cost center, customer support id or user properties. Throwaway maps
     * stand in for those outputs, so their values are read and discarded.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void getTargetProperties(TargetInstance instance, String theVersionPropName, Map<String, String> oracleHome,
                                    Map<String, String> oracleInstance, Map<String, String> middlewareHome,
                                    Map<String, String> domainHome, Map<String, String> cellHome, Map<String, String> version,
                                    Map<String, String> comment, Map<String, String> contact,
                                    Map<String, String> department, Map<String, String> deploymentType, Map<String, String> lifecycleStatus,
                                    Map<String, String> lineOfBusiness, Map<String, String> location)
    {
        getTargetPropertiesHelper(instance, theVersionPropName, oracleHome, oracleInstance, middlewareHome, domainHome, 
                            cellHome, version, comment, contact, new HashMap<String, String>(), new HashMap<String, String>(), department,
                            deploymentType, lifecycleStatus, lineOfBusiness, location, new HashMap<String, String>()); 
    }

    /**
     * Same as the current signature, except the user-defined properties are collected into a
     * throwaway map and dropped.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void getTargetProperties (TargetInstance instance, String theVersionPropName, Map<String, String> oracleHome,
                                     Map<String, String> oracleInstance, Map<String, String> middlewareHome,
                                     Map<String, String> domainHome, Map<String, String> cellHome, Map<String, String> version,
                                     Map<String, String> comment, Map<String, String> contact, Map<String, String> costCenter,
                                     Map<String, String> customerSupportId, Map<String, String> department, Map<String, String> deploymentType,
                                     Map<String, String> lifecycleStatus, Map<String, String> lineOfBusiness, Map<String, String> location)
    {
         getTargetPropertiesHelper( instance,  theVersionPropName,  oracleHome,
                          oracleInstance,  middlewareHome, 
                           domainHome,  cellHome,  version,
                           comment,  contact,  costCenter,
                           customerSupportId,  department,  deploymentType,
                           lifecycleStatus,  lineOfBusiness,  location, 
                           new HashMap<String, String>());
    }
    /**
     * Current entry point. It fills every property map plus userProps, keyed by display name.
     */
    public void getTargetProperties (TargetInstance instance, String theVersionPropName, Map<String, String> oracleHome,
                                     Map<String, String> oracleInstance, Map<String, String> middlewareHome,
                                     Map<String, String> domainHome, Map<String, String> cellHome, Map<String, String> version,
                                     Map<String, String> comment, Map<String, String> contact, Map<String, String> costCenter,
                                     Map<String, String> customerSupportId, Map<String, String> department, Map<String, String> deploymentType,
                                     Map<String, String> lifecycleStatus, Map<String, String> lineOfBusiness, Map<String, String> location, Map<String, String> userProps)
    {
         getTargetPropertiesHelper( instance,  theVersionPropName,  oracleHome,
                          oracleInstance,  middlewareHome, 
                           domainHome,  cellHome,  version,
                           comment,  contact,  costCenter,
                           customerSupportId,  department,  deploymentType,
                           lifecycleStatus,  lineOfBusiness,  location, 
                           userProps);
    }

    /**
     * Expects upSinceMetric as "metricName,columnName". Any other number of comma parts, e.g.
     * "a,b,c", does nothing and returns false. Returns true only when the metric's first row gave
     * a non-empty value for that column and setUpSince stored it.
     */
    public boolean getUpSince(TargetInstance instance, String upSinceMetric, EMDClient emdClient, Map<String, String> currentAvailabilitySince)
    {
        boolean gotUpSince = false;
        if(upSinceMetric != null)
        {
            // Without a supplied client, one is built from the target's agent URL. If both are
            // missing, the method returns false without logging.
            if(emdClient == null && instance.getEmdUrl() != null) {
                emdClient  = EMDClient.createRemoteEMDClient(instance.getEmdUrl());
            }
            if(emdClient != null) {
                String[] vals = upSinceMetric.split(",");
                if(vals.length == 2) {
                    String metricName = vals[0];
                    String metricCol = vals[1];
                    
                    String targetName = instance.getName();
                    String targetType = instance.getType();
                    MetricQuery query = new MetricQuery(targetType, targetName, metricName);
                    try {
                        // Any failure in this block is caught below and logged only at finer
                        // level, not at severe. That includes an empty row vector from
                        // firstElement and a non-numeric value from parseLong.
                        MetricResult result = emdClient.getMetric(query, false);
                        if(result != null) {
                            Vector rows = result.getValueRows();
                            if(rows != null) {
                                ValueRow row = (ValueRow)rows.firstElement();
                                if(row != null) {
                                    String stringValue = row.getValue(metricCol);
                                    if(stringValue != null && stringValue.length() > 0) {
                                        setUpSince(Long.parseLong(stringValue), currentAvailabilitySince);
                                        gotUpSince = true;
                                    }
                                }
                            }
                        }
                        
                        // Reached when the metric call succeeded but returned no result, no rows,
                        // no row or an empty value.
                        if(!gotUpSince) {
                            s_log.severe("Error getting Up Since metric: " + upSinceMetric + " for target: " + targetName + " type: " + targetType);
                        }                            
                    } catch(Exception e) {
                        if(s_log.isFinerEnabled()) {
                            s_log.finer("Error getting Up Since metric: " + upSinceMetric  + " for target: " + targetName + " type: " + targetType, e);
                        }                            
                    } 
                }
            }
        }          

        return gotUpSince;
    }

    /**
     * Fills the percentage under VALUE_KEY, and, when currentAvailabilitySince is non-null, the
     * since time, label key and localized status label. In repository-less mode neither map is
     * touched. If no GUID can be found, the method returns before the since-time query as well,
     * even though that query needs only name and type.
     */
    public void getAvailabilityPercentageAndSinceTime(TargetInstance instance, Map<String, String> availabilityPercentage, Map<String, String> currentAvailabilitySince)
    {
        //If the UCP is running in the repository-less mode, it does not make sense and will not be able to show Availability Percentage and Since times.
        if ( EMServletUtil.isEMRepositoryless() == true ) {
            return;
        }
        
        Locale locale = NLSUtil.getClientLocale();
        OracleCallableStatement stmt = null;

        String targetGuid = instance.getGUID();
        String targetName = instance.getName();
        String targetType = instance.getType();

        try
        {
        	Connection connection = EMExecutionContext
                    .getExecutionContext().getConnection();
        	
        	// target GUID may be null; look it up by name and type
        	OracleResultSet result = null;
        	if (null == targetGuid) {
        		try {
        			stmt = (OracleCallableStatement)connection.prepareCall(s_getTargetGuidQuery);
                	stmt.clearParameters();
                	stmt.setString(1, targetName);
                	stmt.setString(2, targetType);
                	result = (OracleResultSet)stmt.executeQuery();
                	if (result.next()) {
                		targetGuid = result.getRAW(1).stringValue();
                	}
        		} catch (SQLException sql1) {
        			if (s_log.isFinerEnabled()) {
                		s_log.finer("Could not fetch GUID for target: " + targetName + " type: " + targetType, sql1);
        			}
        		} finally {
        			JDBCUtil.close(stmt, result);
        		}
        	}
        	
        	// Still null here if the lookup returned no row or threw an SQLException.
        	if (null == targetGuid) {
    			if (s_log.isFineEnabled()) {
            		s_log.fine("Cannot get GUID for target: " + targetName + " type: " + targetType);
    			}
    			return;
        	}
        	
            stmt = (OracleCallableStatement) connection.prepareCall(s_getAvailPctQuery);
        
            stmt.clearParameters();
            stmt.registerOutParameter(1, OracleTypes.NUMBER);
            stmt.setString(2,targetGuid);
            stmt.setDouble(3, 1d);
            stmt.execute();
            
            // If the out parameter is SQL NULL, getFloat returns 0, which is then shown as "0".
            float availPctVal = stmt.getFloat(1);
            
            String availPctStrVal = null;            
            
            // A negative value is shown as the localized NOT_APPLICABLE text instead of a number.
            if(availPctVal < 0 ) {
                ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
                availPctStrVal = bundle.getString("NOT_APPLICABLE");                    
            } else {
                // Checks whether the value has a non-zero first two decimals. For 99.5: 99.5 * 100
                // = 9950, and 9950 % 100 = 50, so it is formatted with up to two fraction digits
                // as "99.5" (locale dependent). For 100.0: 10000 % 100 = 0, so it becomes "100".
                // For 99.004: 9900.4 truncates to 9900, which gives 0, so it becomes "99".
                int availPctIntVal = ((int) (availPctVal * 100)) %100;
                if(availPctIntVal == 0) {
                    availPctStrVal = Integer.toString((int) availPctVal);                         
                } else {
                    NumberFormat pctFormat = NumberFormat.getInstance(locale);
                    pctFormat.setMaximumFractionDigits(2);
                    availPctStrVal = pctFormat.format(availPctVal);
                }
            }
            availabilityPercentage.put(VALUE_KEY, availPctStrVal);
        }
        catch (SQLException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("No Availability Percentage could be found for target: " 
                             + targetName +
                             " type: " + 
                             targetType);
            }
        } finally {
            JDBCUtil.close(stmt);
        }
        
        // A separate try block, so a failure in the percentage part does not stop the since-time
        // lookup.
        if (currentAvailabilitySince != null) {
            OraclePreparedStatement stmt2 = null;
            ResultSet result = null;
            try {
                Connection connection = EMExecutionContext
                                        .getExecutionContext().getConnection();
                stmt2 = (OraclePreparedStatement) connection.prepareStatement(s_availabilitySinceQuery);
                stmt2.clearParameters();
                stmt2.setString(1, targetName);
                stmt2.setString(2, targetType);
                result = stmt2.executeQuery();
                
                if (result.next()) {
                    int currentStatusIntVal = result.getInt(1);
                    int currentSubStatusIntVal = result.getInt(2);
                    int currentBrownoutStatusIntVal = result.getInt(3);
                    
                    String currentStatusDesc = null, availSinceLabel = null;
                    Timestamp currentStatusSinceTime = result.getTimestamp(4);
                    // A row with a null start timestamp leaves the since map unchanged.
                    if (currentStatusSinceTime != null)
                    {
                        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, locale);
                        String currentStatusSinceText = df.format(currentStatusSinceTime);
                        
                        currentAvailabilitySince.put(VALUE_KEY, currentStatusSinceText);
                        
                        AvailState l_availStateObj = null;
                        // AvailState combines status, sub-status and brownout status into the
                        // localized description. The label key below uses only the main status.
                        l_availStateObj = AvailState.getAvailState(currentStatusIntVal, currentSubStatusIntVal, currentBrownoutStatusIntVal);
                        currentStatusDesc = l_availStateObj.getLocalizedStatus();
                        
                        // The status label comes from the execution context locale, while the date
                        // above uses the client locale. The two can differ.
                        ResourceBundle sdkrb = ProxyUtil.getBundle(sdk_rb_pkg, EMExecutionContext.getExecutionContext().getLocale());
                        availSinceLabel = MessageFormat.format(sdkrb.getString("STATUS_SINCE"), new Object[]{currentStatusDesc});

                        // A status code that getAvailableSinceLabel does not list throws
                        // IllegalArgumentException here. That exception is not an SQLException, so
                        // it leaves this method.
                        currentAvailabilitySince.put(LABEL_KEY, getAvailableSinceLabel(currentStatusIntVal, locale));
                        currentAvailabilitySince.put(STATUS_LABEL_KEY, availSinceLabel);
                    }
                }
            } catch (SQLException e1) {
                if (s_log.isFinerEnabled()) {
                    s_log.finer("Error getting Availability Since for target: " + targetName + " type: " + targetType, e1);
                }
            } finally {
                JDBCUtil.close(stmt2, result);
            }
        }
    }

    /**
     * Builds the set of composite types that count as "member of" groups. In repository-less mode
     * it is just weblogic_cluster, and it is cached straight away. In repository mode it adds
     * fixed types plus the repository's system, service and group types, minus the excluded
     * patterns. It is cached only if the connection existed and the query finished. After an SQL
     * error or a null connection, the partial set is still returned for this call but not cached,
     * so the next call tries again.
     */
    private static Set<String> getMemberOfTypes(boolean isReposMode)
    {
        Set<String> memberOfTypes = new HashSet<String>();
        boolean complete = !isReposMode;

        memberOfTypes.add("weblogic_cluster");

        if (isReposMode)
        {
	        memberOfTypes.add("composite");
	        memberOfTypes.add("generic_system");
	        memberOfTypes.add("rac_database");
	        memberOfTypes.add("aggregate_service");
	        memberOfTypes.add("generic_redundancy_group");
	        memberOfTypes.add("AdminGroup");
	        memberOfTypes.add("fusion_apps_instance");
	
	        // A type is included when any of the three flag properties has the value '1'. A type
	        // may appear more than once, and the set removes duplicates.
	        String query = "SELECT target_type FROM mgmt_type_properties WHERE " +
	        					" property_name IN ('is_system', 'is_service', 'is_group')" + 
	        					" AND NOT target_type LIKE 'fusion_apps%'" + 
	        					" AND NOT target_type IN ('j2ee_application', 'j2ee_application_cluster')" +
	        					" AND NOT target_type LIKE 'oracle_soa%'" +
	        					" AND property_value = '1'";
	        OraclePreparedStatement stmt = null;
	        ResultSet result = null;
	        try
	        {
	            Connection connection = EMExecutionContext.getExecutionContext().getConnection();
	
	            if (connection != null)
	            {
	                stmt = (OraclePreparedStatement) connection.prepareStatement(query);
	                stmt.clearParameters();
	                result = stmt.executeQuery();
	
	                while (result.next())
	                {
	                    String memberOfType = result.getString(1);
	                    memberOfTypes.add(memberOfType);
	                }
	                complete = true;
	            }
	        }
	        catch (SQLException e)
	        {
	            s_log.severe("Error getting General Region Member of target types", e);
	        } finally {
	            JDBCUtil.close(stmt, result);
	        }
        }

        if (complete)
        {
            s_memberOfTypes = memberOfTypes;
        }
        return memberOfTypes;
    }

    /**
     * A null or empty region uses the JVM default time zone. Otherwise the region passes through
     * NLSUtil.formatTZ before lookup. The long display name is in the client locale, and it is the
     * daylight name when the zone is in daylight time at the moment of the call.
     */
    public void getTimeZone(TargetInstance instance, Map<String, String> timeZoneMap)
    {
        String tzRegion = instance.getTZRegion();
        TimeZone tz = null;
        if(tzRegion == null || tzRegion.length() == 0)
           tz = TimeZone.getDefault();
        else
            tz = TimeZone.getTimeZone(NLSUtil.formatTZ(tzRegion));

        String timeZoneStr = tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.LONG, NLSUtil.getClientLocale());
        if(timeZoneStr != null)
            timeZoneMap.put (VALUE_KEY, timeZoneStr);
        return;
    }

    // private method to get a map of all user defined target properties for a target, key is the property name, value is the display name
    private Map<String, String> getTargetProperties(TargetInstance instance)
    {
         String query = "SELECT distinct property_name, property_display_name from mgmt_target_prop_defs WHERE target_type = ? AND system_flag='0'";
         OraclePreparedStatement stmt = null;
         Map<String, String> resultMap = new HashMap<String, String>();
         ResultSet result = null;
         try
         {
             Connection connection = EMExecutionContext.getExecutionContext().getConnection();

             if (connection != null)
             {
                 stmt = (OraclePreparedStatement) connection.prepareStatement(query);
                 stmt.clearParameters();
                 stmt.setString(1, instance.getType());
                 result = stmt.executeQuery();
                 // The columns are found by their upper-case names, which is how the unquoted
                 // select list is reported.
                 int propIndex = result.findColumn("PROPERTY_NAME");
                 int propDispIndex = result.findColumn("PROPERTY_DISPLAY_NAME");
                 
                 while (result.next())
                 {
                     resultMap.put(result.getString(propIndex), result.getString(propDispIndex));
                 }
             }
         }
         catch (SQLException e)
         {
             s_log.severe("Error getting user defined target properties for target: " + 
                     instance.getName() + " type: " +
                     instance.getType(), e);
         } finally {
             JDBCUtil.close(stmt, result);
         }
    
    return resultMap;
    }

    /**
     * Writes a list of maps under MULTIVALNAV_KEY. Each map holds value (name), type and
     * displayName for a composite containing this target whose type is in the member-of set. In
     * repository-less mode, only weblogic_j2eeserver targets are handled.
     */
    public void getMemberOf(TargetInstance instance, Map<String, Object> memberOf)
    {
        String targetName = instance.getName();
        String targetType = instance.getType();
        boolean isReposMode = EMServletUtil.isEMRepositoryless() == false;
        
        if (isReposMode == false && "weblogic_j2eeserver".equals(targetType) == false)
        {
        	return;
        }

        // The set is cached for the whole class once it has been computed completely, using the
        // repository mode of that call. There is no synchronization, so concurrent first calls
        // may each compute it.
        Set<String> memberOfTypes = s_memberOfTypes;
        if (memberOfTypes == null)
        {
            memberOfTypes = getMemberOfTypes(isReposMode);
        }

        try
        {
            List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

            Collection<TargetInstance> comps = TargetManager
                    .getInstance().getComposites(targetName,
                            targetType);
            // When getComposites returns null, memberOf is left without the key. An empty
            // collection still stores an empty list.
            if (comps != null)
            {
                Iterator<TargetInstance> i = comps.iterator();
                while (i.hasNext())
                {
                    TargetInstance comp = i.next();
                    String compType = comp.getType();

                    if (memberOfTypes.contains(compType))
                    {
                        String compName = comp.getName();
                        String compDisplayName = comp.getDisplayName();

                        Map<String, String> grp = new HashMap<String, String>();
                        grp.put(VALUE_KEY, compName);
                        grp.put("type", compType);
                        grp.put("displayName", compDisplayName);

                        groupList.add(grp);
                    }
                }

                memberOf.put(MULTIVALNAV_KEY, groupList);
            }
        }
        catch (TargetException e)
        {
            s_log.severe("Error getting General Region Member of values for target: " + 
                    targetName + " type: " +
                    targetType, e);
        }
    }

    /**
     * Always stores syncStatusFlag as a string, "0" after an SQL error, except in repository-less
     * mode, which returns first. A non-zero flag also adds a localized label and value. 1 means
     * out of sync, 3 excluded, 4 not applicable, and any other non-zero value, e.g. 2, is shown as
     * in sync.
     */
    public void getTcSyncStatus(TargetInstance instance, Map<String, String> tcSyncStatus)
    {
      
      //If the UCP is running in the repository-less mode, the template collection sync status cannot be shown.
      if ( EMServletUtil.isEMRepositoryless() == true ) {
        return;
      }
      
      int syncStatusFlag = 0;
      
      String targetName = instance.getName();
      String targetType = instance.getType();

      try {
        Connection connection = EMExecutionContext
                               .getExecutionContext().getConnection();
        
        syncStatusFlag = TemplateTypeUtil.getTargetSyncStatus(connection, targetName, targetType);
          
      } catch (SQLException se) {
        s_log.severe("Error getting Synchronization status w.r.t template collections for target: " +
                     targetName + " type: " + targetType, se);
        syncStatusFlag = 0;
      }
      
      tcSyncStatus.put("syncStatusFlag", String.valueOf(syncStatusFlag));
      
      if (syncStatusFlag != 0) {
        ResourceBundle mntrBundle = ResourceBundle.getBundle(MntrResourceBundle.class.getName(),NLSUtil.getClientLocale());
        tcSyncStatus.put(LABEL_KEY, mntrBundle.getString("TEMPLATE_COLLECTION"));
        
        if (syncStatusFlag == 1) {
          tcSyncStatus.put(VALUE_KEY, mntrBundle.getString("OUT_OF_SYNC"));
        } else if (syncStatusFlag == 3) {
          tcSyncStatus.put(VALUE_KEY, mntrBundle.getString("EXCLUDED_FROM_SYNC"));
        } else if (syncStatusFlag == 4) {
          tcSyncStatus.put(VALUE_KEY, mntrBundle.getString("NOT_APPLICABLE"));
        } else {
          tcSyncStatus.put(VALUE_KEY, mntrBundle.getString("IN_SYNC"));
        }
      }
    }    
    
    /**
     * Finds the name of the agent target (type oracle_emd) that shares this target's agent URL. In
     * repository-less mode it scans every known target and takes the first match. Otherwise a
     * self-join on emd_url is used and the first row is taken.
     */
    public void getAgent(TargetInstance instance, Map<String, String> agent)
    {
        String targetName = instance.getName();
        String targetType = instance.getType();
        
        if (EMServletUtil.isEMRepositoryless() == true)
        {
            try
            {
                TargetManager targetManager = TargetManager.getInstance();
                TargetInstance target = null;
                TargetInstance agentInst = null;

                if (instance != null)
                {
                    String emdUrl = instance.getEmdUrl();

                    if (emdUrl != null)
                    {
                        Collection<TargetInstance> allTargets = targetManager.getAllTargetInstances();
                        // This is a linear scan over all target instances, so its cost grows with
                        // the number of targets.
                        for (Iterator iterator = allTargets.iterator(); iterator.hasNext();)
                        {
                            target = (TargetInstance)iterator.next();
                            String targetTypeTemp = target.getType();
                            String targetEmdUrl = target.getEmdUrl();

                            if (targetTypeTemp.equals("oracle_emd") && emdUrl.equals(targetEmdUrl))
                            {
                                agentInst = target;
                                break;
                            }
                        }
                    }

                    if (agentInst != null)
                    {
                        agent.put(VALUE_KEY, agentInst.getName());
                    }
                }
            }
            catch (TargetException e)
            {
                s_log.severe("Error getting General Region Agent value for target: " + targetName
                        + " type: " + targetType, e);
            }
        }
        else
        {
            // If several agent rows share the URL, only the first returned row is used, and the
            // query has no ORDER BY.
            String query = "SELECT a.target_name FROM mgmt_targets a, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND t.emd_url = a.emd_url AND a.target_type = 'oracle_emd'";
            OraclePreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                Connection connection = EMExecutionContext.getExecutionContext().getConnection();

                if (connection != null)
                {
                    stmt = (OraclePreparedStatement) connection.prepareStatement(query);
                    stmt.clearParameters();
                    stmt.setString(1, targetName);
                    stmt.setString(2, targetType);
                    result = stmt.executeQuery();

                    if (result.next())
                    {
                        String agentName = result.getString(1);
                        agent.put(VALUE_KEY, agentName);
                    }
                }
            }
            catch (SQLException e)
            {
                s_log.severe("Error getting General Region Agent value for target: "
                        + targetName + " type: " + targetType, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    /**
     * Stores the instance name under VALUE_KEY when it is non-null. The catch only logs, leaving
     * the map unchanged.
     */
    public void getFullTargetName(TargetInstance instance, Map<String, String> target)
    {
        String targetName = null;
        String targetType = null;
        try
        {
            targetName = instance.getName();
            targetType = instance.getType();
            if (targetName != null)
                target.put(VALUE_KEY, targetName);
        }
        catch (Exception e)
        {
            s_log.severe("Error getting General Region Target Name value for target: "
                    + targetName + " type: " + targetType, e);
        }
    }

    /**
     * A non-null host name is always stored. In repository mode, isHostEMTarget is set to "true"
     * when looking up a "host" target with that name does not throw TargetException. The lookup's
     * return value is not checked, and when the flag is not set the key is absent rather than
     * "false".
     */
    public void getHost(TargetInstance instance, Map<String, String> hostMap )
    {
        String hostName = instance.getHost();
        if( hostName != null ) {
            hostMap.put(VALUE_KEY, hostName);
            if(EMServletUtil.isEMRepositoryless() == false) {
                try
                {
                    TargetManager targetManager = TargetManager.getInstance();
                    targetManager.getTargetInstance(hostName, "host");
                    hostMap.put("isHostEMTarget", "true");
                }
                catch (TargetException e) {/* ignore */}
            }                
        }
    }

    /**
     * Loads the label text from the GeneralRegionMsg bundle in the client locale on every call.
     */
    public String getAvailabilityPercentageMsg()
    {
        ResourceBundle grBundle = ResourceBundle.getBundle(GeneralRegionMsg.class.getName(),
                NLSUtil.getClientLocale());
        return grBundle.getString("AVAILABILITY_PERCENTAGE");
    }

    /**
     * Appends one TargetKey for each exalogic_system or opcm_system target that lists the named
     * host as a member. The list is not cleared first. In repository-less mode, and when there is
     * no connection, nothing is added.
     */
    public void getExalogicOpcmTgt(String host, List<TargetKey> exalogicOpcmTgt)
    {
      if (EMServletUtil.isEMRepositoryless())
      {
        return;
      }
      
      String query = "SELECT t.target_name , t.target_type "
              + "FROM mgmt_targets t, " + "mgmt_targets mt, "
              + "mgmt_flat_target_assoc ai "
              + "WHERE t.target_guid = ai.source_target_guid "
              + "AND ai.assoc_target_guid = mt.target_guid "
              + "AND mt.target_name = ? " + "AND mt.target_type = 'host'"
              + " AND t.target_type in ('exalogic_system' , 'opcm_system') "
              + " AND ai.is_membership = 1";

      OraclePreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
          Connection connection = EMExecutionContext.getExecutionContext().getConnection();

          if (connection != null)
          {
              stmt = (OraclePreparedStatement) connection.prepareStatement(query);
              stmt.clearParameters();
              stmt.setString(1, host);
              result = stmt.executeQuery();

              while (result.next())
              {
                  String tgtName = result.getString(1);
                  String tgtType = result.getString(2);

                  exalogicOpcmTgt.add(new TargetKey(tgtName,tgtType) );
              }
          }
      }
      catch (SQLException e)
      {
          s_log.severe("Error getting Exalogic Cloud for host: " + host, e);
      }
      finally
      {
          JDBCUtil.close(stmt, result);
      }
    }
}
