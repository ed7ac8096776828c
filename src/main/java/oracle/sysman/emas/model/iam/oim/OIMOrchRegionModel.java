/*
 * Loads the current count of orchestration operations in each state for one target from the
 * repository, and keeps them as a list of OperationsStatus rows for a page. A caller passes the
 * target name and type to fetchOIMOrchMetricData. That method stores them, runs one batch metric
 * query for six columns of the OIMOrchestration metric and rebuilds the list, which
 * getOpStatusList then returns. The fetch and the getters share the target fields, so a null
 * argument keeps whatever name or type was set before.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.iam.OIMMsg;

/**
 * <code>OIMOrchRegionModel</code> class containing the logic to fetch the counts of Operations in various stages like active, completed etc.
 */
public class OIMOrchRegionModel {

	/**
	 * Key under which the page flow scope holds this model.
	 */
	public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_oim_OIMOrchRegionModel";
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class.getName(), NLSUtil.getClientLocale());



    private final static String ACTIVE_OPS = "ActiveOperations";
    private final static String COMPLETED_OPS = "CompletedOperationsCount";
    private final static String COMPENSATED_OPS = "CompensatedOperationsCount";
    private final static String PENDING_OPS = "PendingOperationsCount";
    private final static String CANCELLED_OPS = "CancelledOperationsCount";
    private final static String FAILED_OPS = "FailedOperationsCount";
    private String m_targetName;
    private String m_targetType;
    private ArrayList<OperationsStatus> m_opStatusList;


    private final static String m_oimOrchMetric = "OIMOrchestration";
    /**
     * Column order matters. The fetch reads each row's values by position 0 to 5, so each name's
     * index here must match the setter it feeds; for example, index 2 feeds setCompensatedOps.
     */
    private static List<String> m_orchMetricCols = new ArrayList<String>();

    static {
            m_orchMetricCols.add(ACTIVE_OPS);
            m_orchMetricCols.add(COMPLETED_OPS);
            m_orchMetricCols.add(COMPENSATED_OPS);
            m_orchMetricCols.add(PENDING_OPS);
            m_orchMetricCols.add(CANCELLED_OPS);
            m_orchMetricCols.add(FAILED_OPS);
    }

    /**
     * Method to fetch OIM status metric data from OMS tables into GUI.
     */
    public String fetchOIMOrchMetricData(Object name, Object type) {
    	if(name != null){
    	setTargetName(name.toString());
    	}
    	if(type != null){
    	setTargetType(type.toString());
    	}
        // A new list is built on every call, so rows from an earlier target never remain. If the
        // query returns no rows the list stays empty, and before any call the getter returns null.
        m_opStatusList = new ArrayList<OperationsStatus>();
        OperationsStatus opStatus = null;
        //fetch OIM orchestration metric data
        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        MetricQueryInput mqi = null;

        mqi = new MetricQueryInput(m_oimOrchMetric, m_orchMetricCols, null);
        mqi.addTarget(getTargetName(), getTargetType());
        metricQueryInputList.add(mqi);

        // The batch provider reads current repository data, and one query covers all six columns.
        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
        mbp.setTargetName(getTargetName());
        mbp.setTargetType(getTargetType());
        mbp.setDoublePrecision(false);
        mbp.queryMultiMetricsOneQuery();
        // Rows are looked up by metric name, target name and target type, the same three values
        // used to build the query above.
        List<Map<String, Object>> orchMetricsList = mbp.getMetricRows(m_oimOrchMetric, getTargetName(), getTargetType());
        if (orchMetricsList != null) {
            for (int i = 0; i < orchMetricsList.size(); i++) {
                opStatus = new OperationsStatus();
                opStatus.setActiveOps(orchMetricsList.get(i).get(m_orchMetricCols.get(0)).toString());
                opStatus.setCompletedOps(orchMetricsList.get(i).get(m_orchMetricCols.get(1)).toString());
                opStatus.setCompensatedOps(orchMetricsList.get(i).get(m_orchMetricCols.get(2)).toString());
                opStatus.setPendingOps(orchMetricsList.get(i).get(m_orchMetricCols.get(3)).toString());
                opStatus.setCancelledOps(orchMetricsList.get(i).get(m_orchMetricCols.get(4)).toString());
                opStatus.setFailedOps(orchMetricsList.get(i).get(m_orchMetricCols.get(5)).toString());
                m_opStatusList.add(opStatus);
            }
        }
        // The same outcome string is returned whether or not any rows were found.
        return "init_orch_region_view";
    }
    
    /**
     * returns opStatusList
     * @return
     */
    public ArrayList<OperationsStatus> getOpStatusList() {
		// Returns the list built by the last fetch itself, not a copy.
		return m_opStatusList;
	}


	/**
     * set target name
     * @param m_targetName
     */
	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	/**
	 * get target name
	 * @return
	 */
	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * set target type
	 * @param m_targetType
	 */
	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	/**
	 * get target type
	 * @return
	 */
	public String getTargetType() {
		return m_targetType;
	}
   


}
