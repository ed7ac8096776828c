/*
 * Builds the rows of a directory-server operations table: one row of operations per second and,
 * unless the target's version property starts with "6.", one row of execution time per operation.
 * fetchOperationsData stores the target name and looks up the target. It then links every
 * operation category of both rows to a metric group and column. It runs all eight metric groups in
 * one batch query against current repository data and copies the first row of each group into the
 * rows as strings. getOperationsList exposes the result of the last call.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

/**
 * Per-instance state is the target name and the rebuilt list; the metric group names and column
 * lists are static, shared by all instances and only read by position.
 */
public class OperationsRegionModel
{

    /**
     * Page-flow-scope expression name of this model.
     */
    public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dsee_OperationsRegionModel";
    /**
     * Resolved once per instance for the client locale, so row labels use the locale in effect
     * when the model was created.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(),
            NLSUtil.getClientLocale());
    /**
     * Null until fetchOperationsData runs. After that it holds no rows after a TargetException,
     * one row (throughput) for a 6.x target, and two rows otherwise.
     */
    private ArrayList<Operations> m_operationsList;
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(OperationsRegionModel.class);
    private String m_targetName;
    /**
     * Each group name below pairs with the column list after it; each pair becomes one
     * MetricQueryInput and one getMetricRows lookup.
     */
    private static final String m_ops = "Operations";
    /**
     * fetchOperationsData reads these column lists by index, so their order matters: here index 0
     * is total throughput and index 1 total time per operation.
     */
    private static List<String> m_opsCols = new ArrayList<String>();
    private static final String m_readOps = "ReadOperations";
    private static List<String> m_readOpsCols;
    private static final String m_searchOps = "SearchOperations";
    private static List<String> m_searchOpsCols;
    private static final String m_writeOps = "WriteOperations";
    /**
     * Indexes 0 to 3 are modify, add, remove and modify-RDN, which feed the modify, add, delete
     * and modrdn fields of the throughput row in that order.
     */
    private static List<String> m_writeOpsCols;
    private static final String m_compareOps = "CompareOperations";
    private static List<String> m_compareOpsCols;
    private static final String m_readOpsETime = "ReadOperationETimes";
    /**
     * Holds both bind time (index 0) and search time (index 1), while search throughput comes from
     * the separate SearchOperations group.
     */
    private static List<String> m_readOpsETimeCols;
    private static final String m_writeOpsETime = "WriteOperationETimes";
    /**
     * Same order as the write throughput columns: modify, add, delete, modify-RDN at indexes 0 to
     * 3.
     */
    private static List<String> m_writeOpsETimeCols;
    private static final String m_compareOpsETime = "CompareOperationETimes";
    private static List<String> m_compareOpsETimeCols;

    static {
        // Operations table
        m_opsCols.add("deltatotalopscompletedpersec");
        m_opsCols.add("deltaetimeperoper");

        // ReadOperations table
        m_readOpsCols = new ArrayList<String>();
        m_readOpsCols.add("deltabindspersec");

        // SearchOperations table
        m_searchOpsCols = new ArrayList<String>();
        m_searchOpsCols.add("deltatotalsearchopspersec");

        // WriteOperations table
        m_writeOpsCols = new ArrayList<String>();
        m_writeOpsCols.add("deltamodifyentryopspersec");
        m_writeOpsCols.add("deltaaddentryopspersec");
        m_writeOpsCols.add("deltaremoveentryopspersec");
        m_writeOpsCols.add("deltamodifyrdnopspersec");

        // CompareOperations table
        m_compareOpsCols = new ArrayList<String>();
        m_compareOpsCols.add("deltacompareopspersec");

        // ReadOperationETimes table
        m_readOpsETimeCols = new ArrayList<String>();
        m_readOpsETimeCols.add("deltabindetimesumperop");
        m_readOpsETimeCols.add("deltasearchetimesumperop");

        // WriteOperationETimes table
        m_writeOpsETimeCols = new ArrayList<String>();
        m_writeOpsETimeCols.add("deltamodifyetimesumperop");
        m_writeOpsETimeCols.add("deltaaddetimesumperop");
        m_writeOpsETimeCols.add("deltadeleteetimesumperop");
        m_writeOpsETimeCols.add("deltamodrdnetimesumperop");

        // CompareOperationETimes table
        m_compareOpsETimeCols = new ArrayList<String>();
        m_compareOpsETimeCols.add("deltacompareetimesumperop");
    }

