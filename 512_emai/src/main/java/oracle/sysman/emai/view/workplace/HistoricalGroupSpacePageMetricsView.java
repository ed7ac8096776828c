/*
 * Page-level counterpart of HistoricalGroupSpaceMetricsView: it works with the same kind of
 * view-scoped historical metrics model but handles selected space pages and the page error list.
 * Selected page names are handed to the model for its detailed view. The error chart is shown only
 * when page errors exist. Four page chart panels are each tied to the time selector as they are
 * set.
 */
package oracle.sysman.emai.view.workplace;

import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emai.model.workplace.HistoricalMetricsModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class HistoricalGroupSpacePageMetricsView extends GroupSpaceMetricsView
{
    public final static String BEAN_NAME = "workplace_historical_group_space_page_metrics_view";

    /**
     * local references to the chart panels. Each panel is hooked up
     * to the time selector when it is set.
     */

    private UIChartPanel groupSpacePageInvocationChartPanel;
    private UIChartPanel groupSpacePageTimeChartPanel;
    private UIChartPanel groupSpacePageThroughputChartPanel;
    private UIChartPanel groupSpacePageErrorChartPanel;
        
    private static final Logger s_log = Logger.getLogger(HistoricalGroupSpacePageMetricsView.class , WorkplaceMsg.class.getName());
    
    public HistoricalGroupSpacePageMetricsView()
    {
        super();
    }

    /**
     * Passes the selected space page names to the model as the pages for its detailed view,
     * separate from the space selection that the group-space view sets.
     */
    protected void updateModelForSelectedPgRows(List<String> spacePageNameList)
    {
    	HistoricalMetricsModel model = getModel();
    	model.setSelectedCommunityPagesForDetailedView(spacePageNameList);
    }
    
    
    /**
     * Returns a model instance corresponding to the view. The model instance
     * is a Java bean with all the data required to render the view.
     * @return model instance corresponding to the view.
     */
    protected HistoricalMetricsModel getModel()
    {
        // Uses the same view-scope expression as HistoricalGroupSpaceMetricsView, so within one
        // view scope both classes look up the same bean name.
        HistoricalMetricsModel model = (HistoricalMetricsModel)EMObjectUtil.getEMObject("viewScope.webcenter_historical_metrics_model");
        // On a failed lookup the expression is logged at severe level and null is returned, so the
        // caller gets null rather than an exception from this method.
        if(model == null)
        {
           s_log.severe("EM-02003", new Object[]{"viewScope.webcenter_historical_metrics_model"});
        }
        return model;
    }
    
    /**
     * Looks only at the page-level error list; a non-empty space-level error list does not turn on
     * this chart.
     */
    public boolean isShowErrorGraph()
    {
    	HistoricalMetricsModel model = getModel();
    	return !(model.getGroupSpacePageErrors().isEmpty());
    }

    public UIChartPanel getGroupSpacePageInvocationChartPanel()
    {
        return groupSpacePageInvocationChartPanel;
    }

    public UIChartPanel getGroupSpacePageTimeChartPanel()
    {
        return groupSpacePageTimeChartPanel;
    }

    public UIChartPanel getGroupSpacePageThroughputChartPanel()
    {
        return groupSpacePageThroughputChartPanel;
    }
    
    public UIChartPanel getGroupSpacePageErrorChartPanel()
    {
        return groupSpacePageErrorChartPanel;
    }

    public void setGroupSpacePageInvocationChartPanel(UIChartPanel groupSpacePageInvocationChartPanel)
    {
        this.groupSpacePageInvocationChartPanel = groupSpacePageInvocationChartPanel;
        // Each page panel is hooked up under its own key, distinct from the keys used by the
        // space-level view, so the two views' panels are registered separately.
        TimeSelectorCorrChartUtil.hookup(groupSpacePageInvocationChartPanel, "hgspmcpInv");
    }

    public void setGroupSpacePageTimeChartPanel(UIChartPanel groupSpacePageTimeChartPanel)
    {
        this.groupSpacePageTimeChartPanel = groupSpacePageTimeChartPanel;
        TimeSelectorCorrChartUtil.hookup(groupSpacePageTimeChartPanel, "hgspmcpTime");
    }

    public void setGroupSpacePageThroughputChartPanel(UIChartPanel groupSpacePageThroughputChartPanel)
    {
        this.groupSpacePageThroughputChartPanel = groupSpacePageThroughputChartPanel;
        // Same pattern as the other setters: store the panel, then register it with the time
        // selector.
        TimeSelectorCorrChartUtil.hookup(groupSpacePageThroughputChartPanel, "hgspmcpThrghpt");
    }    
    
    public void setGroupSpacePageErrorChartPanel(UIChartPanel groupSpacePageErrorChartPanel)
    {
        this.groupSpacePageErrorChartPanel = groupSpacePageErrorChartPanel;
        TimeSelectorCorrChartUtil.hookup(groupSpacePageErrorChartPanel, "hgspmcpError");
    }
}
