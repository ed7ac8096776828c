package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobConstants;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Backing state for the job or library corrective action access page. Rows are keyed by grantee
 * name in m_accessRows; rows removed from the grid are kept in m_removeRows so a delta update can
 * revoke them.
 */
public class AccessPageBean
{
	// logger 
	private static final Logger s_log = Logger.getLogger(AccessPageBean.class);

	// top-level storage 
	private String      m_username    = null;
	private FlagsBean   m_flagsBean   = null;
	private Map         m_accessRows  = null;
	/**
	 * Only rows that were not new when removed land here, since a new row has no stored grant to
	 * revoke.
	 */
	private Map         m_removeRows  = null;

	// the view object for the access adv. table 
	private Object m_viewObject = null;

	/**
	 *  Constructor 
	 */
	public AccessPageBean(FlagsBean flagsBean, String username) 
	{
		m_username    = username; 
		m_flagsBean   = flagsBean; 
		m_accessRows  = new HashMap(); 
		m_removeRows  = new HashMap(); 
	}

	/**
	 *  Set/Get methods to operate on Acces table 
	 */
	public void setAccessRows(Map accessRows) 
	{ 
		// The given map replaces the grid state as is, with no copy, so later edits go into the
		// caller's map.
		m_accessRows = accessRows;
	}

	public Map getAccessRows() 
	{ 
		return m_accessRows; 
	}

	/**
	 * Unknown names are ignored. A new row is dropped outright; an existing row is parked in
	 * m_removeRows for revocation.
	 */
	public void removeRow(String name) 
	{
		AccessRow accessRow = (AccessRow) m_accessRows.get(name);
		if (accessRow != null) {
			if (!accessRow.isNew())
				m_removeRows.put(name, accessRow);
			m_accessRows.remove(name); 
		}
	}

	/**
	 * Adds the rows whose names are not in the grid yet. Returns true if any name was already
	 * present; those rows are skipped, not merged.
	 */
	public boolean addNewRows(List newRows) 
	{
		boolean bDuplicate = false;
		String name; 
		AccessRow newRow, removeRow; 

		Iterator iter = newRows.iterator();
		while(iter.hasNext()) {
			newRow = (AccessRow) iter.next();
			name = newRow.getName();
			if (m_accessRows.containsKey(name)) {
				bDuplicate = true;
				continue;
			}

			// if the user had existed before and was removed, then 
			// instead of adding a new row we move it back from the 
			// removed list to the table. 
			removeRow = (AccessRow) m_removeRows.get(name);
			if (removeRow != null) {
				m_accessRows.put(name, removeRow); 
				m_removeRows.remove(name);
			}
			else {
				// An empty initial level means that isChanged() is true, so the new row is sent on
				// a delta update.
				newRow.setInitialAccessLevel("");
				newRow.setAccessLevel(JobConstants.VIEW_JOB); 
				newRow.setNew(true);
				m_accessRows.put(name, newRow);
			}
		}
	
		return bDuplicate;
	}

	/**
	 *  Set/Get methods to operate on the view object for the access table 
	 */
	public void setViewObject(Object viewObject) 
	{
		m_viewObject = viewObject;
	}

	public Object getViewObject() 
	{
		return m_viewObject;
	}

	public FlagsBean getFlagsBean()
	{
		return m_flagsBean;
	}

	// checks whether rows may be added to or removed from the access table 
	public boolean allowAddRemove() 
	{
		boolean allowedAddremove = false;

		// check depending on whether the object is a library CA or a job
		if (getFlagsBean().isLibraryCA()) {
			allowedAddremove = allowAddRemoveCAUsers();
		} else {
			allowedAddremove = allowAddRemoveJobUsers();
		}
		return allowedAddremove;
	}

	private boolean allowAddRemoveCAUsers()
	{
		// for the view mode, no editing allowed 
		if (LangUtil.nonNullEquals("viewJob", getFlagsBean().getAction()))
		{
			return false;
		}
		if (!(getFlagsBean().isSuperUser() || getFlagsBean().isOwner()))
		{
			return false;
		}
		return true;
	}

