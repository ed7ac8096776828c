/*
 * Backing bean that lazily loads one target's display values from the repository. Each getter runs
 * its query only while its cached field is null or empty, and later calls reuse the stored result.
 * The target name and type must be set first, because every query binds them. getUrl also loads
 * the credential user and password, which isShowCMWarning needs before it asks CMServiceController
 * whether the manager is down. getUpSince and getAvailability share the target GUID, which is
 * looked up once and then reused.
 */
package oracle.sysman.bda.target.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.jdbc.OracleTypes;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/*
 * Backing bean that supplies target details (URL, version, availability,
 * status) to a page fragment of the BDA target UI.
 */

public class BdaLeafNodeBean {
	// This value is going to be put on the page
	private String m_upSince;
	// This value is going to be put on the page
	private String m_availability;
	// This value is going to be put on the page
	private String m_version;
	// This value is going to be put on the page
	private String m_url;
	// This value is going to be put on the page
	private String m_targetName;
	// This value is going to be put on the page
	private String m_targetType;
	// This value is going to be put on the page
	private String m_sinceLabel;
	/**
	 * Credential password filled by getUrl from the "Password" attribute; it is passed on to
	 * isCMDown.
	 */
	private String m_pwd;
	/**
	 * Credential user filled by getUrl from the "Alias" attribute; it is passed on to isCMDown.
	 */
	private String m_usr;
	/**
	 * Cluster name read from the cmClusterName target property each time isShowCMWarning runs.
	 */
	private String m_hadoopClusterName;
	/**
	 * Target GUID, looked up from mgmt_targets by whichever of getUpSince or getAvailability runs
	 * first, then reused by the other.
	 */
	private String m_targetGuid;

	/**
	 * Resolved once per bean from the current execution context; the locale also sets the decimal
	 * separator in getAvailability.
	 */
	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	/**
	 * Referencing UI_MSG_BUNDLE here is valid although it is declared below, because static
	 * constants are initialized before instance fields.
	 */
	ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

	RichSelectOneChoice soc;

	public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

	/**
	 * @return true if the Cloudera Manager of this target is down
	 */
	public boolean isShowCMWarning() {

		// getUrl is called for its side effect of loading m_usr and m_pwd. If m_url was already
		// set through setUrl, no credential is loaded and the user and password stay as they were.
		if (m_url == null || m_url.isEmpty()) {
			getUrl();
		}

		CMServiceController sc = new CMServiceController();

		// get hadoop cluster name
		Connection conn = null;
		PreparedStatement stmt = null;
		String query = null;
		ResultSet rs = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmClusterName'";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, m_targetName);
			stmt.setString(2, m_targetType);
			rs = stmt.executeQuery();
			// If several rows match, the last one wins. If none match, the cluster name keeps its
			// earlier value, which is null on first use.
			while (rs.next()) {
				m_hadoopClusterName = rs.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		// The URL, credential and cluster name gathered above are passed to isCMDown, whose answer
		// is returned unchanged.
		return sc.isCMDown(m_url, m_usr, m_pwd, m_hadoopClusterName);
	}

	/**
	 * @return the m_url
	 */
	public String getUrl() {

		// The query reruns on every call while the stored URL is blank, including when the
		// repository itself holds no cmUrl property.
		if (m_url == null || m_url.isEmpty()) {

			PreparedStatement stmt = null;
			ResultSet rs = null;
			Connection conn = null;
			String query = null;
			EMCredential cred = null;

			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// get url
				query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmUrl'";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				stmt.setString(2, m_targetType);
				rs = stmt.executeQuery();
				while (rs.next()) {
					m_url = rs.getString(1);
				}
				// Get user/pwd
				EMSecurityContext sc = EMSecurityContext.getSecurityContext();
				// A credential lookup failure is only printed, so the URL is still returned while
				// the user and password stay unset.
				try {
					cred = Util.getEMCred(conn, sc, m_targetName, m_targetType,
							"UserCredentialSet");
				} catch (Exception e) {

					e.printStackTrace();
				}
				// With no credential found, m_usr and m_pwd keep their earlier values.
				if (cred != null) {
					m_usr = new String(cred.getAttributeValue("Alias"));
					m_pwd = new String(cred.getAttributeValue("Password"));

				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getMessage()),
						new LocalizedMessage(e.getMessage()), e);
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}

		return m_url;
	}

	/**
	 * @param m_url
	 *            the m_url to set
	 */
	public void setUrl(String m_url) {
		this.m_url = m_url;
	}

	public void setTargetName(String targetName) {

		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return this.m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return this.m_targetType;
	}

	/**
	 * @param m_sinceLabel
	 *            the m_sinceLabel to set
	 */
	public void setSinceLabel(String m_sinceLabel) {
		this.m_sinceLabel = m_sinceLabel;
	}

