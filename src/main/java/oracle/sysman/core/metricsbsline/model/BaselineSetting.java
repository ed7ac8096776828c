/*
 * Holds one target's baseline setting in memory and pushes it to the repository through PL/SQL
 * calls in em_baseline_ui. Setters fill the model, and create() then chooses by baseline type
 * between a rolling save, a deactivate-and-drop, or a drop. delete(), deActivate() and activate()
 * each wrap a single call and can also be used on their own. delete() calls deActivate() every
 * time, and getName() decides which name reaches the database, so the baseline type should be set
 * before these calls. Each method opens its statements per call and closes them in finally blocks,
 * while the Connection stays with the caller.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

import org.apache.log4j.Category;

/**
 * Mutable model of one target's baseline setting; clone() copies every field, and equality
 * compares the fields that hashCode() uses.
 */
public class BaselineSetting implements Cloneable
{
	/**
	 * Logger category used by create's debug tracing and by dumpSetting.
	 */
	private Category m_log = Category.getInstance("baseline_ng");

	private String m_name;

	/**
	 * Starts as NO_ACTIVE_BASELINE; setBslineType maps null to that value, so the field stays
	 * non-null through the setter.
	 */
	private BaselineType m_bslineType = BaselineType.NO_ACTIVE_BASELINE;

	private TimeGroupType m_timeGroupType = TimeGroupType.SUBDIVIDED_BY_NONE;

	private MovingWindowType m_movingWindowType = MovingWindowType.LAST_7_DAYS;

	private boolean m_active;

	private String m_baselineGuid = null;

	private String m_targetGuid;

	/**
	 * These defaults hold until setTimeGroupType rewrites them from the time group code or the
	 * setters below change them; clone and equals treat them separately from m_timeGroupType.
	 */
	private String m_dayGroupingType = "H";
	private String m_weekGroupingType = "W";

	/************************************************************************************************************************************
	 * Name reported by getName() for moving window and no active baseline settings. This is a readonly property, that UI can display
	 * back to user.
	 ***********************************************************************************************************************************/
	public static final String MOVING_WINDOW_BASELINE_NAME = "Trailing N Days";

	public void setName(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		// Moving-window and no-active settings ignore m_name and report the fixed name, so create,
		// delete and activate pass that constant to the database for them; STATIC and
		// ADAPTIVE_UNAWARE report m_name.
		if (BaselineType.MOVING_WINDOW == m_bslineType || BaselineType.NO_ACTIVE_BASELINE == m_bslineType)
		{
			return MOVING_WINDOW_BASELINE_NAME;
		}
		else
		{
			// Return the name set on this setting
			return m_name;
		}
	}

	public void setActive(boolean active)
	{
		m_active = active;
	}

	public boolean isActive()
	{
		return m_active;
	}

	public void setMovingWindowType(MovingWindowType movingWindowType)
	{
		m_movingWindowType = movingWindowType;
	}

	public MovingWindowType getMovingWindowType()
	{
		return m_movingWindowType;
	}

	public void setBslineType(BaselineType bslineType)
	{
		if (bslineType == null)
		{
			bslineType = BaselineType.NO_ACTIVE_BASELINE;
		}
		m_bslineType = bslineType;

	}

	public BaselineType getBslineType()
	{
		return m_bslineType;
	}

	public void setTimeGroupType(TimeGroupType ttype)
	{
		m_timeGroupType = ttype;
		if (m_bslineType == null)
			return;

		// A null time group clears both grouping codes.
		if (ttype == null)
		{
			m_dayGroupingType = null;
			m_weekGroupingType = null;
		}
		else
		{
			// The first character of the code becomes the day grouping and the rest the week
			// grouping, so a code "HW" yields "H" and "W"; an empty code throws
			// StringIndexOutOfBoundsException.
			m_dayGroupingType = ttype.getTimeGroupType().substring(0, 1);
			m_weekGroupingType = ttype.getTimeGroupType().substring(1);
		}
	}

	public TimeGroupType getTimeGroupType()
	{
		return m_timeGroupType;
	}

	public void modify(Connection con, String targetName, String targetType) throws SQLException
	{
	}

