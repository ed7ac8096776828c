package oracle.sysman.db.dbreplay.ui.regions;

import oracle.adf.view.faces.bi.component.chart.UIAreaChart;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.SeriesSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;

/**
 * Holds the ASH chart bindings and keeps its series visibility in the region model, so that
 * toggled series survive a re-render of the page.
 */
public class CaptureAshChartViewBean  {

  private UIGraph captureAshChart;
  private UIAreaChart m_ashChart;

  private CaptureAshChartModel regionModel;

  /**
   * Set the captureAshChart from the jsff
   */
  public void setCaptureAshChart(UIGraph captureAshChart) { 
     // regionModel must be set before this setter runs, or the model calls throw.
     this.captureAshChart = captureAshChart;                
     //Either apply the stored series visibility to the chart or store the chart's current visibility
     SeriesSet seriesSet = captureAshChart.getSeriesSet();  
     // The flag is raised by either getter, so a binding that follows a get restores the stored
     // visibility, and a binding without a prior get captures the chart's current visibility. The
     // flag is cleared afterwards so a restore happens only once per get.
     if(regionModel.isInitSeriesVisibility()){              
       int[] ashChartSeriesVisibility = regionModel.getAshChartSeriesVisibility();       
       // The loop runs over the stored array, not the chart's series count, so the stored array
       // must not be longer than the chart has series. Null is not handled; a restore before any
       // capture would fail here.
       for(int i=0;i<ashChartSeriesVisibility.length; i++){                              
         Series series = seriesSet.getSeries(i, true);      
         series.setVisibility(ashChartSeriesVisibility[i]);            
       }                                                    
       regionModel.setInitSeriesVisibility(false);          
     } else {                                               
       // For a chart with four series this saves a four-element array, with index i matching
       // series i.
       int[] ashChartSeriesVisibility = new int[captureAshChart.getSeriesObjectCount()];          
       for(int i=0; i<ashChartSeriesVisibility.length; i++){       
         Series series = seriesSet.getSeries(i, true);    
         ashChartSeriesVisibility[i] =  series.getVisibility();                   
       }                                                        
       regionModel.setAshChartSeriesVisibility(ashChartSeriesVisibility);         
     }                                                          
  }

  /**
   * Get the captureAshChart for the chart to be rendered in the jsff.
   * Interception of this get is used to set the series visibility and set it initially
   * @return UIGraph
   */
  public UIGraph getCaptureAshChart() { regionModel.setInitSeriesVisibility(true); return this.captureAshChart; }

  public void setCaptureAshAreaChart(UIAreaChart ashChart) { m_ashChart = ashChart; }

  public UIAreaChart getCaptureAshAreaChart() { regionModel.setInitSeriesVisibility(true); return this.m_ashChart; }

  
  
  /**
   * Set the region model used for this viewBean
   * @param m
   */
  public void setRegionModel(CaptureAshChartModel m) {
    this.regionModel = m;
  }

  /**
   * Return the regionModel used for this viewBean
   * @return CaptureAshChartModel
   */
  public CaptureAshChartModel getRegionModel() {
    return this.regionModel;
  }

}
