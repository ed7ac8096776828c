package oracle.sysman.emSDK.aslm.gensvc.svclvl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ip.render.elem.emr.services.util.SLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ServiceLevelData {
	

	/**
	 * Logger instance associated with this class
	 */
	private  final static Logger m_log = Logger.getLogger(ServiceLevelData.class);
	
	/**
	 * This API returns the service level value for a given target and time range
	 *
	 * @param target target instance
	 * @param duration TimeRange enum
	 * @param conn jdbc connection instance
	 * @return service level value as double
	 * @throws EMSystemException
	 */
	public static double getActualServiceLevel(Target target, TimeRange duration, Connection conn) throws EMSystemException {
		
		String tName = null;
		String tType = null;
		String startDate = null;
		String endDate = null;
		String targetTZ = null;
		ArrayList arrlDates = new ArrayList();
		double serviceLevel = 0.0;
		// A caller's connection is used and left open; only a connection opened here is closed in
		// the finally block.
		boolean extConn = conn != null;
		
		try {
			if (!extConn){
				conn = getConnection();				
			}
			
			tName = target.getName();
			tType = target.getType();
			
			targetTZ = getTimeZone(tName, tType, conn);
			
			// Index 0 holds the start and index 1 the end, both in the target time zone.
			arrlDates = getDates(duration, targetTZ);
			
			//convert the start and end of the duration to PL/SQL dates in the target time zone
			startDate =  SLUtil.getPLSQLDate(SLUtil.setCalendar((Long)arrlDates.get(0),targetTZ));
			endDate = SLUtil.getPLSQLDate(SLUtil.setCalendar((Long)arrlDates.get(1), targetTZ));
			
			serviceLevel = getServiceLevelValue(conn, tName, tType, targetTZ, startDate, endDate);
		}
		catch (Exception e)
		{	
			// Every failure, including one already wrapped, is rewrapped as an EMSystemException.
			m_log.severe( "Error While initializing params requird to compute SL " + e.getMessage());
			EMSystemException se = new EMSystemException(
					MessageType.ERROR, new LocalizedMessage(
							"Exception occured while computing service level for the target"),
					new LocalizedMessage(e.getMessage()), e);
			throw se;			
		}
		finally {
			if (!extConn)
				JDBCUtil.close(conn);
		}
		return serviceLevel;
	}
	
	
	/*
	 * This is a private method.
	 * This method will return the Service Level Value after facilitating all required parameters for computation
	 */
	private static double getServiceLevelValue( Connection conn, String tName, String tType, String targetTZ, String startDate, String endDate ){
		String plsqlcall = null;			
		OracleCallableStatement cstmt = null;
		ResultSet result = null;
		double serviceLevel = 0.0;
		try {			
			plsqlcall = "select MGMT_SERVICE_LEVEL.GET_SERVICE_LEVEL_VALUE(?,?,?,?,?) from dual";
			cstmt = (OracleCallableStatement)conn.prepareCall(plsqlcall);
		
			//set the input values
			cstmt.setString(1,tName);
			cstmt.setString(2,tType);
			cstmt.setString(3, startDate);
			cstmt.setString(4, endDate);
			cstmt.setString(5, targetTZ);
					
			// execute the function
			result = cstmt.executeQuery();
			// If several rows come back the last one wins; with no rows the result stays 0.0.
			while (result.next()) {
				serviceLevel = result.getDouble(1);
			}
			
		} catch (SQLException e) {
			m_log.severe( "Error While getting Service Level Data " + e.getMessage() );
			// EMSystemException is thrown from a method without a throws clause, so it must be
			// unchecked.
			EMSystemException se = new EMSystemException(
					MessageType.ERROR, new LocalizedMessage(
							"Exception occured while getting Service Level Data."),
					new LocalizedMessage(e.getMessage()), e);
			throw se;			
		}
		finally {
			JDBCUtil.close(result);
			JDBCUtil.close(cstmt);
		}
		return serviceLevel;
	}

	/*
	 * This method returns the start and end dates of the duration as Long values
	 * computed in the target time zone
	 */
	private static ArrayList<Long> getDates(final TimeRange duration, final String pstrTimezone) throws Exception {
		double offset = 0;
		final ArrayList<Long> arrlDates = new ArrayList<Long>();
		Long startDate = null;
		Long endDate = null;
		String targetTZ = null;
		try {
			//get the time zone ID from the timezone name
			targetTZ = SLUtil.getTimeZoneID(pstrTimezone);
			// The range value is passed straight as the negative offset, so 24 for the last 24
			// hours and 7 for the last 7 days in whatever unit getDateUsingLong uses.
			offset = duration.getTimeRange();
			startDate = SLUtil.getDateUsingLong(-1.0 * offset, targetTZ);           //current time - offset
			endDate = SLUtil.getDateUsingLong(0.0d,targetTZ);                               //current time
			arrlDates.add(startDate);
			arrlDates.add(endDate);
			return arrlDates;
		}
		catch(Exception e)
		{
			m_log.severe(e.getMessage());
			throw e;		
		}
	     
	}
	
	/*
	 * This method will return the Time Zone name which is subscribbed by this target 
	 */
	private static String getTimeZone(final String targetName, final String targetType, final Connection conn) throws SQLException {

		final String query = "begin ? := MGMT_SERVICE_LEVEL.get_timezone(?,?); end;";
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();
			int i = 1;
			// The out parameter must take index 1 to match the leading placeholder in the call.
			stmt.registerOutParameter(i++, Types.VARCHAR);
			stmt.setString(i++, targetName);
			stmt.setString(i++, targetType);
			stmt.execute();

			//Out Parameter
			return stmt.getString(1);
		} catch (SQLException e) {
			m_log.severe("Exception Occured while getting timeZone: "+ e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/*
	 * This method returns a connection object to the local repository database.
	 * 
	 */
	private static Connection getConnection() throws EMSystemException {
		Connection conn = null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			return conn; 
		}
		catch(SQLException sqe){
			m_log.severe("Error While getting Connection" + sqe.getMessage());
			EMSystemException se = new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("Error While getting Connection"),  new LocalizedMessage(sqe.getMessage()),sqe);
			throw se;
		}
		
	}
}