	/**
	 * Saves the baseline setting for the target.
	 * 
	 * @param con
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	public void create(Connection con, String targetName, String targetType, int objectType) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		OraclePreparedStatement pstmt = null;

		if (m_log.isDebugEnabled())
		{
			m_log.debug(" In Saving baseline targetName " + targetName + "" + " targetType=" + targetType + " Object Type " + objectType);

			dumpSetting(false, null);
		}

		try
		{
			// STATIC has no case, so create makes no database call for it.
			switch (m_bslineType)
			{
				case MOVING_WINDOW:
					// The rolling save binds seven values in this order: target name, target type,
					// the fixed name from getName(), the time group code, the moving interval, the
					// object type and the target name again; a null time group or moving window
					// type throws NullPointerException here.
					cstmt = (OracleCallableStatement) con.prepareCall("BEGIN em_baseline_ui.save_bsline_rolling(?,?,?,?,?,?,?); END;");
					int i = 1;
					cstmt.setString(i++, targetName);
					cstmt.setString(i++, targetType);
					cstmt.setString(i++, getName());

					String tg = getTimeGroupType().getTimeGroupType();
					cstmt.setString(i++, tg);

					int movInt = getMovingWindowType().getMovingInterval();
					cstmt.setInt(i++, movInt);

					cstmt.setInt(i++, objectType);
					cstmt.setString(i++, targetName);
					cstmt.execute();
					break;

				case NO_ACTIVE_BASELINE:

					// For object type 1 a no-active setting writes nothing.
					if (objectType == 1)
					{
						break;
					}

					// Deactivate and drop failures are both swallowed here, so either one failing
					// still lets create finish without an error; delete also deactivates on its
					// own.
					try
					{
						deActivate(con, targetName, targetType, objectType);
					}
					catch (SQLException sqle)
					{

					}

					try
					{
						delete(con, targetName, targetType, objectType);
					}
					catch (SQLException sqle)
					{

					}
					break;
				// Unlike the no-active branch, a failed drop here propagates to the caller.
				case ADAPTIVE_UNAWARE:
					delete(con, targetName, targetType, objectType);

			}
		}
		catch (SQLException sqle)
		{
			// Any SQL failure is logged at error level with the full setting before being rethrown
			// unchanged.
			dumpSetting(true, sqle);
			throw sqle;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(pstmt);
		}

	}

	/**
	 * Nuke the baseline
	 * 
	 * @param con
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	public void delete(Connection con, String targetName, String targetType, int objectType) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			try
			{
				// Deactivation is attempted first and its failure ignored, so the drop still runs.
				deActivate(con, targetName, targetType, objectType);
			}
			catch (SQLException sqle)
			{

			}

			// Binds target name, target type, object type, then getName(); the name comes last
			// here but third in activate.
			cstmt = (OracleCallableStatement) con.prepareCall("BEGIN em_baseline_ui.drop_bsline(?,?,?,?); END;");
			int i = 1;
			cstmt.setString(i++, targetName);
			cstmt.setString(i++, targetType);
			cstmt.setInt(i++, objectType);
			cstmt.setString(i++, getName());
			cstmt.execute();
		}
		catch (SQLException sqle)
		{
			throw sqle;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * De-Activates the baseline
	 * 
	 * @param con
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	public void deActivate(Connection con, String targetName, String targetType, int objectType) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			// Identifies the baseline by target and object type only, without a name; errors reach
			// the caller.
			cstmt = (OracleCallableStatement) con.prepareCall("BEGIN em_baseline_ui.deactivate_bsline(?,?,?); END;");
			int i = 1;
			cstmt.setString(i++, targetName);
			cstmt.setString(i++, targetType);
			cstmt.setInt(i++, objectType);
			cstmt.execute();
		}

		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * (re)Activates the baseline after disabling.
	 * 
	 * @param con
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	public void activate(Connection con, String targetName, String targetType) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			// Takes no object type; the name from getName() picks which baseline to activate.
			cstmt = (OracleCallableStatement) con.prepareCall("BEGIN em_baseline_ui.activate_bsline(?,?,?); END;");
			int i = 1;
			cstmt.setString(i++, targetName);
			cstmt.setString(i++, targetType);
			cstmt.setString(i++, getName());
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	public void setTargetGuid(String targetGuid)
	{
		m_targetGuid = targetGuid;
	}

	public String getTargetGuid()
	{
		return m_targetGuid;
	}

	/**************************************************************************************************************************************
	 * @return clone of this baseline
	 */
	@Override
	public BaselineSetting clone()
	{
		// Copies go through the setters, so a null type becomes NO_ACTIVE_BASELINE and
		// setTimeGroupType recomputes the grouping codes, which the next two calls then overwrite
		// with this object's own values.
		BaselineSetting bs = new BaselineSetting();
		bs.setName(m_name);
		bs.setBaselineGuid(m_baselineGuid);
		bs.setBslineType(m_bslineType);
		bs.setTargetGuid(m_targetGuid);
		bs.setMovingWindowType(m_movingWindowType);
		bs.setActive(m_active);
		bs.setTimeGroupType(m_timeGroupType);

		bs.setDayGroupingType(m_dayGroupingType);
		bs.setWeekGroupingType(m_weekGroupingType);

		return bs;
	}

