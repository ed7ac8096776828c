/*
 * Loads the current federated single sign-on metric rows for one target and splits them into an
 * identity-provider list and a service-provider list for a region view. fetchFedSSOData first
 * stores the target name, target type and cluster flag in fields. It then builds two metric query
 * inputs keyed by partner and runs both in one batch query. Finally it turns each returned row
 * into a FedSSO entry. A flag of "false" selects the per-instance metrics and "true" the rollup
 * metrics. The list getters return whatever the latest fetch built, and null before any fetch.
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

public class FedSSORegionModel {
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oam_FedSSORegionModel"; 

	private ResourceBundle m_bundle;

	private String m_targetName;
	private String m_targetType;
	private String isCluster;

	/**
	 * Only key column of both metrics; it serves as the query's key entry and as the map key for
	 * reading each row's partner name.
	 */
	private static final String m_partnerNameKey = "Partner";
	private ArrayList<FedSSO> m_idpFederationsList;
	private ArrayList<FedSSO> m_spFederationsList;
	private static final String m_idpFedSSO = "OIF_IdPFedSSO";
	private static final String m_idpFedSSOCluster = "OIF_IdPFedSSO_Rollup";
	/**
	 * Shared by all instances and by both the plain and the rollup identity-provider metric. The
	 * loop reads index 0 as requests per second and index 1 as latency, so the order of these adds
	 * matters.
	 */
	private static List<String> m_idpFedSSOCols = new ArrayList<String>();
	static {
		m_idpFedSSOCols.add("FedSSOResponseProcessing.throughput");
		m_idpFedSSOCols.add("FedSSOResponseProcessing.avg");
	}

	private static final String m_spFedSSO = "OIF_SPFedSSO";
	private static final String m_spFedSSOCluster = "OIF_SPFedSSO_Rollup";
	/**
	 * Same layout as the identity-provider columns: index 0 feeds requests per second and index 1
	 * feeds latency.
	 */
	private static List<String> m_spFedSSOCols = new ArrayList<String>();
	static {
		m_spFedSSOCols.add("FedSSORequestProcessing.throughput");
		m_spFedSSOCols.add("FedSSORequestProcessing.avg");
	}
	/**
	 * The bundle is resolved once per instance for the client locale of the request that creates
	 * the bean.
	 */
	public FedSSORegionModel(){
		this.m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(), NLSUtil.getClientLocale());
	}
	/**
	 * Null arguments keep the values from an earlier call or setter, so a later call with only
	 * some arguments reuses the rest. The method fills both lists and returns the navigation
	 * outcome for the region view.
	 */
	public String fetchFedSSOData(final Object name,final Object type, final Object cluster) {
				if (name != null) {
					this.setTargetName(name.toString());
				}
				if (type != null) {
					this.setTargetType(type.toString());
				}
				if (cluster != null) {
					this.setIsCluster(cluster.toString());
				}
				// Both lists are replaced before the flag check, so an invalid flag leaves empty
				// lists rather than the previous fetch's rows.
				m_idpFederationsList = new ArrayList<FedSSO>();
				m_spFederationsList = new ArrayList<FedSSO>();
				FedSSO fedSSO = null;
				MetricQueryInput mqi;
				List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
				// One key map is handed to both query inputs; the LinkedHashMap keeps key order
				// stable.
				LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

				keyInfo.put(m_partnerNameKey, null);
				mqi = null;
				// isCluster must be "true" or "false" in any case; any other value, or null,
				// queries no metric and leaves both lists empty.
				if (isCluster == null || !(isCluster.equalsIgnoreCase("true") || isCluster.equalsIgnoreCase("false"))) {
					return "init_fedSSO_region_view";
				}
				// Past the guard the flag is either "true" or "false", so exactly one branch runs
				// and mqi cannot be null at addTarget.
				if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
					mqi = new MetricQueryInput(m_idpFedSSO, m_idpFedSSOCols, keyInfo);
				} else if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
					mqi = new MetricQueryInput(m_idpFedSSOCluster, m_idpFedSSOCols, keyInfo);
				}
				mqi.addTarget(getTargetName(), getTargetType());
				metricQueryInputList.add(mqi);

				if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
					mqi = new MetricQueryInput(m_spFedSSO, m_spFedSSOCols, keyInfo);
				} else if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
					mqi = new MetricQueryInput(m_spFedSSOCluster, m_spFedSSOCols, keyInfo);
				}
				mqi.addTarget(getTargetName(), getTargetType());
				metricQueryInputList.add(mqi);
				// Both inputs go into a single batch against current repository data, so the
				// identity-provider and service-provider rows come from one round trip.
				MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
						MetricUtil.Duration.CURRENT_REPO_MAS,
						metricQueryInputList);

				//Query the metrics (multiple metrics in one query)
				mbp.setTargetName(getTargetName());
				mbp.setTargetType(getTargetType());
				mbp.setDoublePrecision(false);
				mbp.queryMultiMetricsOneQuery();

				// Loop through the returned data set
				List<Map<String, Object>> idPfederationList = null;
				int index = 0;
				// Rows are looked up by the same metric name that was queried; reading with the
				// other variant's name would find no rows.
				if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
					idPfederationList = mbp.getMetricRows(m_idpFedSSO,
							this.getTargetName(), this.getTargetType());
				} else if (isCluster != null
						&& isCluster.equalsIgnoreCase("true")) {
					idPfederationList = mbp.getMetricRows(m_idpFedSSOCluster,
							this.getTargetName(), this.getTargetType());
				}
				// When no rows come back for this metric, the list simply stays empty.
				if (idPfederationList != null) {
					for (index = 0; index < idPfederationList.size(); index++) {
						fedSSO = new FedSSO();
						if (isCluster != null
								&& isCluster.equalsIgnoreCase("false")) {
							fedSSO.setMetricName(m_idpFedSSO);
						} else if (isCluster != null
								&& isCluster.equalsIgnoreCase("true")) {
							fedSSO.setMetricName(m_idpFedSSOCluster);
						}
						// For a row whose Partner is p1, throughput 12 and avg 30, the entry gets
						// partner p1, requests per second 12 and latency 30 as strings, plus the
						// metric name of the branch taken.
						fedSSO.setPartnerName(IAMUtils.getMetricValueToString(idPfederationList.get(index), m_partnerNameKey));
						fedSSO.setReqPerSec(IAMUtils.getMetricValueToString(idPfederationList.get(index), m_idpFedSSOCols.get(0)));
						fedSSO.setLatency(IAMUtils.getMetricValueToString(idPfederationList.get(index), m_idpFedSSOCols.get(1)));
						m_idpFederationsList.add(fedSSO);
					}
				}

				// Mirrors the identity-provider pass, using the service-provider metric names and
				// request-processing columns.
				List<Map<String, Object>> SPfederationList = null;
				if (isCluster != null && isCluster.equalsIgnoreCase("false")) {
					SPfederationList = mbp.getMetricRows(m_spFedSSO,
							this.getTargetName(), this.getTargetType());
				} else if (isCluster != null
						&& isCluster.equalsIgnoreCase("true")) {
					SPfederationList = mbp.getMetricRows(m_spFedSSOCluster,
							this.getTargetName(), this.getTargetType());
				}
				if (SPfederationList != null) {
					for (index = 0; index < SPfederationList.size(); index++) {
						fedSSO = new FedSSO();
						if (isCluster != null
								&& isCluster.equalsIgnoreCase("false")) {
							fedSSO.setMetricName(m_spFedSSO);
						} else if (isCluster != null
								&& isCluster.equalsIgnoreCase("true")) {
							fedSSO.setMetricName(m_spFedSSOCluster);
						}
						fedSSO.setPartnerName(IAMUtils.getMetricValueToString(
								SPfederationList.get(index), m_partnerNameKey));
						fedSSO.setReqPerSec(IAMUtils.getMetricValueToString(
								SPfederationList.get(index), m_spFedSSOCols.get(0)));
						fedSSO.setLatency(IAMUtils.getMetricValueToString(
								SPfederationList.get(index), m_spFedSSOCols.get(1)));
						m_spFederationsList.add(fedSSO);
					}
				}
				// Both exits return the same outcome, so callers can tell whether data loaded only
				// from the list contents.
				return "init_fedSSO_region_view";
			
	}

	/**
	 * Null until the first fetch; after a fetch it is a fresh list, empty when the flag was
	 * invalid or no rows matched.
	 */
	public ArrayList<FedSSO> getIdpFederationsList() {
		return m_idpFederationsList;
	}

	public ArrayList<FedSSO> getspFederationsList() {
		return m_spFederationsList;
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