    /**
     * Fetches operations data depending on the passed target name parameter. It then puts the Operation instance in 
     * the list. The metric collection query returns only one row.
     * 
     * @param name
     *            String target name.
     */
    public String fetchOperationsData(Object name)
    {
        // A null argument keeps the target name from an earlier call, so a call without a
        // parameter queries the same target again.
        if (name != null) {
            setTargetName(name.toString());
        }
        try {
            // This lookup runs first, so an unknown target throws before any rows are built and
            // the list is left empty.
            TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(
                    getTargetName(), getTargetType());
            // Replaced only after the target lookup succeeds, so rows from an earlier call are
            // never mixed with this call's rows.
            m_operationsList = new ArrayList<Operations>();
            Operations throughput = new Operations();
            // Both rows share one layout of categories; they differ in the type label and in which
            // metric values they carry.
            throughput.setType(m_bundle.getString("OP_PER_SEC"));
            Operations etime = new Operations();
            etime.setType(m_bundle.getString("ETIME_PER_OP"));
            Map<String, Object> metricRow;

            // All the Metric data is fetched together from the repository in a single query.
            throughput.setTotalTable(m_ops);
            // Each category is tagged with the group and column its value comes from. The same
            // indexes are used again below when values are read, so the two must stay in step.
            throughput.setTotalCol(m_opsCols.get(0));
            throughput.setBindTable(m_readOps);
            throughput.setBindCol(m_readOpsCols.get(0));
            throughput.setSearchTable(m_searchOps);
            throughput.setSearchCol(m_searchOpsCols.get(0));
            throughput.setModifyTable(m_writeOps);
            throughput.setModifyCol(m_writeOpsCols.get(0));
            throughput.setAddTable(m_writeOps);
            throughput.setAddCol(m_writeOpsCols.get(1));
            throughput.setDeleteTable(m_writeOps);
            throughput.setDeleteCol(m_writeOpsCols.get(2));
            throughput.setModrdnTable(m_writeOps);
            throughput.setModrdnCol(m_writeOpsCols.get(3));
            throughput.setCompareTable(m_compareOps);
            throughput.setCompareCol(m_compareOpsCols.get(0));

            // The time row takes its total from the Operations group but its per-category times
            // from the ETime groups, with bind and search both from ReadOperationETimes.
            etime.setTotalTable(m_ops);
            etime.setTotalCol(m_opsCols.get(1));
            etime.setBindTable(m_readOpsETime);
            etime.setBindCol(m_readOpsETimeCols.get(0));
            etime.setSearchTable(m_readOpsETime);
            etime.setSearchCol(m_readOpsETimeCols.get(1));
            etime.setModifyTable(m_writeOpsETime);
            etime.setModifyCol(m_writeOpsETimeCols.get(0));
            etime.setAddTable(m_writeOpsETime);
            etime.setAddCol(m_writeOpsETimeCols.get(1));
            etime.setDeleteTable(m_writeOpsETime);
            etime.setDeleteCol(m_writeOpsETimeCols.get(2));
            etime.setModrdnTable(m_writeOpsETime);
            etime.setModrdnCol(m_writeOpsETimeCols.get(3));
            etime.setCompareTable(m_compareOpsETime);
            etime.setCompareCol(m_compareOpsETimeCols.get(0));

            // One query input per metric group, all for the same target. Rows are later fetched
            // back by group name and target, not by position in this list.
            List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
            MetricQueryInput mqi = new MetricQueryInput(m_searchOps, m_searchOpsCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_writeOps, m_writeOpsCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_compareOps, m_compareOpsCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_readOps, m_readOpsCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_writeOpsETime, m_writeOpsETimeCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_compareOpsETime, m_compareOpsETimeCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_readOpsETime, m_readOpsETimeCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            mqi = new MetricQueryInput(m_ops, m_opsCols, null);
            mqi.addTarget(getTargetName(), getTargetType());
            metricQueryInputList.add(mqi);

            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
                    MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
            mbp.setTargetName(getTargetName());
            mbp.setTargetType(getTargetType());
            // Values are requested without double precision and without string column data; each
            // value is then turned into text by IAMUtils.getMetricValueToString.
            mbp.setDoublePrecision(false);
            mbp.setStrColDataReqd(false);

            // Runs the batch once; each getMetricRows call below then asks the provider for one
            // group's rows for this target.
            mbp.queryMultiMetricsOneQuery();

            List<Map<String, Object>> opList = mbp.getMetricRows(m_searchOps, getTargetName(),
                    getTargetType());
            // Only the first row of a group is used; a null or empty result leaves the matching
            // fields untouched by this method.
            if (opList != null && !opList.isEmpty()) {
                metricRow = opList.get(0);
                throughput.setSearch(IAMUtils.getMetricValueToString(metricRow, m_searchOpsCols
                        .get(0)));
            }
            opList = mbp.getMetricRows(m_writeOps, getTargetName(), getTargetType());
            if (opList != null && !opList.isEmpty()) {
                metricRow = opList.get(0);
                throughput.setModify(IAMUtils.getMetricValueToString(metricRow, m_writeOpsCols
                        .get(0)));
                throughput
                        .setAdd(IAMUtils.getMetricValueToString(metricRow, m_writeOpsCols.get(1)));
                throughput.setDelete(IAMUtils
                        .getMetricValueToString(metricRow, m_writeOpsCols.get(2)));
                throughput.setModrdn(IAMUtils
                        .getMetricValueToString(metricRow, m_writeOpsCols.get(3)));
            }
            opList = mbp.getMetricRows(m_compareOps, getTargetName(), getTargetType());
            if (opList != null && !opList.isEmpty()) {
                metricRow = opList.get(0);
                throughput.setCompare(IAMUtils.getMetricValueToString(metricRow, m_compareOpsCols
                        .get(0)));
            }
            opList = mbp.getMetricRows(m_readOps, getTargetName(), getTargetType());
            if (opList != null && !opList.isEmpty()) {
                metricRow = opList.get(0);
                throughput.setBind(IAMUtils.getMetricValueToString(metricRow, m_readOpsCols.get(0)));
            }
            // If the version is 6.x then disregard the execution time stats, as it is not available in DSEE server.
            if (!tgtInstance.getProperty("version").startsWith("6.")) {
                opList = mbp.getMetricRows(m_writeOpsETime, getTargetName(), getTargetType());
                if (opList != null && !opList.isEmpty()) {
                    metricRow = opList.get(0);
                    etime.setModify(IAMUtils.getMetricValueToString(metricRow,
                            m_writeOpsETimeCols.get(0)));
                    etime.setAdd(IAMUtils.getMetricValueToString(metricRow, m_writeOpsETimeCols
                            .get(1)));
                    etime.setDelete(IAMUtils.getMetricValueToString(metricRow, m_writeOpsETimeCols
                            .get(2)));
                    etime.setModrdn(IAMUtils.getMetricValueToString(metricRow, m_writeOpsETimeCols
                            .get(3)));
                }
                opList = mbp.getMetricRows(m_compareOpsETime, getTargetName(), getTargetType());
                if (opList != null && !opList.isEmpty()) {
                    metricRow = opList.get(0);
                    etime.setCompare(IAMUtils.getMetricValueToString(metricRow, m_compareOpsETimeCols
                            .get(0)));
                }

                opList = mbp.getMetricRows(m_readOpsETime, getTargetName(), getTargetType());
                if (opList != null && !opList.isEmpty()) {
                    metricRow = opList.get(0);
                    etime.setBind(IAMUtils.getMetricValueToString(metricRow, m_readOpsETimeCols
                            .get(0)));
                    etime.setSearch(IAMUtils.getMetricValueToString(metricRow, m_readOpsETimeCols
                            .get(1)));
                }
            }
            // This group is read for every version, so the time row gets its total even for a 6.x
            // target, though that row is then left out of the list.
            opList = mbp.getMetricRows(m_ops, getTargetName(), getTargetType());
            if (opList != null && !opList.isEmpty()) {
                metricRow = opList.get(0);
                throughput.setTotal(IAMUtils.getMetricValueToString(metricRow, m_opsCols.get(0)));
                etime.setTotal(IAMUtils.getMetricValueToString(metricRow, m_opsCols.get(1)));
            }

            // After a successful query the throughput row is added first, so when the time row is
            // present it sits at index 1.
            m_operationsList.add(throughput);
            // No stats for execution time from a DSEE 6 server.
            if (!tgtInstance.getProperty("version").startsWith("6.")) {
                m_operationsList.add(etime);

            }

        } catch (TargetException e) {
            // A TargetException from any call in the try block resets the list to empty and is
            // logged instead of being thrown.
            m_operationsList = new ArrayList<Operations>();
            s_log.error(e);
        }

        // The same outcome is returned on success and after a TargetException, so navigation does
        // not depend on whether data was found.
        return "init_operations_view";
    }

    public ArrayList<Operations> getOperationsList()
    {
        // Returns the field itself, not a copy; null before the first fetch.
        return m_operationsList;
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        // Fixed type used for the target lookup, for every query input and for the batch provider.
        return "oracle_dsee";
    }

}
