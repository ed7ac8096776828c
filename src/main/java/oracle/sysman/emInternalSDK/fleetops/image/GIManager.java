/*
 * Wraps one JDBC connection and turns each image, version, property, subscription and storage
 * operation into either one call on the GP_CFW_IMG_MGMT PL/SQL package or one direct SQL statement
 * on the image and subscription tables. Object results come back as Oracle ARRAYs of STRUCTs and
 * are mapped to GIObject, GIVersionObject or GISubscriptionObject. Search results come back as a
 * cursor that is read column by column. Property methods first turn a property name into its id
 * with a separate package call. Each statement is closed in a finally block, and only
 * updateSubscriptionVersion calls commit on the connection.
 */
package oracle.sysman.emInternalSDK.fleetops.image;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implementation for image management in Fleet Operations. This class is a lightweight interface to back-end PL/SQL
 * package for image management.
 */
public class GIManager
{
	/**
	 * Shared by every method and set once by the constructor. The class never opens or closes it,
	 * so its lifetime and transaction belong to the caller.
	 */
	private Connection mConnection = null;

	public GIManager(Connection conn)
	{
		mConnection = conn;
	}
	private static final Logger s_log = Logger.getLogger(GIManager.class);

	private static final String VAL_SEP = ",";

	/**
	 * Create (register) an image.
	 * 
	 * @param giObject
	 *            The GIObject representing the entity of this image.
	 * @return the id of the newly created image.
	 */
	public String createImage(GIObject giObject) throws SQLException
	{
		String imageId = null;
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		try
		{
			// Conversion runs inside the try, so it gets the same logging and statement cleanup as
			// the call itself.
			STRUCT s = GIObject.toStruct(mConnection, giObject);
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.upsert_gold_image(?, ?); END;");
			paramCount++;
			cstmt.setObject(paramCount, s);
			paramCount++;
			cstmt.registerOutParameter(paramCount, OracleTypes.VARCHAR);
			cstmt.execute();
			// The id is whatever the procedure writes to the OUT parameter. It is null if the
			// procedure leaves it NULL.
			imageId = cstmt.getString(2);
		}
		catch (SQLException se)
		{
			s_log.severe("Error in createImage. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return imageId;
	}

	/**
	 * Delete the image identified by giId.
	 * 
	 * @param giId
	 *            the id of the image to be deleted.
	 * 
	 * @throws SQLException
	 */
	public void deleteImage(String giId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		try
		{
			// Only the id is sent. Any cascading of versions, properties or subscriptions is up to
			// the procedure.
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.delete_gold_image(?); END;");
			paramCount++;
			cstmt.setString(paramCount, giId);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in deleteImage. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Get the list of images.
	 * 
	 * @return list of images
	 * @throws SQLException
	 */
	public List<GIObject> getImages() throws SQLException
	{
		List<GIObject> list = new ArrayList<GIObject>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_images(?); END;");
			// The third argument names the database collection type. It must match the procedure's
			// OUT type exactly, or the driver cannot bind it.
			cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GP_CFW_IMG_OBJ_ARRAY");
			cstmt.execute();
			// getArray yields one STRUCT per element, and each is mapped in the order the
			// procedure returned them. An empty collection gives an empty list.
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				list.add(GIObject.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return list;
	}

	/**
	 * Uses the same collection type as getImages but keeps the result only when it holds exactly
	 * one element. Zero elements and two or more elements both return null.
	 */
	public GIObject getImage(String giId) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		GIObject giObject = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_image(?,?); END;");
			cstmt.setString(1, giId);
			cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GP_CFW_IMG_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
			if (data.length == 1)
			{
				STRUCT row = (STRUCT) data[0];
				giObject = GIObject.toObject(row);
			}

		}
		catch (SQLException se)
		{
			s_log.severe("Error in getImage. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return giObject;
	}

	/**
	 * Passes the target GUID and imageIype unchanged to get_target_subscription and maps each
	 * returned STRUCT to a GISubscriptionObject. With no rows the list is empty, not null.
	 */
	public List<GISubscriptionObject> getTargetSubscriptions(String targetGuid, String imageIype) throws SQLException
	{
		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_target_subscription(?, ?, ?); END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageIype);
			cstmt.registerOutParameter(3, OracleTypes.ARRAY, "GP_CFW_IMG_SUBS_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				subscriptionList.add(GISubscriptionObject.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getTargetSubscriptions. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return subscriptionList;
	}

	/**
	 * Same mapping as getTargetSubscriptions, but the procedure is keyed by image id only.
	 */
	public List<GISubscriptionObject> getImageSubscriptions(String imageId) throws SQLException
	{
		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_image_subscriptions(?, ?); END;");
			cstmt.setString(1, imageId);
			cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GP_CFW_IMG_SUBS_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				subscriptionList.add(GISubscriptionObject.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting image subscriptions. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return subscriptionList;
	}

	/**
	 * The patterns are sent unchanged; no wildcards are added here, so any pattern syntax is
	 * whatever search_gold_image accepts. Results arrive as a REF CURSOR in OUT position 7.
	 */
	public List<GIObject> searchImage(
			String namePattern,
			String versionPattern,
			String descriptionPattern,
			String owner,
			int platformId,
			String targetType) throws SQLException
	{
		List<GIObject> list = new ArrayList<GIObject>();
		GIObject obj = null;
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;");
			cstmt.setString(1, namePattern);
			cstmt.setString(2, versionPattern);
			cstmt.setString(3, descriptionPattern);
			cstmt.setString(4, owner);
			cstmt.setInt(5, platformId);
			cstmt.setString(6, targetType);
			cstmt.registerOutParameter(7, OracleTypes.CURSOR);
			cstmt.execute();
			rs = cstmt.getCursor(7);
			// DATE columns are read through this calendar, so they are read as UTC rather than in
			// the JVM's default zone.
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());

			while (rs.next())
			{
				// Columns are read by position, 1 through 18, in the order of the GIObject
				// constructor, so the cursor's column order must match exactly. Column 7 is read
				// as an int and turned into text, so a SQL NULL becomes "0". Columns 10 and 11 go
				// through java.sql.Date's toString: a date becomes yyyy-mm-dd and a NULL becomes
				// the text "null".
				int i = 1;
				obj = new GIObject(
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getInt(i++) + "",
						rs.getString(i++),
						rs.getString(i++),
						rs.getDate(i++, cal) + "",
						rs.getDate(i++, cal) + "",
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++),
						rs.getString(i++));
				list.add(obj);
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in searchImage. " + se.getMessage());
			throw se;
		}
		finally
		{
			// The cursor is closed before the statement that produced it.
			JDBCUtil.close(rs);
			JDBCUtil.close(cstmt);
		}
		return list;
	}

	/**
	 * Update or create a gold image version.
	 * 
	 * @param versionObject
	 *            the version object to be created or updated.
	 * @return the id of the version object
	 */
	public String upsertVersion(GIVersionObject versionObject) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		String versionId = null;
		// Position is forced to "-1" before conversion, overriding any value the caller set. This
		// changes the caller's object as well.
		versionObject.setmPosition("-1");

		try
		{
			STRUCT s = versionObject.toStruct(mConnection);
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.upsert_version(?, ?); END;");
			cstmt.setObject(1, s);
			// Position 2 returns the id of the version that was created or updated.
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.execute();
			versionId = cstmt.getString(2);
		}
		catch (SQLException se)
		{
			s_log.severe("Error in upsertVersion. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return versionId;
	}

	/**
	 * Sends the id and status unchanged; the status value is not checked here. Failures are logged
	 * with the upsertVersion message text.
	 */
	public void updateVersionStatus(String versionId, String status) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.update_version_status(?,?); END;");
			cstmt.setString(1, versionId);
			cstmt.setString(2, status);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in upsertVersion. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Unlike getImage, this keeps the first element whenever at least one exists and ignores any
	 * others. The null check also covers getArray returning null.
	 */
	public GIVersionObject getVersion(String versionId) throws SQLException
	{
		GIVersionObject version = null;
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_version( ?, ?); END;");
			cstmt.setString(1, versionId);
			cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GP_CFW_IMG_VERSION_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
			if (data != null && data.length > 0)
			{
				version = GIVersionObject.toObject((STRUCT) data[0]);
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getVersions. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return version;
	}

	/**
	 * Query the versions under a gold image.
	 * 
	 * @param imageId
	 *            the id of the gold image
	 * @param versionStatus
	 *            the status (state) of the versions to be queried, pass empty string to get versions of any status.
	 * @return the versions satisfying the criteria
	 * @throws SQLException
	 */
	public List<GIVersionObject> getVersions(String imageId, String versionStatus) throws SQLException
	{
		List<GIVersionObject> versionList = new ArrayList<GIVersionObject>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_versions( ?, ?, ?); END;");
			cstmt.setString(1, imageId);
			// isImageDeletable passes "" here to ask for every status. Oracle treats an empty
			// VARCHAR as NULL, so the procedure actually receives NULL.
			cstmt.setString(2, versionStatus);
			cstmt.registerOutParameter(3, OracleTypes.ARRAY, "GP_CFW_IMG_VERSION_OBJ_ARRAY");
			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data)
			{
				STRUCT row = (STRUCT) tmp;
				versionList.add(GIVersionObject.toObject(row));
			}
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getVersions. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return versionList;
	}

	/**
	 * Delete a specific gold version.
	 * 
	 * @param versionId
	 *            the id of the version to be deleted.
	 * @throws SQLException
	 */
	public void deleteVersion(String versionId) throws SQLException
	{
		// There is no catch block, so a failure propagates without being logged here; the
		// statement is still closed.
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.delete_version(?); END;");
			paramCount++;
			cstmt.setString(paramCount, versionId);
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Add the given property to a specified image
	 * 
	 * @param imageID
	 *            - search key for properties
	 * @param propertyName
	 *            - name of the property
	 * @param propertyValue
	 *            - value for property
	 * @throws SQLException
	 */
	public void addImageProperty(String imageID, String propertyName, String propertyValue) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			// The property name is passed as is, while the delete, get and update property methods
			// convert the name to an id first.
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.add_image_property(?,?,?); END;");
			cstmt.setString(1, imageID);
			cstmt.setString(2, propertyName);
			cstmt.setString(3, propertyValue);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in adding image property. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Delete the given image property
	 * 
	 * @param imageID
	 *            - image id
	 * @param propName
	 *            - image property name
	 * @throws SQLException
	 */
	public void deleteImageProperty(String imageID, String propName) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.delete_image_property(?,?); END;");
			cstmt.setString(1, imageID);
			// getPropertyIDByName runs its own call on the same connection before this statement
			// executes. If it fails, that failure is logged there and propagates, and the finally
			// block still closes this statement.
			cstmt.setString(2, getPropertyIDByName(propName));
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Add the given property to a specified image version
	 * 
	 * @param versionID
	 *            - search key for properties
	 * @param propName
	 *            - name of the property
	 * @param propertyValue
	 *            - value for property
	 * @throws SQLException
	 */
	public void addImageVersionProperty(String versionID, String propName, String propertyValue) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.add_version_property(?,?,?); END;");
			cstmt.setString(1, versionID);
			cstmt.setString(2, propName);
			cstmt.setString(3, propertyValue);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in adding image version property. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	public String getImagePropertyValue(String imageID, String propertyName) throws SQLException
	{
		String propValue = null;
		// Reads the table directly instead of through the package, keyed by image id and the id
		// resolved from the name.
		String sql = "SELECT PROPERTY_VALUE FROM CFW_IMG_IMG_PROPERTIES WHERE IMAGE_ID= ? AND PROPERTY_ID= ?";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, imageID);
			stmt.setString(2, getPropertyIDByName(propertyName));
			rset = stmt.executeQuery();
			// With several matching rows, the last value returned wins. With none, the result
			// stays null.
			while (rset.next())
			{
				propValue = rset.getString(1);
			}
		}
		finally
		{
			// Closes both the statement and the result set in one call, including when the query
			// threw before rset was set.
			JDBCUtil.close(stmt, rset);
		}

		return propValue;
	}

	public String getImageVersionPropertyValue(String imageVersionID, String propertyName) throws SQLException
	{
		String propValue = null;
		// Same lookup as getImagePropertyValue, but against the version property table and keyed
		// by version id.
		String sql = "SELECT PROPERTY_VALUE FROM CFW_IMG_VER_PROPERTIES WHERE VERSION_ID= ? AND PROPERTY_ID= ?";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try
		{
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, imageVersionID);
			stmt.setString(2, getPropertyIDByName(propertyName));
			rset = stmt.executeQuery();
			while (rset.next())
			{
				propValue = rset.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return propValue;
	}

	/**
	 * @param versionId
	 *            - Id of version
	 * @param propName
	 *            - property name
	 * @throws SQLException
	 */
	public void deleteImageVersionProperty(String versionId, String propName) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			// Like deleteImageProperty, this resolves the name to an id first and has no catch, so
			// errors propagate without being logged here.
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.delete_version_property(?,?); END;");
			cstmt.setString(1, versionId);
			cstmt.setString(2, getPropertyIDByName(propName));
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Returns the procedure's OUT value, which is null when that value is SQL NULL. Callers bind
	 * the result straight into their own statements, so a null id reaches them as a NULL
	 * parameter.
	 */
	private String getPropertyIDByName(String propName) throws SQLException
	{
		String propID = null;
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_gis_property_id(?,?); END;");
			cstmt.setString(1, propName);
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.execute();
			propID = cstmt.getString(2);
		}
		catch (SQLException se)
		{
			s_log.severe("Error in getting property id . " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return propID;
	}

	/**
	 * Update existing version property with new value.
	 * 
	 * @param versionID
	 *            The image version id
	 * @param propertyName
	 *            the property name
	 * @param propertyValue
	 *            new property value
	 * @throws SQLException
	 */
	public void updateImageVersionProperty(String versionID, String propertyName, String propertyValue)
			throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.update_version_property(?,?,?); END;");
			cstmt.setString(1, versionID);
			// The name is resolved to an id before binding, just as in the delete path. The value
			// is sent unchanged.
			cstmt.setString(2, getPropertyIDByName(propertyName));
			cstmt.setString(3, propertyValue);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			s_log.severe("Error in updating image version property. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Decides in two steps: first the provisioning status must be READY, then no maintenance
	 * window for the version may still be open. A non-empty provisioningStatus argument is used as
	 * given, so no lookup is made. Callers that pass a stale status get an answer based on that
	 * status.
	 */
	public boolean isVersionDeletable(String versionId, String provisioningStatus) throws SQLException
	{
		String provStatus = provisioningStatus;
		// A null or empty status makes the method look the version up; getVersion returns null for
		// an unknown id, which leaves the status null.
		if (null == provStatus || provStatus.isEmpty())
		{
			GIVersionObject version = getVersion(versionId);
			provStatus = (null == version) ? null : version.getmProvisioningStatus();
		}
		// Only a version whose provisioning status equals READY can be deleted; any other status,
		// including one the lookup left null, is rejected here.
		if (!GIVersionObject.READY.equals(provStatus))
		{
			return false;
		}
		else
		{
			// Any row whose status is not COMPLETED or FAILED blocks deletion. In SQL, a row with
			// a NULL STATUS fails the NOT IN test, so it is not returned and does not block.
			String sql = "select id from GP_DB_GI_TGT_MAINT_WINDOW_DEF where STATUS  NOT IN ('COMPLETED','FAILED')and  VERSION_ID = ?";
			// Prepared before the try, so if preparation fails there is nothing to close. Once it
			// succeeds, the finally block closes it.
			PreparedStatement stmt = mConnection.prepareStatement(sql);
			ResultSet result = null;
			String maintenanceWindowID = null;
			try
			{
				stmt.setString(1, versionId);
				result = stmt.executeQuery();
				while (result.next())
				{
					// Only whether at least one row exists matters; the id kept is simply the last
					// one read.
					maintenanceWindowID = result.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
			if (null != maintenanceWindowID)
			{
				return false;
			}
		}

		// the above are all the checks needed to test if a version can be deleted.
		// so, it's deletable.
		return true;
	}

	/**
	 * Each version's own status is passed along, so isVersionDeletable queries the version again
	 * only when that status is null or empty. The loop stops at the first version that cannot be
	 * deleted. An image with no versions is reported as deletable.
	 */
	public boolean isImageDeletable(String imageID) throws SQLException
	{
		// the image is deletable only if every one of its versions is deletable
		List<GIVersionObject> versionList = getVersions(imageID, "");
		boolean isDeletable = true;
		for (GIVersionObject version : versionList)
		{
			if (!isVersionDeletable(version.getmVersionId(), version.getmProvisioningStatus()))
			{
				isDeletable = false;
				break;
			}
		}
		return isDeletable;
	}

	/**
	 * Generate hashcode for JI component list string and bug list string.
	 * 
	 * @param compList
	 *            The JI component list string.
	 * @param bugList
	 *            The JI bug list string.
	 * @return the hashcode of the JI components and bugs.
	 * @throws SQLException
	 */
	public String generateHashCode(String compList, String bugList) throws SQLException
	{
		// The hash is computed by the database procedure from the two strings exactly as given.
		// There is no catch, so failures are not logged here.
		OracleCallableStatement cstmt = null;
		String hashcode = null;

		try
		{
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.generate_hashcode(?,?,?); END;");
			cstmt.setString(1, compList);
			cstmt.setString(2, bugList);
			cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
			cstmt.execute();
			hashcode = cstmt.getString(3);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return hashcode;
	}

	/**
	 * Subscribe a target to a gold image.
	 * 
	 * @param targetGuid
	 *            The GUID for the target to be subscribed.
	 * @param imageId
	 *            The gold image to subscribe to
	 * @param parentId
	 *            The parent target of the subscription.
	 * @throws SQLException
	 */
	public void upsertTargetSubscription(String targetGuid, String imageId, String parentId) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			// Target GUID, image id and parent id are passed unchanged. Whether an existing
			// subscription is replaced or a new one is added is decided by upsert_subscription.
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.upsert_subscription(?,?,?); END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.setString(3, parentId);
			cstmt.execute();

		}
		catch (SQLException se)
		{
			s_log.severe("Error in upsertTargetSubscription. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Delete an existing target image subscription.
	 * 
	 * @param targetGuid
	 *            the GUID of the subscribed target.
	 * @param imageId
	 *            The gold image id
	 * @throws SQLException
	 */
	public void deleteTargetSubscription(String targetGuid, String imageId) throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			// Removes the subscription matching both the target GUID and the image id.
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.delete_subscription(?,?); END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.execute();

		}
		catch (SQLException se)
		{
			s_log.severe("Error in deleteTargetSubscription. " + se.getMessage());
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Any SQLException from prepare, bind or execute is swallowed and null is returned. Callers
	 * cannot tell a failed call from a property that has no value.
	 */
	public String getStoragePropertyValue(String storageTypeID, String propertyName) throws SQLException
	{
		String propValue = null;
		OracleCallableStatement cstmt = null;
		String hashcode = null;

		try
		{
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_storage_property_value(?,?,?); END;");
			cstmt.setString(1, storageTypeID);
			cstmt.setString(2, propertyName);
			cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
			cstmt.execute();
			propValue = cstmt.getString(3);
		}
		catch (SQLException e)
		{
			propValue = null;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return propValue;
	}

	public void upsertStoragePropertyValue(String storageTypeID, String propertyName, String propValue)
			throws SQLException
	{
		OracleCallableStatement cstmt = null;

		try
		{
			// Unlike the image and version property methods, the property name is passed directly
			// here with no id lookup.
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_CFW_IMG_MGMT.upsert_storage_property(?,?,?); END;");
			cstmt.setString(1, storageTypeID);
			cstmt.setString(2, propertyName);
			cstmt.setString(3, propValue);
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	public String getStorageTypeID(String storageName) throws SQLException
	{
		String id = null;
		OracleCallableStatement cstmt = null;
		try
		{
			// Resolves a storage name to its id. getTotalSubscriptionCount calls this before
			// binding its second parameter.
			cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN GP_CFW_IMG_MGMT.get_storage_type_id(?,?); END;");
			cstmt.setString(1, storageName);
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.execute();
			id = cstmt.getString(2);
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return id;
	}

	/**
	 * Updates every subscription row of the target whatever its image, then commits. That commit
	 * covers all pending work on the shared connection, not just this update.
	 */
	public void updateSubscriptionVersion(String targetGuid, String versionId) throws SQLException
	{
		String sql = "Update cfw_img_subscriptions SET VERSION_ID = ? where TARGET_GUID = ?";
		PreparedStatement cstmt = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, versionId);
			cstmt.setString(2, targetGuid);
			cstmt.executeUpdate();
			mConnection.commit();
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * A null storage type chooses the one-parameter query. Anything else, including an empty
	 * string, chooses the two-parameter query and first resolves the storage name to an id through
	 * getStorageTypeID. The chosen SQL and the number of bound parameters must stay paired.
	 */
	public int getTotalSubscriptionCount(String targetType, String imageStorageType) throws SQLException
	{
		String sql = null;
		if (imageStorageType == null)
		{
			sql = "select count(*) from cfw_img_subscriptions  where target_guid in  (select target_guid from mgmt_targets where target_type =  ?) ";
		}
		else
		{
			sql = "SELECT count(*) FROM cfw_img_subscriptions WHERE TARGET_GUID IN (SELECT target_guid FROM mgmt_targets WHERE target_type = ? )AND IMAGE_ID IN (select id from CFW_IMG_DEFINITIONS where STORAGE_TYPE_ID = ?)";
		}
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, targetType);
			if (imageStorageType != null)
			{
				String sourcePropId = this.getStorageTypeID(imageStorageType);
				cstmt.setString(2, sourcePropId);
			}
			rset = cstmt.executeQuery();

			// count(*) always returns exactly one row, so the loop reads it once. The 0 default is
			// only kept if no row comes back.
			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;

	}

	/**
	 * Counts the image's subscriptions, for targets of the given type, that have no version
	 * assigned (VERSION_ID is NULL).
	 */
	public int getUnamanedCountForImage(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? and target_guid in  (select target_guid from mgmt_targets where target_type =  ?) and VERSION_ID is NULL";

		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;

	}

	/**
	 * Counts all subscriptions of the image for targets of the given type, whatever their version.
	 */
	public int getImageSubscriptionCount(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? and target_guid in  (select target_guid from mgmt_targets where target_type =  ?) ";

		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;

	}

	/**
	 * The image id is bound twice, at positions 1 and 3. In SQL, a NULL VERSION_ID makes NOT IN
	 * unknown, so subscriptions with no version are not counted here; getUnamanedCountForImage
	 * counts them instead. Versions with status CURRENT or ACTIVE are both excluded.
	 */
	public int getNonCurrentVersionSubscriptionCount(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? AND target_guid in  (select target_guid from mgmt_targets where target_type =  ?) and VERSION_ID NOT in (select id from cfw_img_versions where image_id = ? and status IN ('CURRENT','ACTIVE'))";
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			cstmt.setString(3, imageId);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;
	}

	/**
	 * Counts subscriptions pinned to a version of this image whose status is RETIRED or INACTIVE.
	 */
	public int getRetiredVersionCount(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? AND target_guid in  (select target_guid from mgmt_targets where target_type =  ?) and VERSION_ID  in (select id from cfw_img_versions where image_id = ? and status IN ('RETIRED' ,'INACTIVE' ))";
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			cstmt.setString(3, imageId);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;
	}

	/**
	 * ACTIVE only. A subscription on an ACTIVE version is counted here, is not counted by
	 * getCurrentVersionSubscriptionCount, and is excluded by
	 * getNonCurrentVersionSubscriptionCount.
	 */
	public int getActiveVersionCount(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? AND target_guid in  (select target_guid from mgmt_targets where target_type =  ?) and VERSION_ID  in (select id from cfw_img_versions where image_id = ? and status IN ('ACTIVE'))";
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			cstmt.setString(3, imageId);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;
	}

	/**
	 * CURRENT only. For example, if an image has one CURRENT version with two subscriptions and
	 * one RETIRED version with one, this returns 2 and getRetiredVersionCount returns 1.
	 */
	public int getCurrentVersionSubscriptionCount(String imageId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? AND target_guid in  (select target_guid from mgmt_targets where target_type =  ?) and VERSION_ID  in (select id from cfw_img_versions where image_id = ? and status = 'CURRENT' )";
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, targetType);
			cstmt.setString(3, imageId);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;
	}

	/**
	 * Matches one version by equality. In SQL, a null versionId never compares equal, so it
	 * returns 0 rather than counting the subscriptions with no version.
	 */
	public int getVersionSubscriptionCount(String imageId, String versionId, String targetType) throws SQLException
	{
		String sql = "select count(*) from cfw_img_subscriptions  where IMAGE_ID =  ? AND VERSION_ID = ? AND target_guid in  (select target_guid from mgmt_targets where target_type =  ?)";
		PreparedStatement cstmt = null;
		int totalCount = 0;
		ResultSet rset = null;
		try
		{
			cstmt = mConnection.prepareStatement(sql);
			cstmt.setString(1, imageId);
			cstmt.setString(2, versionId);
			cstmt.setString(3, targetType);
			rset = cstmt.executeQuery();

			while (rset.next())
			{
				totalCount = rset.getInt(1);
			}
		}
		catch (SQLException sq)
		{
			throw sq;
		}
		finally
		{
			JDBCUtil.close(cstmt);
			JDBCUtil.close(rset);
		}

		return totalCount;
	}

}
