/*
 * Keeps the chart and view mode picked on the cluster monitoring pages and navigates between them.
 * The constructor takes both from the page parameters, with "Overview" and "Real Time" as
 * defaults; these replace the field initializers. Each change listener stores the new choice and
 * puts the cluster name, type, chart and view mode into InterPageMessageBean for the next page. It
 * then navigates to an outcome built from the chart and the mode, with a "Hist" suffix for the
 * historical mode.
 */
package oracle.sysman.crs.chm.ui;

import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChmSelectBean extends EMObject {

    // Declare the Logger object for log services
    private static Logger m_logger =
        Logger.getLogger("crs.cluster.ui.ChmSelectBean");

    private String message = null;
    private String clusterName = null;
    private String clusterType = null;
    DataModel m_CPUDataModel = null;
    DataModel m_MemoryDataModel = null;
    private String m_selectedChart = "Overview";
    private String m_selectedViewMode = "RealTime";
    private static String CPU = "CPU";
    private static String MEMORY = "Memory";
    private static String NETWORK = "Network";
    private static String OVERVIEW = "Overview";
    private static String REAL_TIME = "Real Time";
    private static String HISTORICAL = "Historical";
    /**
     * The page's parameter map; the constructor reads its "chartType" and "viewMode" entries.
     */
    Map chartType;

    public ChmSelectBean() {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        pageContext.toString();
        clusterName = pageContext.getName();
        clusterType = pageContext.getType();
        chartType = pageContext.getParamMap();
        m_selectedChart = (String)chartType.get("chartType");
        m_selectedViewMode = (String)chartType.get("viewMode");

        if (m_selectedChart == null)
            m_selectedChart = OVERVIEW;

        if (m_selectedViewMode == null)
            m_selectedViewMode = REAL_TIME;
    }

    public void setSelectedChart(String chart) {
        m_selectedChart = chart;
    }

    public String getSelectedChart() {
        return m_selectedChart;
    }

    public void setSelectedViewMode(String viewMode) {
        m_selectedViewMode = viewMode;
    }

    public String getSelectedViewMode() {
        return m_selectedViewMode;
    }

    /**
     * Compares with "Real Time" (with a space), the value the constructor uses as its default.
     */
    public boolean getIsRealTime() {
        return REAL_TIME.equals(m_selectedViewMode);
    }

    public boolean getIsHistoric() {
        return HISTORICAL.equals(m_selectedViewMode);
    }

    /**
     * Stores the new mode first, then picks an outcome from the chart already selected. Any chart
     * other than CPU, Network or Memory goes to the home outcome, for example "Historical" with
     * "Overview" gives "navigateToHomePageHist".
     */
    public void viewModeChangeListener(ValueChangeEvent valueChangeEvent) {
        Object newValue = valueChangeEvent.getNewValue();
        if (newValue instanceof String) {
            setSelectedViewMode((String)newValue);
            String strNewValue = (String)newValue;
            InterPageMessageBean ipmb =
                InterPageMessageBean.getCurrentInstance();
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", clusterName);
            ipmbMap.put("type", clusterType);
            String chart = getSelectedChart();
            ipmbMap.put("chartType", chart);

            // If the new value is neither mode, outcome stays null and no viewMode param is set
            // before navigating.
            String outcome = null;
            if (strNewValue.equals(REAL_TIME)) {
                setSelectedViewMode(REAL_TIME);
                ipmbMap.put("viewMode", REAL_TIME);
                if (chart.equals(CPU))
                    outcome = "navigateToCPUPage";
                else if (chart.equals(NETWORK))
                    outcome = "navigateToNetworkPage";
                else if (chart.equals(MEMORY))
                    outcome = "navigateToMemoryPage";
                else
                    outcome = "navigateToHomePage";
            } else if (strNewValue.equals(HISTORICAL)) {
                setSelectedViewMode(HISTORICAL);
                ipmbMap.put("viewMode", HISTORICAL);
                if (chart.equals(CPU))
                    outcome = "navigateToCPUPageHist";
                else if (chart.equals(NETWORK))
                    outcome = "navigateToNetworkPageHist";
                else if (chart.equals(MEMORY))
                    outcome = "navigateToMemoryPageHist";
                else
                    outcome = "navigateToHomePageHist";
            }
            FacesContext facesContext = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                facesContext.getApplication().getNavigationHandler();
            nh.handleNavigation(facesContext, null, outcome);
            facesContext.renderResponse();
        }
    }

    /**
     * Stores the new chart and navigates within the current view mode.
     */
    public void chartSelectionChangeListener(ValueChangeEvent valueChangeEvent) {
        Object newValue = valueChangeEvent.getNewValue();
        String outcome = null;
        if (newValue instanceof String) {
            setSelectedChart((String)newValue);
            String strNewValue = (String)newValue;
            InterPageMessageBean ipmb =
                InterPageMessageBean.getCurrentInstance();
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", clusterName);
            ipmbMap.put("type", clusterType);
            ipmbMap.put("viewMode", getSelectedViewMode());
            if (getSelectedViewMode().equals(REAL_TIME)) {

                if (strNewValue.equals(OVERVIEW)) {
                    // The Overview choice removes any chart from the params by storing null under
                    // chartType.
                    ipmbMap.put("chartType", null);
                    outcome = "navigateToHomePage";
                } else {
                    ipmbMap.put("chartType", strNewValue);
                    // The outcome comes from the chart value itself, so "CPU" gives
                    // "navigateToCPUPage" and "CPUPageHist" in historical mode. Every chart value
                    // therefore needs a matching navigation outcome.
                    outcome = "navigateTo" + strNewValue + "Page";
                }

            } else if (getSelectedViewMode().equals(HISTORICAL)) {
                if (strNewValue.equals(OVERVIEW)) {
                    ipmbMap.put("chartType", null);
                    outcome = "navigateToHomePageHist";
                } else {
                    ipmbMap.put("chartType", strNewValue);
                    outcome = "navigateTo" + strNewValue + "PageHist";
                }
            }
            // If the stored view mode is neither "Real Time" nor "Historical", outcome is still
            // null here.
            FacesContext facesContext = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                facesContext.getApplication().getNavigationHandler();
            nh.handleNavigation(facesContext, null, outcome);
            facesContext.renderResponse();
        }
    }
}
