/*
 * Backs the system charts page. Each call looks up the chart model from view scope again, with no
 * cached copy. A time-period change clears and reloads the chart data, then repaints the chart
 * panel. A legend click maps the clicked chart entry to its target type and metric, then redirects
 * either to a prebuilt link or to a metric details URL. isShowCharts and getNoChartsString choose
 * between showing the charts and a localized message for when none exist.
 */
package oracle.sysman.core.groups.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.core.system.model.SysChart;
import oracle.sysman.core.system.model.SysChartModel;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

public  class SysChartView {
  private static final Category m_log = Category.getInstance(SysChartView.class);
  public  String        BEAN_NAME        = "view_system_syscharts";

  public SysChartView() {
    super();
  }

  public void handleTimePeriodChange(ValueChangeEvent valueChangeEvent) {
    String nv =(String) valueChangeEvent.getNewValue();
    SysChartModel model =  getChartModel();
    model.setTimePeriod(nv);
    model.setChartData(null);
    model.initializeData();
    // Resetting the chart data before initializeData forces it to be fetched again for the new
    // period.
    CreateSystemView.addPartialTarget("emT:chrtpan");
  }
  /**
   * Static and uncached, so every caller gets whatever model is in view scope at that moment,
   * including the handlers below, which call it several times per event.
   */
  public static SysChartModel getChartModel()  {
    SysChartModel model = null;
    model =(SysChartModel) EMObjectUtil.getEMObject("viewScope."+SysChartModel.BEAN_NAME);
    return model;
  }
  public boolean isShowCharts(){
    boolean isChartsPresent = false;
    // A null list and an empty list both count as having no charts.
    if (getChartModel().getFormattedChartDataMultiple() != null && getChartModel().getFormattedChartDataMultiple().size() >0)
      isChartsPresent = true;
    return isChartsPresent;
  }

  /**
   * The clicked component id must split on "id" into at least three parts holding the parent and
   * child indexes, for example "xid2id5" gives chart list 2, entry 5.
   */
  public void clickChartLegend(oracle.adf.view.faces.bi.event.ClickEvent event) {
    ComponentHandle handle= event.getComponentHandle();
    String ss = event.getComponent().getId();
    String s[] = ss.split("id");

    // An id with fewer than two "id" separators, or with parts that are not numbers, throws here
    // before any navigation happens.
    String parIdx = s[1];
    String childIdx = s[2];
    int par = Integer.parseInt(parIdx);
    int child = Integer.parseInt(childIdx);

    // par indexes the outer list of chart groups and child the inner list of SysChart entries; all
    // three lookups follow that same path.
    String targetType = ((SysChart)((List)getChartModel().getFormattedChartDataMultiple().get(par)).get(child)).getTargetType();
    String metricName = ((SysChart)((List)getChartModel().getFormattedChartDataMultiple().get(par)).get(child)).getMetricName();
    String metricColumn = ((SysChart)((List)getChartModel().getFormattedChartDataMultiple().get(par)).get(child)).getMetricColumn();

    // A sibling with id "link" two levels up supplies a prebuilt URL, and it takes precedence over
    // the metric-details URL built below.
    UIComponent ui1 = event.getComponent().getParent();
    UIComponent ui2 = ui1.getParent();
    List<UIComponent> childs = ui2.getChildren();
    String allMetUrl= null;

    if (childs != null) {
        for (UIComponent  comp:childs)
        {
          if (comp!=null){
            if("link".equals(comp.getId()))
            {
              // The link component must be a RichOutputText, and its value is read as the finished
              // URL string.
              RichOutputText uiOT=(RichOutputText)comp;
              allMetUrl = (String) uiOT.getValue();
              break;
            }
          }

        }
    }

    String targetName= null;
    // Handles other than series handles leave targetName null, so the built URL then carries a
    // null target.
    if (handle instanceof SeriesComponentHandle){
        SeriesComponentHandle dhandle = (SeriesComponentHandle)handle;
        Attributes[] seriesInfo = dhandle.getSeriesAttributes();
        if (seriesInfo != null)
        {
          // With several series the last label wins.
          for(Attributes attrs : seriesInfo){
              targetName = (String) attrs.getValue("label");
            }
          if(targetName==null)
            m_log.error("Error determining targetName for the chart "+allMetUrl);

        }//end valid seriesInfo
      }


    // These four keys become the parameters of the core-metric-details URL, which is only built
    // when no link sibling supplied one.
    HashMap propMap=new HashMap();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("metric", metricName);
    propMap.put("metricColumn", metricColumn);
    if( allMetUrl== null)
      allMetUrl = URLUtil.getURL   ("core-metric-details",propMap);
    if(m_log.isDebugEnabled())  m_log.debug ( "Charts page going to url "+allMetUrl );

    // A failed redirect is only logged, so the user stays on the chart page with no message.
    try{
      NavigationUtil.redirectToPage(allMetUrl);
    }catch(Exception e){
      m_log.error("Error redirecting to url "+allMetUrl, e);
    }


  }
   public String getNoChartsString(){
     java.util.ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",SystemUtil.getCurrentRequest());
     String targetType =  getChartModel().getTargetType();
     String nlsTgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
     String msg = null;
     // Composite and generic_system types get the editable message with three arguments; every
     // other type gets the non-editable one.
     if ("composite".equals(targetType)){
       msg =MessageFormat.format(rb.getString("NO_CHARTS_DEFINED"),new Object[]{nlsTgtType,nlsTgtType,nlsTgtType});
     }
     else{
     // For generic_system the middle argument is the localized SYSTEM label rather than the type
     // label, so only the first and third slots show the type.
     if("generic_system".equals(targetType)){
       String sys =rb.getString("SYSTEM");
       msg =MessageFormat.format(rb.getString("NO_CHARTS_DEFINED"),new Object[]{nlsTgtType,sys,nlsTgtType});
     }
     else{
       msg =MessageFormat.format(rb.getString("NO_CHARTS_DEFINED_NON_EDITABLE"),new Object[]{nlsTgtType});
       }
     }
     return msg;
     }
  }
