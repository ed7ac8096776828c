/*
 * Shared helpers for fleet operations: job and metadata constants, a blank-string test, timestamp
 * strings and unique job names. It also reads FLEETOPS job management metadata and looks up target
 * and job details by id in the repository. The metadata readers catch the expected lookup
 * failures, log them at fine level and fall back to null or false. The four repository lookups let
 * SQLException reach the caller. Each lookup binds the id into one query, keeps the value from the
 * last row read, and skips the query for a null or empty id.
 */
package oracle.sysman.emInternalSDK.fleetops.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Fleet Operations (Provisioning) Common Utilities
 */
public class GICommonUtils {
    /*
     * Constants for Job
     */
    public static final String JOB_NAME             = "CfwFleetMaintenance";
    public static final String JOB_PARAM_OID        = "operationID";
    public static final String JOB_PARAM_PNAME      = "procName";
    public static final String JOB_PARAM_PTYPE      = "procType";

    /*
     * Service Type
     */
    public static final String SERVICE_TYPE_OPC_DBCS = "OPC_DBCS_SERVICE_TYPE";

    /**
     * Metadata Property names 
     */
    public static final String PROVAPP_DELAY_PROP_NAME = "NEXT_JOB_SCHEDULE_DELAY";
    /*
     * Provisioning Application Actions
     */
    public static final String                         PROVAPP_TGT_PER_SLOT_ACTION_NAME      =
      "USE_TGTS_AVBL_FOR_SLOTS";

  
    private static Logger s_logger = Logger.getLogger(GICommonUtils.class);

    public static final String OPC_FAMILY                          = "OPC_SERVICE_FAMILY";



    /**
     * Returns true for null and for strings that are empty after trimming, so "  " counts as empty
     * while " a " does not.
     */
    public static final boolean isNullOrEmpty(String str) {
        if (  (str == null) || ("".equals(str.trim())) ) return true;

        return false;
    }


    /**
     * Formats the current time as year-month-day with 24-hour time to the second, using the
     * current execution context's locale.
     */
    public static String getFormattedDateCurrentDate(){
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss",EMExecutionContext.getExecutionContext().getLocale());
        Date now = new Date();
        return dateFormat.format(now);
    }

    /**
     * Current time down to milliseconds, used to make job names unique.
     */
    public static String getFormattedJobDate(){
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat ("mm-dd-yyyy HH:mm:ss.SSS",EMExecutionContext.getExecutionContext().getLocale());
        Date now = new Date();
        return dateFormat.format(now);
    }

    /**
     * Makes the given name unique by appending the current time.
     * The result is at most 60 characters; longer names keep their last 60 characters.
     */
    public static String getUniqueJobName(String proposedName) {
        String uniqueJobName = null;

        // A null or empty name returns null rather than a suffixed name.
        if(proposedName == null || proposedName.isEmpty()) {
            return uniqueJobName;
        }

        // The time suffix is 23 characters, so a name of up to 36 characters survives whole. A
        // 40-character name gives 40 + 1 + 23 = 64 characters; the first 4 are dropped and the
        // time suffix stays intact.
        uniqueJobName = proposedName + "_" + GICommonUtils.getFormattedJobDate();
        if(uniqueJobName.length() > 60) {
            uniqueJobName = uniqueJobName.substring(uniqueJobName.length() - 60, uniqueJobName.length());
        }

        return uniqueJobName;
    }
    
    /**
     * Retrieve the job management version properties of the FLEETOPS application metadata.
     *  
     * @param conn
     * @return version properties, or null if not found
     */
    public static ProvAppVersionProperties getVersionMetadata(Connection conn)
    {
        // Only this fixed version key is looked up; the result stays null when the metadata or its
        // version list is missing or empty.
        String PLUGIN_VERSION = "12.1.0.4.0";
        String FLEETOPS_APP_TYPE = "FLEETOPS";
        String JOB_MGMT_SUBTYPE = "JOB_MANAGEMENT";
        ProvAppVersionProperties versionProperties = null;
        try
        {
            ProvAppMetadataHandlerManager metadataMgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
          
            ProvAppMetadataDetails metadata = metadataMgr.getApplicationMetadata(FLEETOPS_APP_TYPE, JOB_MGMT_SUBTYPE);
            if (metadata != null && metadata.getVersions() != null && metadata.getVersions().size() > 0 )
            {
                versionProperties = metadata.getVersion(PLUGIN_VERSION);
            }
        }
        catch (SQLException sqlEx)
        {
            s_logger.fine("Unable to fetch the metadata for placement checks :" + sqlEx.getMessage(), sqlEx);
        }
        catch (ProvAppMetadataNotFoundException pmEx)
        {
            s_logger.fine("Unable to fetch the metadata for placement checks :" + pmEx.getMessage(), pmEx);
        }
        return versionProperties;
    }
    
