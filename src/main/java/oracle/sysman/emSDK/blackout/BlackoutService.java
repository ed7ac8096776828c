package oracle.sysman.emSDK.blackout;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides APIs to stop, create and delete blackout in Enterprise Manager
 *
 */
@Deprecated
@DeprecatedSince("13.1.0.0")
public class BlackoutService
{	
	/**
	 * Lazily created singleton; double-checked in getInstance, and the field is not volatile.
	 */
	private static 		BlackoutService m_blackoutService = null;	
	private static 		Logger 			s_log = Logger.getLogger(BlackoutService.class.getName());
	
	private				BlackoutService()
	{

	}
	
	/**
	 * This method provides instance of this class
	 * <br>Steps to use the instance of this class from within SDK page
	 * 1. Get the instance
	 * 2. Obtain JDBC connection to the Management Repository and use this
	 * connection object for all the methods in this class
	 */
	public static BlackoutService getInstance()
	{
		// Second null check inside the lock keeps two threads that both saw null from building two
		// instances.
		if(m_blackoutService == null)
		{
			synchronized(BlackoutService.class)
			{
				if(m_blackoutService == null)
					m_blackoutService = new BlackoutService();
			}
		}
		
		return m_blackoutService;
	}
	
	/**
	 * Stop Blackout based on the blackout name and blackout created by
	 * @param conn JDBC connection to Enterprise Manager Management Repository Database
	 * @param blkoutName blackout name
	 * @param blkoutCreatedBy user who created the blackout
	 */
	public void stopBlackout(Connection conn, String blkoutName, String blkoutCreatedBy) throws Exception
	{
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		
		try
		{
			// Stops by name plus creator; a SQLException is wrapped in a plain Exception that
			// keeps the cause.
			stmt = (OracleCallableStatement) conn.prepareCall("begin gc$blackout_sdk.stop_blackout(?,?); end;");
			stmt.clearParameters();
	        stmt.setString(1, blkoutName);
	        stmt.setString(2, blkoutCreatedBy);
	        stmt.execute();
		}
		catch(SQLException sqlException)
		{
			s_log.finest("Error Stopping blackout, blackout Name: " + blkoutName, sqlException);
			throw(new Exception("Error Stopping blackout", sqlException));
		}
		finally
		{
			// Result is always null here; the close helper is handed it only to keep one call
			// shape.
			JDBCUtil.close(stmt, result);
		}
	}
	