	/**
	 * Rows may be added or removed only in access page mode 2, and only when the logged-in user
	 * has a row that is owner, super admin, or holds GRANT_VIEW_JOB.
	 */
	private boolean allowAddRemoveJobUsers()
	{
		// display flags; only access page mode 2 allows editing 
		int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getAccessPageMode(); 
		if (dispMode != 2)
		{
			return false; 
		}

		AccessRow emuserAccessRow     = (AccessRow) m_accessRows.get(m_username);
		if (emuserAccessRow == null) 
		{
			return false;
		}

		String emuserAccessLevel      = emuserAccessRow.getAccessLevel();
		String emuserType             = emuserAccessRow.getType();
		Set<String> resourcePrivileges = emuserAccessRow.getResourcePrivileges(); 

		// the owner, a super admin, or a user with GRANT_VIEW_JOB may 
		// add and remove rows
		if (!("OWNER_JOB".equals(emuserAccessLevel) 
			|| "SUPER".equals(emuserType) 
			|| (resourcePrivileges != null && resourcePrivileges.contains("GRANT_VIEW_JOB"))))
		{
			return false;
		}

		return true; 
	}

	// checks whether the access level for the particular user can be changed or not 
	public boolean allowAccessChange(String name) 
	{
		boolean allow = false;

		// check depending on whether the object is a library CA or a job
		if (m_flagsBean.isLibraryCA())
			allow =  allowAccessChangeCA(name);
		else
			allow =  allowAccessChangeJobs(name);
		return allow;
	}

	private boolean allowAccessChangeCA(String name)
	{
		// for library CAs, changing access is allowed as long as add/remove is allowed
		boolean allowAccessChange = allowAddRemoveCAUsers();
		return allowAccessChange;
	}

	/**
	 * Owner rows and role rows are never editable. The owner may edit any other row; a super admin
	 * may not edit a new row, or a view row that is unchanged.
	 */
	private boolean allowAccessChangeJobs(String name)
	{
		// display flags; only access page mode 2 allows editing 
		int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getAccessPageMode(); 
		if (dispMode != 2)
		{
			return false; 
		}

		// check if the current access row is editable or not.
		AccessRow currentAccessRow    = (AccessRow) m_accessRows.get(name); 
		if (currentAccessRow == null)
		{
			return false;
		}
		String currentType            = currentAccessRow.getType();
		String currentAccessLevel     = currentAccessRow.getAccessLevel();

		if ("OWNER_JOB".equals(currentAccessLevel)
				||  "ROLE".equals(currentType))
		{
			return false;
		}

		// without a row for the logged-in user, nothing can be modified
		AccessRow emuserAccessRow     = (AccessRow) m_accessRows.get(m_username);
		if (emuserAccessRow == null)
		{
			return false;
		}
		String emuserAccessLevel      = emuserAccessRow.getAccessLevel();

		// owner can modify the row
		if ("OWNER_JOB".equals(emuserAccessLevel)) 
		{
			return true;
		}

		// super admin can modify the row
		String emuserType             = emuserAccessRow.getType();
		if ("SUPER".equals(emuserType))
		{
			// new rows, and unchanged rows with view access, are not editable 
			if (currentAccessRow.isNew()) 
			{
				return false;
			}
			else
			if (JobConstants.VIEW_JOB.equals(currentAccessLevel)
					&&  currentAccessRow.isChanged() == false)
			{
				return false;
			}

			// otherwise allow it. 
			return true; 
		}
		return false;
	}


	public boolean allowRemove(String name) 
	{
		boolean allowed = false;
		if (getFlagsBean().isLibraryCA())
			allowed = allowRemoveUserCAs(name);
		else
			allowed = allowRemoveUserJobs(name);
		return allowed;
	}

	private boolean allowRemoveUserCAs(String name)
	{
		return allowAddRemoveCAUsers();
	}

