package oracle.sysman.core.uifwk.ui.console;

import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.faces.bi.component.chart.UIPieChart;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.chart.ChartDrillEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StatusRegionView
{
  public StatusRegionView()
  {
    
  }

  private Logger         m_log = Logger.getLogger( "StatusRegion" );
  private UIGraph        m_graph;
  private UIPieChart     m_pieChart;
  private int            m_unkownStateIndex;
  private String         m_availStatusIndex;
  
  public String doNavigate(ChartDrillEvent event)
  {
    StatusRegionViewModel viewModel = getViewModel();
    StatusRegionViewOci viewOci = getViewOci();
    
    // hide target status if not navigate from unknown target
    int index = viewModel.getClickStateIdx();
    if (UNKNOWN_TARGET_INDEX==index)
    {
      viewModel.setUnknownOtherDialogTitle(viewModel.getUnknownDialogTitle());
      viewModel.setUnknownOtherStatesList(viewModel.getUnknownStatesList());  
      viewOci.setTargetStatusVisible(true);
      // show rich pop up
      showRichPopUp(event,viewModel.getM_popUp());
       
      return "";
    }
    else if(OTHER_TARGET_INDEX==index)
    {
      viewModel.setUnknownOtherDialogTitle(viewModel.getOtherDialogTitle());
      viewModel.setUnknownOtherStatesList(viewModel.getOtherStatesList());      
      viewOci.setTargetStatusVisible(false);
      showRichPopUp(event,viewModel.getM_popUp());

      return "";
    }
    else if (CHART_CENTER == index)
    {
      showRichPopUp(event,viewModel.getM_popupM());
      return "";
    }
    else if(UP_TARGET_INDEX == index)
    {
      viewModel.setUpDialogTitle(viewModel.getUpDialogTitle());
      viewModel.setUpStatesList(viewModel.getUpStatesList());      
      viewOci.setTargetStatusVisible(false);
      showRichPopUp(event,viewModel.getM_popUpA());
      return "";
    }
    else if (DOWN_TARGET_INDEX == index)
    {  
      viewModel.setDownDialogTitle(viewModel.getDownDialogTitle());
      viewModel.setDownStatesList(viewModel.getDownStatesList());      
      viewOci.setTargetStatusVisible(false);
      showRichPopUp(event,viewModel.getM_popupD());
      return "";
    }
    else
    {
      return doNavigateAllTgts(StatusRegionViewModel.getStatusParams().get(index));
    }    
  }
  
  public String doUnknownNavigate()
  {
    return doNavigateWithIndex(m_unkownStateIndex);
  }
  
  public String doNavigateTgts()
  {
    return doNavigateAllTgts(m_availStatusIndex);
  }

  public String doNavigateAllTgts(String statusIndex)
  {  
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    // Use getParam() method to get initial constraints that can then be augmented with the drilldown constraint(s).
    Map paramMap = ipmbean.getParams();
   
    /*
     * The root action is used to transfer control from the current page to page in the consumer part.
     * The Page Framework uses this information to switch the context over to the consumer part
     * and resume where the consumer completed the pageflow.
     * This parameter is only needed when a page flow cannot complete within the current root area.
     */
    RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome",
                                          "goto_core-uifwk-targetSearch-home");
    StringBuilder queryString = new StringBuilder();
    queryString.append("ca_current_status="+statusIndex);
    String targetType = getTargetType();
    if(targetType!=null && targetType.length()>0)
      queryString.append("&t_target_type="+targetType);
    paramMap.put("q", queryString.toString());
    return "navigateToRootAction";
  }
  
  public String doNavigateWithIndex(int statusIndex)
  {  
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    // Use getParam() method to get initial constraints that can then be augmented with the drilldown constraint(s).
    Map paramMap = ipmbean.getParams();
   
    /*
     * The root action is used to transfer control from the current page to page in the consumer part.
     * The Page Framework uses this information to switch the context over to the consumer part
     * and resume where the consumer completed the pageflow.
     * This parameter is only needed when a page flow cannot complete within the current root area.
     */
    RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome",
                                              "goto_core-uifwk-targetSearch-home");
    StringBuilder queryString = new StringBuilder();
    queryString.append("ca_current_status="+statusIndex);
    String targetType = getTargetType();
    if(targetType!=null && targetType.length()>0)
      queryString.append("&t_target_type="+targetType);
    paramMap.put("q", queryString.toString());
    return "navigateToRootAction";
  }
  
  private StatusRegionViewModel  getViewModel()
  {
    return (StatusRegionViewModel) AdfUtil.resolveVariable("pageFlowScope.statusRegionViewModel");
  }

  private String getTargetType()
  {
    return (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
  }
  
  public void setGraph( UIGraph graph )
  {
    m_graph = graph;
  }

  public UIGraph getGraph()
  {
    return m_graph;
  }
  
  public void setPieChart(UIPieChart pieChart)
  {
    m_pieChart = pieChart;  
  }
  
  public UIPieChart getPieChart()
  {
    return m_pieChart;
  }

  private static final Integer UP_TARGET_INDEX = 3;
  private static final Integer DOWN_TARGET_INDEX = 0;
  private static final Integer CHART_CENTER = 2;
  private static final Integer OTHER_TARGET_INDEX = 5;
  private static final Integer UNKNOWN_TARGET_INDEX = 1;
  // setter/getter for ca_current_status 
  
  public void setUnkownStateIndex(int m_unkownStateIndex)
  {
    this.m_unkownStateIndex = m_unkownStateIndex;
  }
  
  public int getUnkownStateIndex()
  {
    return m_unkownStateIndex;
  }
  
  public void setNavigationIndex(String m_availStatusIndex)
  {
    this.m_availStatusIndex = m_availStatusIndex;
  }
  
  public String getNavigationIndex()
  {
    return m_availStatusIndex;
  }
  
  private StatusRegionViewOci getViewOci()
  {
    return (StatusRegionViewOci) AdfUtil.resolveVariable("viewScope.statusRegionViewOci");
  }
  
  private void showRichPopUp(ChartDrillEvent event, RichPopup richPopUp)
  { 
    UIComponent source = (UIComponent)event.getSource();
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    
    if( (null == event.getRowKey()) || (null == event.getGroup()) || (null == event.getSeries()))
    {
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                source).add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,source).
                add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,RichPopup.PopupHints.AlignTypes.ALIGN_END_BEFORE);
    }
    else
    {
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                                  source).add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,source).
                                  add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,RichPopup.PopupHints.AlignTypes.ALIGN_BEFORE_END);        
    }
    
    richPopUp.show(hints);
  }

}
