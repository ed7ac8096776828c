/*
 * Turns raw memory query rows into heap-utilization graph rows and sets the Y-axis height for
 * them. Both data-source factories build a MemoryData with the same plotting points, one for the
 * main source and one for the compare source. toRegionModelRowList maps each row to a [Date,
 * label, value] triple and tracks the largest value, then calls assignYaxisMaxValue. In compare
 * modes the axis maximum is kept in shared axis data under one key and only grows; otherwise
 * axisValue is set from this graph alone.
 */
package oracle.sysman.e2e.pagemodel.ad4j.memory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.memory.MemoryData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.GraphBaseRegionPageModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * PageModel bean for the memory graph
 */
public class MemoryRegionPageModel extends GraphBaseRegionPageModel
{
    public final static String BEAN_NAME = "emas_jvmd_memoryBean";

    private final static Ad4jLogger logger = Ad4jLogger.getInstance(MemoryRegionPageModel.class);

    private double axisMaxValue;

    // Y-axis height when not in compare mode: 120% of the largest value
    private double axisValue;

    @Override
    protected Base createRegionDataSource()
    {
        MemoryData memory = new MemoryData(getDataSource());
        memory.setGraphPlottingPoints(graphPlottingPoints);
        return memory;
    }

    @Override
    protected Base createCompareRegionDataSource()
    {
        MemoryData memory = new MemoryData(getCompareWithDataSource());
        memory.setGraphPlottingPoints(graphPlottingPoints);
        return memory;
    }

    @Override
    protected List toRegionModelRowList(List<Object[]> rawResultList, Base data)
    {
        List memoryList = new ArrayList();
        // Date takes milliseconds, so at summary level 0 the time column is used as-is; at any
        // other level it is multiplied by 1000 (1700 becomes 1,700,000).
        long timeMultiplier = (data.getRepoData().getSummaryLevel() == 0) ? 1 : 1000;

        String labelMemoryPercent = UIUtil.getResourceBundleString("HEAP_UTILIZATION_PERCENT", "Heap Utilization (%)");

        // Starting at 0 means an empty result list gives an axis height of 0.
        long axisMaxVal = 0;

        for (Object[] row : rawResultList)
        {
            int col = 0;
            // Rows are read by position: the time column first, then the memory value.
            Long sampleNo = timeMultiplier * getLong(row[col++]);
            Long memoryValue = getLong(row[col++]);

            memoryList.add(new Object[]
                    {
                        new Date(sampleNo * 1), labelMemoryPercent, memoryValue
                    });
            axisMaxVal = Math.max(axisMaxVal, memoryValue);
        }

        assignYaxisMaxValue(axisMaxVal);
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, memoryList.size() + " rows created in memory toRegionModelRowList.");

        return memoryList;
    }

    @Override
    protected String getSearchFilterName()
    {
        return "jvm_id";
    }

    @Override
    protected String getGraphID()
    {
        return "memG";
    }

    @Override
    protected String getMasterGraphRegionIdID()
    {
        return "MEMG";
    }

    public double getAxisValue()
    {
        return axisValue;
    }

    public void setAxisValue(double axisValue)
    {
        this.axisValue = axisValue;
    }

    public void setAxisMaxValue(double value)
    {
        // The value goes into the shared axis data under this key, which is where getAxisMaxValue
        // reads it back.
        setAxisValueData("GRAPH_MEMORY_UTILIZATION_KEY", value);
    }

    public double getAxisMaxValue()
    {
        return getAxisValueData("GRAPH_MEMORY_UTILIZATION_KEY");
    }

    public void assignYaxisMaxValue(long axisMaxVal)
    {
        //Reset old value
        resetAxisMaxValue();
        // Both compare modes share one stored maximum, so graphs drawn in compare use a common
        // scale.
        if(getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) ||
           getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE))
        {
            //Get Y-axis max value from the model
            double axisMaxValue = getAxisMaxValue();
            
            //Only grow the stored axis max value, so the largest one seen is kept
            if (axisMaxVal > axisMaxValue)
            {
                // The stored value already includes the 20% headroom. With 600 stored from a max
                // of 500, a new max of 550 keeps 600, while 650 raises it to 780.
                axisMaxValue = (double) axisMaxVal * 1.2;
                //Store the new max value
                setAxisMaxValue(axisMaxValue);
            }
        }
        else
        {
            // Outside compare mode the shared stored maximum is cleared to 0.
            setAxisMaxValue(0.0);
            //Not compare mode: axis height comes from this graph alone
            axisValue = (double) axisMaxVal * 1.2;
        }
    }
}
