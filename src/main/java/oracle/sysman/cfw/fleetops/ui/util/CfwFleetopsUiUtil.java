/*
 * Static helpers for the fleet operations UI that look up localized strings from a fixed resource
 * bundle in the client's locale, hand values to the next page through the inter-page message bean,
 * format the elapsed time between two timestamps, test whether a grace period has begun, and read
 * a job execution GUID from the database. The methods share no state beyond the logger and the
 * bundle name. The elapsed-time formatter builds each of its parts through the varargs resource
 * lookup.
 */
package oracle.sysman.cfw.fleetops.ui.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains utility methods for fleet operations UI
 *
 */
public class CfwFleetopsUiUtil
{

    public static final String CFW_FLEET_OPS_UI_PROPERTIES_FILE = "oracle.sysman.cfw.fleetops.CfwFleetopsadminUiMsg";
    private static final Logger logger = Logger.getLogger(CfwFleetopsUiUtil.class);

    public static String getCfwAdminUiRsc()
    {

        return CFW_FLEET_OPS_UI_PROPERTIES_FILE;

    }

    /**
     * A null or empty key yields an empty string without loading the bundle; a key absent from the
     * bundle makes getString throw MissingResourceException.
     */
    public static String getResourceString(final String rbKey)
    {
        String str = "";
        if (rbKey != null && !rbKey.isEmpty())
        {
            final ResourceBundle resourceBundle = ResourceBundle.getBundle(CFW_FLEET_OPS_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
            str = resourceBundle.getString(rbKey);
        }
        return str;
    }

    /**
     * With no arguments the stored pattern is returned as is, so MessageFormat quoting and
     * placeholders in it are left unprocessed.
     */
    public static String getResourceString(final String rbKey, final Object... args)
    {
        final ResourceBundle rb = ResourceBundle.getBundle(CFW_FLEET_OPS_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
        final String base = rb.getString(rbKey);
        String msg = null;
        if ((args != null) && (args.length != 0))
        {
            msg = MessageFormat.format(base, args);
        }
        else
        {
            msg = base;
        }

        return msg;
    }

    /**
     * The value is placed in the parameter map of the bean's current instance, so the next page
     * can read it by the same name.
     */
    public static void setIpmBeanParam(final String name, final Object value)
    {
        final InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put(name, value);
    }
    
    public static String calculateElapsedTime(String startTime, String endTime, SimpleDateFormat sdf) {
    	String elapsedTime = "";
    	try {
			// Both strings must match the caller's format. Milliseconds under a whole second are
			// dropped; for example, a diff of 90061000 ms splits into 1 day, 1 hour, 1 minute and
			// 1 second.
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			
			long elapDays 	= diff / (24 * 60 * 60 * 1000);
			long elapHours 	= ( diff - (elapDays * 24 * 60 * 60 * 1000) ) / (60 * 60 * 1000);
			long elapMins 	= ( diff - (elapDays * 24 * 60 * 60 * 1000) - (elapHours * 60 * 60 * 1000) ) / (60 * 1000);
			long elapSecs 	= ( diff - (elapDays * 24 * 60 * 60 * 1000) - (elapHours * 60 * 60 * 1000) - (elapMins * 60 * 1000) ) / 1000;
			// Zero-valued parts are skipped, and a comma goes before a part only when an earlier
			// part was written; 3600000 ms yields only the hours string, and equal times yield an
			// empty string.
			if(elapDays != 0) {
				elapsedTime = elapsedTime + getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_D",elapDays);
			} 
			if(elapHours != 0) {
				if (elapDays != 0) elapsedTime = elapsedTime + ", ";
				elapsedTime = elapsedTime + getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_H",elapHours);
			}
			if(elapMins != 0) {
				if (elapDays != 0 || elapHours != 0) elapsedTime = elapsedTime + ", ";
				elapsedTime = elapsedTime + getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_M",elapMins);
			}
			if(elapSecs != 0) {
				if (elapDays != 0 || elapHours != 0 || elapMins != 0) elapsedTime = elapsedTime + ", ";
				elapsedTime = elapsedTime + getResourceString("FLEET_DASHBOARD_TARGET_ELAPSED_TIME_S",elapSecs);
			}
			
		} catch (ParseException e) {
			// Parsing happens before anything is appended, so a parse failure returns an empty
			// string.
			logger.severe("Unable to parse fleet operations dates.", e);
		}
    	return elapsedTime;
    }
    
    /**
     * Returns true once the current time is past the start time minus the grace minutes; with a
     * grace value of 30 this is true from 30 minutes before the start onward. The start string
     * must match the fixed US-locale pattern.
     */
    @SuppressWarnings("deprecation")
	public static boolean gracePeriodStarted(String gracePeriodValue, String startTime) {
    	SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
    	
    	try {
			// The minutes are multiplied in long arithmetic, so large values do not
			// overflow. A non-numeric value throws NumberFormatException, which is not
			// caught here.
			Date optInGrace = new Date(sdf.parse(startTime).getTime() - (Integer.parseInt(gracePeriodValue) * 60000L));
			// A start moment that has not yet been reached returns false, as does a parse failure.
			if (optInGrace.before(new java.util.Date())) {
				return true;
			}			
		} catch (ParseException e) {
			logger.severe("Unable to check grace period started.", e);			
		} 
		return false;
    }

    /**
     * Returns an empty string for a null or empty submission GUID or when no row matches; if
     * several rows match, the last one read wins.
     */
    public static String getJobExecutionGuid(String submissionGuid) throws SQLException {
        OraclePreparedStatement pstmt = null;
        OracleResultSet rset = null;
        String executionGuid = "";
        
        try {
            if (!FleetOperationUtil.isNullOrEmpty(submissionGuid)) {
                // The submission GUID is bound as a parameter rather than joined into the SQL
                // text.
                pstmt =
                        (OraclePreparedStatement)EMSecurityContext.getConnection()
                                .prepareStatement("select EXECUTION_GUID  "
                                        + "from GC$PAF_ALL_EXECUTIONS "
                                        + "where submission_guid=? ");

                pstmt.clearParameters();
                pstmt.setString(1, submissionGuid);
                rset = (OracleResultSet)pstmt.executeQuery();
                if (null != rset) {
                    while (rset.next()) {
                        executionGuid = rset.getString("EXECUTION_GUID");
                    }
                }
            }
        } catch (SQLException se) {
            logger.severe("Error in getting execution guid " + se.getMessage());
            // The exception is rethrown after logging, and the finally block closes the statement
            // and result set on both the normal and the failing path.
            throw se;
        }       
        finally {
            JDBCUtil.close(pstmt, rset);
        }
        
        return executionGuid;
    }
}
