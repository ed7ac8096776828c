/*
 * Backing bean for an application-server home page: each getter reads one value from the server
 * model's server info, or from the model itself, and hands it to the page. The model is fetched
 * from view scope when the bean is constructed and again on each reset. If the field is still
 * null, getServer resolves it lazily through an expression and initializes it before first use.
 * Apart from clamping CPU usage, values pass through unchanged, so nulls and formatting come from
 * the model.
 */
package oracle.sysman.as.jboss.view;

import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.as.jboss.uimodel.JBossAppServerHomeModel;
import oracle.sysman.as.jboss.uimodel.JBossDeploymentsInfo;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JBossAppServerHomeView implements RefreshListener {

	/**
	 * Shared by every getter below; replaced by initializeData and reset, or filled on demand by
	 * getServer.
	 */
	private JBossAppServerHomeModel m_server;
	ResourceBundle bundle =
			ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg",
									 NLSUtil.getClientLocale());

	@PostConstruct
	public void initializeData() {
		m_server =
				(JBossAppServerHomeModel)EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_JBossAppServerHomeModel");
	}

	/**
	 * When the post-construct lookup left the field null, the model is resolved from the same
	 * view-scope name through an expression and initialized once; after that the cached instance
	 * is returned with no further initialization.
	 */
	public JBossAppServerHomeModel getServer() {
		if (m_server == null) {
			m_server =
					AdfUtil.evaluateExpression("#{viewScope.as_jboss_uimodel_JBossAppServerHomeModel}",
											   JBossAppServerHomeModel.class);
			m_server.initializeData();
		}
		return m_server;
	}

	public String getTargetName() {
		return getServer().getTargetName();
	}

	/**
	 * Called through RefreshListener; re-fetches the view-scope model so later getters read its
	 * current state.
	 */
	public void reset() {
		initializeData();
	}

	public String getUpSince() {
		return getServer().getServerInfo().getUpSinceText();
	}

	public String getUpSinceLabel() {
		return getServer().getServerInfo().getUpSinceLabel();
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

	/**
	 * Any value not above zero is shown as 0.0: -1.0 gives 0.0, and NaN also gives 0.0 because
	 * every comparison with NaN is false, while 12.5 passes through unchanged.
	 */
	public float getCpuUsage() {
		final float f = getServer().getServerInfo().getCpuUsage();
		if (f > 0) {
			return f;
		} else {
			return 0.0f;
		}
	}

	public float getMemoryUsage() {
		return getServer().getServerInfo().getMemoryUsage();
	}

	/**
	 * Read from the model itself rather than from its server info, unlike the neighbouring JVM
	 * getters.
	 */
	public boolean getJvmMetricAvail() {
		return getServer().isJvmMetricAvail();
	}

	public String getJavaVendor() {
		return getServer().getServerInfo().getJavaVendor();
	}

	public String getJavaVersion() {
		return getServer().getServerInfo().getJavaVersion();
	}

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

	public Long getAvailableCount() {
		return getServer().getServerInfo().getAvailableCount();
	}

	public Long getActiveCount() {
		return getServer().getServerInfo().getActiveCount();
	}

	public Double getCreatedRate() {
		return getServer().getServerInfo().getCreatedRate();
	}

	public Double getDestroydRate() {
		return getServer().getServerInfo().getDestroyedRate();
	}

	/**
	 * Returns the model's list directly, not a sortable wrapper, so row order is whatever the
	 * model produced.
	 */
	public List<JBossDeploymentsInfo> getDeploymentsList() {
		return getServer().getDeploymentsList();
	}

	public Double getCommittedCountRate() {
		return getServer().getServerInfo().getCommittedCountRate();
	}

	public Double getAbortedCountRate() {
		return getServer().getServerInfo().getAbortedCountRate();
	}

	public Double getTransactionCountRate() {
		return getServer().getServerInfo().getTransactionCountRate();
	}

	public Double getTimedOutCountRate() {
		return getServer().getServerInfo().getTimedOutCountRate();
	}

	public Double getApplicationRollbackCountRate() {
		return getServer().getServerInfo().getApplicationRollbackCountRate();
	}

	public Double getResourceRollbackCountRate() {
		return getServer().getServerInfo().getResourceRollbackCountRate();
	}
}
