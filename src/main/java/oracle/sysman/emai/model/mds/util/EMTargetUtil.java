package oracle.sysman.emai.model.mds.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Static helpers that find an EM target either in the in-memory target list (no repository) or in
 * the repository tables through a caller-owned JDBC connection.
 */
public class EMTargetUtil
{
	public static final String DISPLAY_NAME            = "DISPLAY_NAME"; 
	public static final String EM_TARGET_TYPE          = "EM_TARGET_TYPE";
	public static final String TOPOLOGY_NODE_ID_PROPERTY = "topologyNodeID";
	public static final String REPOS_TARGET_MAS_FARM_GUID_PROPERTY   = "MAS_FarmGUID";
	public static final String FARM_GUID_PROPERTY = "FarmGUID";
	
	
	public EMTargetUtil()
	{
	}
	
	/**
	 * Get a target instance based on a (key, value) pair.
	 * This is used in the repository-less mode of OMS.
	 * @param String propertyName
	 * @param String propertyValue
	 * @return TargetInstance
	 */
	public static TargetInstance getTargetInstanceNoRepo( String propertyName, String propertyValue, String farmGUID )
	{
		TargetManager tm = TargetManager.getInstance();

		Collection<TargetInstance> c = tm.getTargets();
		Iterator<TargetInstance> i = c.iterator();
		while( i.hasNext() )
		{
			TargetInstance ti = i.next();

			try
			{
				// A target with no such property, or no MAS_FarmGUID property, makes equals throw;
				// the catch below skips it so the scan goes on.
				if( ti.getProperty(propertyName).equals(propertyValue) && ti.getProperty(REPOS_TARGET_MAS_FARM_GUID_PROPERTY).equals(farmGUID) )
					return ti;
			}
			catch( Exception e ) 
			{

			}
		}

		// Null when no target matches both the property and the farm GUID, or when no targets are
		// loaded.
		return null;
	}


	/**
	 * Gets a target instance, based on a (key, value) pair.
	 * Used when OMS runs with a repository.
	 * @param String propertyName
	 * @param String propertyValue
	 * @param String farmGUID
	 * @param Connection conn
	 * @return TargetInstance
	 */
	public static TargetInstance getTargetInstanceRepo( String propertyName, String propertyValue, String farmGUID, Connection conn )
	{
		TargetInstance ti = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{	
			// A and B are joined on TARGET_GUID, so a row needs both the asked-for property and a
			// MAS_FarmGUID equal to farmGUID. The scalar subquery fails if more than one target
			// matches, and the catch below then returns null.
			String stmt = 
				"select " +
				"TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, TARGET_GUID " +
				"from MGMT_TARGETS " +
				"where TARGET_GUID = ( select A.TARGET_GUID " +
				"from " +
				"(select TARGET_GUID from MGMT_TARGET_PROPERTIES where PROPERTY_NAME=? and PROPERTY_VALUE=?) A, " +
				"(select TARGET_GUID from MGMT_TARGET_PROPERTIES where PROPERTY_NAME=? and PROPERTY_VALUE=?) B " + 
				"where A.TARGET_GUID = B.TARGET_GUID)";

			ps = conn.prepareStatement(stmt);
			ps.setString(1, propertyName);
			ps.setString(2, propertyValue);
			ps.setString(3, REPOS_TARGET_MAS_FARM_GUID_PROPERTY);
			ps.setString(4, farmGUID);

			rs = ps.executeQuery();
			// Only the first row is used; no row leaves ti null.
			if( rs.next() )
			{
				String targetName = rs.getString(1);
				String targetType = rs.getString(2);
				String displayName = rs.getString(3);
				String targetGUID = rs.getString(4);
				ti = new TargetInstance(targetType, targetName);
				ti.setDisplayName(displayName);

				// Properties are filled before associations; a failure reading properties is
				// caught below, while a failure reading associations is swallowed, so ti may come
				// back without them.
				TargetProperties tps = getTargetProperties(targetGUID, conn);
				ti.setProperties(tps);
				updateTargetAssociation(ti, conn);
			}
		}
		catch( Exception x )
		{
			// Any SQL or mapping failure is reported as "not found".
			ti = null;
		}
		finally
		{
			// Only the statement and result set are closed; the connection belongs to the caller.
			close(null, ps, rs);
		}

		return ti;
	}

	/**
	 * Helper to populate the TargetProperties data structure of a TargetInstance.
	 */
	private static TargetProperties getTargetProperties(String targetGUID, Connection conn)
	{
		PreparedStatement ps2=null;
		ResultSet rs2=null;

		TargetProperties tps = null;
		try
		{
			tps = new TargetProperties();	

			String p_stmt = "select property_name, property_value from mgmt_target_properties where target_guid=?";
			ps2 = conn.prepareStatement(p_stmt);
			ps2.setString(1, targetGUID);
			rs2 = ps2.executeQuery();
			while (rs2.next())
			{
				String name = rs2.getString(1);
				String value = rs2.getString(2);
				TargetProperty tp = new TargetProperty(name, value);
				tps.setProperty(tp);
			}
		}
		catch( Exception x )
		{
			throw new RuntimeException(x);
		}
		finally
		{
			close(null, ps2, rs2);
		}

		return tps;
	}