	/**
	 * @return the m_sinceLabel
	 */
	public String getSinceLabel() {
		// The cached label is returned as is once set, whether it came from the status query or
		// from setSinceLabel.
		if (m_sinceLabel == null || m_sinceLabel.isEmpty()) {
			Connection conn = null;
			ResultSet rs = null;
			PreparedStatement stmt = null;
			// Defaults to 0, so a target with no availability row falls into the DOWN_SINCE
			// branch.
			int status = 0;
			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				String query = "select avail.current_status as status\n"
						+ "from mgmt_targets src, mgmt_current_availability avail\n"
						+ "where src.target_name=?\n"
						+ "and avail.target_guid=src.target_guid\n"
						+ "and src.target_type=?";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				stmt.setString(2, m_targetType);
				rs = stmt.executeQuery();
				while (rs.next()) {
					status = rs.getInt(1);
				}
				// Status 1 = UP
				if (status == 1) {
					m_sinceLabel = msgBundle.getString("UP_SINCE");
				} else {
					// Status !=1 = DOWN
					m_sinceLabel = msgBundle.getString("DOWN_SINCE");
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getMessage()),
						new LocalizedMessage(e.getMessage()), e);
			} finally {
				JDBCUtil.close(stmt, rs);
			}

		}
		return m_sinceLabel;
	}

	public void setUpSince(String m_upSince) {
		this.m_upSince = m_upSince;
	}

	public String getUpSince() {

		// Guard so the two lookups below run only on first use or while the cached text is empty.
		if (m_upSince == null || m_upSince.isEmpty()) {
			Connection conn = null;
			PreparedStatement stmt = null;
			PreparedStatement stmt1 = null;
			ResultSet rs = null;
			ResultSet rs1 = null;
			Date start_date = null;

			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();

				// If target guid is not passed get it from DB
				if (m_targetGuid == null || m_targetGuid.isEmpty()) {
					String query = "select target_guid from mgmt_targets where target_name=? and target_type=?";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, m_targetName);
					stmt.setString(2, m_targetType);
					rs = stmt.executeQuery();
					// If no row matches, the GUID stays null and the availability query below
					// binds null.
					while (rs.next()) {
						m_targetGuid = rs.getString(1);
					}
				}

				String query = "select start_collection_timestamp from mgmt_current_availability where target_guid=?";
				stmt1 = conn.prepareStatement(query);
				stmt1.setString(1, m_targetGuid);
				rs1 = stmt1.executeQuery();
				// The last row wins. A null timestamp leaves start_date null, and that null is
				// passed to the formatter.
				while (rs1.next()) {
					Timestamp start_ts = rs1.getTimestamp(1);
					start_date = start_ts == null ? null : new Date(start_ts.getTime());
				}

				// Convert date to appropriate timezone
				m_upSince = NLSUtil.getFormattedDateWithTZ(
						EMExecutionContext.getExecutionContext().getLocale(),
						start_date, EMExecutionContext.getExecutionContext()
								.getDisplayTZ().getID());

			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getMessage()),
						new LocalizedMessage(e.getMessage()), e);
			} finally {
				// Both statement pairs are released. The first pair is still null when the GUID
				// was already known.
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(stmt1, rs1);
			}

		}
		return m_upSince;
	}

	public void setAvailability(String m_availability) {
		this.m_availability = m_availability;
	}

	public String getAvailability() {
		if (m_availability == null || m_availability.isEmpty()) {

			PreparedStatement stmt = null;
			ResultSet rs = null;
			Connection conn = null;
			CallableStatement cstmt = null;

			try {
				// If target guid is not passed retrieve it from DB
				conn = EMExecutionContext.getExecutionContext().getConnection();
				// Same GUID lookup as in getUpSince; whichever getter runs first fills
				// m_targetGuid for the other.
				if (m_targetGuid == null || m_targetGuid.isEmpty()) {
					String query = "select target_guid from mgmt_targets where target_name=? and target_type=?";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, m_targetName);
					stmt.setString(2, m_targetType);
					rs = stmt.executeQuery();
					while (rs.next()) {
						m_targetGuid = rs.getString(1);
					}
				}

				// The first placeholder receives the function's numeric result; the next two take
				// the GUID and the integer bound below.
				String query = "{? = call MGMT_TARGET.GET_AVAIL_PCT_VALUE(?,?)}";
				cstmt = conn.prepareCall(query);
				cstmt.registerOutParameter(1, OracleTypes.NUMBER);
				cstmt.setString(2, m_targetGuid);
				cstmt.setInt(3, 1);

				cstmt.execute();
				// getFloat returns 0 for SQL NULL, which shows as "0.00". For example, 99.5
				// becomes "99.50" in an English locale and "99,50" in a German one.
				m_availability = String.format(locale, "%.2f",
						cstmt.getFloat(1));

			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getMessage()),
						new LocalizedMessage(e.getMessage()), e);
			} finally {
				JDBCUtil.close(stmt, rs);
				JDBCUtil.close(cstmt);
			}

		}
		return m_availability;
	}

	/**
	 * @param m_version
	 *            the m_version to set
	 */
	public void setVersion(String m_version) {
		this.m_version = m_version;
	}

	/**
	 * @return the m_version
	 */
	public String getVersion() {
		// Cached after the first successful load; if no row matches, the version stays null and
		// the query reruns on the next call.
		if (m_version == null || m_version.isEmpty()) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			Connection conn = null;
			String query = null;

			try {
				conn = EMExecutionContext.getExecutionContext().getConnection();
				query = "select type_version from mgmt$target where target_name=? and target_type=?";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, m_targetName);
				stmt.setString(2, m_targetType);
				rs = stmt.executeQuery();
				// If several rows match, the last value read is kept.
				while (rs.next()) {
					m_version = rs.getString(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getMessage()),
						new LocalizedMessage(e.getMessage()), e);
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}

		return m_version;
	}

	public void setSoc(RichSelectOneChoice soc) {
		this.soc = soc;
	}

	public RichSelectOneChoice getSoc() {
		return soc;
	}

}
