/*
 * Turns raw request-graph rows into chart points for two series, request count and average
 * response time, and works out a y-axis ceiling for each. The current and comparison data sources
 * both receive the inherited graph plotting points. toRegionModelRowList expands each raw row into
 * two labelled points and then passes the observed maxima to assignYaxisMaxValue. In the two
 * compare modes the ceilings are read and written through getAxisValueData/setAxisValueData under
 * fixed keys. In other modes that storage is zeroed and the ceilings are kept in the local y1/y2
 * fields instead.
 */
package oracle.sysman.e2e.pagemodel.ad4j.requestGraph;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.requestGraph.RequestGraphData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.GraphBaseRegionPageModel;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class RequestGraphRegionPageModel extends GraphBaseRegionPageModel
{

	private static final Ad4jLogger logger= Ad4jLogger.getInstance(RequestGraphRegionPageModel.class);
	
  /**
   * Only fetches the bean already stored in the current ADF page flow scope under its fixed name;
   * it never creates one.
   */
  public static RequestGraphRegionPageModel getInstance()
  {
    return (RequestGraphRegionPageModel) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("emas_jvmd_requestGraphBean");
  }
  private double axisMaxy1AxisValue;
  private double axisMaxy2AxisValue;
  /**
   * Ceilings read by the view outside the compare modes; only assignYaxisMaxValue sets them.
   */
  private double y1axisValue;
  private double y2axisValue;
  
  @Override
  protected Base createRegionDataSource()
  {
    RequestGraphData tsg = new RequestGraphData(getDataSource());
     tsg.setGraphPlottingPoints(graphPlottingPoints);
    return tsg;
  }

  @Override
  protected Base createCompareRegionDataSource()
  {
    RequestGraphData tsg = new RequestGraphData(getCompareWithDataSource());
     tsg.setGraphPlottingPoints(graphPlottingPoints);
    // The baseline flag is set in every mode except compare-to-set, while the compare flag is
    // always set.
    if (getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode()!= WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)
      tsg.setBaselineData(true);
    tsg.setCompareWithData(true);
    return tsg;
  }
  
  @Override
  protected List toRegionModelRowList(List<Object[]> rawResultList,
      Base data)
  {
    List racList = new ArrayList();
    
    // Summary level 0 holds sample times in milliseconds, other levels in seconds
    long timeMultiplier = data.getRepoData().getSummaryLevel() == 0?1l:1000l;

    String labelMemoryPercent = UIUtil.getResourceBundleString("REQ_COUNT",
        "Request Count");
    String labelAvgResTime = UIUtil.getResourceBundleString("AVERAGE_RESPONSE_TIME",
        "Avg Response Time (sec)");
    
    double y1axisMaxVal = 0.0;
    double y2axisMaxVal = 0.0;

    
    for (Object[] row : rawResultList)
    {
      int col = 0;
      // Raw columns are sample time, request count and average response time, in that order. At a
      // non-zero summary level, a raw time of 1700000000 becomes 1700000000000 ms before it is
      // wrapped in a Date.
      Long sampleNo = timeMultiplier * getLong(row[col++]);
      Long racValue = (getLong(row[col++]));
      Long artValue = (getLong(row[col++]));
      
      // Each raw row yields two points that share one timestamp, one per series label, so the
      // result has twice as many entries as the input.
      racList.add(new Object[]
        { new Date(sampleNo), labelMemoryPercent, racValue });
      racList.add(new Object[]
        { new Date(sampleNo), labelAvgResTime, artValue });
      
      // Both maxima start at 0, so an empty input leaves both ceilings at 0.
      y1axisMaxVal = (double)Math.max(y1axisMaxVal, (double)racValue);
      y2axisMaxVal = (double)Math.max(y2axisMaxVal, (double)artValue);
    }

    assignYaxisMaxValue (y1axisMaxVal, y2axisMaxVal);

    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, racList.size() + " rows created in request graph toRegionModelRowList.");

    return racList;
  }

  @Override
  protected String getSearchFilterName()
  {
    return null;
  }

  @Override
  protected String getGraphID()
  {
    return "reqG";
  }

  @Override
  protected String getMasterGraphRegionIdID() {
    return "REQG";
  }
  
  public double getAxisMaxy1AxisValue()
  {
    return getAxisValueData("GRAPH_RESPONSE_LOAD_Y1_KEY");
  }

  public double getAxisMaxy2AxisValue()
  {
    return getAxisValueData("GRAPH_RESPONSE_LOAD_Y2_KEY");
  }

  public double getY1axisValue()
  {
	return y1axisValue;
  }

  public double getY2axisValue()
  {
	return y2axisValue;
  }
  
  public void setAxisMaxy1Value(double maxySharedAxisValue)
  {
    setAxisValueData("GRAPH_RESPONSE_LOAD_Y1_KEY", maxySharedAxisValue);
  }

  public void setAxisMaxy2Value(double maxySharedAxisValue)
  {
    setAxisValueData("GRAPH_RESPONSE_LOAD_Y2_KEY", maxySharedAxisValue);
  }
  
  public void assignYaxisMaxValue(double y1axisMaxVal, double y2axisMaxVal)
  {
	// The inherited reset runs before any ceiling is read or written.
	resetAxisMaxValue ();
	
    if (getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) ||
    	getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE))
    {
    	double axisMaxy1AxisValue = getAxisMaxy1AxisValue();
    	double axisMaxy2AxisValue = getAxisMaxy2AxisValue();
    	
    	// In compare modes the stored ceiling only grows. With 100 stored, a new maximum of 120
    	// stores 144, while a new maximum of 90 leaves 100 in place.
    	if(y1axisMaxVal > axisMaxy1AxisValue)
    	{
    		axisMaxy1AxisValue = y1axisMaxVal * 1.2d;
    		setAxisMaxy1Value(axisMaxy1AxisValue);
    	}	
    	if(y2axisMaxVal > axisMaxy2AxisValue)
    	{
    		axisMaxy2AxisValue = y2axisMaxVal * 1.2d;
    		setAxisMaxy2Value(axisMaxy2AxisValue);
    	}	
    }
    else
    {
      // Outside the compare modes the shared values are zeroed, and each local ceiling is 20%
      // above its maximum, so 50 gives 60.
      setAxisMaxy1Value(0d);
      setAxisMaxy2Value(0d);

      y1axisValue = y1axisMaxVal * 1.2d;
      y2axisValue = y2axisMaxVal * 1.2d;
    }
  }
}
