/*
 * Backs a historical group-space metrics view. It reads the view-scoped historical metrics model,
 * passes row selections to it, decides whether the error chart is shown and holds four chart
 * panels. Each panel setter both stores its panel and registers it with the time selector under a
 * key of its own. Panels bound through these setters therefore follow the shared time range. Every
 * model access goes through getModel, which resolves the bean again on each call instead of
 * keeping a reference.
 */
package oracle.sysman.emai.view.workplace;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emai.model.workplace.HistoricalMetricsModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class HistoricalGroupSpaceMetricsView extends GroupSpaceMetricsView
{
    public final static String BEAN_NAME = "workplace_historical_group_space_metrics_view";

    /**
     * local references to the chart panels. Each panel is hooked up
     * to the time selector when it is set.
     */

    private UIChartPanel groupSpaceInvocationChartPanel;
    private UIChartPanel groupSpaceTimeChartPanel;
    private UIChartPanel groupSpaceThroughputChartPanel;
    private UIChartPanel groupSpaceErrorChartPanel;
    
    private static final Logger s_log = Logger.getLogger(HistoricalGroupSpaceMetricsView.class , WorkplaceMsg.class.getName());
    
    public HistoricalGroupSpaceMetricsView()
    {
        super();
    }

    /**
     * Hands the selected space names to the model as the selection for its detailed view; no
     * filtering or checking of the list happens here.
     */
    protected void updateModelForSelectedRows(List<String> spaceNameList)
    {
    	HistoricalMetricsModel model = getModel();
    	model.setSelectedCommunitiesForDetailedView(spaceNameList);
    }
    
    /**
     * Returns a model instance corresponding to the view. The model instance
     * is a Java bean with all the data required to render the view.
     * @return model instance corresponding to the view.
     */
    protected HistoricalMetricsModel getModel()
    {
       // The model is fetched by its view-scope expression on each call, so repeated calls within
       // one view scope reach whatever bean that scope currently holds.
       HistoricalMetricsModel model = (HistoricalMetricsModel)EMObjectUtil.getEMObject("viewScope.webcenter_historical_metrics_model");
       // A missing bean is only logged at severe level, with the expression as the message
       // argument; null is still returned to the caller.
       if(model == null)
       {
          s_log.severe("EM-02003", new Object[]{"viewScope.webcenter_historical_metrics_model"});
       }
      return model;
    }
    
    /**
     * True only when the model's group-space error list has at least one entry, so the error chart
     * is hidden when no errors were recorded.
     */
    public boolean isShowErrorGraph()
    {
    	HistoricalMetricsModel model = getModel();
    	return !(model.getGroupSpaceErrors().isEmpty());
    }

    public UIChartPanel getGroupSpaceInvocationChartPanel()
    {
        return groupSpaceInvocationChartPanel;
    }

    public UIChartPanel getGroupSpaceTimeChartPanel()
    {
        return groupSpaceTimeChartPanel;
    }

    public UIChartPanel getGroupSpaceThroughputChartPanel()
    {
        return groupSpaceThroughputChartPanel;
    }
    
    public UIChartPanel getGroupSpaceErrorChartPanel()
    {
        return groupSpaceErrorChartPanel;
    }

    public void setGroupSpaceInvocationChartPanel(UIChartPanel groupSpaceInvocationChartPanel)
    {
        this.groupSpaceInvocationChartPanel = groupSpaceInvocationChartPanel;
        // Registering at set time means the panel follows the time selector as soon as it is
        // bound; each of the four setters uses a different key, and changing a key changes how
        // that panel is registered.
        TimeSelectorCorrChartUtil.hookup(groupSpaceInvocationChartPanel, "hgsmcpInv");
    }

    public void setGroupSpaceTimeChartPanel(UIChartPanel groupSpaceTimeChartPanel)
    {
        this.groupSpaceTimeChartPanel = groupSpaceTimeChartPanel;
        TimeSelectorCorrChartUtil.hookup(groupSpaceTimeChartPanel, "hgsmcpTime");
    }

    public void setGroupSpaceThroughputChartPanel(UIChartPanel groupSpaceThroughputChartPanel)
    {
        this.groupSpaceThroughputChartPanel = groupSpaceThroughputChartPanel;
        TimeSelectorCorrChartUtil.hookup(groupSpaceThroughputChartPanel, "hgsmcpThrghpt");
    }    
    
    public void setGroupSpaceErrorChartPanel(UIChartPanel groupSpaceErrorChartPanel)
    {
        this.groupSpaceErrorChartPanel = groupSpaceErrorChartPanel;
        TimeSelectorCorrChartUtil.hookup(groupSpaceErrorChartPanel, "hgsmcpError");
    }
}
