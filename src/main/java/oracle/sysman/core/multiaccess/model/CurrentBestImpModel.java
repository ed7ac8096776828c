/*
 * Looks up, for one server target, which access-point targets hold the current best implementation
 * of each capability, split into an action list and a collection list. Each getter runs
 * fillDetails once for its own type, stores the result and sets its own fetched flag. Later calls
 * return the stored list until that flag is cleared through its setter. Target name and type must
 * be set before the first getter call, because they are bound into the query.
 */
package oracle.sysman.core.multiaccess.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

public class CurrentBestImpModel
{

	private String target, type;
	/**
	 * The type selected in the view; each getter below queries with its own fixed type.
	 */
	private String capabilityType = "action";

	/**
	 * Pairs built with the capability name first and the access point name second.
	 */
	private List<NVPair> currentBestImpAction = new ArrayList<NVPair>();

	private List<NVPair> currentBestImpCollection = new ArrayList<NVPair>();

	/**
	 * Separate flags, so fetching one type never marks the other as loaded.
	 */
	private boolean collectionFetched = false;

	private boolean actionFetched = false;

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setCapabilityType(String capabilityType)
	{
		this.capabilityType = capabilityType;
	}

	public String getCapabilityType()
	{
		return capabilityType;
	}

	public void setCurrentBestImpAction(List<NVPair> currentBestImpAction)
	{
		this.currentBestImpAction = currentBestImpAction;
	}

	/**
	 * Returns the capabilities for which current best implementation is an
	 * action
	 * 
	 * @param conn
	 * @return
	 */
	public List<NVPair> getCurrentBestImpAction(Connection conn)
	{
		if (isActionFetched())
		{
			return currentBestImpAction;
		}
		// A failed query still yields a list, possibly empty, and the flag below is set anyway, so
		// no retry happens.
		currentBestImpAction = fillDetails(conn, "action");
		setActionFetched(true);
		return currentBestImpAction;
	}

	public void setCurrentBestImpCollection(
			List<NVPair> currentBestImpCollection)
	{
		this.currentBestImpCollection = currentBestImpCollection;
	}

	/**
	 * Returns the capabilities for which current best implementation is a
	 * collection
	 * 
	 * @param conn
	 * @return
	 */
	public List<NVPair> getCurrentBestImpCollection(Connection conn)
	{
		if (isCollectionFetched())
		{
			return currentBestImpCollection;
		}
		currentBestImpCollection = fillDetails(conn, "collection");
		setCollectionFetched(true);
		return currentBestImpCollection;
	}

	/**
	 * Maps "collection" to 1 and "action" to 2; any other text keeps the default 1 and so returns
	 * collection rows. The type comes from the argument, not from the capabilityType field.
	 */
	public List<NVPair> fillDetails(Connection conn, String capabilityType)
	{

		// No ORDER BY, so rows come in whatever order the database returns.
		String query = "select tgt.target_name ap, capability_name\n"
				+ "   from em_target_ap_cap_best_imp best,\n"
				+ "        em_all_targets tgt,\n"
				+ "        mgmt_targets svr\n"
				+ "  where tgt.target_guid = entity_guid\n"
				+ "    and PARENT_ENTITY_GUID = svr.target_guid\n"
				+ "    and capability_type = ? \n"
				+ "    and svr.target_name = ? \n"
				+ "    and svr.target_type = ? ";

		PreparedStatement stmt = null;
		List<NVPair> capList = new ArrayList<NVPair>();
		try
		{
			stmt = conn.prepareStatement(query);
			int capType = 1;
			if ("collection".equals(capabilityType))
			{
				capType = 1;
			}
			else if ("action".equals(capabilityType))
			{
				capType = 2;
			}
			stmt.setInt(1, capType);
			stmt.setString(2, target);
			stmt.setString(3, type);
			// Only the statement variable is declared outside the try; closing it in the finally
			// block also closes the result set.
			ResultSet rs = stmt.executeQuery();
			String accessPoint = null;
			String capabilityName = null;
			while (rs.next())
			{
				accessPoint = rs.getString(1);
				capabilityName = rs.getString(2);
				capList.add(new NVPair(capabilityName, accessPoint));

			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (Exception e)
				{
				}
			}
		}

		// Returned even after a failure, because any exception is dropped; the getters then still
		// mark that type as fetched.
		return capList;
	}

	public void setActionFetched(boolean actionFetched)
	{
		this.actionFetched = actionFetched;
	}

	public boolean isActionFetched()
	{
		return actionFetched;
	}

	public void setCollectionFetched(boolean collectionFetched)
	{
		this.collectionFetched = collectionFetched;
	}

	public boolean isCollectionFetched()
	{
		return collectionFetched;
	}
}