    /**
     * get the value of a property as an Integer.
     * 
     * @param versionProperties, propertyName
     * @return value of the property, or null if property not found
     */
    public static Integer getIntegerProperty(ProvAppVersionProperties versionProperties, String propertyName)
    {
        Integer retval = null;
        ProvAppMetadataProperty prop = null;
        
        try
        {
            // versionProperties must be non-null; a null throws NullPointerException, which none
            // of these catches handles.
            prop = versionProperties.getProperty(propertyName);
            if (prop != null)
            {
                // A missing property, or any of the three caught failures, leaves the result null.
                retval = prop.getPropertyValueAsInteger();
            } 
        }
        catch (SQLException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        catch (ProvAppIllegalDataFormatException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        catch (ProvAppMetadataNotFoundException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        return retval;
    }
    
    /**
     * get the value of a property as a boolean.
     * 
     * @param versionProperties, propertyName
     * @return value of the property, or false if property not found
     */
    public static boolean getBooleanProperty(ProvAppVersionProperties versionProperties, String propertyName)
    {
        // false is both the default and a real value, so a missing property cannot be told apart
        // from one set to false.
        boolean retval = false;
        ProvAppMetadataProperty prop = null;
        
        try
        {
            prop = versionProperties.getProperty(propertyName);
            if (prop != null)
            {
                retval = prop.getPropertyValueAsBoolean();
            } 
        }
        catch (SQLException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        catch (ProvAppIllegalDataFormatException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        catch (ProvAppMetadataNotFoundException e)
        {
            s_logger.fine("Unable to fetch metadata property: " + propertyName, e);
        }
        return retval;
    }

public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException
{
	String targetName=null;
	if (guid !=null && !guid.isEmpty())
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		// The GUID is given as hex text and converted by hextoraw; the char '$' is concatenated to
		// form the table name.
		String query = "select TARGET_NAME TARGET_NAME from MGMT" + '$' + "TARGET where target_guid=hextoraw(?)";
		 

		try
		{
				pStmt = conn.prepareStatement(query);

				pStmt.clearParameters();
				pStmt.setString(1, guid);

				rs = pStmt.executeQuery();
				
				// If several rows come back, the last one read wins; no row leaves the result
				// null.
				while (rs.next())
				{
	              targetName = rs.getString("TARGET_NAME");
				}

		} 
		finally 
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}	
	}
	return targetName; 
}

public static String getTargetTypebyGUID(Connection conn, String guid) throws SQLException
{
	// Follows the same pattern as getTargetNamebyGUID but reads the type column; a null, empty or
	// unknown GUID gives null.
	String targetType=null;
	if (guid !=null && !guid.isEmpty())
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String query = "select TARGET_TYPE TARGET_TYPE from MGMT" + '$' + "TARGET where target_guid=hextoraw(?)";
		 

		try
		{
				pStmt = conn.prepareStatement(query);

				pStmt.clearParameters();
				pStmt.setString(1, guid);

				rs = pStmt.executeQuery();
				
				while (rs.next())
				{
					targetType = rs.getString("TARGET_TYPE");
				}

		} 
		finally 
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}	
	}
	return targetType;
}


public static String getJobName(Connection conn, String jobGuid) throws SQLException
{
	// Unlike the target lookups, the job lookups default to an empty string, so a null, empty or
	// unknown job id returns "" rather than null.
	String jobName="";
	if (jobGuid !=null && !jobGuid.isEmpty())
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String query = "select job_name from MGMT" + '$' + "JOBS where job_id=?";
		 
		try
		{
				pStmt = conn.prepareStatement(query);

				pStmt.clearParameters();
				pStmt.setString(1, jobGuid);

				rs = pStmt.executeQuery();
				
				while (rs.next())
				{
					jobName = rs.getString("job_name"); 
				}

		} 
		finally 
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}	
	}
	return jobName;
}

public static String getJobExecutionId(Connection conn, String jobGuid) throws SQLException
{
	String jobExecId ="";
	if (jobGuid !=null && !jobGuid.isEmpty())
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		// A job can have several execution history rows, and the loop keeps the last one read.
		// With no ORDER BY, which execution that is depends on the row order the database returns.
		String query = "select execution_id from mgmt" + '$' + "job_execution_history where job_id=?";
		 
		try
		{
				pStmt = conn.prepareStatement(query);

				pStmt.clearParameters();
				pStmt.setString(1, jobGuid);

				rs = pStmt.executeQuery();
				
				while (rs.next())
				{
					jobExecId = rs.getString("execution_id");
				}

		} 
		finally 
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}	
	}
	return jobExecId;
}


}
