/*
 * Reads and alters ASM volumes through the connection of a managed target taken from the current
 * security context. getVolumeData builds one VolumesModel per row of v$asm_volume joined to
 * v$asm_diskgroup. getVolumeDetails then fills the striping, space, hot-region and date fields of
 * such a model, looking it up by its disk group and volume names. enableVolume and disableVolume
 * run ALTER DISKGROUP using the names and target stored in the model. Sizes pass through round,
 * which truncates to four decimals, and date strings go through getDate.
 */
package oracle.sysman.db.asmproxy.model.volumes;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class VolumesService
{
	/**
	 * @return the target connection
	 */
	public static EMConnection getTargetConnection(String targetName, String targetType)
	{
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMTargetConnection targetConn = null;
        EMConnection conn = null;
		// Intializing the managed target connection here
		targetConn = secContext.getTargetConnection(targetName,targetType);
		// The cast requires the target's connection to be an EMConnection; any other type throws
		// ClassCastException here.
		conn = (EMConnection)targetConn.getConnection();
		return conn;
	}	
	
	/**
	 * Get the list of volumes for a given target name 
	 * @param targetName
	 * @param targetType
	 * @return A list of volumes data
	 * @throws SQLException
	 */
	public static List<VolumesModel> getVolumeData( String targetName, String targetType ) throws SQLException
	{
		// Stays null when there is no connection, so callers get null; an empty list means the
		// query ran but found no volumes.
		List<VolumesModel> m_volumes = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			EMConnection conn = getTargetConnection(targetName, targetType);
			if ( conn != null )
			{
				m_volumes = new ArrayList<VolumesModel>();
				VolumesModel volume = null;
				// Columns are read by position below, so their order must match the setters;
				// column 7 divides size_mb by 1024.
				stmt = conn.prepareStatement("SELECT dg.name, vol.volume_name, vol.volume_device, vol.state, vol.usage, vol.mountpath, vol.size_mb/1024,vol.redundancy FROM v$asm_volume vol, v$asm_diskgroup dg " + "WHERE vol.group_number = dg.group_number");
				rs = stmt.executeQuery();

				while (rs.next())
				{
					// Each model records the target name and type, so enableVolume and
					// disableVolume can later reopen the same connection from the model alone.
					volume = new VolumesModel();

					// Volume and Disk group details.
					volume.setTargetName(targetName);
					volume.setTargetType(targetType);
					volume.setDiskgroupName(rs.getString(1));
					volume.setVolumeName(rs.getString(2));
					volume.setVolumeDevice(rs.getString(3));
					volume.setState(rs.getString(4));
					volume.setUsage(rs.getString(5));
					volume.setMountPath(rs.getString(6));
					// Truncates rather than rounds, for example 1.23456 becomes 1.2345.
					volume.setSize(round(rs.getDouble(7),4));					
					volume.setRedundancy(rs.getString(8));

					m_volumes.add(volume);
				}
			}
		}
		catch (SQLException sqle)
		{
			// Rethrows the original exception unchanged; the finally block still runs before it
			// propagates.
			SQLException sqlex = sqle;
			throw sqlex;
		}//catch
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return m_volumes;
	}	

	/**
	 * This Api is mainly to fetch the detail data for the given volume of its disk group.
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	public static VolumesModel getVolumeDetails( String targetName, String targetType, VolumesModel volume ) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Fills and returns the same volume object, which comes back unchanged when there is
			// no connection or no matching row.
			EMConnection conn = getTargetConnection(targetName, targetType);
			if(conn != null)
			{
		/* StripeWidth, StripeColumns, Alloction Unit, AllocatedSpace and freespace*/
				stmt = conn.prepareStatement("SELECT "
										    + "v.stripe_width_k, "
										    + "v.stripe_columns, "
										    + "v.resize_unit_mb, "
											+ "f.space, "
											+ "dg.usable_file_mb/1024, "
											+ "decode(a.primary_region, 'HOT', 1, 0), "
											+ "decode(a.mirror_region, 'HOT', 1, 0), "
                            				+ "NVL(to_char(a.creation_date, 'MM-dd-yyyy hh24:mi:ss'),''), "
                            				+ "NVL(to_char(a.modification_date, 'MM-dd-yyyy hh24:mi:ss'),'') "
											+ "FROM v$asm_volume v, v$asm_diskgroup dg, v$asm_file a, (SELECT v.group_number group_number, v.file_number file_number, sum(f.space)/1024/1024/1024 space " 
											+ "FROM v$asm_volume v, v$asm_file f WHERE v.group_number = f.group_number AND v.file_number = f.file_number "
										    + "GROUP BY v.group_number, v.file_number) f "
										    + "WHERE dg.NAME = ? AND v.VOLUME_NAME = ? "
											+ "AND v.group_number = dg.group_number "
											+ "AND f.group_number = v.group_number "
											+ "AND f.file_number = v.file_number "
											+ "AND a.group_number = v.group_number "
										    + "AND a.file_number = f.file_number");
				// Both names are bound as parameters, so the model must already carry them, as
				// models from getVolumeData do.
				stmt.setString(1, volume.getDiskgroupName());
				stmt.setString(2,volume.getVolumeName());

				rs = stmt.executeQuery();

				// Only the first row is read; any further rows are ignored.
				if (rs.next())
				{
					volume.setStripeWidth(rs.getInt(1));
					volume.setStripeColumns(rs.getInt(2));
					volume.setVolumeAllocationUnit(rs.getInt(3));
					// Column 4 is the summed file space divided by 1024 three times; column 5 is
					// usable_file_mb divided by 1024.
					volume.setDiskgroupAllocatedSpace(round(rs.getDouble(4),4));
					volume.setDiskgroupFreeSize(round(rs.getDouble(5),4));
					// Columns 6 and 7 are 1 or 0 from the decode on 'HOT', which getBoolean maps
					// to true or false.
					volume.setPrimaryHot(rs.getBoolean(6));
					volume.setMirrorHot(rs.getBoolean(7));
					// The dates arrive as 'MM-dd-yyyy hh24:mi:ss' text, matching the pattern in
					// getDate; a missing date yields a null Date.
					volume.setCreationDate(getDate(rs.getString(8)));
					volume.setModifiedDate(getDate(rs.getString(9)));
				}
			}
		}
		catch (SQLException sqle)
		{
			SQLException sqlex = sqle;
			throw sqlex;
		}//catch
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return volume;
	}	
	
	/**
	 * Enable the given volume
	 * @throws SQLException
	 */
	public static void enableVolume(VolumesModel volume) throws SQLException
	{
		String enableSQL;
		// Target name and type come from the model. The connection is fetched before the try
		// block, so failures in that step bypass the catch.
		String targetName = volume.getTargetName();
		String targetType = volume.getTargetType();
		EMConnection conn = getTargetConnection(targetName, targetType);
		Statement stmt = null;
		try
		{
			if(conn != null)
			{
				// Identifiers cannot be bound as parameters, so the names are passed through
				// SQLCheckUtil.SimpleSQLName and then concatenated into the statement.
				enableSQL = "ALTER DISKGROUP " + SQLCheckUtil.SimpleSQLName(volume.getDiskgroupName()) + " ENABLE VOLUME " + SQLCheckUtil.SimpleSQLName(volume.getVolumeName());
				stmt = conn.createStatement();
				stmt.execute(enableSQL);
			}
		}
		catch (SQLException sqle)
		{
			SQLException sqlex = sqle;
			throw sqlex;
		}//catch
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Disable the given volume
	 * @throws SQLException
	 */
	public static void disableVolume(VolumesModel volume) throws SQLException
	{
		String disableSQL;
		String targetName = volume.getTargetName();
		String targetType = volume.getTargetType();
		EMConnection conn = getTargetConnection(targetName, targetType);
		Statement stmt = null;
		try
		{
			if( conn != null )
			{
				// Same shape as enableVolume, differing only in the DISABLE keyword.
				disableSQL = "ALTER DISKGROUP " + SQLCheckUtil.SimpleSQLName(volume.getDiskgroupName()) + " DISABLE VOLUME " + SQLCheckUtil.SimpleSQLName(volume.getVolumeName());
				stmt = conn.createStatement();
				stmt.execute(disableSQL);
			}
		}
		catch (SQLException sqle)
		{
			SQLException sqlex = sqle;
			throw sqlex;
		}//catch
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * truncate a double (rounding toward zero) to a specific number of decimal places
	 * @param dValue -- a double number
	 * @param iDecimalPlace -- decimal places to be set
	 * @return the double number with the specific number of decimal places
	 */
	private static double round(double dValue, int iDecimalPlace)
	{
		// new BigDecimal(double) takes the exact binary value of the double, and ROUND_DOWN
		// truncates toward zero, so -1.23456 becomes -1.2345.
		java.math.BigDecimal bd = new java.math.BigDecimal(dValue);
		bd = bd.setScale(iDecimalPlace, java.math.BigDecimal.ROUND_DOWN);
		return bd.doubleValue();		
	}
	
	/**
	 * Pass the dates in string format
	 * @param date - a string date 
	 * @return the Date Object using DateFormat
	 */
	private static Date getDate(String date)
	{
		Date dResult = null;
		// Null or empty text returns null without parsing.
		if(date != null && date.length() > 0 )
		{
			try
			{
				// A new formatter is built on each call because SimpleDateFormat is not
				// thread-safe. Locale.US keeps parsing independent of the default locale, and HH
				// matches the hh24 in the query.
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
				dResult = sdf.parse(date);
			}
			catch(Exception e)
			{
				// Unparseable text yields null instead of an exception, so a bad date only leaves
				// the field null.
				return null;
			}
		}
		return dResult;
	}
}