	/**
	 * Owner and super admin rows can never be removed. The owner or a super admin may remove any
	 * other row; GRANT_VIEW_JOB only allows removing rows at view level.
	 */
	private boolean allowRemoveUserJobs(String name)
	{
		// display flags; only access page mode 2 allows editing 
		int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getAccessPageMode(); 
		if (dispMode != 2)
		{
			return false; 
		}
		AccessRow currentAccessRow    = (AccessRow) m_accessRows.get(name); 
		// When name has no row and the object is a library CA, execution falls through to
		// currentAccessRow.getType() below and throws NullPointerException.
		if (currentAccessRow == null && !getFlagsBean().isLibraryCA())
		{
			return false;
		}
		String currentType            = currentAccessRow.getType();
		String currentAccessLevel     = currentAccessRow.getAccessLevel();

		if ("OWNER_JOB".equals(currentAccessLevel)
				||  "SUPER".equals(currentType))
		{
			return false;
		}

		AccessRow emuserAccessRow     = (AccessRow) m_accessRows.get(m_username);
		if (emuserAccessRow == null) 
		{
			return false;
		}
		String emuserAccessLevel      = emuserAccessRow.getAccessLevel();
		String emuserType             = emuserAccessRow.getType();
		if ("OWNER_JOB".equals(emuserAccessLevel)
				|| "SUPER".equals(emuserType))
		{
			return true;
		}
		Set<String> userPrivileges  = emuserAccessRow.getResourcePrivileges(); 
		// GRANT_VIEW_JOB allows removing rows with view access
		if (JobConstants.VIEW_JOB.equals(currentAccessLevel) 
		&& userPrivileges != null
				&& userPrivileges.contains("GRANT_VIEW_JOB"))
			return true; 

		return false;
	}

	// update access table into database 
	public void updateAccess(Connection conn, String jobId, boolean bDeltaOnly) throws SQLException, EMAccessPolicyException
	{
		if ("userCA".equals(m_flagsBean.getCtxType()))
		{
			EMAccessPolicy[] policies = getAccessPolicies(jobId);
			int status = EMAccessPolicyManager.updatePolicies("CA", jobId, conn, policies);
			if (status == 0)
			{
				s_log.severe("Could not update the Access page" );
				throw new EMAccessPolicyException(EMAccessPolicyException.ErrorCode.UpdationFailedError,
				"Could not Update Corrective Action privileges"); 
			}
		}
		else 
		{
			updateJobAccess(conn, jobId, bDeltaOnly);
		}
	}

