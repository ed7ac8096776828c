/*
 * Loads the membership changes of one target, identified by name and type, and keeps them as a
 * lazily built list of ChangedMember objects. getChangedMembers builds the list on first use
 * through initializeData, which calls a repository function that returns a cursor and can be
 * bounded by a from date and an end date. Each change time is converted from GMT to the JVM's
 * default zone. resetData and reset drop the list so that the next getChangedMembers reloads it,
 * which means the name, type and dates must be set before that call.
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MembershipChangesModel implements RefreshListener
{
	private Logger m_logger = Logger.getLogger(MembershipChangesModel.class);
	private ArrayList<ChangedMember> m_changedMembers;
	private String m_targetName;
	private String m_targetType;
	private Date m_fromDate;
	private Date m_endDate;

	/**
	 * The default zone is read once, when the class loads, and shared by every instance and by
	 * getJavaDate.
	 */
	private static TimeZone currentTimeZone = TimeZone.getDefault();

	public void resetData()
	{
		m_changedMembers = null;
	}

	public void reset()
	{
		resetData();
	}

	public void initializeData()
	{
		// The list is created before the query, so a failure leaves an empty list rather than
		// null. getChangedMembers then does not retry until a reset.
		m_changedMembers = new ArrayList<ChangedMember>();

		Connection conn = null;
		OracleCallableStatement cstmt = null;
		ResultSet mcCur = null;

		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			String query = null;

			// The date bounds are used only when both are set. A single date on its own is
			// ignored, and the unbounded call is made instead.
			if (m_fromDate != null && m_endDate != null)
			{
				query = "{? = call GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES(p_target_name => ?, P_CONFIG_OR_ASSOC => GC$ECM_CONFIG_HISTORY.MEMBERSHIP_CHANGES, p_target_type => ?, p_after_date => ?, p_before_date => ? )}";
			}
			else
			{
				query = "{? = call GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES(p_target_name => ?, P_CONFIG_OR_ASSOC => GC$ECM_CONFIG_HISTORY.MEMBERSHIP_CHANGES, p_target_type => ?)}";
			}

			cstmt = (OracleCallableStatement) conn.prepareCall(query);
			// Placeholder 1 is the function's return cursor. Placeholders 2 and 3 are the target
			// name and type, in the order they appear in both query texts.
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.setString(2, m_targetName);
			cstmt.setString(3, m_targetType);

			if (m_fromDate != null && m_endDate != null)
			{
				Calendar cal = Calendar.getInstance(); // creates calendar
				cal.setTime(m_endDate); // sets calendar time/date
				// The before bound passed is the end date plus one day. Calendar rolls months and
				// years over, so the last day of a month becomes the first day of the next.
				cal.add(Calendar.DATE, 1); // adds one day

				cstmt.setDate(4, m_fromDate);
				cstmt.setDate(5, new java.sql.Date(cal.getTime().getTime()));
			}

			cstmt.execute();

			mcCur = (ResultSet) cstmt.getObject(1);

			// The pattern uses a 24-hour clock, so 1 PM and 1 AM give different text.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			while (mcCur.next()) 
			{
				String targetName = mcCur.getString("ATTRIBUTE_OR_DEST_TARGET_NAME");
				String targetType = mcCur.getString("NEWVALUE_OR_DEST_TARGET_TYPE");
				// This value is taken as GMT, and getJavaDate shifts it into the default zone.
				Timestamp time 	  = mcCur.getTimestamp("TIME_OF_CHANGE");
				String typeofChange = mcCur.getString("TYPE_OF_CHANGE");
				String timezone		=mcCur.getString("TIMEZONE");

				ChangedMember cm = new ChangedMember();

				cm.setTargetName(targetName);
				cm.setTargetType(targetType);

				java.util.Date timeNew = getJavaDate(time);
				String timeFormatted = NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(), timeNew,currentTimeZone.getID());
				cm.setFormattedChangeDate(timeFormatted);
				cm.setChangeDate(timeNew);
				String dtstr = df.format(timeNew);
				// Each row keeps two texts: a locale-formatted date with zone, and a fixed 24-hour
				// string.
				cm.setTime(dtstr);
				cm.setTypeOfChange(typeofChange);
				cm.setTimeZone(timezone);

				m_changedMembers.add(cm);

			}
		} catch (SQLException e) {
			// Errors are only logged and never rethrown, so the list keeps whatever rows were
			// added before the failure.
			m_logger.warning("MembershipChangesModel: Exception while intializing data:" + e.getMessage());
		} catch (Exception ex)
		{
			m_logger.warning("MembershipChangesModel: Exception while intializing data:" + ex.getMessage());
		}
		finally
		{
			// The connection, the statement and the cursor are all closed here, whether or not
			// loading failed.
			JDBCUtil.close(conn, cstmt, mcCur);
		}
	}

	public ArrayList<ChangedMember> getChangedMembers() {
		if (m_changedMembers == null)
		{
			// The load happens lazily, on the first call after construction or after resetData.
			initializeData();
		}
		return m_changedMembers;
	}

	/**
	 * A list set here is returned by getChangedMembers without any query. Setting null forces a
	 * reload on the next get.
	 */
	public void setChangedMembers(ArrayList<ChangedMember> m_changedMembers) {
		this.m_changedMembers = m_changedMembers;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public Date getFromDate() {
		return m_fromDate;
	}

	public void setFromDate(Date date) {
		m_fromDate = date;
	}

	public Date getEndDate() {
		return m_endDate;
	}

	public void setEndDate(Date date) {
		m_endDate = date;
	}
	/*
	 * This method converts a UTC time from the repository into the default time zone
	 */
	public static java.util.Date getJavaDate(java.util.Date utcDateFromRepository) {
		// A null input is passed straight through as null.
		if(utcDateFromRepository == null) 
		{
			return null;
		}
		// The time is shifted from GMT into the zone captured at class load.
		return NLSUtil.getConvertedTimestamp(utcDateFromRepository, "GMT", currentTimeZone.getID());
	}
}
