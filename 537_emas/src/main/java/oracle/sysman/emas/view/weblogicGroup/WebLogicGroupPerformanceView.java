/*
 * Builds the performance charts for a WebLogic group and rebuilds them when the user picks a new
 * chart criterion. When the base class adds a metric chart series, addComp swaps it for one copy
 * per server from the page model, each aimed at a weblogic_j2eeserver target. The criteria list
 * comes from the page model as maps and is cached as select items. On a criteria change, the page
 * model is updated and its servers refreshed, and a fresh chart set is built. Its children are
 * then moved into the chart set already in the view, and the panel is marked for partial refresh.
 */
package oracle.sysman.emas.view.weblogicGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UIMetricChartSeries;
import oracle.sysman.emas.pagemodel.weblogicGroup.WebLogicGroupPerformancePageModel;
import oracle.sysman.emas.view.perf.PerformanceView;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.context.RequestContext;

public class WebLogicGroupPerformanceView extends PerformanceView {
    /**
     * Handed to the base class through getPerfModel; unlike PERF_VIEW it carries the viewScope
     * prefix.
     */
    private String PERF_MODEL =
        "viewScope.emas_model_weblogicGroup_WebLogicGroupPerformanceModel";
    private String PERF_VIEW =
        "emas_view_weblogicGroup_WebLogicGroupPerformanceView";
    private WebLogicGroupPerformancePageModel m_perfPageModel;
    private SelectItem[] m_selectItems;

    @Override
    public String getPerfView() {
        return PERF_VIEW;
    }

    @Override
    public String getPerfModel() {
        return PERF_MODEL;
    }

    /**
     * Looked up once and cached in the field; if the lookup yields null, it is retried on the next
     * call.
     */
    private WebLogicGroupPerformancePageModel getWLGroupPerfPageModel() {
        if (m_perfPageModel == null) {
            m_perfPageModel =
                (WebLogicGroupPerformancePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupPerformancePageModel");
        }
        return m_perfPageModel;
    }

    @Override
    public void addComp(UIXComponentBase containerComp,
                        UIXComponent compToAdd) {
        // Only metric series are expanded, and the template series itself is never added. For
        // example, with servers s1 and s2 one template becomes two series that differ only in
        // target; an empty server list adds no series.
        if (compToAdd instanceof UIMetricChartSeries) {
            List<String> servers =
                getWLGroupPerfPageModel().getServers();
            for (String server : servers) {
                super.addComp(containerComp,
                              createSeries((UIMetricChartSeries)compToAdd,
                                           server));
            }
        } else {  
            super.addComp(containerComp, compToAdd);  
        }
    }

    /**
     * Copies the metric, column and five key values; the target type is fixed to
     * weblogic_j2eeserver, and no other template property is carried over.
     */
    private UIMetricChartSeries createSeries(UIMetricChartSeries temp,
                                             String serverName) {
        UIMetricChartSeries series = new UIMetricChartSeries();
        series.setMetric(temp.getMetric());
        series.setMetricColumn(temp.getMetricColumn());
        series.setMetricKey1(temp.getMetricKey1());
        series.setMetricKey2(temp.getMetricKey2());
        series.setMetricKey3(temp.getMetricKey3());
        series.setMetricKey4(temp.getMetricKey4());
        series.setMetricKey5(temp.getMetricKey5());
        series.setTargetType("weblogic_j2eeserver");
        series.setTarget(serverName);
        return series;
    }

    public SelectItem[] getChartCriteria() {
        // The cache is rebuilt when it is null or empty, so an empty criteria list from the page
        // model is fetched again on every call.
        if (m_selectItems == null || m_selectItems.length < 1) {
            List<Map<String, String>> chartCriteria =
                getWLGroupPerfPageModel().getChartCriteria();
            SelectItem[] selectItems = new SelectItem[chartCriteria.size()];
            int itr0 = 0;
            for (Map<String,String> map : chartCriteria) {
                // NAME becomes the item value, DISPLAY_NAME the label and HELP the description; a
                // missing key gives null for that part.
                selectItems[itr0++] = 
                        new SelectItem(map.get("NAME"),
                                   map.get("DISPLAY_NAME"),
                                   map.get("HELP"));
            }    
            m_selectItems = selectItems;
            
        }
        return m_selectItems;
    }
    
    public void refreshChartsWithNewCriteria(ValueChangeEvent event) {
        String newCriteria = (String)event.getNewValue();
        // A null new value leaves the page model and the charts untouched.
        if (newCriteria != null) {
            getWLGroupPerfPageModel().setCriteria(newCriteria);
            // The criteria is set and the servers refreshed before getChartSet runs, so the new
            // chart set is built from the updated model state.
            getWLGroupPerfPageModel().refreshServers();
            UIChartSet origChartSet = (UIChartSet)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartSet");
            // The old charts are removed first, so the view's chart set ends up holding only the
            // newly built children.
            origChartSet.getChildren().clear();
            UIChartSet newChartSet = getChartSet();
            List list = newChartSet.getChildren();
            int size = list.size();
            // The children are copied out first because JSF removes a component from its old
            // parent when it is added to a new one, which would shift the live list during a loop.
            // The two reversed loops keep the order: A, B, C becomes C, B, A in tmpList and is
            // added back as A, B, C.
            List<UIComponent> tmpList = new ArrayList<UIComponent>();
            for (int itr0 = size - 1; itr0 >= 0 ; itr0--) {
                tmpList.add((UIComponent)list.get(itr0));
            }
            for (int itr0 = size - 1; itr0 >= 0 ; itr0--) {
                origChartSet.getChildren().add(tmpList.get(itr0));
            }
            UIChartPanel origChartPanel = (UIChartPanel)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:chartPanel");
            // Only the chart panel is re-rendered in the partial response.
            RequestContext.getCurrentInstance().addPartialTarget(origChartPanel);
                    
        }
    }
}
