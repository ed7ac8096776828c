/*
 * Turns CPU samples into chart rows for a graph region and sizes its Y axis. The inherited base
 * calls the two factory methods to build CpuData sources for the current and compare-with data. It
 * then passes raw query rows to toRegionModelRowList, which emits two series points per sample and
 * hands the peak to assignYaxisMaxValue. In compare modes the axis maximum goes through the
 * inherited axis-value store under one key; otherwise the value lives in the axisValue field.
 */
package oracle.sysman.e2e.pagemodel.ad4j.cpu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.cpu.CpuData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.GraphBaseRegionPageModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class CpuRegionPageModel extends GraphBaseRegionPageModel {

    public static final String BEAN_NAME = "emas_jvmd_cpuBean";

    private static final Ad4jLogger logger =
        Ad4jLogger.getInstance(CpuRegionPageModel.class);

    private double axisMaxValue;

    private double axisValue;

    @Override
    protected Base createRegionDataSource() {
        // Both data sources are given the same inherited graphPlottingPoints value.
        CpuData cpu = new CpuData(getDataSource());
        cpu.setGraphPlottingPoints(graphPlottingPoints);
        return cpu;
    }

    @Override
    protected Base createCompareRegionDataSource() {
        CpuData cpu = new CpuData(getCompareWithDataSource());
        cpu.setGraphPlottingPoints(graphPlottingPoints);
        return cpu;
    }

    @Override
    protected List toRegionModelRowList(List<Object[]> rawResultList, Base data) {
        List cpuList = new ArrayList();

        String labelcpuPercent =
            UIUtil.getResourceBundleString("HOST_CPU_UTILIZATION", "Host CPU Utilization (%)");
        String labeljcpuPercent =
            UIUtil.getResourceBundleString("JVM_CPU_UTILIZATION", "JVM CPU Utilization (%)");

        double axisMaxVal = 0;

        for (Object[] row : rawResultList) {
            int col = 0;

            // Each raw row is read in order as sample time in milliseconds, host CPU percent and
            // JVM CPU percent.
            Long sampleNo = getLong(row[col++]);
            Double cpuValue = getDouble(row[col++]);
            Double jcpuValue = getDouble(row[col++]);

            Date sampleTime = new Date(sampleNo);

            // Each sample yields two points that share one timestamp, one per labelled series, and
            // values at or below zero are plotted as 0.
            cpuList.add(new Object[] { sampleTime, labelcpuPercent,
                    (cpuValue > 0) ? cpuValue : 0 });

            cpuList.add(new Object[] { sampleTime, labeljcpuPercent,
                    (jcpuValue > 0) ? jcpuValue : 0 });

            // The peak is taken from the unclamped values, so samples (40, 25) and (55, 10) give
            // axisMaxVal 55.
            double tempMaxCpu = Math.max(cpuValue, jcpuValue);
            axisMaxVal = Math.max(axisMaxVal, tempMaxCpu);
        }
        assignYaxisMaxValue(axisMaxVal);
        logger
            .log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
                 cpuList.size() + " rows created in cpu toRegionModelRowList.");
        return cpuList;
    }

    @Override
    protected String getSearchFilterName() {
        return "jvm_id";
    }

    @Override
    protected String getGraphID() {
        return "cpuG";
    }

    @Override
    protected String getMasterGraphRegionIdID() {
        return "CPUG";
    }

    public void setAxisValue(double axisValue) {
        this.axisValue = axisValue;
    }

    public double getAxisValue() {
        return axisValue;
    }

    public void setAxisMaxValue(double value) {
        this.setAxisValueData("GRAPH_CPU_UTILIZATION_KEY", value);
    }

    public double getAxisMaxValue() {
        return getAxisValueData("GRAPH_CPU_UTILIZATION_KEY");
    }

    /**
     * With a peak of 55 the axis value becomes 66. In COMPARE or COMPARE_TO_SET mode this method
     * only raises the stored maximum, and only when the peak exceeds it. In other modes the stored
     * maximum is set to 0 and the value goes to axisValue instead.
     */
    public void assignYaxisMaxValue(double axisMaxVal) {
        this.resetAxisMaxValue();

        if (getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) ||
            getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE)) {
            double axisMaxValue = getAxisMaxValue();
            if (axisMaxVal > axisMaxValue) {
                // Leave 20% headroom above the peak value
                axisMaxValue = axisMaxVal * 1.2;
                setAxisMaxValue(axisMaxValue);
            }
        } else {
            // Leave 20% headroom above the peak value
            setAxisMaxValue(0);
            this.axisValue = axisMaxVal * 1.2;
        }

    }


}
