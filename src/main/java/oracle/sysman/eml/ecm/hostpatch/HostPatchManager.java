package oracle.sysman.eml.ecm.hostpatch;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.eml.ecm.cloneHome.HomeCloneJob;
import oracle.sysman.eml.ecm.hostpatch.creds.CredentialRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HostPatchManager
{
	/**
	 * Logger
	 */
	private static final Category s_logger = Category.getInstance("ecm.hostpatch");

	/**
	 * The singleton instance of this class
	 */
	private static final HostPatchManager s_theInstance = new HostPatchManager();

	/**
	 * Constructor
	 */
	private HostPatchManager()
	{
		// Nothing to do here!
	}

	/**
	 * Return the singleton instance of HostPatchManager
	 *
	 * @return HostPatchManager
	 */
	public static HostPatchManager getInstance()
	{
		return s_theInstance;
	}

	/**
	 * Checks if a host is an eligible candidate for patching
	 *
	 * @param conn Connection to be used for this operation
	 * @param hostName Name of the host
	 * @return True if the host is potentially patchable
	 */
	public boolean isAnEligibleHost(Connection conn, String hostName)
		throws SQLException
	{
		boolean retVal = false;

		// Remove leading and trailing whitespace
		hostName = hostName.trim();

		// Do a select for this host name
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// The name match is case-insensitive on "LINUX" anywhere in the OS name. The host name
			// is compared exactly after trimming.
			pStmt = conn.prepareStatement("SELECT host FROM mgmt$os_summary "
										+ "WHERE host=? AND UPPER(name) LIKE '%LINUX%'");
			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				retVal = true;
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return retVal;
	}

	public String[] getPatchableHosts(Connection conn)
		throws SQLException
	{
		String[] retVal = null;

		// Do a select for all hosts which are Linux and not already part of
		// host patching and for which the current EM user has Operator or
		// above privileges
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			// Only Linux hosts pass, and only where the current EM user holds OPERATOR_TARGET on
			// them, excluding any host already in mgmt_ecm_hostpatch_hosts.
			rs = stmt.executeQuery("SELECT o.target_name "
								+	 "FROM (SELECT t.target_name, t.target_guid "
								+			 "FROM mgmt_target_properties prop, mgmt_targets t "
								+			"WHERE t.target_type='host' "
								+			  "AND prop.property_name='OS' "
								+			  "AND prop.property_value='Linux' "
								+			  "AND prop.target_guid=t.target_guid "
								+			  "AND mgmt_user.has_priv( "
								+						"mgmt_user.get_current_em_user(),"
								+						"'OPERATOR_TARGET',"
								+						"t.target_name,"
								+						"t.target_type) = 1) o "
								+	"WHERE NOT EXISTS (SELECT 1 "
								+						" FROM mgmt_ecm_hostpatch_hosts h "
								+						"WHERE o.target_guid=h.host_guid)");

			// Now get all the returned rows
			Vector aVect = new Vector(10);
			while (rs.next())
			{
				String hostName = rs.getString(1);
				aVect.addElement(hostName);
			}

			// Now store the list of names of all the qualifying hosts
			retVal = new String[aVect.size()];
			aVect.copyInto(retVal);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

	/**
	 * Retrieves the number of patching groups in EM
	 *
	 * @param conn Connection to be used for this operation
	 * @return Number of groups
	 */
	public int getNumHostPatchGroups(Connection conn)
		throws SQLException
	{
		int retVal = 0;

		// Do a select for the count of host patching groups
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(t.target_name) "
								+	 "FROM mgmt$target t, mgmt_ecm_hostpatch_groups g "
								+	"WHERE t.target_guid=g.group_guid");
			if (rs.next())
			{
				retVal = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

	/**
	 * Retrieves the names of all host patching groups in EM
	 *
	 * @param conn Connection to be used for this operation
	 * @param regex A regular expression for the group name(or null)
	 * @return Names of all matching groups(a 0 length group means no match)
	 */
	public HostPatchGroup[] getHostPatchGroups(Connection conn, String regex)
		throws SQLException
	{
		HostPatchGroup[] retVal = null;

		// Do a select for all host patching groups
		PreparedStatement pStmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// Should we handle regex?
			boolean haveRegex = false;
			if ( (regex != null) && !regex.trim().equals(""))
			{
				// Regex given...
				haveRegex = true;

				if (s_logger.isInfoEnabled())
					s_logger.info("getHostPatchGroups: Regex is \"" + regex + "\"");

				// Replace '*' by '%'
				regex = regex.trim().replace('*', '%');

				// Make sure the regex ends with a %
				if (!regex.endsWith("%"))
					regex = regex + "%";

				// Create prepared statement
				pStmt = conn.prepareStatement("SELECT t.target_name "
											+	"FROM mgmt_ecm_hostpatch_groups g, mgmt$target t "
											+	"WHERE t.target_guid=g.group_guid "
											+	  "AND t.target_name LIKE ?");
				pStmt.clearParameters();
				pStmt.setString(1, regex.trim());
				rs = pStmt.executeQuery();
			}
			else
			{
				// No regex
				haveRegex = false;

				// Create statement and do select
				stmt = conn.createStatement();
				rs = stmt.executeQuery("SELECT t.target_name "
									+	 "FROM mgmt_ecm_hostpatch_groups g, mgmt$target t "
									+	"WHERE t.target_guid=g.group_guid");
			}

			// Now get all the returned rows
			Vector aVect = new Vector(5);
			while (rs.next())
			{
				String groupName = rs.getString(1);
				aVect.addElement(new HostPatchGroup(groupName));
			}

			// Now store the list of names of all the groups
			// Note that it is possible to have 0 length arrays!
			retVal = new HostPatchGroup[aVect.size()];
			aVect.copyInto(retVal);
		}
		finally
		{
			// Only one of stmt and pStmt is ever set. Both are closed, one of them as null.
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(pStmt);
		}

		return retVal;
	}

	/**
	 * Creates a new host patching group target in EMD and HostPatchManager
	 *
	 * @param conn Connection to be used for this operation
	 * @param groupName Name of the new group
	 * @param hostNames Names of hosts that are to be put in the group
	 * @return The HostPatchGroup object created for the new group
	 */
	public HostPatchGroup createHostPatchGroup(Connection conn, String groupName, String[] hostNames)
		throws IllegalArgumentException, SQLException
	{
		if (s_logger.isInfoEnabled())
			s_logger.info("createHostPatchGroup: Creating Host Patching Group \"" +
									groupName + "\" containing " +
									hostNames.length + " Host(s)");

		// Remove leading and trailing whitespace
		groupName = groupName.trim();

		// Check if the group already exists
		if (findHostPatchGroup(conn, groupName) != null)
		{
			// This is erroneous
			s_logger.error("createHostPatchGroup: " +
						   "Attempt to create a Group \"" + groupName + "\" with the same name " +
						   "as an existing Group");
			throw new IllegalArgumentException("Group \"" + groupName + "\" already exists!");
		}


		// Temporarily turn off autocommit to ensure that things either get
		// done or _none_ of them get done!
		boolean autoCommitWasEnabled = conn.getAutoCommit();
		if (autoCommitWasEnabled)
		{
			conn.setAutoCommit(false);
		}

		// Prepare the group to be returned
		HostPatchGroup retVal = null;
		boolean creationComplete = false;

		// Now, register this group as a host patching group
		PreparedStatement pStmt = null;
		try
		{
			// Set up this new group and its list of constituent hosts
			updateCompositeTarget(conn, groupName, hostNames, true);

			// Now register this group in mgmt_ecm_hostpatch_groups
	    	pStmt = conn.prepareStatement("INSERT INTO mgmt_ecm_hostpatch_groups(group_guid) " +
		    						    "SELECT target_guid FROM mgmt$target " +
								        "WHERE target_name=? AND target_type='composite'");
			pStmt.clearParameters();
			pStmt.setString(1, groupName);
			pStmt.executeUpdate();

			// We have done with pStmt
			JDBCUtil.close(pStmt);

			// Make sure none of the given hosts is already a part of another
			// Host Patching Group; if one is, fail
			Vector aVect = new Vector(hostNames.length);
			// Membership in another group is checked only after the group and its composite are
			// created. A failure here throws, and the rollback in the finally block undoes those
			// earlier steps.
			for (int i=0; i<hostNames.length; i++)
			{
				// Remove excess whitespace
				hostNames[i] = hostNames[i].trim();

				// Check if this host already belongs to a host patching group
				HostPatchHost hph = null;
				if ( (hph = findHostPatchHost(conn, hostNames[i])) != null)
				{
					// This host is already a part of another Group
					HostPatchGroup aGroup = hph.getGroup(conn);
					String aGroupName = (aGroup == null) ? "<<UNKNOWN>>"
														 : aGroup.getName();

					// This is erroneous
					s_logger.error("createHostPatchGroup: Attempt to add Host \"" + hostNames[i] + "\" " +
								   "to Group \"" + groupName + "\" when it is already " +
								   "a part of another Group \"" + aGroupName + "\"");
					throw new IllegalArgumentException("Host \"" + hostNames[i] + "\" is already a part of another Host Patching Group \"" + aGroupName + "\"");
				}
				else
				{
					// Add host to the Vector of allowed hosts
					aVect.addElement(hostNames[i]);
				}
			}

			// Now add all the hosts to our registered list so that they are
			// also a part of this composite target
			Enumeration pendingHosts = aVect.elements();

			// Prepare the statement to be used repetitively for registering
			// the hosts in the mgmt_ecm_hostpatch_hosts table
			pStmt = conn.prepareStatement("INSERT INTO mgmt_ecm_hostpatch_hosts(host_guid,group_guid) "
									+	  "SELECT t1.target_guid,t2.target_guid "
									+	    "FROM mgmt$target t1, mgmt_ecm_hostpatch_groups g, mgmt$target t2 "
									+	   "WHERE t1.target_name=? "
									+	     "AND t1.target_type='host' "
									+	     "AND t2.target_guid=g.group_guid "
									+	     "AND t2.target_name=?");

			while (pendingHosts.hasMoreElements())
			{
				String aHost = (String)pendingHosts.nextElement();

				pStmt.clearParameters();
				pStmt.setString(1, aHost);
				pStmt.setString(2, groupName);
				pStmt.executeUpdate();
			}

			// We are almost done!
			retVal = new HostPatchGroup(groupName);

			// Schedule information collection for our hosts,
			// starting two minutes from now
			Calendar startTime = Calendar.getInstance();
			// Compliance collection starts two minutes from now, in the server's default timezone.
			startTime.add(Calendar.MINUTE, 2);
			Schedule complSch = new Schedule(new Timestamp(startTime.getTime().getTime()),
																new TimeZoneInfo(TimeZone.getDefault().getID()));
			// The collection schedule is written on the same connection, so it is committed or
			// rolled back together with the group.
			retVal.setCollectionSchedule(conn, complSch);

			// Wrap up everything and go home!
			creationComplete = true;
		}
		finally
		{
			// In case of an exception, roll back everything
			// If all went okay, commit everything
			JDBCUtil.close(pStmt);
			// Autocommit is off at this point, so this commit or rollback decides the fate of
			// every statement above. creationComplete is set only as the last step of the try
			// block.
			try
			{
				if (creationComplete)
					conn.commit();
				else
					conn.rollback();
			}
			finally
			{
				// If earlier on, we had disabled autocommit, then restore to being enabled
				if (autoCommitWasEnabled)
				{
					conn.setAutoCommit(true);
				}
			}
		}

		return retVal;
	}

	/**
	 * Finds and returns a HostPatchGroup object corresponding
	 * to the provided host patching group, if it exists.
	 *
	 * @param conn Connection to be used for this operation
	 * @param groupName Name of the group to find
	 */
	public HostPatchGroup findHostPatchGroup(Connection conn, String groupName)
		throws SQLException
	{
		// This is the object we'll return
		HostPatchGroup retGroup = null;

		// Remove leading and trailing whitespace
		groupName = groupName.trim();

		// Now run a SELECT
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = conn.prepareStatement("SELECT t.target_name "
										+   "FROM mgmt_ecm_hostpatch_groups g, mgmt$target t "
										+  "WHERE t.target_guid=g.group_guid "
										+    "AND t.target_name=?");
			pStmt.clearParameters();
			pStmt.setString(1, groupName);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				// We have found something!
				retGroup = new HostPatchGroup(groupName);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		// If we didn't find anything, log and return null
		if ( (retGroup == null) && s_logger.isInfoEnabled())
			s_logger.info("findHostPatchGroup: " +
									"Could not find Host Patching Group with name \"" +
									groupName + "\"");
		return retGroup;
	}

	/**
	 * Deletes a group from the HostPatchManager list
	 * and also deletes the composite target from EMD
	 *
	 * @param conn Connection to be used for this operation
	 * @param groupName Name of the group to delete
	 */
	public void deleteHostPatchGroup(Connection conn, String groupName)
		throws IllegalArgumentException, SQLException
	{
		if (s_logger.isInfoEnabled())
			s_logger.info("deleteHostPatchGroup: Deleting Host Patching Group \"" +
									groupName + "\"");

		// Get rid of extraneous whitespace
		groupName = groupName.trim();

		// Now check to see if we can delete the group
		// (or does the group exist already?)
		HostPatchGroup hpg = findHostPatchGroup(conn, groupName);
		if (hpg == null)
		{
			// This is erroneous
			s_logger.error("deleteHostPatchGroup: " +
						   "Host Patching Group \"" + groupName + "\" not found");
			throw new IllegalArgumentException("Host Patching Group \"" + groupName + "\" not found!");
		}

		// Temporarily turn off autocommit to ensure that things either get
		// done or _none_ of them get done!
		boolean autoCommitWasEnabled = conn.getAutoCommit();
		if (autoCommitWasEnabled)
		{
			conn.setAutoCommit(false);
		}

		// Doesn't look like we are done with this group yet!
		boolean deletionComplete = false;

		// Prepare statement to be used for deleting group info
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		CallableStatement cStmt = null;
		try
		{
			// Retrieve the group's guid as hex
			String groupGUID = null;
			// If no composite target has this name, groupGUID stays null, and null is passed on to
			// delete_group_info.
			pStmt = conn.prepareStatement("SELECT RAWTOHEX(target_guid) FROM mgmt$target "
										+ "WHERE target_type='composite' AND target_name=?");
			pStmt.clearParameters();
			pStmt.setString(1, groupName);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				groupGUID = rs.getString(1);
			}

			// Release resources being used
			JDBCUtil.close(pStmt, rs);
			// These are reset to null after closing so that the finally block does not close them
			// a second time.
			pStmt = null;
			rs = null;

			// Now we remove this group from our tables
			cStmt = conn.prepareCall("BEGIN mgmt_ecm_hostpatch.delete_group_info(HEXTORAW(?),?); END;");
			cStmt.clearParameters();
			cStmt.setString(1, groupGUID);
			cStmt.setString(2, groupName);
			cStmt.executeUpdate();

			// Release this resource as well!
			JDBCUtil.close(cStmt);
			cStmt = null;

			// Now, we look up the group target and delete it
			cStmt = conn.prepareCall("BEGIN mgmt_admin.delete_target(?,?); END;");
			cStmt.clearParameters();
			cStmt.setString(1, groupName);
			cStmt.setString(2, "composite");
			cStmt.executeUpdate();

			// Finally all done
			deletionComplete = true;

			if (s_logger.isInfoEnabled())
				s_logger.info("deleteHostPatchGroup: " +
										"Successfully deleted Host Patching Group \"" + groupName + "\"");
		}
		finally
		{
			// In case of an exception, roll back everything
			// If all went okay, commit everything
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(cStmt);
			// Autocommit is off here, so the group-info delete and the target delete are committed
			// or rolled back together.
			try
			{
				if (deletionComplete)
					conn.commit();
				else
					conn.rollback();
			}
			finally
			{
				// If earlier on, we had disabled autocommit, then restore to being enabled
				if (autoCommitWasEnabled)
				{
					conn.setAutoCommit(true);
				}
			}
		}
	}

	/**
	 * Retrieves the number of hosts(which are a part of patching groups)
	 * in EM
	 *
	 * @param conn Connection to be used for this operation
	 * @return Number of hosts
	 */
	public int getNumHostPatchHosts(Connection conn)
		throws SQLException
	{
		int retVal = 0;

		// Do a select for the count of host patching hosts
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(t.target_name) "
								+	 "FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
								+	"WHERE t.target_guid=h.host_guid");
			if (rs.next())
			{
				retVal = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

  /**
	 * Method to get compliant machines stats
	 */
	public int getNumCompliantHosts(Connection conn)
		throws SQLException
	{
		int retVal = 0;

		// Do a select for the count of compliant host patching hosts
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(t.target_name) "
								+	 "FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
								+	"WHERE t.target_guid=h.host_guid AND h.out_of_date_pkgs = 0 AND h.rogue_pkgs = 0");
			if (rs.next())
			{
				retVal = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

  /**
	 * Method to get non-compliant machines stats
	 */
	public int getNumNonCompliantHosts(Connection conn)
		throws SQLException
	{
		int retVal = 0;

		// Do a select for the count of non-compliant host patching hosts
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(t.target_name) "
								+	 "FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
								+	"WHERE t.target_guid=h.host_guid AND (out_of_date_pkgs > 0 OR rogue_pkgs > 0)");
			if (rs.next())
			{
				retVal = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

	/**
	 * Retrieves the names of all hosts(which are a part of patching groups)
	 *
	 * @param conn Connection to be used for this operation
	 * @param regex A regular expression for matching host names(or null)
	 * @return Names of all matching hosts(a 0 length array means no match)
	 */
	public HostPatchHost[] getHostPatchHosts(Connection conn, String regex)
		throws SQLException
	{
		HostPatchHost[] retVal = null;

		// Do a select for all host patching hosts
		PreparedStatement pStmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// Should we handle regex?
			boolean haveRegex = false;
			if ( (regex != null) && !regex.trim().equals(""))
			{
				// Regex given...
				haveRegex = true;

				if (s_logger.isInfoEnabled())
					s_logger.info("getHostPatchHosts: Regex is \"" + regex + "\"");

				// Replace '*' by '%'
				regex = regex.trim().replace('*', '%');

				// Make sure the regex ends with a %
				if (!regex.endsWith("%"))
					regex = regex + "%";

				// Create prepared statement
				pStmt = conn.prepareStatement("SELECT t.target_name "
											+   "FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
											+  "WHERE t.target_guid=h.host_guid "
											+    "AND t.target_name LIKE ?");
				pStmt.clearParameters();
				pStmt.setString(1, regex.trim());
				rs = pStmt.executeQuery();
			}
			else
			{
				// No regex
				haveRegex = false;

				// Create statement and do select
				stmt = conn.createStatement();
				rs = stmt.executeQuery("SELECT t.target_name "
								+	 "FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
								+	"WHERE t.target_guid=h.host_guid");
			}

			// Now get all the returned rows
			Vector aVect = new Vector(10);
			while (rs.next())
			{
				String hostName = rs.getString(1);
				aVect.addElement(new HostPatchHost(hostName));
			}

			// Now store the list of names of all the hosts
			// Note that it is possible to have 0 length arrays!
			retVal = new HostPatchHost[aVect.size()];
			aVect.copyInto(retVal);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(pStmt);
		}

		return retVal;
	}

	public List<HostPatchHost> getHostPatchHostsData(Connection conn, String regex) throws SQLException {
		List<HostPatchHost> retVal = new ArrayList<HostPatchHost>();
		HashMap<String, String> host_group_map = new HashMap<String, String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
	    
		boolean haveRegex = false;
		try {
			if ((regex != null) && !regex.trim().equals("")) {
				haveRegex = true;
				if (HostPatchManager.s_logger.isInfoEnabled())
					HostPatchManager.s_logger.info("getHostPatchHosts: Regex is \"" +
								   regex + "\"");
				// The filter becomes a SQL LIKE prefix pattern. '*' is replaced by '%', and a
				// trailing '%' is appended if missing. For example, "web*" becomes "web%" and "db"
				// becomes "db%".
				regex = regex.trim().replace('*', '%');
				if (!regex.endsWith("%"))
					regex = regex + "%";
				pStmt = conn.prepareStatement("SELECT t.target_name, h.need_reboot_pkgs, h.out_of_date_pkgs, h.rogue_pkgs " +
								"FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h " +
								"WHERE t.target_guid=h.host_guid " +
								"AND t.target_name LIKE ?");
				pStmt.setString(1, regex.trim());
			} else
				pStmt = conn.prepareStatement("SELECT t.target_name, h.need_reboot_pkgs, h.out_of_date_pkgs, h.rogue_pkgs FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h WHERE t.target_guid=h.host_guid");
			rs = pStmt.executeQuery();
			while (rs.next()) {
				String hostName = rs.getString(1);
				int needRebootPackages = rs.getInt(2);
				int oodPackages = rs.getInt(3);
				int roguePackages = rs.getInt(4);
				retVal.add(new HostPatchHost(hostName, needRebootPackages, oodPackages, roguePackages));
			}
			// closing pStmt and rs, also need to initialise for second use.
			pStmt.close();
			rs.close();
			// The second query uses the same filter as the first, so both result sets cover the
			// same hosts.
			if(!haveRegex)
			{
				pStmt = conn.prepareStatement("SELECT t1.target_name, t2.target_name " +
						"FROM mgmt$target t1, mgmt_ecm_hostpatch_hosts h, mgmt$target t2 " +
						"WHERE t1.target_guid=h.host_guid " +
						"AND t2.target_guid=h.group_guid");
			}
			else
			{
				pStmt = conn.prepareStatement("SELECT t1.target_name, t2.target_name " +
						"FROM mgmt$target t1, mgmt_ecm_hostpatch_hosts h, mgmt$target t2 " +
						"WHERE t1.target_guid=h.host_guid " +
						"AND t2.target_guid=h.group_guid " +
						"AND t1.target_name LIKE ?");
				pStmt.setString(1, regex.trim());
			}
			rs = pStmt.executeQuery();
			while (rs.next()) {
				String hostName = rs.getString(1);
				String groupName = rs.getString(2);
				// Only one group per host is kept. If a host name appears more than once, the last
				// row read wins.
				host_group_map.put(hostName, groupName);
			}
		} finally {
		    JDBCUtil.close(pStmt, rs);
		}

		// Hosts with no group row get an empty group name rather than null.
		for(HostPatchHost hph: retVal)
		{
			String group = host_group_map.get(hph.getName());
			if(group==null)
			{
				group = "";
			}
			hph.setGroupName(group);
		}
		return retVal;
	}

	/**
	 * Finds and returns a HostPatchHost object corresponding
	 * to the provided host patching host, if it exists.
	 *
	 * @param conn Connection to be used for this operation
	 * @param hostName Name of the host to find
	 */
	public HostPatchHost findHostPatchHost(Connection conn, String hostName)
		throws SQLException
	{
		// This is the object we'll return
		HostPatchHost retHost = null;

		// Remove leading and trailing whitespace
		hostName = hostName.trim();

		// Now run a SELECT
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = conn.prepareStatement("SELECT t.target_name "
										+	"FROM mgmt$target t, mgmt_ecm_hostpatch_hosts h "
										+   "WHERE t.target_guid=h.host_guid "
										+   "AND t.target_name=?");
			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				// We have found something!
				retHost = new HostPatchHost(hostName);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		// If we didn't find anything, log and return null
		if ( (retHost == null) && s_logger.isInfoEnabled())
		s_logger.info("findHostPatchHost: Could not find Host Patching Host with name \"" + hostName + "\"");

		return retHost;
	}

	/**
	 * Retrieves the number of packages repositories which are
	 * defined in the system
	 *
	 * @param conn Connection to be used for this operation
	 */
	public int getNumHostPatchRepos(Connection conn)
		throws SQLException
	{
		int retVal = 0;

		// Do a select for the count of packages repositories
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT COUNT(repos_guid) "
								+	 "FROM mgmt_ecm_hostpatch_repos");
			if (rs.next())
			{
				retVal = rs.getInt(1);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}

	public HostPatchRepos[] getHostPatchRepos(Connection conn)
		throws SQLException
	{
		HostPatchRepos[]  retVal = null;

		// Do a select for all packages repositories
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT RAWTOHEX(repos_guid) FROM mgmt_ecm_hostpatch_repos");

			//
			// Now get all the returned rows
			//
			Vector aVect = new Vector(5);
			while (rs.next())
			{
				String guid = rs.getString(1);
				aVect.addElement(new HostPatchRepos(guid));
			}

			//
			// Now store the list of all the repositories
			// Note that it is possible to have 0 length arrays!
			//
			retVal = new HostPatchRepos[aVect.size()];
			aVect.copyInto(retVal);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return retVal;
	}
	/**
	 * Finds and returns a HostPatchRepos object corresponding
	 * to the provided packages repository URL, if it exists.
	 *
	 * @param conn Connection to be used for this operation
	 * @param repoURL URL of the repository to find
	 */
	public HostPatchRepos findHostPatchRepos(Connection conn, String repoURL)
		throws MalformedURLException, SQLException
	{
		return findHostPatchRepos(conn, repoURL, false);
	}
                        
    public HostPatchRepos findHostPatchRepos(Connection conn, String repoURL, boolean allowDummyUrl)
		throws MalformedURLException, SQLException
	{
		// Clean up the input String
		repoURL = repoURL.trim();

		// Check if the URL is a valid one
		if (!allowDummyUrl) {
			// The URL object is built only for its MalformedURLException check. Passing
			// allowDummyUrl true skips that check, so a string that is not a URL can still be
			// looked up.
			URL aURL = new URL(repoURL);
		}

		// This is the object we'll return
		HostPatchRepos retRepo = null;

		// Now run a SELECT
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = conn.prepareStatement("SELECT repos_guid "
										+   "FROM mgmt_ecm_hostpatch_repos "
										+  "WHERE repos_url=?");
			pStmt.clearParameters();
			pStmt.setString(1, repoURL);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				// We have found something!
				retRepo = new HostPatchRepos(rs.getString(1));
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		// If we didn't find anything, log and return null
		if ( (retRepo == null) && s_logger.isInfoEnabled())
			s_logger.info("findHostPatchRepos: " +
								   "Could not find Host Patching packages repository with URL \"" +
								   repoURL + "\"");
		return retRepo;
	}

	/**
	 * Adds a given packages repository URL to our list of
	 * repositories and schedules a refresh for it.
	 *
	 * @param conn Connection to be used for this operation
	 * @param repoURL URL of the repository to add
	 */
	public HostPatchRepos addHostPatchRepos(Connection conn, String repoURL)
		throws MalformedURLException, IllegalArgumentException, SQLException
	{
		if (s_logger.isInfoEnabled())
			s_logger.info("addHostPatchRepos: Adding packages repository with URL \"" + repoURL + "\"");
 
		// Remove leading and trailing whitespace
		repoURL = repoURL.trim();

		// Check if the URL is a valid one
		URL aURL = new URL(repoURL);

		// Check if the repository already exists
		if (findHostPatchRepos(conn, repoURL) != null)
		{
			// This is erroneous
			s_logger.error("addHostPatchRepos: Packages repository \"" + repoURL + "\" is already defined");
			throw new IllegalArgumentException("Repository already exists!");
		}

		// Temporarily turn off autocommit to ensure that things either get
		// done or _none_ of them get done!
		boolean autoCommitWasEnabled = conn.getAutoCommit();
		if (autoCommitWasEnabled)
		{
			conn.setAutoCommit(false);
		}

		// Prepare the HostPatchRepos object to be returned
		// Also, we haven't done anything yet...
		HostPatchRepos retVal = null;
		boolean repoAdded = false;

		// Now, add this repository
		PreparedStatement pStmt = null;
		try
		{
			// Add the repository to our list of defined repositories
			pStmt = conn.prepareStatement("INSERT INTO mgmt_ecm_hostpatch_repos(repos_guid,repos_url) "
									 +	  "VALUES(SYS_GUID(),?)");
			pStmt.clearParameters();
			pStmt.setString(1, repoURL);
			pStmt.executeUpdate();

			// We are done with pStmt
			JDBCUtil.close(pStmt);
			pStmt = null;

			// Prepare HostPatchRepos of repository we added.
			retVal = findHostPatchRepos(conn, repoURL);

			// Schedule a refresh for this repository, starting one minute from now
			Calendar startTime = Calendar.getInstance();
			// The first refresh is set one minute from now, in the server's default timezone.
			startTime.add(Calendar.MINUTE, 1);
			Schedule refSch = new Schedule(3,
										   1,
										   new Timestamp(startTime.getTime().getTime()),
										   null,
										   new TimeZoneInfo(TimeZone.getDefault().getID()));
			retVal.setRefreshSchedule(conn, refSch);
			// Wrap up everything and go home!
			repoAdded = true;

			if (s_logger.isInfoEnabled())
				s_logger.info("addHostPatchRepos: Package repository \"" +
										repoURL + "\" successfully " +
										"added with GUID \"" + retVal.getGUID() + "\"");
		}
		finally
		{
			// In case of an exception, roll back everything
			// If all went okay, commit everything
			JDBCUtil.close(pStmt);
			// The commit covers both the INSERT and the refresh schedule. A failure in either one
			// rolls back both.
			try
			{
				if (repoAdded)
					conn.commit();
				else
					conn.rollback();
			}
			finally
			{
				// If earlier on, we had disabled autocommit, then restore to being enabled
				if (autoCommitWasEnabled)
				{
					conn.setAutoCommit(true);
				}
			}
		}

		return retVal;
	}

	/**
	 * Removes a given packages repository from our list of
	 * repositories. If the repository is currently being used by
	 * any group, then this request is denied.
	 *
	 * @param conn Connection to be used for this operation
	 * @param repoURL URL of the repository to remove
	 */
	public void removeHostPatchRepos(Connection conn, String repoURL)
		throws IllegalArgumentException, MalformedURLException, SQLException
	{
		if (s_logger.isInfoEnabled())
			s_logger.info("removeHostPatchRepos: Removing package repository with URL \"" + repoURL + "\"");
 
		// Remove leading and trailing whitespace
		repoURL = repoURL.trim();

		// Check if the URL is a valid one
		URL aURL = new URL(repoURL);

		// Now check to see if this repository exists
		HostPatchRepos repo = null;
		if ( (repo = findHostPatchRepos(conn, repoURL)) == null)
		{
			// This is erroneous
			s_logger.error("removeHostPatchRepos: Packages repository \"" + 
				repoURL + "\" not found");
			throw new IllegalArgumentException("Packages repository does not exist!");
		}

		// Doesn't make sense to delete a repository which is being
		// used by a group!
		HostPatchGroup[] repoGroups = repo.getGroups(conn);
		// A repository still referenced by any group is refused before any change is made.
		if ( (repoGroups != null) && (repoGroups.length > 0))
		{
			// This is erroneous
			s_logger.error("removeHostPatchRepos: Packages repository \"" + 
						   repoURL + "\" is still being " +
						   "used by " + repoGroups.length + " Host Patching Group(s)");
			throw new IllegalArgumentException("Packages repository is still being used by a Group!");
		}

		// Temporarily turn off autocommit to ensure that things either get
		// done or _none_ of them get done!
		boolean autoCommitWasEnabled = conn.getAutoCommit();
		if (autoCommitWasEnabled)
		{
			conn.setAutoCommit(false);
		}

		CallableStatement cStmt = null;
		boolean deleteComplete = false;
		String strQuery = "";
		try
		{
			// ULN channels and other repositories are cleaned up by different procedures, chosen
			// by the repository GUID.
			if (HostPatchUtil.isULNChannel(conn, repo.getGUID())) {	
				strQuery = "BEGIN mgmt_ecm_hostpatch.delete_uln_repos_info(HEXTORAW(?)); END;";
			}
			else	{
				strQuery = "BEGIN mgmt_ecm_hostpatch.delete_repos_info(HEXTORAW(?)); END;";
			}
			cStmt = conn.prepareCall(strQuery);
			cStmt.clearParameters();
			cStmt.setString(1, repo.getGUID());
			cStmt.executeUpdate();

			// We are finally done!
			deleteComplete = true;
			if (s_logger.isInfoEnabled())
				s_logger.info("removeHostPatchRepos: Successfully deleted package repository \"" +
										repoURL + "\"");
		}
		finally
		{
			// If all went well, commit, else roll back
			JDBCUtil.close(cStmt);
			try
			{
				if (deleteComplete)
					conn.commit();
				else
					conn.rollback();
			}
			finally
			{
				// If earlier on, we had disabled autocommit, then restore to being enabled
				if (autoCommitWasEnabled)
				{
					conn.setAutoCommit(true);
				}
			}
		}
	}

	/**
	 * Returns the number of EMD jobs of the specified type and having the
	 * specified status which were scheduled during the specified timeframe.
	 *
	 * @param conn Connection to be used for this operation
	 * @param jobType Type of Host Patching Job to consider (1 to 7)
	 * @param jobStatus Status of all Host Patching Jobs to include (1 to 3;
	 *        only 2 (problematic) and 3 (suspended) can be queried)
	 * @param timeframe Timeframe to consider
	 * @return The number of Host Patching Jobs of specified type and status
	 */
    public int getNumHostPatchJobsWithStatus(Connection conn, int jobType, int jobStatus, int timeframe)
		throws SQLException, IllegalArgumentException, UnsupportedOperationException
	{
		// -1 is returned only if no branch sets a value. Every path that does not reach the query
		// throws first.
		int retVal = -1;

		// Check if the job type specified is correct
		switch (jobType)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// Don't do anything, we are good!
				break;
			default:
				// Mark this as erroneous
				s_logger.error("getNumHostPatchJobsWithStatus: " +
											"Invalid kind of Host Patching Job \"" +
											jobType + "\"");
				throw new IllegalArgumentException("Invalid kind of Host Patching Job!");
		}

		// Check if the job status specified is correct
		switch (jobStatus)
		{
			case 1:
			case 2:
			case 3:
				// Don't do anything, we are good!
				break;
			default:
				// Mark this as erroneous
				s_logger.error("getNumHostPatchJobsWithStatus: " +
											"Invalid status of Host Patching Job \"" +
											jobStatus + "\"");
				throw new IllegalArgumentException("Invalid status of Host Patching Job!");
		}

		// Check if the timeframe is valid
		if (timeframe < 0)
		{
			// This is erroneous
			s_logger.error("getNumHostPatchJobsWithStatus: " + "Invalid timeframe \"" + timeframe + "\" specified");
			throw new IllegalArgumentException("Invalid timeframe!");
		}

		// Do the actual querying
		CallableStatement cStmt = null;
		try
		{
			// Prepare statement based upon what the job status given to us.
			if (jobStatus == 2)
			{
				cStmt = conn.prepareCall("{ ? = call mgmt_ecm_hostpatch.get_num_problematic_executions(?,?) }");
			}
			else
				if (jobStatus == 3)
				{
					cStmt = conn.prepareCall("{ ? = call mgmt_ecm_hostpatch.get_num_suspended_executions(?,?) }");
				}
				else
				{
					// This is unacceptable
					s_logger.error("getNumHostPatchJobsWithStatus: Unsupported query");
					throw new UnsupportedOperationException("Sorry query not supported yet!");
				}

			// Populate with parameters
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.INTEGER);
			// Job type numbers 1 to 7 map to job type names known to the database procedure. The
			// default branch cannot be reached after the validation above.
			switch (jobType)
			{
				case 1:
					cStmt.setString(2,"UpdateHostPackages");
					break;
				case 2:
					cStmt.setString(2,"RefreshPackagesInfo");
					break;
				case 3:
					cStmt.setString(2,"GatherComplianceInfo");
					break;
				case 4:
					cStmt.setString(2,"ImmUpdatePackages");
					break;
				case 5:
					cStmt.setString(2,"ConfigHostForPatching");
					break;
				case 6:
					cStmt.setString(2,"UndoHostPatching");
					break;
				case 7:
					cStmt.setString(2,"DownloadLatestPkgs");
					break;
				default:
					// Mark this as erroneous
					s_logger.error("getNumHostPatchJobsWithStatus: Unsupported query");
					throw new UnsupportedOperationException("Sorry, query not supported!");
			}
			cStmt.setInt(3, timeframe);

			// Run the query
			cStmt.execute();

			// Return the result -- finally
			retVal = cStmt.getInt(1);
		}
		finally
		{
			JDBCUtil.close(cStmt);
		}

		return retVal;
	}

	/**
	 * Returns the name, owner and type of the job with the given id
	 * @param conn Connection to be used for this operation
	 * @param jobId Id of the job
	 * @return Name, owner and type of the job, or null if not found
	 * @throws SQLException
	 */
	public static String[] getJobInfo(Connection conn, String jobId)
		throws SQLException
	{
		String[] retVal = null;

		// Remove leading and trailing whitespaces
		jobId = jobId.trim();

	    // Prepare a SELECT
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// Prepare SELECT statement
			pStmt = conn.prepareStatement("SELECT job_name, job_owner, job_type " +
									      "FROM mgmt_job " +
									      "WHERE job_id=HEXTORAW(?)");
			pStmt.clearParameters();
			pStmt.setString(1, jobId);
			rs = pStmt.executeQuery();

			// Populate return value with job data
			if (rs.next())
			{
				// The array order is name, owner, type. Null is returned when no job matches.
				retVal = new String[3];
				retVal[0] = rs.getString(1);
				retVal[1] = rs.getString(2);
				retVal[2] = rs.getString(3);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return retVal;
	}

	/**
	 * Creates the composite target for a group with the given hosts, or
	 * modifies an existing one so that its host members become exactly the
	 * given hosts.
	 */
    static void updateCompositeTarget(Connection conn, String groupName, String[] hostNames, boolean shouldCreate)
		throws SQLException
	{
		/**
		 * First, prepare a list of hosts to be added to the composite target
		 * and list of hosts which are already a part of the composite target
		 * but which need to be removed.
		 */
		String[] hostsToAdd = null;
		String[] hostsToRemove = null;

		// The list of hosts to be added or removed will be different when 
		// we are creating a group as opposed to modifying an existing one.
		if (!shouldCreate)
		{
			// Modifying an existing group
			
			// First scan the existing composite target's members and
			// keep a set of the names of the hosts which are members
			HashSet existingHosts = new HashSet(50);
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			try
			{
				pStmt = conn.prepareStatement("SELECT member_target_name, member_target_type "
											+ "FROM mgmt$target_composite "
											+ "WHERE composite_name=? AND composite_type='composite'");
				pStmt.clearParameters();
				pStmt.setString(1, groupName);
				rs = pStmt.executeQuery();
				while (rs.next())
				{
					String tgtName = rs.getString(1);
					String tgtType = rs.getString(2);
					// Only members of type "host" are tracked. Non-host members of the composite
					// are never put in the removal list, so a modify leaves them in place.
					if (tgtType.equals("host"))
					{
						existingHosts.add(tgtName);
					}
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}
			
			// Now go through the list of given hosts and add any new hosts
			Vector newHosts = new Vector(hostNames.length);
			// This loop computes the difference between the stored members and the given list. A
			// host found in both is removed from existingHosts, so that set ends up holding only
			// hosts to drop. For example, stored {a,b,c} and given {b,c,d} gives add {d} and
			// remove {a}.
			for (int i=0; i<hostNames.length; i++)
			{
				// Clean up a simple host name
				String aHost = hostNames[i].trim();
				
				// Check if this host already exists
				if (existingHosts.contains(aHost))
				{
					// Removing the match here is what keeps this host out of hostsToRemove later
					// on.
					existingHosts.remove(aHost);
				}
				else
				{
					// In the new group composite list, but not in the earlier
					newHosts.addElement(aHost);
				}
			}

			// Store what we find to be the new list of hosts to add
			hostsToAdd = new String[newHosts.size()];
			for (int i=0; i<hostsToAdd.length; i++)
			{
				hostsToAdd[i] = (String)newHosts.elementAt(i);
			}

			// Anything remaining in this set should be removed from
			// the composite target
			Object[] remainingHosts = existingHosts.toArray();
			hostsToRemove = new String[remainingHosts.length];
			for (int i=0; i<remainingHosts.length; i++)
			{
				hostsToRemove[i] = (String)remainingHosts[i];
			}
		}
		else
		{
			// Creating a new group -- add all hosts as members
			hostsToAdd = hostNames;
			// On create, nothing is removed, and the caller's array is passed through unchanged as
			// the add list.
			hostsToRemove = null;
		}

		// Now create or modify the composite target
		CallableStatement cStmt = null;
		try
		{
			// Determine the EM user who will be doing this
			String userName = getCurrentEMUser(conn);

	        // The same call shape serves both cases. On create, parameter 4 is the current EM user
	        // name. On modify, it is the array of hosts to remove. Parameter 3 always holds the
	        // hosts to add.
	        cStmt = conn.prepareCall( shouldCreate?
									    "BEGIN mgmt_group.create_group(?,?,?,?,NULL); END;"
									 :
										"BEGIN mgmt_group.modify_group(?,?,?,?,NULL); END;");
			cStmt.clearParameters();
			cStmt.setString(1, groupName);
			cStmt.setString(2, "composite");


			// Prepare the SMP_EMD_NVPAIR_ARRAY type descriptor
			ArrayDescriptor nvPairDesc =
   	            ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);

			// Prepare array of new hosts to be set for this group
			Object[][] newTargets = new String[hostsToAdd.length][2];
			// Each entry is a (name, type) pair, matching the two-field SMP_EMD_NVPAIR_ARRAY
			// element, with the type always "host".
			for (int i=0; i<hostsToAdd.length; i++)
			{
				newTargets[i][0] = hostsToAdd[i];
				newTargets[i][1] = "host";
			}

			// Populate the ARRAY with the above hosts
			ARRAY newTargetsArray = new ARRAY(nvPairDesc, conn, newTargets);
			// Set this array into cStmt
			cStmt.setArray(3, newTargetsArray);

			// If we are modifying the group, then we need to prepare an
			// array of the hosts to be removed from this group.
			if (!shouldCreate)
			{
				// Prepare array of hosts to be removed from this group
				Object[][] deadTargets = new String[hostsToRemove.length][2];
				for (int i=0; i<hostsToRemove.length; i++)
				{
					deadTargets[i][0] = hostsToRemove[i];
					deadTargets[i][1] = "host";
				}

				// Populate the ARRAY with the above hosts
				ARRAY deadTargetsArray = new ARRAY(nvPairDesc, conn, deadTargets);
				// Set this array into cStmt
				cStmt.setArray(4, deadTargetsArray);
			}
			else
			{
				cStmt.setString(4, userName);
			}

			// Now, we can do this!
			cStmt.executeUpdate();
		}
		finally
		{
			// Resources used
			JDBCUtil.close(cStmt);
		}
    }

	/**
	 * Returns a formatted time stamp for the current date and time.
	 */
	static String getFormattedTimeStamp()
	{
		//
		// Get a DateFormat instance
		//
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
													   DateFormat.LONG);

		//
		// Include fractional seconds in the date format where possible
		//
		try
		{
			// The fixed pattern is applied only if the formatter is a SimpleDateFormat. Otherwise
			// the SHORT date and LONG time locale format is used. For SSSSSSSSS, SimpleDateFormat
			// zero-pads milliseconds to nine digits; it does not give true nanoseconds.
			SimpleDateFormat sdf = (SimpleDateFormat)df;
			sdf.applyPattern("yyyy-MM-dd HH:mm:ss.SSSSSSSSS");
		}
		catch (ClassCastException cce)
		{
			// Could not apply pattern, fine, just use default formatting!
		}

		return df.format(new Date());
	}                        

	/**
	* Deletes a Host Patching Job with given jobId
	*
	* @param conn Connection to be used for this operation
	* @param jobId jobId of job to be deleted
	*/
    private void deleteHostPatchJob(Connection conn, String jobId)
		throws SQLException
	{
		// A null jobId does nothing.
		if (jobId != null)
		{
			// Log an informational message
			if (s_logger.isInfoEnabled())
				s_logger.info("deleteHostPatchJob: Deleting Host Patching Job with Id \"" +  jobId + "\"");

			// First find out again whether the job exists or not
			String jobName = null;
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			try
			{
				// Prepare SELECT statement
				pStmt = conn.prepareStatement("SELECT job_name, job_owner, job_type " +
									          "FROM mgmt_job " +
								              "WHERE job_id=HEXTORAW(?)");
				pStmt.clearParameters();
				pStmt.setString(1, jobId);
				rs = pStmt.executeQuery();

				// Get job name
				if (rs.next())
				{
					jobName = rs.getString(1);
				}
				// If not found, we log a warning as this is unexpected
				else
				{
					s_logger.warn("deleteHostPatchJob: Job with Id \"" + jobId + "\" not found");
				}
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}

			// Proceed with actual deletion only if job with jobId exists
			if (jobName != null)
			{
				// First stop all the executions using job engine's API !!
				JobManager jobMgr = JobManager.instance();

				CallableStatement cStmt = null;
				try
				{
					// All running executions are stopped before the job is deleted.
					cStmt = conn.prepareCall("BEGIN  mgmt_job_engine.stop_all_executions_with_id(HEXTORAW(?),TRUE); END;");
					cStmt.clearParameters();
					cStmt.setString(1, jobId);

					cStmt.executeUpdate();
				}
				finally
				{
					//
					// Release resource held
					//
					JDBCUtil.close(cStmt);
				}

				//
				// Now delete the job !!
				//
				jobMgr.deleteJob(conn, jobId, false);
			}
		}
	}

	/**
	 * Get the name of the current user
	 */
	public static String getCurrentEMUser(Connection conn)
		throws SQLException
	{
		// Invoke SELECT mgmt_user.get_current_em_user FROM dual
		String retVal = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// Prepare SELECT statement for getting the current EM user!
			pStmt = conn.prepareStatement("SELECT mgmt_user.get_current_em_user() FROM dual");
			pStmt.clearParameters();
			rs = pStmt.executeQuery();

			// Populate return value with EM user's name!
			if (rs.next())
			{
				retVal = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return retVal;
	}

	/**
	 * Returns the Logger used by the Host Patching module.
	 *
	 * @return Category
	 */
	public static Category getLogger()
	{
		return s_logger;
	}

	/**
	 * Returns a list of TimeZoneInfo objects representing all the timezones
	 * of the hosts in this Host Patching Manager.
	 *
	 * @return List List of TimeZoneInfo objects, or null if there are none.
	 * @exception SQLException In case of a DB error.
	 */
	public List getHostTimezones(Connection conn)
		throws SQLException
	{
		List tzList = null;

		//
		// Get all timezones for all hosts
		//
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();
			// The function returns a single row holding an array of timezone strings.
			rs = stmt.executeQuery("SELECT mgmt_ecm_hostpatch.get_host_timezones FROM dual");
			if (rs.next())
			{
				// Get array of all timezones
				Array array = rs.getArray(1);
				Object[] arrayObjs = (Object[])array.getArray();

				// Now traverse it one-by-one
				for(int i=0; i<arrayObjs.length; i++)
				{
					// Add the current TZ to the list
					String tz = (String)arrayObjs[i];
					// Only non-null entries that start with neither '+' nor '-' get past this
					// test. A lone '-' can come back for a host whose date format is NULL, so such
					// values are skipped here.
					if (tz != null && !tz.startsWith("+") && !tz.startsWith("-"))
					{
						// Skip entries starting with a sign; NULL date formats
						// can also cause just a '-' to be returned as timezone
						// information, which is not a valid timezone
						boolean include = true;
						// Entries whose first character parses as a digit are dropped too. For
						// example "5:30" is excluded and "PST" is kept. Only the first character
						// is checked.
						try
						{
							// Entries starting with a number are also not meaningful
							Integer.parseInt(tz.substring(0,1));

							// We should not include these strings
							include = false;
						}
						catch (NumberFormatException nfe)
						{
							// Not a number, hence it must be a TZ, include it!
							include = true;
						}

						// Now include only if we can
						if (include)
						{
							// The list is created lazily, so a caller gets null rather than an
							// empty list when no usable timezone is found.
							if (tzList == null)
							{
								tzList = new ArrayList();
							}
							tzList.add(new TimeZoneInfo(tz));
						}
					}
				}
			}
		}
		finally
		{
			// Release resources used here
			JDBCUtil.close(stmt, rs);
		}

		return tzList;
	}

	public String[] getHostsCredsNotSet(Connection conn, String[] hostNames, String credName) throws SQLException
	{
		OracleCallableStatement cStmt = null;
		String[] hostsCredsNotSet = null;

	    // The names are copied into an Object[] so they can be bound as the SMP_EMD_STRING_ARRAY
	    // input.
	    Object[] memberHosts = new String[hostNames.length];
		for (int i=0; i<hostNames.length; i++)
		{
			memberHosts[i] = hostNames[i];
		}

		try
		{
			cStmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := mgmt_ecm_hostpatch.get_hosts_prefcreds_not_set( ?, ?); END;");
			cStmt.clearParameters();

			JDBCUtil.setArray(conn, cStmt, 2, "SMP_EMD_STRING_ARRAY", memberHosts);
			cStmt.setString(3, credName);
			cStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
			cStmt.execute();

			// Both a null array and an empty array come back as null, so callers cannot tell the
			// two apart.
			if(cStmt.getARRAY(1) == null)
			{
				return null;
			}
			Object[] arrayObjs = (Object[])cStmt.getARRAY(1).getArray();
			if(arrayObjs == null || arrayObjs.length == 0)
			{
				return null;
			}
			hostsCredsNotSet = new String[arrayObjs.length];
			for (int j=0; j<hostsCredsNotSet.length; j++)
			{
				hostsCredsNotSet[j] = (String)arrayObjs[j];
			}
		}
		finally
		{
			JDBCUtil.close(cStmt);
		}

		return hostsCredsNotSet;
	}

	/**
	* Undo Host Patching is implemented by submitting a Host Patching Job
	* to the Job Engine and having it run on the one or more Host Patching Hosts
	* to be patched down.
	*
	* @param conn Connection to be used for this operation
	* @param action ActionToDo: "uninstallPkgs/rollbackPkgs/rollbackLastSession"
	* @param selGrpName Group Name against which the undo action taking place
	* @param hostNames Collection of hosts against which the patching should take place
	* @param pkgNames Collection of package names to uninstall or rollback
	* @param checkDeps Whether to check for dependencies or not
	* @param credsToUse Credentials indicator: 0, 1 or 2; 1 selects the privileged host credentials set
	* @param overCred List of CredentialRecord object containing overriding credentials
	* @param prePatchCmd command to run before patching
	* @param postPatchCmd command to run after patching
	* @param applyPreAsSudo Specifies whether the prepatch command should be run as sudo or not
	* @param applyPostAsSudo Specifies whether the postpatch command should be run as sudo or not
	* @return jobId Id of the patching job that was submitted
	*/
	public String undoHostPatching(Connection conn,
								   String   action,
								   String   selGrpName,
								   Collection   hostNames,
								   Collection   pkgNames,
								   boolean  checkDeps,
								   int      credsToUse,
								   List<CredentialRecord>overCred,
								   String   prePatchCmd,
								   String   postPatchCmd,
								   String   applyPreAsSudo,
								   String   applyPostAsSudo)
		throws IllegalArgumentException, SQLException
	{
		// Number of hosts to be patched down
		int numHosts = hostNames.size();

		if (s_logger.isInfoEnabled())
			s_logger.info("undoHostPatching: Calling UndoHostPatching Job for " +
				numHosts + " no of hosts. Action to be performed: " + 
				action);

		// Generate a name for the job we are going to submit
		String jobName = "Undo Host Patching " + HostPatchManager.getFormattedTimeStamp();
		// The job name is cut to at most 64 characters.
		if (jobName.length() > 64)
		{
			jobName = jobName.substring(0, 64);
		}

		// Prepare the Job to be submitted
		Job job = Job.createForNew(jobName,
								   "UndoHostPatching",
								   "Rollback or uninstallation of host packages.");

		// Add the hosts to the job
		Iterator allHosts = hostNames.iterator();
		int i = 0;
		while(allHosts.hasNext())
		{
			String aHost = (String)allHosts.next();

			// Quick cleanup
			aHost = aHost.trim();

			// We will have one Target object per host to be patch
			Target tgt = new JobTarget(aHost, "host");
			job.addTarget(tgt);

			//
			// Check if there is any overriding credentials for this
			// host, if so provide the values as well
			//
			for (CredentialRecord rec : overCred)
			{
				if (aHost.equals(rec.getTargetName()))
				{
					//
					// Add overriding credentials to the host
					//
					job.addJobCredential(tgt, "normalHostUser", rec.getNormalCredRef());
					job.addJobCredential(tgt, "superHostUser",  rec.getPrivCredRef());

					//
					// Do not search for this credential anymore
					//
					break;
				}
			}
		}

		// Construct a comma separated list of provided packages for undoing patching
		// Use a dummy package name if we are rolling back packages for whole Session
		StringBuffer buffer = new StringBuffer().append("_dummy_");
		if ("uninstallPkgs".equals(action) ||
			"rollbackPkgs".equals(action)  ||
			"rollbackLastSession".equals(action))
		{
			// This is okay, do nothing!
		}
		else
		{
			// This is an invalid action to perform!
			s_logger.error("undoHostPatching: Invalid action " + action);
			throw new IllegalArgumentException("Invalid action" + action + "!");
		}
		
		if ("uninstallPkgs".equals(action) ||
			"rollbackPkgs".equals(action))
		{
			int numPkgs = pkgNames.size();
			buffer = new StringBuffer(numPkgs*10);
			Iterator allPkgs = pkgNames.iterator();
			while(allPkgs.hasNext())
			{
				String aPkg = (String)allPkgs.next();

				// Quick cleanup
				aPkg = aPkg.trim();
				// Packages are joined with ", ". For example, " a " and "b" become "a, b". An
				// empty collection gives an empty list.
				if (buffer.length()>0)
					buffer.append(", ");
				buffer.append(aPkg);
			}
		}

		// Set up the job variables according to the credentials to use
		switch(credsToUse)
		{
			case 0:
			case 1:
			case 2:
				
				List<Variable> variables = new ArrayList<Variable>(12);

				HostPatchGroup hpg = new HostPatchGroup(selGrpName);
				// RPM rollback variables are added only for rollbackLastSession, and only when a
				// group name is given.
				if("rollbackLastSession".equals(action))
				{
					if(selGrpName!=null && !selGrpName.isEmpty())
					{
						boolean enableRPMRollback = hpg.isEnableRPMRollback(conn);
						variables.add(new JobVariable("enableRPMRollback", 
								"-enableRPMRollback, " + enableRPMRollback));
						if(enableRPMRollback)
						{
							String rpmRepkgLoc = hpg.getRPMRepackageLoc(conn);
							variables.add(new JobVariable("rpmRepkgLoc", 
									"-rpmRepkgLoc, " + rpmRepkgLoc));
						}
					}
				}

				if(prePatchCmd == null)
				{
					variables.add(new JobVariable("apply_prescript", "no"));
				}
				else
				{
					variables.add(new JobVariable("apply_prescript", "yes"));
					StringBuffer argsBuffer = new StringBuffer();
					// parseCommandLine returns the command part and puts the arguments in
					// argsBuffer. The args variable is added only when the arguments are
					// non-empty.
					prePatchCmd = HomeCloneJob.parseCommandLine(prePatchCmd, argsBuffer);
					String prePatchArgs = argsBuffer.toString().trim();

					variables.add(new JobVariable("prescript", prePatchCmd));
					if(!prePatchArgs.equals(""))
					{
						variables.add(new JobVariable("prescript_args", prePatchArgs));
					}
				}

				variables.add(new JobVariable("prescript_sumode", applyPreAsSudo));

				if(postPatchCmd == null)
				{
					variables.add(new JobVariable("apply_postscript", "no"));
				}
				else
				{
					variables.add(new JobVariable("apply_postscript", "yes"));
					StringBuffer argsBuffer = new StringBuffer();
					postPatchCmd = HomeCloneJob.parseCommandLine(postPatchCmd, argsBuffer);
					String postPatchArgs = argsBuffer.toString().trim();

					variables.add(new JobVariable("postscript", postPatchCmd));
					if(!postPatchArgs.equals(""))
					{
						variables.add(new JobVariable("postscript_args", postPatchArgs));
					}
				}

				variables.add(new JobVariable("postscript_sumode", applyPostAsSudo));

				variables.add(new JobVariable("action", action));
				if (checkDeps)
				{
					// Check for dependencies
					variables.add(new JobVariable("checkDeps", "--check-deps"));
				}
				else
				{
					// Don't check for dependencies
					variables.add(new JobVariable("checkDeps", "--no-check-deps"));
				}
				
				variables.add(new JobVariable("pkgList", buffer.toString()));
				
				// credsToUse 0 and 2 are handled the same way. Only 1 adds the privileged
				// credential set name.
				if (credsToUse == 1)
				{
					// Use the privileged host preferred credentials set
					variables.add(new JobVariable("credential_set_name", "HostCredsPriv"));
				}
				
				variables.add(new JobVariable("stage_script", "yes"));
				String hpStageLocation = "%emd_emstagedir%";
				// The stage location is taken from the first host only, and all hosts share it. An
				// empty hostNames collection throws NoSuchElementException here.
				Iterator iter = hostNames.iterator();
				String hostName = (String)iter.next();
				
				hpStageLocation = getHPStageLocationForHost(conn, hostName.trim());
				variables.add(new JobVariable("hpStageLocation", hpStageLocation));
				
				// Set these values into our job
				job.addVariables(variables);
				break;
			default:
				// Unknown credentials setting, we cannot proceed!
				s_logger.error("undoHostPatching: Invalid credsToUse "+credsToUse);
				throw new IllegalArgumentException("Invalid credentials indicator"+credsToUse+"!");
		}
		
		// At this point we're going to start a Host Patching Job
		JobManager jobManager = null;
		jobManager = JobManager.instance();

		String[] sa = null;
		String retVal = null;
		try
		{
			//
			// Save the job and kick it off immediately
			//
			JobManager.instance().submitJob(conn,job);

			retVal = job.getJobId();

		}
		catch (SQLException sqe)
		{
			s_logger.error("undoHostPatching: Undo Host Patching Job " + "failed check preferred credentials on Hosts", sqe);
			throw sqe;
		}

		if (s_logger.isInfoEnabled())
			s_logger.info("undoHostPatching: Submitted undoHostPatching Job Id is \""+retVal + "\"");

		return retVal;
	}


	/**
	 * Attempts to update the Host Compliance information for the given
	 * Host by setting an immediate collection schedule on its group.
	 *
	 * It catches all exceptions, just logging details, so is suitable for
	 * fire-and-forget invocation.
	 * 
	 * @param conn The database connection to use
	 * @param hostName The host to refresh compliance for.
	 */
	public void refreshHostCompliance(Connection conn, String hostName)
	{
		try
		{
			HostPatchHost hph = findHostPatchHost(conn,hostName);
			// A host that is not in any patching group is ignored without notice.
			if (hph != null)
			{
				// First, find the HostPatchGroup object associated with this object.
				HostPatchGroup hpg = hph.getGroup(conn);
				// Now, construct an empty schedule to use, so that we will fall
				// back to defaults.
				Schedule complSch = new Schedule();
				hpg.setCollectionSchedule(conn,complSch,hostName);
			}
		}
		catch (SQLException se)
		{
			// Just write out details of the exception, catch it so that this
			// acts as a 'fire and forget' operation.
			s_logger.error("HostPatchManager, refreshHostCompliance : "+se);
		}
		catch (Throwable t)
		{
			// Any other error is logged as well.
			s_logger.error("HostPatchManager, refreshHostCompliance : "+t);
		}
	}
 
        public String getHPStageLocation(Connection conn, String groupName) throws SQLException{
                // "%emd_emstagedir%" is returned when the group has no hpStageLocation property
                // row.
                String hpStageLocation = "%emd_emstagedir%";            
                PreparedStatement pStmt = null;
                ResultSet rs = null;

                try{
                    pStmt = conn.prepareStatement("select property_value from mgmt_patching_properties where property_type = 'hpStageLocation' and property_name = ? ");
                    pStmt.clearParameters();
                    pStmt.setString(1,groupName);
                    rs = pStmt.executeQuery();
                    if(rs.next()){
                       hpStageLocation = rs.getString(1);
                    }
                   
                }finally{
                     JDBCUtil.close(pStmt,rs);
                }                           
                
                return hpStageLocation;      
        }
    
    public String getHPStageLocationForHost(Connection conn, String hostName) throws SQLException{
           // Hosts outside any patching group get the default location without a query.
           String hpStageLocation = "%emd_emstagedir%";
           HostPatchHost hph = findHostPatchHost(conn,hostName);
           if(hph!=null){        
               // This assumes a registered host always has a group. A null group would throw
               // NullPointerException here.
               String groupName = hph.getGroup(conn).getName(); 
               hpStageLocation = getHPStageLocation(conn,groupName); 
           }
    
           return hpStageLocation;
               
    }    
}