	public void setDayGroupingType(String dayGroupingType)
	{
		m_dayGroupingType = dayGroupingType;
	}

	public String getDayGroupingType()
	{
		return m_dayGroupingType;
	}

	public void setWeekGroupingType(String weekGroupingType)
	{
		m_weekGroupingType = weekGroupingType;
	}

	public String getWeekGroupingType()
	{
		return m_weekGroupingType;
	}

	private void dumpSetting(boolean isError, Exception ex)
	{
		// Built from the getters, so moving-window settings show the fixed name rather than
		// m_name.
		String s = " baselineSettings Name =" + getName() + " TimeGroupType " + getTimeGroupType() + " MovingInterval" + getMovingWindowType() + " BaselineGuid="
				+ getBaselineGuid() + " DayGroupingType=" + getDayGroupingType() + " WeekgroupingType =" + getWeekGroupingType();

		if (isError)
		{
			// Errors log the exception; the debug trace from create passes null.
			m_log.error("ERROR " + s, ex);
		}
		else
		{
			m_log.debug("Debug " + s, ex);
		}
	}

	@Override
	public boolean equals(Object obj)
	{

		if (obj == null)
			return false;

		// An exact class match means a subclass instance never equals a BaselineSetting.
		if (obj.getClass() != getClass())
			return false;

		// Two settings are equal when every field used by hashCode() matches.
		BaselineSetting other = (BaselineSetting) obj;
		// Names are compared through getName(), so two moving-window settings with different
		// m_name values are equal; the active flag and target GUID take no part.
		boolean equals = same(getBaselineGuid(), other.getBaselineGuid()) && same(getName(), other.getName())
				&& same(getBslineType(), other.getBslineType()) && same(getMovingWindowType(), other.getMovingWindowType())
				&& same(getTimeGroupType(), other.getTimeGroupType()) && same(getDayGroupingType(), other.getDayGroupingType())
				&& same(getWeekGroupingType(), other.getWeekGroupingType());

		return equals;
	}

	private static boolean same(Object a, Object b)
	{
		// Null matches only null; otherwise values match by their toString() text.
		return a == null ? b == null : (b != null && a.toString().equals(b.toString()));
	}

	@Override
	public int hashCode()
	{
		// Joins the same seven values that equals compares, with nulls appended as "null", so
		// settings that are equal build the same string and the same hash.
		StringBuffer sb = new StringBuffer("");
		sb.append(this.getBaselineGuid());
		sb.append(" - ");
		sb.append(this.getName());
		sb.append(" - ");
		sb.append(this.getBslineType());
		sb.append(" - ");
		sb.append(this.getMovingWindowType());
		sb.append(" - ");
		sb.append(this.getTimeGroupType());
		sb.append(" - ");
		sb.append(this.getDayGroupingType());
		sb.append(" - ");
		sb.append(this.getWeekGroupingType());
		sb.append(" - ");
		return sb.toString().hashCode();
	}

	public void setBaselineGuid(String baselineGuid)
	{
		m_baselineGuid = baselineGuid;
	}

	public String getBaselineGuid()
	{
		return m_baselineGuid;
	}

}
