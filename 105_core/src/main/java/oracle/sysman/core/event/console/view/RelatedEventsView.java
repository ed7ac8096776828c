/*
 * Supplies a related-events panel with charts, related targets and configuration-change dates, all
 * read from objects kept in the page-flow scope under fixed keys. handleViewSwitch toggles
 * RelatedEventsModel between chart and table display. When it switches to the table, it asks the
 * console application module to load the related events and, if the incident has an ECID, the
 * incidents sharing it. The chart and target lists are returned only when the page-flow
 * showContent flag is true.
 */
package oracle.sysman.core.event.console.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.event.console.model.EventChart;
import oracle.sysman.core.event.console.model.EventDetail;
import oracle.sysman.core.event.console.model.RelatedEventsModel;
import oracle.sysman.core.event.console.model.RelatedTarget;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.timeSelector.TimeSelectorCorrChartUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RelatedEventsView
{

  public UIChartPanel getChartPanelBinding()
  {
    return null;
  }

  public void setChartPanelBinding(UIChartPanel chartPanel)
  {
    // Binding the panel hooks it to the time selector under a fixed id and applies the event
    // detail's display time zone, so chart times match the event model.
    TimeSelectorCorrChartUtil.hookup(chartPanel, "chartPanel_22");
    chartPanel.setTimeZone(getEventModel().getDisplayTZ());
  }

  private boolean chartView = true;

  public RelatedEventsView()
  {
  }

  public boolean isChartView()
  {
    return chartView;
  }

  public boolean isTableView()
  {
    return !chartView;
  }

  public void handleViewSwitch(ActionEvent ev)
  {
    RelatedEventsModel model = getRelatedEventsModel();
    model.toggleChartView();
    // Only refresh the data if its not chart view
    if(!model.isChartView())
    {
      IncMgrAMImpl aMImpl = ConsoleUtil.getApplicationModuleForConsole();
      aMImpl.populateRelatedEvents((String)getPageFlowScopedObject("incidentId"), 
                                                          (String)getPageFlowScopedObject("eventSeqId"));
      String ecid = (String)getPageFlowScopedObject("incidentEcid");
      // Incidents with the same ECID are queried only for a non-empty ECID; a null or empty value
      // skips that query.
      if(ecid != null && !ecid.isEmpty())
      {
        aMImpl.populateIncidentsWithSameECID((String)getPageFlowScopedObject("incidentId"));
      }
    }
  }

  public List<EventChart> getRelatedCharts()
  {
    List<EventChart> charts = new ArrayList<EventChart>();
    Boolean showContent = (Boolean) getPageFlowScopedObject("showContent");
    // When showContent is false this returns an empty list, while getRelatedTargets returns null
    // in the same case.
    if (showContent)
    {
      charts = getEventModel().getRelatedCharts();
    }
    return charts;
  }

  public List<RelatedTarget> getRelatedTargets()
  {
    Boolean showContent = (Boolean) getPageFlowScopedObject("showContent");

    return showContent ? getEventModel().getRelatedTargets() : null;
  }
  
  public int getRelatedTargetsCount()
  {
    List<RelatedTarget> targets = getEventModel().getRelatedTargets();
    // Counts the targets whatever showContent is set to; a null list counts as zero.
    return targets != null ? targets.size() : 0;
  }
  
  public String getConfigChangesStartDate()
  {
    return getEventModel().getConfigChangesStartDate();
  }

  public String getConfigChangesEndDate()
  {
    return getEventModel().getConfigChangesEndDate();
  }

  private EventDetail getEventModel()
  {
    return (EventDetail) getPageFlowScopedObject("evtDetail");
  }

  private RelatedEventsModel getRelatedEventsModel()
  {
    return (RelatedEventsModel) getPageFlowScopedObject("relatedEvtModel");
  }

  private Object getPageFlowScopedObject(String name)
  {
    Map pageScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
    return pageScopeMap.get(name);
  }
}
