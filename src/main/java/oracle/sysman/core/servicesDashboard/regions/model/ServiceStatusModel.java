/*
 * Reads one target's current availability from the repository and returns it as a positional list.
 * The list holds, in order, the status code, the time the status began, the time zone region, the
 * load time, the marker time, the availability state name and the method the availability is based
 * on. Callers index into that list, so the order of the adds at the end is its contract. A target
 * with no matching row gives status 0 and null for every other entry. SQL errors are logged and
 * rethrown as AslmException.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

public class ServiceStatusModel
{
	private static final Logger m_log = Logger.getLogger(ServiceStatusModel.class);

	/**
	 * Retrieve the current status and the last time when the status changed .
	 * 
	 * @param name
	 *            name of the target
	 * @param type
	 *            type of the target
	 * @return List : A List representing the current status and the last status
	 *         change time.
	 * @throws AslmException
	 */

	public static List currentStatusAndTimeStamp(String name, String type) throws AslmException
	{
		List statusData = new ArrayList();
		int status = 0;
		int subStatus = 0;
		int brownoutStatus = 0;
		String availStatus = null;
		Date sinceTime = null;
		String timeZone = null;
		Date createdDate = null;
		Date markerDate = null;
		String availBasedOn = null;
		OraclePreparedStatement ops = null;
		ResultSet resultSet = null;

		Connection conn = null;
		try
		{
			conn = (Connection) EMExecutionContext.getExecutionContext().getConnection();

			// The marker table is outer-joined, so targets with no marker row still return a row.
			String query = "SELECT avail.Current_Status, avail.Current_Sub_Status, NVL(avail.Brownout_Status,0)," + 
					"        mgmt_target.GET_CURRENT_STATUS_TIMESTAMP(tgt.target_guid) AS sinceTime," +
					"        tgt.TIMEZONE_REGION, tgt.LOAD_TIMESTAMP," +
					"        marker.MARKER_TIMESTAMP AS markerTS," +
					" MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD(tgt.target_name, tgt.target_type) AvailBasedOn " +
					" FROM MGMT_TARGETS tgt, MGMT_AVAILABILITY_MARKER marker, " +
					"mgmt_current_availability avail" +
		   				" WHERE tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE = ? " +
		   				"  AND tgt.TARGET_GUID = marker.TARGET_GUID (+) "
		   				+ "AND tgt.target_guid = avail.target_guid";
		    ops = (OraclePreparedStatement) conn.prepareStatement(query);
			ops.setString(1, name);
			ops.setString(2, type);

			ops.execute();
			resultSet = ops.getResultSet();

			// When more than one row comes back, the values of the last row are returned.
			while (resultSet.next())
			{
				status = resultSet.getInt(1);

				subStatus = resultSet.getInt(2);
				brownoutStatus = resultSet.getInt(3);
				// The three status codes are combined into one AvailState, whose string form
				// becomes the sixth entry of the result.
				AvailState availState = AvailState.getAvailState(status, subStatus, brownoutStatus);
				availStatus = availState.toString();

				sinceTime = new Date();
				sinceTime.setTime((resultSet.getTimestamp(4)).getTime());

				timeZone = resultSet.getString(5);

				createdDate = new Date();
				createdDate.setTime((resultSet.getTimestamp(6)).getTime());

				// markerDate starts at the current time and is then replaced either by the marker
				// timestamp or, just below, by sinceTime.
				markerDate = new Date();
				java.sql.Timestamp tempDate = resultSet.getTimestamp(7);
				
				// The marker time is raised to sinceTime when it is missing or earlier, so it is
				// never before the status start. With the status since 10:00 and a marker at 09:00
				// the result is 10:00, while a marker at 11:00 stays 11:00.
				if(null != tempDate)
					markerDate.setTime(tempDate.getTime());
				
				availBasedOn = resultSet.getString("AvailBasedOn");
				
				// If the marker time is not present or if it is older than the current status timestamp
				if(null == tempDate || markerDate.before(sinceTime))
					markerDate.setTime(sinceTime.getTime());
			}

		}
		 catch (SQLException e)
		{
			AslmImplUtil.logSevereException(
					m_log,
					"SQLException occurred while getting the current status and the status since for the target : "
							+ name, e);
			throw new AslmException(
					"SQLException occurred while getting the current status and the status since for the target : "
							+ name, e);
		} finally
		{
			JDBCUtil.close(resultSet);

			// Closes the statement and the connection whether or not the query failed.
			JDBCUtil.close(conn, ops);

		}

		// status goes in as an Integer at index 0; sinceTime is null only when no row was read.
		statusData.add(status);
		if (sinceTime != null)
		{
			statusData.add(sinceTime);
		} else
		{
			statusData.add(null);
		}
		statusData.add(timeZone);
		statusData.add(createdDate);
		statusData.add(markerDate);
		statusData.add(availStatus);
		statusData.add(availBasedOn); 

		return statusData;

	}
}
