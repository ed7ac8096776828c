/*
 * Backs the JBoss server home page, whose getters read summary, JVM, web application, thread and
 * connection pool figures from the server model reached through getServer. After construction,
 * initializeData asks isShouldEnable, which queries the repository, whether to show an inline
 * information dialog that embeds a link to the JMX migration page. The message key depends on
 * whether the agent's configured monitoring plugin is newer than a fixed version. Each query opens
 * its connection from the model and closes its statement, result set and connection before
 * returning.
 */
package oracle.sysman.as.jboss.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.jboss.uimodel.JBossServerHomeModel;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JBossServerHomeView implements RefreshListener {
	private JBossServerHomeModel m_server;

	/**
	 * Binds target name, then target type, and returns the useJMX property row of each member of
	 * the composite target with that name and type.
	 */
	String partMemQuery = "with tempMems as (select member_target_guid from mgmt_target_memberships where composite_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?)) "
			+ "select property_name, property_value from mgmt_target_properties join tempMems on mgmt_target_properties.target_guid=tempMems.member_target_guid and property_name = 'useJMX'";

	/**
	 * Binds member type before member name, the reverse of the other two queries; any row means
	 * the target belongs to some composite.
	 */
	String checkPartitionQuery = "select composite_target_name from mgmt_target_memberships where member_target_type=? and member_target_name=?";
	/**
	 * Binds target name, then type, and returns the target's own useJMX property row, if there is
	 * one.
	 */
	String propQuery = "select property_name,property_value "
			+ " from mgmt_target_properties where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and property_name='useJMX'";

	/**
	 * Resolved once per instance with the client locale at construction, so every message from
	 * this bean uses that locale.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg", NLSUtil.getClientLocale());

	@PostConstruct
	public void initializeData() {
		// Because the field is assigned directly here, getServer will not run its lazy
		// initializeData call for this model.
		m_server = (JBossServerHomeModel) EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_JBossServerHomeModel");

		// isShouldEnable reads m_server, so it must run after the assignment above.
		if (isShouldEnable()) {
			String htmlStartTag = "<html><body>";
			String htmlEndTag = "</body></html>";

			// A newer plugin gets SERVER_JMX_MSG, otherwise AGENT_UP_MSG; both receive the
			// migration link as argument {0} and are wrapped in html and body tags.
			if (FMWPlugin.isConfiguredMonitoringPluginVersionGreaterThan(m_server.getServerInfo().getAgent(), "12.1.0.3.0")) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
						htmlStartTag
								+ MessageFormat.format(bundle.getString("SERVER_JMX_MSG"),
										getMigrateJMXURL(bundle, m_server.getTargetName(), m_server.getTargetType())) + htmlEndTag,
						null, true, "emT:inlineMsgParentLayout");
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
						htmlStartTag
								+ MessageFormat.format(bundle.getString("AGENT_UP_MSG"),
										getMigrateJMXURL(bundle, m_server.getTargetName(), m_server.getTargetType())) + htmlEndTag,
						null, true, "emT:inlineMsgParentLayout");
			}

		}

	}

	public JBossServerHomeModel getServer() {
		// Reached only if a getter runs before initializeData has set the field.
		if (m_server == null) {
			m_server = (JBossServerHomeModel) AdfUtil.evaluateExpression("#{viewScope.as_jboss_uimodel_JBossServerHomeModel}",
					JBossServerHomeModel.class);
			m_server.initializeData();
		}
		return m_server;
	}

	// ------ Summary Table ---------------

	public String getUpSince() {
		return getServer().getServerInfo().getUpSinceText();
	}

	public String getUpSinceLabel() {
		return getServer().getServerInfo().getUpSinceLabel();
	}

	public String getTargetName() {
		return getServer().getTargetName();
	}

	public String getAvailabilityPercentageLabel() {
		return getServer().getServerInfo().getAvailabilityPercentageLabel();
	}

	public String getAvailabilityPercentage() {
		return getServer().getServerInfo().getAvailabilityPercentage();
	}

	public String getVersion() {
		return getServer().getServerInfo().getVersion();
	}

	public String getState() {
		return getServer().getServerInfo().getStatus().getLocalizedStatus();
	}

	// ---- JVM ----

	public float getMemoryUsage() {
		return getServer().getServerInfo().getMemoryUsage();
	}

	public boolean getJvmMetricAvail() {
		return getServer().isJvmMetricAvail();
	}

	public String getJavaVendor() {
		return getServer().getServerInfo().getJavaVendor();
	}

	public String getJavaVersion() {
		return getServer().getServerInfo().getJavaVersion();
	}

	public float getCpuUsage() {
		// Nonpositive and NaN readings both fail f > 0, so -1.0 or NaN is shown as 0.0.
		float f = getServer().getServerInfo().getCpuUsage();
		if (f > 0)
			return f;
		return 0.0f;
	}

	// ---- Web Applications -------
	public Long getActiveSessions() {
		return getServer().getServerInfo().getActiveSessions();
	}

	public Double getRequestProcessingTime() {
		return getServer().getServerInfo().getRequestProcessingTime();
	}

	public Double getRequestsPerMinute() {
		return getServer().getServerInfo().getRequestsPerMinute();
	}

	public Long getThreadCount() {
		return getServer().getServerInfo().getThreadCount();
	}

	public Long getPeakThreadCount() {
		return getServer().getServerInfo().getPeakThreadCount();
	}

	public Long getDaemonThreadCount() {
		return getServer().getServerInfo().getDaemonThreadCount();
	}

	public Double getDeltaTotalStartedThreadsRate() {
		return getServer().getServerInfo().getDeltaTotalStartedThreadsRate();
	}

	public Long getInUseConnectionCount() {
		return getServer().getServerInfo().getInUseConnectionCount();
	}

	public Long getCurrentPoolSize() {
		return getServer().getServerInfo().getCurrentPoolSize();
	}

	public Double getDeltaCreateRate() {
		return getServer().getServerInfo().getDeltaCreateRate();
	}

	public Double getDeltaDestroyRate() {
		return getServer().getServerInfo().getDeltaDestroyRate();
	}

	public void reset() {
		// Re-running initializeData repeats the repository check and can show the dialog again.
		initializeData();
	}

	private String getMigrateJMXURL(ResourceBundle bundle, String tName, String tType) {
		// With a servlet path of /em this gives /em/as_migrate_jmx, and the target name and type
		// are passed to URLUtil.getURL under the keys target and type.
		String elRefreshPagePath = getFacesServletPath() + "/as_migrate_jmx";
		Map props = new HashMap();
		props.put("target", tName);
		props.put("type", tType);
		String url = URLUtil.getURL(elRefreshPagePath, props);

		// The link text comes from the MIGRATE_JMX key of the given bundle.
		String anchor = "<a href=" + url + ">" + bundle.getString("MIGRATE_JMX") + "</a>";

		return anchor;
	}

	private String getFacesServletPath() {
		// Needs an active Faces request, and request.getSession() creates a session if none
		// exists.
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext servletContext = request.getSession().getServletContext();
		return EMServletUtil.getFacesServletPath(servletContext);
	}

	/**
	 * Whether the JMX migration message should be shown: for a partition, when any member has useJMX=false; for a
	 * server outside a partition, unless its useJMX property is true.
	 */
	public boolean isShouldEnable() {
		String type = m_server.getTargetType();
		String target = m_server.getTargetName();

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = m_server.getConnection();
			// A partition is answered from member properties alone: true as soon as one member has
			// useJMX false, and false when none does or there are no member rows.
			if (type.equalsIgnoreCase("jboss_partition")) {
				stmt = conn.prepareStatement(partMemQuery);
				stmt.setString(1, target);
				stmt.setString(2, type);
				rs = stmt.executeQuery();
				while (rs.next()) {
					if ("useJMX".equalsIgnoreCase(rs.getString(1)) && "false".equalsIgnoreCase(rs.getString(2))) {
						return true;
					}
				}
				return false;
			}

			// Any other target is first checked for membership, and a target inside a composite
			// returns false here.
			stmt = conn.prepareStatement(checkPartitionQuery);
			stmt.setString(1, type);
			stmt.setString(2, target);
			rs = stmt.executeQuery();

			if (rs.next())
				return false;
			else {
				// Closes the first statement and result set before the variables are reused, since
				// the finally block only closes whatever they hold last.
				JDBCUtil.close(stmt, rs);
				stmt = conn.prepareStatement(propQuery);
				stmt.setString(1, target);
				stmt.setString(2, type);
				rs = stmt.executeQuery();
				// With a row, only useJMX true returns false, and any other value falls through to
				// the final return true; no row returns true at once.
				if (rs.next()) {
					String bool = rs.getString(2);

					if ("useJMX".equalsIgnoreCase(rs.getString(1)) && "true".equalsIgnoreCase(bool)) {
						return false;
					}
				} else {
					return true;
				}
			}

		} catch (SQLException se) {
			// A SQL failure is printed and then reaches the final return true, so the message is
			// shown when the check cannot complete.
			se.printStackTrace();
		} finally {
			// Runs on every return path in the try, including the early returns, and also closes
			// the connection.
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}

		return true;
	}
}