	/**
	 * Stop Blackout based on the blackout guid
	 * @param conn JDBC connection to Enterprise Manager Management Repository Database
	 * @param blkoutGuid guid of the blackout
	 */
	public void stopBlackout(Connection conn, String blkoutGuid) throws Exception
	{
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		
		try
		{
			// Same procedure name as above, but the one-argument overload is picked by the single
			// bind.
			stmt = (OracleCallableStatement) conn.prepareCall("begin gc$blackout_sdk.stop_blackout(?); end;");
			stmt.clearParameters();
			stmt.setString(1, blkoutGuid);
	        stmt.execute();
		}
		catch(SQLException sqlException)
		{
			s_log.finest("Error Stopping blackout, blackout Guid: " + blkoutGuid, sqlException);
			throw(new Exception("Error Stopping blackout:" + blkoutGuid + " message: " + sqlException.getMessage(), sqlException));
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}	
	
	/**
	 * Create blackout
	 * @param conn JDBC connection to Enterprise Manager Management Repository Database
	 * @param blkName blackout name
	 * @param blkReason reason
	 * @param blkDesc blackout description
	 * @param runJobs does the job run when ever there is a blackout
	 * @param blkTgts targets to be blacked out
	 * @param blkSchedule schedule information of the blackout
	 * @return the unique identifier of the blackout, blackout guid is returned 
	 * in the form of string
	 */
	public String createBlackout(Connection conn, String blkName, String blkReason, 
			String blkDesc, int runJobs,
		List<BlackoutTarget> blkTgts, BlackoutSchedule blkSchedule) throws Exception
	{
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		String blackoutGuid = null;
		// Sized before the checks, so a null target list fails here with a NullPointerException
		// rather than with a message.
		Object[][] 			targetsList = new Object[(blkTgts.size())][3];
		
		// Exactly 64 characters is accepted; 65 or more is rejected before any database call.
		if (blkName.length()>64)
		{
			throw(new Exception("Blackout name should be less than 64 characters"));
		}
		
		// Checked up front because the region is copied unconditionally into the schedule record
		// below.
		if(null == blkSchedule.getTimezoneRegion() || blkSchedule.getTimezoneRegion().trim().length() == 0)
			throw(new Exception("TimezoneRegion has to be specified"));

		try
		{
			/* Init bind parameters for the create_blackout call*/
			stmt = (OracleCallableStatement) conn.prepareCall("begin ? := gc$blackout_sdk.create_blackout(?,?,?,?,?,?); end; ");
			stmt.clearParameters();
			
			// A blank reason is sent as SQL NULL rather than an empty string.
			if(blkReason != null && blkReason.trim().length() == 0)
				blkReason = null;
			
		    // Bind 1 is the function result, the blackout guid as RAW; it is read back after
		    // execute.
		    stmt.registerOutParameter(1, OracleTypes.RAW);
	        stmt.setString(2, blkName);
	        stmt.setString(3, blkDesc);
	        stmt.setString(5, blkReason);
	        // Normalises any positive value to 1 and zero or negative to 0, e.g. 5 becomes 1 and
	        // -2 becomes 0.
	        if (runJobs > 0)
	        {
	        	runJobs = 1;
	        }
	        else
	        {
	        	runJobs = 0;
	        }
	        stmt.setInt(6, (new Integer(runJobs)).intValue());
	        
	        /* Marshall the blkTgts list as an Oracle ARRAY object This is needed to pass it as a 
	         * parameter to the create_blackout stored procedure
	         */
	        int i = 0;
	        for(BlackoutTarget tgt: blkTgts)
	        {
	        	// Each row has the column order of GC$BLACKOUT_TARGET_LIST elements: name, type,
	        	// include-members flag.
	        	targetsList[i][0] = tgt.getTargetName();
	        	targetsList[i][1] = tgt.getTargetType();
	        	targetsList[i][2] = new Integer(tgt.getIncludeMembers());
	        	i++;        	
	        }
	        
	        ArrayDescriptor nvpairDescr = ArrayDescriptor.createDescriptor("GC$BLACKOUT_TARGET_LIST", conn);
	        ARRAY newArray = new ARRAY(nvpairDescr, conn, targetsList);
	        	        
	        stmt.setARRAY(7, newArray);
	        
	        /* Marshall the schedule information for the create_blackout call as an oracle STRUCT object */
	        Object[] scheduleData = new Object[12];
	        // The index of each entry must match the attribute order of
	        // GC$BLACKOUT_SCHEDULE_RECORD; shifting one moves every later value.
	        scheduleData[0] = new Integer(blkSchedule.getFrequencyCode());
	        // Start time is required; a null start time throws NullPointerException, which the
	        // SQLException handler does not catch.
	        Timestamp durStTS = new Timestamp(blkSchedule.getStartTime().getTime());
	        scheduleData[1] = durStTS;
	        
	        Date endTime = blkSchedule.getEndTime();
	        if (null != endTime)
	        {
	        	Timestamp durEndTS = new Timestamp(blkSchedule.getEndTime().getTime());
	        	scheduleData[2] = durEndTS;
	        }
	        else
	        {
	        	scheduleData[2] = null;
	        }
	        
	        // Zero hours, minutes or interval are sent as NULL, so an explicit 0 cannot be told
	        // apart from unset.
	        if( blkSchedule.getExecutionHours() != 0)
		        scheduleData[3] = new Integer(blkSchedule.getExecutionHours());
	        else
	        	scheduleData[3] = null;
	        
	        if( blkSchedule.getExecutionMinutes() != 0)
		        scheduleData[4] = new Integer(blkSchedule.getExecutionMinutes());
	        else
	        	scheduleData[4] = null;
	        	        
	        if( blkSchedule.getInterval() != 0)
		        scheduleData[5] = new Integer(blkSchedule.getInterval());
	        else
	        	scheduleData[5] = null;
	        	
	        ArrayDescriptor jobIntArrayDescr = ArrayDescriptor.createDescriptor("GC$BLACKOUT_INT_ARRAY", conn);
	        
	        // Months and days go in as integer collections, so list elements must convert to the
	        // array element type.
	        if(null != blkSchedule.getMonths())
	        	scheduleData[6] = new ARRAY(jobIntArrayDescr, conn, blkSchedule.getMonths().toArray());
	        else
	        	scheduleData[6] = null;
	        
	        
	        if(null != blkSchedule.getDays())
	        	scheduleData[7] = new ARRAY(jobIntArrayDescr, conn, blkSchedule.getDays().toArray());
	        else
	        	scheduleData[7] = null;
	        	
	        // Slot 8 is left null; slot 9 is fixed at 4 whatever the schedule says.
	        scheduleData[9] = new Integer(4);
	        scheduleData[10] = null;
	        scheduleData[11] = new String(blkSchedule.getTimezoneRegion());
	        
	        StructDescriptor schStructArrayDescr = StructDescriptor.createDescriptor("GC$BLACKOUT_SCHEDULE_RECORD", conn);
	        
	        STRUCT blackScheduleStruc = new STRUCT(schStructArrayDescr, conn, scheduleData);
	        
	        /* Set the structure as the 4th parameter (schedule info..) for the create blackout call */
	        stmt.setSTRUCT(4, blackScheduleStruc);
	        
	        stmt.execute();
			
	        // The RAW result is returned as its string form, the guid callers pass to stopBlackout
	        // or deleteBlackout.
	        blackoutGuid=stmt.getRAW(1).stringValue();
	        
	        return blackoutGuid;
		}
		catch(SQLException sqlException)
		{
			s_log.finest("Error Creating blackout, blkout Name: " + blkName, sqlException);
			throw(new Exception("Error Creating blackout", sqlException));
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	
	public void addBlackoutReason(Connection conn, String reason) throws Exception
	{
		OracleCallableStatement stmt = null;
		String sql = null;
		
		// Routes to the newer blackout service when enabled; otherwise calls the older PL/SQL
		// package directly.
		if(EMBlackoutService.getInstance().isBlackouts13CEnabled())
		{
			try
			{
				EMBlackoutService.getInstance().addBlackoutReason(conn, reason);
			}catch(EMBlackoutException e)
			{
				s_log.finest("Error adding new reason:" + reason, e);
				throw(new Exception("Error adding new reason", e));		
			}
		}
		else
		{
			sql = "begin ? := mgmt_blackout.add_reason(?); end; ";
			try 
			{
				stmt = (OracleCallableStatement) conn.prepareCall(sql);
				stmt.clearParameters();
				// The function's numeric result is registered but never read.
				stmt.registerOutParameter(1, OracleTypes.NUMBER);
				stmt.setString(2, reason);
				stmt.execute();	
			} 
			catch (SQLException e) 
			{
				s_log.finest("Error adding new reason:" + reason, e);
				throw(new Exception("Error adding new reason", e));
			}
			finally 
			{
				JDBCUtil.close(stmt);
			}
		}
	}
	
	public void deleteBlackout(Connection conn, String blackoutGuid) throws Exception
	{
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		try
		{
			// On the newer path the DAO does the delete and no statement is opened, so the final
			// close sees nulls.
			if(EMBlackoutService.getInstance().isBlackouts13CEnabled())
			{
				BlackoutDAO.getInstance().deleteBlackout(conn, blackoutGuid);
			}
			else
			{
				stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_blackout.delete_blackout(?); end;");
				stmt.clearParameters();
				stmt.setString(1, blackoutGuid);
		        stmt.execute();
			}	        
		}
		catch(SQLException sqlException)
		{
			s_log.finest("Exception deleting blackout :" + blackoutGuid, sqlException);
			throw(new Exception("Error deleting blackout", sqlException));
		}
		catch(EMBlackoutException e)
		{
			s_log.finest("Exception deleting blackout :" + blackoutGuid, e);
			// EMBlackoutException is rethrown as is, unlike SQL errors, which are wrapped.
			throw(e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
}
