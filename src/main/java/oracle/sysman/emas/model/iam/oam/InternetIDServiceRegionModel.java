/*
 * Loads the current internet identity provider metric rows for one target into a list of
 * InternetIDService entries for a region view. fetchInternetIDServiceData stores the target and
 * cluster flag in fields and builds one query keyed by protocol and provider. It runs that query
 * through a batch provider and converts each row into an entry. "true" selects the rollup metric
 * and "false" the per-instance one. Each entry also gets a composite key GUID derived from its
 * protocol and provider pair. The list getter returns the latest fetch's list, and null before any
 * call.
 */
package oracle.sysman.emas.model.iam.oam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.OAMMsg;

public class InternetIDServiceRegionModel {
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_InternetIDServiceRegionModel";
	private ResourceBundle m_bundle;

	private String m_targetName;
	private String m_targetType;
	private String isCluster;

	/**
	 * Protocol and Provider together form the row key; they are both queried as keys and read back
	 * from each row.
	 */
	private static final String m_protocolKey = "Protocol";
	private static final String m_providerKey = "Provider";
	private ArrayList<InternetIDService> m_internetIDServiceList;
	private static final String m_internetIDService = "OIC_InternetIdentityProviders";
	private static final String m_internetIDServiceCluster = "OIC_InternetIdentityProviders_Rollup";
	/**
	 * Only one column is queried; its value becomes each entry's authn count.
	 */
	private static List<String> m_internetIDServiceCols = new ArrayList<String>();
	static {
		m_internetIDServiceCols.add("Authn.throughput");
	}

	public InternetIDServiceRegionModel() {
		this.m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * Null arguments keep earlier values. isCluster must be "true" or "false" in any case,
	 * otherwise no metric is queried and the list stays empty. Returns the navigation outcome for
	 * the region view.
	 */
	public String fetchInternetIDServiceData(final Object name, final Object type, final Object cluster) {
		if (name != null) {
			this.setTargetName(name.toString());
		}
		if (type != null) {
			this.setTargetType(type.toString());
		}
		if (cluster != null) {
			this.setIsCluster(cluster.toString());
		}
		// The list is replaced before the flag guard, so an invalid flag yields an empty list
		// rather than stale rows.
		m_internetIDServiceList = new ArrayList<InternetIDService>();
		InternetIDService internetIDService = null;

		MetricQueryInput mqi;
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps Protocol ahead of Provider in the key order handed to the query.
		keyInfo.put(m_protocolKey, null);
		keyInfo.put(m_providerKey, null);
		mqi = null;
		if (isCluster == null || !(isCluster.equalsIgnoreCase("true") || isCluster.equalsIgnoreCase("false"))) {
			return "init_internetIDService_region_view";
		}

		// Past the guard exactly one branch runs, so mqi is set before addTarget.
		if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
			mqi = new MetricQueryInput(m_internetIDServiceCluster, m_internetIDServiceCols, keyInfo);
		} else if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
			mqi = new MetricQueryInput(m_internetIDService, m_internetIDServiceCols, keyInfo);
		}
		mqi.addTarget(getTargetName(), getTargetType());
		metricQueryInputList.add(mqi);
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
				metricQueryInputList);

		mbp.setTargetName(getTargetName());
		mbp.setTargetType(getTargetType());
		mbp.setDoublePrecision(false);

		// One metric in the batch; its rows are read back by the same metric name below.
		mbp.queryMultiMetricsOneQuery();

		// Loop through the returned data set
		List<Map<String, Object>> iIDsList = null;
		int index = 0;
		// The lookup name must match the queried metric, otherwise no rows are found.
		if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
			iIDsList = mbp.getMetricRows(m_internetIDServiceCluster, this.getTargetName(), this.getTargetType());
		} else if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
			iIDsList = mbp.getMetricRows(m_internetIDService, this.getTargetName(), this.getTargetType());
		}
		// No returned rows leaves the list empty.
		if (iIDsList != null) {
			for (index = 0; index < iIDsList.size(); index++) {
				internetIDService = new InternetIDService();
				if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
					internetIDService.setMetricName(m_internetIDServiceCluster);
				} else if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
					internetIDService.setMetricName(m_internetIDService);
				}

				internetIDService.setProtocol(IAMUtils.getMetricValueToString(iIDsList.get(index), m_protocolKey));
				internetIDService.setProvider(IAMUtils.getMetricValueToString(iIDsList.get(index), m_providerKey));
				// The entry's default of "0" is overwritten by whatever the helper returns for
				// this column.
				internetIDService.setAuthn(IAMUtils.getMetricValueToString(iIDsList.get(index), m_internetIDServiceCols.get(0)));
				// The key is computed after protocol and provider are set, so these setters must
				// run first. The class is fully qualified because the imported MetricUtil is a
				// different class with the same simple name.
				internetIDService.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String[] {
						internetIDService.getProtocol(), internetIDService.getProvider()
				}));
				m_internetIDServiceList.add(internetIDService);
			}
		}
		return "init_internetIDService_region_view";
	}

	/**
	 * Null before the first fetch; afterwards the list from the most recent call.
	 */
	public ArrayList<InternetIDService> getInternetIDServiceList() {
		return m_internetIDServiceList;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setIsCluster(String isCluster) {
		this.isCluster = isCluster;
	}

	public String getIsCluster() {
		return isCluster;
	}
}