	/**
	 * Helper to populate the TargetAssociations data structure of a TargetInstance 
	 */
	public static void updateTargetAssociation(TargetInstance ti, Connection conn)
	{
		PreparedStatement ps=null;
		ResultSet rs=null;

		Vector<AssocTargetInstance> ati = null;
		try
		{
			ati = new Vector<AssocTargetInstance>();

			String p_stmt = "select ASSOC_DEF_NAME, ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE from MGMT$TARGET_ASSOCIATIONS where " +
			"SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=?";

			ps = conn.prepareStatement(p_stmt);
			ps.setString(1, ti.getName());
			ps.setString(2, ti.getType());
			rs = ps.executeQuery();
			while (rs.next())
			{
				String assocDefName = rs.getString(1);
				String assocTargetName = rs.getString(2);
				String assocTargetType= rs.getString(3);

				AssocTargetInstance tis = new AssocTargetInstance(assocDefName, assocTargetName, assocTargetType);
				ti.addAssocTargetInstance(tis);
			}
		}
		catch( Exception x )
		{

		}
		finally
		{
			close(null, ps, rs);
		}
	}

	
	/**
	 * Retrieve a TargetInstance that contains the set of properties that
	 * match the passed in property name and value.
	 * 
	 * We have to consider 2 cases: GC without repo mode, GC with repo mode.
	 * @param String propertyName - The name of the property to search on.
	 * @param String propertyValue - The property's value.
	 * @return TargetInstance The TargetInstance that has the matching property-value.
	 */
	public static TargetInstance getTargetInstance(String propertyName, String propertyValue, String farmGUID)
	{
		return getTargetInstance( propertyName, propertyValue, farmGUID, null );
	}

	
	/**
	 * Retrieve a TargetInstance that contains the set of properties that
	 * match the passed in property name and value.
	 * 
	 * We have to consider 2 cases: GC without repo mode, GC with repo mode.
	 * @param String propertyName - The name of the property to search on.
	 * @param String propertyValue - The property's value.
	 * @return TargetInstance The TargetInstance that has the matching property-value.
	 */
	public static TargetInstance getTargetInstance(String propertyName, String propertyValue,String farmGUID, Connection conn)
	{
		// A null connection falls back to the in-memory lookup even when a repository exists.
		if( isEMRepositoryLess() || conn == null )
			return getTargetInstanceNoRepo(propertyName, propertyValue, farmGUID);
		else
			return getTargetInstanceRepo(propertyName, propertyValue, farmGUID, conn);
	}
	
	/**
	 * Closes in reverse order of opening: result set, statement, then connection; close errors are
	 * ignored, and null arguments are skipped.
	 */
	private static final void close(Connection c, Statement s, ResultSet r)
	{

		if (r != null)
		{
			try { r.close(); }
			catch (SQLException e) { /* ignore disconnection errors */ }
		}

		if (s != null)
		{
			try {s.close(); }
			catch (SQLException e) { /* ignore disconnection errors */ }
		}

		if (c != null)
		{
			try { c.close(); }
			catch (SQLException e) { /* ignore disconnection errors */ }	
		}

	}

	public static boolean isEMRepositoryLess() {
		return EMServletUtil.isEMRepositoryless();
	}

	public static String getTopologyNodeID(String targetName, Connection conn)
	{
		// Same dispatch rule as getTargetInstance: no repository or no connection means the
		// in-memory lookup.
		if( isEMRepositoryLess() || conn == null )
			return _getTopologyNodeIDNoRepo(targetName);
		else
			return _getTopologyNodeIDRepo(targetName, conn);
	}
	
	private static String _getTopologyNodeIDRepo(String targetName, Connection conn)
	{
		String topoNodeID = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			// The subquery matches on TARGET_NAME alone; if several targets share the name it
			// fails, and null is returned.
			String stmt = 
				"select PROPERTY_VALUE from MGMT_TARGET_PROPERTIES " +
				"where PROPERTY_NAME=? and TARGET_GUID=(select TARGET_GUID from MGMT_TARGETS " +
				"where TARGET_NAME=?)";
			
			ps = conn.prepareStatement(stmt);
			ps.setString(1, TOPOLOGY_NODE_ID_PROPERTY);
			ps.setString(2, targetName);
			
			rs = ps.executeQuery();
			if( rs.next() )
				topoNodeID = rs.getString(1);
		}
		catch( Exception x )
		{
			
		}
		finally
		{
			close(null, ps, rs);
		}
		
		return topoNodeID;
	}


	private static String _getTopologyNodeIDNoRepo(String targetName)
	{
		TargetManager tm = TargetManager.getInstance();

		Collection<TargetInstance> c = tm.getTargets();
		Iterator<TargetInstance> i = c.iterator();
		while( i.hasNext() )
		{
			TargetInstance ti = i.next();

			// The first target whose name matches wins, even when it lacks the property, in which
			// case the result is that property's value or null.
			if( ti.getName().equals(targetName) )
				return ti.getProperty(TOPOLOGY_NODE_ID_PROPERTY);
		}

		return null;	
	}

}
