/*
 * Builds the GC-overhead graph region. It creates GcOverheadData sources for the current and
 * compare data sources, each set to the inherited plotting-point count. It turns raw rows of
 * sample time and overhead into chart points under one series label. While converting, it tracks
 * the largest raw overhead and hands it to assignYaxisMaxValue, which sets the y-axis top
 * according to the workbench display mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.gcoverhead;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.gcoverhead.GcOverheadData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.GraphBaseRegionPageModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class GcOverheadRegionPageModel extends GraphBaseRegionPageModel {

    public static final String BEAN_NAME = "emas_jvmd_gcOverheadBean";
    private static final String labelGCOverheadPercent = UIUtil.getResourceBundleString("GC_OVERHEAD_PERCENT","GC Overhead (%)");
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(GcOverheadRegionPageModel.class);
    private double axisMaxValue;
    private double axisValue;

    @Override
    protected Base createRegionDataSource() {
        GcOverheadData gc = new GcOverheadData(getDataSource());
        gc.setGraphPlottingPoints(graphPlottingPoints.intValue());
        return gc;
    }

    @Override
    protected Base createCompareRegionDataSource() {
        GcOverheadData gc = new GcOverheadData(getCompareWithDataSource());
        gc.setGraphPlottingPoints(graphPlottingPoints.intValue());
        return gc;
    }

    @Override
    protected List toRegionModelRowList(List<Object[]> rawResultList,
                                        Base data) 
    {
      List gcoverheadList = new ArrayList();

      // Starting at 0 means an empty result gives an axis top of 0, and negative overheads never
      // lower the maximum.
      double axisMaxVal = 0;
      for (Object[] row : rawResultList) {
          int col = 0;

        // Column 0 is the sample time in epoch milliseconds and column 1 the overhead; this order
        // must match the query's columns.
        Long sampleNo = getLong(row[col++]);
        Double gcOverhead  = getDouble(row[col]);
        Date sampleTime = new Date(sampleNo.longValue());
        
        gcoverheadList.add(new Object[] {
            sampleTime,
            labelGCOverheadPercent,
            /* negative values are plotted as zero */
            gcOverhead.doubleValue() > 0D ? gcOverhead.doubleValue() : 0D
        });
        

        // Uses the unclamped value, but because the running maximum starts at 0 a negative sample
        // has the same effect as its clamped 0.
        axisMaxVal = Math.max(axisMaxVal, gcOverhead.doubleValue());
      }

      // Runs after the loop so the axis sees the maximum over every row, not just the last one.
      assignYaxisMaxValue(axisMaxVal);

      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
                 gcoverheadList.size() + " rows created in gcoverhead toRegionModelRowList.");
      return gcoverheadList;
    }

    @Override
    protected String getSearchFilterName() {
        return "jvm_id";
    }

    @Override
    protected String getGraphID() {
        return "gcG";
    }

    @Override
    protected String getMasterGraphRegionIdID() {
        return "GCG";
    }

    
    public void setAxisValue(double axisValue)
    {
      this.axisValue = axisValue;
    }
    
    public double getAxisValue()
    {
      return this.axisValue;
    }
    
    public void setAxisMaxValue(double value) 
    {
      setAxisValueData("GRAPH_GC_OVERHEAD_KEY", value);
    }    

    public double getAxisMaxValue()
    {
      return getAxisValueData("GRAPH_GC_OVERHEAD_KEY");
    }    
    
    /**
     * In either compare mode, the value stored under GRAPH_GC_OVERHEAD_KEY after the reset is only
     * raised, to 1.2 times the new maximum, when the new maximum exceeds it. For example, stored
     * 40 and new 50 give 60, while new 30 leaves it unchanged. In other modes the key is set to 0
     * and the padded maximum goes to axisValue, so a maximum of 50 gives 60.
     */
    public void assignYaxisMaxValue(double axisMaxVal)
    {
      // This local shadows the field of the same name; the field is not written by this method.
      double axisMaxValue;
      resetAxisMaxValue();
      if(getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
          || getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE))
      {
        axisMaxValue = getAxisMaxValue();
        if(axisMaxVal > axisMaxValue)
        {
          axisMaxValue = 1.20 * axisMaxVal;
          setAxisMaxValue(axisMaxValue);
        }
      }
      else
      {
        setAxisMaxValue(0);
        axisValue = 1.20 * axisMaxVal;
      }
    }
}
