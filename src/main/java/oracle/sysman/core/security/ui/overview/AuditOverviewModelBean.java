/*
 * Builds the read-only data for an audit overview page from the repository in one pass in the
 * constructor: audit and externalization settings, a table of active auditable operations, and the
 * top five operations and initiators over the last seven days. The operations list is loaded
 * before the top-operations table because each top operation looks up its display name and status
 * in that list. Later calls only reshape what was loaded. Sorting and searching rebuild the shown
 * list from the full list, and the image and flag getters turn the stored settings into icons and
 * booleans.
 */
package oracle.sysman.core.security.ui.overview;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.security.ui.audit.AuditUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.audit.AuditCacheManager;
import oracle.sysman.emdrep.audit.AuditConfigData;
import oracle.sysman.emdrep.audit.AuditConfigManager;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class AuditOverviewModelBean {
	private final static Category log = Category.getInstance(AuditOverviewModelBean.class);
	/**
	 * Totals as stored in the audit configuration; the status text compares them to choose between
	 * the all-enabled and partial messages.
	 */
	int m_countAllOperations;
	int m_countEnabledOperations;
	String m_extSwitch;
	String m_extdir;
	String m_filePrefix;
	int m_fileSize;
	int m_retention;
	boolean m_loginEnabled = false;
	boolean m_logoutEnabled = false;
	/**
	 * Full list of active operations, one map per row with the keys name, displayname, status and
	 * systemOp; the search and sort results are always drawn from it.
	 */
	ArrayList<HashMap> m_operations = null;
	/**
	 * The list the page shows, replaced on each search or sort.
	 */
	ArrayList<HashMap> m_operationsFiltered = null;
	/**
	 * At most five entries, most frequent first.
	 */
	ArrayList<TopOperation> m_topOperations = null;
	ArrayList<HashMap> m_topUsers = null;
	String m_searchString = "";
	// For tracking current locale
	Locale m_locale;
	String m_userAuditStatus;
	String m_systemAuditStatus;
	private static final String CHECKMARKED_IMAGE = "/images/checkmark.png";
	private static final String STOP_IMAGE = "/images/error.png";

	public AuditOverviewModelBean() {
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		m_locale = context.getLocale();
		Connection conn = null;

		try {
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			AuditConfigData m_configData = AuditConfigManager.getAuditConfig(conn);
			AuditService as = null;

			as = sc.getAuditService();
			m_loginEnabled = as.isAuditOn("LOGIN");
			m_logoutEnabled = as.isAuditOn("LOGOUT");

			// from DB
			m_countAllOperations = m_configData.getCountAllOperations();
			m_countEnabledOperations = m_configData.getCountEnabledOperations();
			int exSwitch = m_configData.getExternalizationSwitch();

			if (exSwitch == 1) {
				m_extSwitch = "Enabled";
			}
			else {
				m_extSwitch = "Disabled";
			}

			m_extdir = m_configData.getDirectoryName();

			if (m_extdir == null || (m_extdir.length() == 0)) {
				m_extdir = "<Not Set>";
			}

			m_filePrefix = m_configData.getFilePrefix();
			m_fileSize = m_configData.getFileSize();
			m_retention = m_configData.getRetentionDays();
			prepareAuditOperationsTable(conn, m_configData.getSystemAuditSwitch());
			prepareTopOperationsTable(conn);
			prepareTopUsersTable(conn);
			// Starts the shown list as all operations in ascending display-name order.
			m_operationsFiltered = sortMap(m_operations, new MyComparator("displayname", true));

			// Audit Status
			int localSwitch = m_configData.getAuditSwitch();

			// Audit switch values 0 and 1 both count as enabled; any other value shows the plain
			// disabled text.
			if ((localSwitch == 0) || (localSwitch == 1)) {
				String countAuditOperations = null;

				if (m_countAllOperations == m_countEnabledOperations) {
					countAuditOperations = AuditUiUtil.getNlsString("ENABLE_DETAILS_ALL",
							CustomAuditAttrResourceBundle.class.getName(), "");
				}
				else {
					// For example, 3 enabled out of 10 gives the arguments 3 and 10 for the
					// partial message.
					Integer[] args = { new Integer(m_countEnabledOperations), new Integer(m_countAllOperations) };
					countAuditOperations = EMCredentialUtil.getLocalizedString(CustomAuditAttrResourceBundle.class
							.getName(), "ENABLE_DETAILS_PARTIAL", args, "");
				}


				m_userAuditStatus = AuditUiUtil.getNlsString("ENABLE", CustomAuditAttrResourceBundle.class.getName(), "")
						+ "  " + countAuditOperations;
			}
			else {
				m_userAuditStatus = AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(),
						"");
			}

			// System Audit Status
			if (m_configData.getSystemAuditSwitch() == 0) {
				// A system audit switch of 0 means system auditing is on, the same test used for
				// the per-operation status.
				m_systemAuditStatus = AuditUiUtil.getNlsString("ENABLE", CustomAuditAttrResourceBundle.class.getName(),
						"");
			}
			else {
				m_systemAuditStatus = AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class
						.getName(), "");
			}

		} catch (Exception e) {
			// Any failure is logged, and the fields not yet set keep their defaults, mostly null.
			log.error("Could not get Audit current configuration from the repository: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn);
		}
	}

	private void prepareAuditOperationsTable(Connection conn, int systemAuditSwitch) {
		m_operations = new ArrayList<HashMap>();

		// Only active operations are read; the display name is localized per row from its own
		// bundle and id.
		String sql =
				"select operation_name, operation_display_name, operation_audit, operation_rsc_bundle, OPERATION_NLS_ID, system_event "
						+ "from mgmt_operations_master "
						+ "where is_active=1 order by operation_audit,operation_name desc";

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();

			while (rs.next()) {
				String name = rs.getString(1);
				String displayName = rs.getString(2);
				int enabled = rs.getInt(3);
				String bundle = rs.getString(4);
				String id = rs.getString(5);
				int systemOp = rs.getInt(6);
				String s = EMCredentialUtil.getLocalizedString(bundle, id, displayName);
				HashMap map = new HashMap();
				map.put("name", name);
				map.put("displayname", s);

				// operation_audit is 0 for an audited operation; with 1, a system operation is still
				// audited while the system audit switch is 0.
				if (enabled == 1) {
					// For example, operation_audit 1 with system_event 1 and switch 0 gives
					// Enabled, while operation_audit 1 with system_event 0 gives Disabled.
					if (systemOp == 1 && systemAuditSwitch == 0) {
						map.put("status", "Enabled");
					}
					else {
						map.put("status", "Disabled");
					}

				}
				else {
					map.put("status", "Enabled");
				}


				if (systemOp == 1) {
					map.put("systemOp", "Yes");
				}
				else {
					map.put("systemOp", "No");
				}

				m_operations.add(map);
			}

		} catch (SQLException e) {
			log.error("Could not get Audit operations details from the repository: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	public String getUserAuditStatus() {
		return m_userAuditStatus;
	}


	public String getSystemAuditStatus() {
		return m_systemAuditStatus;
	}

	public int getOperationsCount() {
		// Counts through the audit cache, not m_operations, so it can differ from the table's row
		// count.
		AuditCacheManager acm = AuditCacheManager.getInstance();
		ArrayList list = acm.getAuditableOps();

		return list.size();
	}

	public ArrayList getOperations() {
		return m_operationsFiltered;
	}


	public String getExtSwitch() {
		return m_extSwitch;
	}

	public String getExtdir() {
		return m_extdir;
	}

	public String getFilePrefix() {
		return m_filePrefix;
	}

	public int getFileSize() {
		return m_fileSize;
	}

	public int getRetention() {
		return m_retention;
	}

	public int getCountAllOperations() {
		return m_countAllOperations;
	}


	private void prepareTopOperationsTable(Connection conn) {
		// Counts audit log rows per operation over the last seven days, most frequent first.
		String sql =
				"select operation_name, count(*) from mgmt_audit_logs "
						+ "where operation_timestamp > (systimestamp -7) group by operation_name order by 2 desc";
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();

			int i = 0;
			m_topOperations = new ArrayList<TopOperation>();

			// The post-increment allows indexes 0 to 4; on the sixth pass i is 5 and the loop
			// stops, so at most five rows are kept.
			while (rs.next() && i++ < 5) {
				String name = rs.getString(1);
				int count = rs.getInt(2);
				HashMap item = new HashMap();
				// Needs m_operations to be filled already; the lookup is a linear scan by raw
				// operation name.
				item = getOperationDetails(name);

				// operations no longer active have no details; fall back to the raw name
				String displayname = item != null ? (String) item.get("displayname") : name;
				// Status stays null for an operation that has no matching entry.
				String status = item != null ? (String) item.get("status") : null;

				m_topOperations.add(new TopOperation(name, count, displayname, status));
			}

		} catch (SQLException e) {
			log.error("Could not get top  Audit operations details from the repository: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}


	private void prepareTopUsersTable(Connection conn) {
		// Same seven-day window and five-row cap as the operations query, grouped by initiator.
		String sql =
				"select initiator_name, count(*) from mgmt_audit_logs "
						+ "where operation_timestamp > (systimestamp -7) group by initiator_name order by 2 desc ";
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();

			int i = 0;
			m_topUsers = new ArrayList<HashMap>();

			while (rs.next() && i++ < 5) {
				String name = rs.getString(1);
				int count = rs.getInt(2);
				HashMap map = new HashMap();
				map.put("label", name);
				// The count is boxed to an Integer, so these maps are not sortable with
				// MyComparator, which reads String values.
				map.put("count", count);
				m_topUsers.add(map);
			}

		} catch (SQLException e) {
			log.error("Could not get top users details from the repository: " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	public ArrayList<TopOperation> getTopOperations() {
		return m_topOperations;
	}

	public ArrayList<HashMap> getTopUsers() {
		return m_topUsers;
	}


	/**
	 * Only the first sort criterion is used, and it expects at least one. Sorting
	 * m_operationsFiltered rather than m_operations keeps the current search filter.
	 */
	public void sortListener(SortEvent sortEvent) {
		int i = 0;
		List<SortCriterion> list = sortEvent.getSortCriteria();
		SortCriterion sc = list.get(0);
		String prop = sc.getProperty();
		boolean ascending = sc.isAscending();

		m_operationsFiltered = sortMap(m_operationsFiltered, new MyComparator(prop, ascending));
	}

	/**
	 * Returns a new list and leaves the input untouched. Arrays.sort on objects is stable, so rows
	 * with equal keys keep their previous order.
	 */
	ArrayList sortMap(ArrayList map, Comparator c) {
		Object[] obj = map.toArray();
		java.util.Arrays.sort(obj, c);

		ArrayList l = new ArrayList();

		for (int i = 0; i < obj.length; i++)
			l.add(obj[i]);

		return l;
	}

	/**
	 * Returns the first entry whose name equals opname, or null when none does; each entry must
	 * have a non-null name.
	 */
	HashMap getOperationDetails(String opname) {
		for (HashMap entry : m_operations) {
			String s = (String) entry.get("name");

			if (s.equals(opname)) {
				return entry;

			}
		}

		return null;
	}





	public void setSearchString(String s) {
		m_searchString = s;
	}

	public String getSearchString() {
		return m_searchString;
	}

	/**
	 * An empty search restores every operation. Otherwise it keeps the entries whose upper-cased
	 * display name contains the upper-cased search text, using the page locale. For example, "log"
	 * matches "Login" and "Audit Log Purge". The result is always re-sorted by ascending display
	 * name, which drops any column sort chosen earlier.
	 */
	public void searchOperation(ActionEvent actionEvent) {
		if (m_searchString.length() == 0) {
			m_operationsFiltered = sortMap(m_operations, new MyComparator("displayname", true));

			return;
		}

		String search = m_searchString.toUpperCase(m_locale);
		m_operationsFiltered = new ArrayList<HashMap>();

		for (HashMap entry : m_operations) {
			String s = (String) entry.get("displayname");

			String s_upper = s.toUpperCase(m_locale);

			if (s_upper.contains(search)) {
				m_operationsFiltered.add(entry);
			}
		}

		m_operationsFiltered = sortMap(m_operationsFiltered, new MyComparator("displayname", true));
	}	//end searchOperation



	public String getLoginEnabledImage() {
		if (m_loginEnabled) {
			return AuditOverviewModelBean.CHECKMARKED_IMAGE;
		}


		return AuditOverviewModelBean.STOP_IMAGE;

	}

	public String getLogoutEnabledImage() {
		if (m_logoutEnabled) {
			return AuditOverviewModelBean.CHECKMARKED_IMAGE;
		}


		return AuditOverviewModelBean.STOP_IMAGE;

	}

	public String getBackupImage() {
		// m_extSwitch holds only Enabled or Disabled once the constructor finishes; any other
		// value, including null, shows the stop icon.
		if ("Enabled".equals(m_extSwitch)) {
			return AuditOverviewModelBean.CHECKMARKED_IMAGE;
		}


		return AuditOverviewModelBean.STOP_IMAGE;

	}

	public boolean isSystemAuditOff() {
		// Compares the stored localized text with a freshly looked-up DISABLE text, so both must
		// come from the same bundle and locale.
		if (m_systemAuditStatus.equals(AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), ""))) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isExternOff() {
		if (m_extSwitch.equals("Disabled")) {
			return true;
		}
		else {
			return false;
		}


	}


	/**
	 * Compares two operation maps by the String value under one key, negating the result for
	 * descending order. String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
	 */
	class MyComparator implements Comparator {
		String m_name;
		boolean m_ascending = true;

		MyComparator(String propname, boolean ascending) {
			m_name = propname;
			m_ascending = ascending;
		}

		public int compare(Object o1, Object o2) {
			HashMap map1 = (HashMap) o1;
			HashMap map2 = (HashMap) o2;
			String s1 = (String) map1.get(m_name);
			String s2 = (String) map2.get(m_name);

			int x = s1.compareTo(s2);

			if (m_ascending) {
				return x;
			}
			else {
				return -x;
			}
		}
	}



	/**
	 * Row for the top-operations table: label is the raw operation name, and displayname falls
	 * back to that name when the operation has no details.
	 */
	public class TopOperation {
		String m_label;
		int m_count;
		String m_displayname;
		String m_status;

		TopOperation(String label, int count, String displayname, String status) {
			m_label = label;
			m_count = count;
			m_displayname = displayname;
			m_status = status;
		}


		public String getLabel() {
			return m_label;
		}

		public int getCount() {
			return m_count;
		}

		public String getDisplayname() {
			return m_displayname;
		}

		public String getStatus() {
			return m_status;
		}
	}

}	//end AuditOverviewModelBean