	// update access table for jobs into database 
	private void updateJobAccess(Connection conn, String jobId, boolean bDeltaOnly) throws SQLException
	{
		// update the database with the access details. 
		OracleCallableStatement stmt=null;

		Vector userAccessLevelVector = new Vector();

		// add users from the grid with non-owner access level
		Collection collection = m_accessRows.values();
		Iterator iter = collection.iterator();
		AccessRow accessRow;
		while(iter.hasNext()) {
			accessRow = (AccessRow) iter.next();

			// skip the owner access level as it should not be set. 
			if ("OWNER_JOB".equals(accessRow.getAccessLevel())) 
				continue;

			// if delta, only changed rows are sent; a super admin with 
			// view access is sent with an empty access level 
			if (bDeltaOnly)
			{
				if (accessRow.isChanged())
				{
					Object[] vectEl = new Object[2];

					// For a super admin, view access is sent as empty, so it is revoked rather
					// than stored as a grant.
					if ("SUPER".equals(accessRow.getType())
							&& JobConstants.VIEW_JOB.equals(accessRow.getAccessLevel()))
					{
						String name = accessRow.getName();
						vectEl[0] = name;
						vectEl[1] = ""; 
					}
					else 
					{
						String name = accessRow.getName(); 
						String accessLevel = accessRow.getAccessLevel();
						vectEl[0] = name;
						vectEl[1] = accessLevel; 
					}

					userAccessLevelVector.add(vectEl);
				}
			}
			else // not delta: all rows except super admins without full access 
			{
				// A full run skips super admins below FULL_JOB, and the removed list is not sent.
				// Grants that are not listed may therefore remain.
				if("SUPER".equals(accessRow.getType())
						&&	JobConstants.FULL_JOB.equals(accessRow.getAccessLevel()) == false)
					continue; 

				String name = accessRow.getName(); 
				String accessLevel = accessRow.getAccessLevel();

				Object[] vectEl = new Object[2];
				vectEl[0] = name;
				vectEl[1] = accessLevel; 

				userAccessLevelVector.add(vectEl);
			}
		}

		// remove users that are no longer in the access grid
		if (bDeltaOnly)
		{
			collection = m_removeRows.values(); 
			iter = collection.iterator();
			while (iter.hasNext()) {
				accessRow = (AccessRow) iter.next();
				String name = accessRow.getName(); 

				Object[] vectEl = new Object[2];
				vectEl[0] = name;
				vectEl[1] = ""; 
				userAccessLevelVector.add(vectEl);
			}
		}

		// apply the cumulative updates 
		int length = userAccessLevelVector.size(); 
		if (length == 0)
			return; 
		Object[] vectEl; 
		// The n x 2 array is how SMP_EMD_NVPAIR_ARRAY is built. For example, two pairs give
		// {{"A","VIEW_JOB"},{"B",""}}.
		Object[][] userAccessLevelArray = new Object[length][2];
		for (int i=0 ; i < length; i++) {
			userAccessLevelArray[i] = new Object[2];
			vectEl = (Object[]) userAccessLevelVector.elementAt(i);
			userAccessLevelArray[i][0] = vectEl[0]; 
			userAccessLevelArray[i][1] = vectEl[1]; 
		}

		try 
		{
			stmt = (OracleCallableStatement)conn.prepareCall(" BEGIN MGMT_USER.MODIFY_JOB_GRANTS(?,?,?); END; ");
			stmt.setString(1, jobId);                  
			stmt.setString(2, "N");                  
			ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
			ARRAY newArray = new ARRAY(nvpairDesc, conn, userAccessLevelArray);
			stmt.setARRAY(3, newArray);
			stmt.execute();

		}
		finally 
		{
			// cleanup 
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Super Administrators List.
	 * 
	 * The given user gets the "owner" access level.
	 * All other super administrators get view access.
	 * If the user is not a super administrator, an admin owner row is added.
	 */
	public Map getSuperAdministrators(String[] superUsers, String username) throws SQLException
	{
		if (superUsers == null || username == null)
		{return null;}
		AccessRow row = null;
		Map accessRows  = new HashMap(); 

		for(int i=0; i< superUsers.length; i++) {

			row = new AccessRow(); 
			row.setName(superUsers[i]);
			row.setType("SUPER");

			// The name compare is case sensitive, so a super user that differs only in case gets
			// view access.
			if (username.equals(row.getName())) 
			{
				row.setInitialAccessLevel("OWNER_JOB");
				row.setAccessLevel("OWNER_JOB"); 
			}
			else
			{
				row.setInitialAccessLevel("");
				row.setAccessLevel(JobConstants.VIEW_JOB); 
			}
			accessRows.put(row.getName(), row);
		}

		// create an owner row for a non-super admin user 
		if (accessRows.containsKey(username) == false)
		{
			AccessRow ownerRow = new AccessRow(); 
			ownerRow.setName(username);
			ownerRow.setType("ADMIN"); 
			ownerRow.setInitialAccessLevel("OWNER_JOB"); 
			ownerRow.setAccessLevel("OWNER_JOB"); 
			accessRows.put(ownerRow.getName(), ownerRow);
		}

		return accessRows;
	}

	/**
	 * Converts an array of EMAccessPolicy rows into a map of AccessRows.
	 * Returns an empty map when there are no rows.
	 */
	private static Map<String,AccessRow> convertAccessPolicyRows(EMAccessPolicy[] rows)
	{
		if (rows == null || rows.length == 0)
		{return Collections.emptyMap();}
		AccessRow row = null;
		List privList = null;
		String name = null;
		int type ;

		Map<String,AccessRow> accessRows  = new HashMap<String,AccessRow>(); 

		for(int i=0; i< rows.length; i++) 
		{
			row = new AccessRow(); 
			name = rows[i].getGrantee();
			row.setName(name);
			type = rows[i].getGranteeType(); 
			row.setTypeInt(type);
			row.setInitialAccessLevel("");
			privList = rows[i].getPrivilegesList();
			row.setAccessLevelList(privList);
			row.setNew(false);
			accessRows.put(name, row);
		}
		return accessRows;
	}

	public static Map<String, AccessRow> getLibraryCAAccessList(String jobId, String owner, String username, String userType, boolean isCreateLike, Set<String> userPrivileges)
	{
		Map<String,AccessRow> accessRows  = new HashMap<String,AccessRow>(); 

		EMAccessPolicy[] accessPolicyRows = EMAccessPolicyManager.getPoliciesForObject("CA", jobId, false);

		accessRows.putAll(convertAccessPolicyRows(accessPolicyRows));

		return accessRows;
	}

	/**
	 * Builds the access rows for a job from the result set 
	 * (name, access level, type).
	 */
	public static Map getAccessList(ResultSet rs, String owner, String username, String userType, boolean isCreateLike, Set<String> userPrivileges) throws SQLException
	{
		if (rs == null) { return null;}; 
		Map accessRows            = new HashMap(); 
		AccessRow row = null;

		while (rs.next()) {

			row = new AccessRow(); 

			row.setName(rs.getString(1));
			row.setType(rs.getString(3));

			if (isCreateLike)
			{
				row.setInitialAccessLevel("");
				// keep the stored access level only if the current user is the owner
				if (username.equals(owner))
				{
					row.setAccessLevel(rs.getString(2));
				}
				else
				{
					row.setAccessLevel(JobConstants.VIEW_JOB); 
				}
				row.setNew(true);
			}
			else
			{
				row.setInitialAccessLevel(rs.getString(2));
				row.setAccessLevel(rs.getString(2)); 
				row.setNew(false);
				row.setResourcePrivileges(userPrivileges); 
			}
			accessRows.put(row.getName(), row);
		}

		// mark the owner row
		AccessRow ownerRow = (AccessRow) accessRows.get(owner);
		// No owner row is marked when the owner is absent from the result set, and in the
		// create-like case no row is added for username either.
		if (ownerRow != null)
		{ 
			if (isCreateLike)
			{
				AccessRow userRow = (AccessRow) accessRows.get(username);
				if (userRow != null)
				{
					userRow.setInitialAccessLevel("OWNER_JOB");
					userRow.setAccessLevel("OWNER_JOB"); 
				}
				else
				{
					row = new AccessRow(); 
					row.setInitialAccessLevel("OWNER_JOB");
					row.setAccessLevel("OWNER_JOB");
					row.setName(username);
					row.setType(userType); 
					accessRows.put(row.getName(), row);
				}
			}
			else
			{
				ownerRow.setInitialAccessLevel("OWNER_JOB");
				ownerRow.setAccessLevel("OWNER_JOB"); 
			}
		}
		return accessRows;
	}

	/**
	 * The array is sized to the grid, so each row gives exactly one policy, including rows with an
	 * empty privilege list.
	 */
	private EMAccessPolicy[] getAccessPolicies(String jobId)
	{
		EMAccessPolicy[] policies = new EMAccessPolicy[this.m_accessRows.size()];
		EMAccessPolicy policy     = null;
		int            i          = 0;

		Collection<AccessRow> accessRows = m_accessRows.values();

		for (AccessRow row : accessRows)
		{
			policy = row.getEMAccessPolicy(jobId);
			if (s_log.isFinestEnabled())
			s_log.finest(" EM Access Policy :" + policy);
			policies[i++] = policy;
		}

		return policies;
	}

	private static AccessRow getOwnerRow(String username, String userType)
	{
		// builds a row with owner access for the given user
		AccessRow row = new AccessRow(); 
		row.setInitialAccessLevel("OWNER_JOB");
		row.setAccessLevel("OWNER_JOB");
		row.setName(username);
		row.setType(userType); 
		return row;
	}
}
