/*
 * Backs the home page: its title, chart switching, prodb selection and the date format for the
 * daily chart. The value-change listeners write the new choice into the injected
 * VraHomePagePageFlowBean, set a pending flag and, for charts, re-run the chart invoke bindings.
 * The isRefresh* getters then decide, once per pending flag, whether a component re-renders. A
 * framework refresh request overrides them and answers true. setHomePagePageFlow must be called
 * before any listener fires, because each listener reads from it without a null check.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCInvokeAction;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;

public class VraHomePageViewBean {
    public static final String  BEAN_NAME                        = "am_br_VraHomePageView";

    private ResourceBundle      m_resourceBundle                 = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                                                                            NLSUtil.getClientLocale());
    private Logger              m_logger                         = Logger.getLogger(VraHomePageViewBean.class);

    private String              m_target                         = null;
    private String              m_type                           = null;
    /**
     * The change_listener_called flags are set by listeners and consumed, reset to false, by the
     * matching isRefresh* getter.
     */
    private boolean             m_change_listener_called_prodb   = false;
    private boolean             m_refreshProdbs                  = false;
    private RichTable           m_ProtDbTable;
    private boolean             m_change_listener_called_queue   = false;
    private boolean             m_change_listener_called_rate    = false;
    /**
     * Set true by chart and time changes; returned by the refresh getters only while a listener
     * flag is pending.
     */
    private boolean             m_refreshCharts                  = false;
    private VraHomePagePageFlowBean  m_homePagePageFlow               = null;
    private String              m_dailyDataChartDatePattern;

    public VraHomePageViewBean() {
        
        // Formats daily chart to match client's nls format        
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, NLSUtil.getClientLocale());
        // Removes the year field with at most one separator on each side from the locale's short
        // date pattern. For example, M/d/yy becomes M/d, dd.MM.yy becomes dd.MM, and yyyy-MM-dd
        // becomes MM-dd.
        m_dailyDataChartDatePattern = sdf.toPattern().replaceAll("[^a-zA-Z0-9\\s]?[Yy]+[^a-zA-Z0-9\\s]?","");

    }

    /**
     * When a target is set, its name is substituted into the VRA_HOME_PAGE_WITH_TARGET message;
     * otherwise the plain title is used.
     */
    public String getHomePageTitle() {
        if (getTarget() != null)
            return MessageFormat.format(m_resourceBundle.getString("VRA_HOME_PAGE_WITH_TARGET"),
                                        new Object[] { getTarget() });
        return m_resourceBundle.getString("VRA_HOME_PAGE");
    }

    public void setTarget(String m_target) {
        this.m_target = m_target;
    }

    public String getTarget() {
        return m_target;
    }

    public void setType(String m_type) {
        this.m_type = m_type;
    }

    public String getType() {
        return m_type;
    }

    /**
     * Only a real change acts. A value of 1 selects the rate chart, and any other value selects
     * the queue chart. For example, 2 while on chart 1 sets the queue flag, rateChart false and
     * chart 2, then refreshes the bindings; choosing 2 again does nothing.
     */
    public void chartValueChangeListener(ValueChangeEvent valueChangeEvent) {
        Integer newValue = (Integer)valueChangeEvent.getNewValue();
        
        if (newValue != null && newValue.intValue() != m_homePagePageFlow.getChart()) {
            if (newValue.intValue() == 1){
                m_change_listener_called_rate = true;
                m_homePagePageFlow.setRateChart(true);
            }
            else{
                m_change_listener_called_queue = true;
                m_homePagePageFlow.setRateChart(false);
                
                }
            m_homePagePageFlow.setChart(newValue);
            setRefreshCharts(true);
            // Runs after setRateChart, because setAllChartBindings picks the rate or queue binding
            // from that flag.
            setAllChartBindings();
        }
    }

    /**
     * Both chart flags are set before the change test. Even an unchanged selection therefore lets
     * the rate and queue getters each return the current refresh value once.
     */
    public void chartTimeValueChangeListener(ValueChangeEvent valueChangeEvent) {
        Integer newValue = (Integer)valueChangeEvent.getNewValue();
        m_change_listener_called_queue = true ;
        m_change_listener_called_rate = true;
        if (newValue != null && newValue.intValue() != m_homePagePageFlow.getChartTime()) {
            m_homePagePageFlow.setChartTime(newValue);
            setRefreshCharts(true);
            setAllChartBindings();
        }
    }

    public void setHomePagePageFlow(VraHomePagePageFlowBean m_homePagePageFlow) {
        this.m_homePagePageFlow = m_homePagePageFlow;
    }

    public VraHomePagePageFlowBean getHomePagePageFlow() {
        return m_homePagePageFlow;
    }

    public void setRefreshCharts(boolean m_refreshCharts) {
        this.m_refreshCharts = m_refreshCharts;
    }

    /**
     * A framework refresh request returns true and clears the pending queue flag. Otherwise a
     * pending flag is consumed and m_refreshCharts is returned once. Later calls give false until
     * a listener fires again.
     */
    public boolean isRefreshQueueChart() {
        Boolean bRefresh =
            (Boolean)AdfUtil.resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

        if (bRefresh) {
            m_change_listener_called_queue = false;
            return true;
        }

        if (m_change_listener_called_queue) {
            m_change_listener_called_queue = false;
            return m_refreshCharts;
        }

        return false;
    }
  
    /**
     * Same rule as the queue check, but using the rate listener flag.
     */
    public boolean isRefreshRateChart() {
        Boolean bRefresh =
            (Boolean)AdfUtil.resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

        if (bRefresh) {
            m_change_listener_called_rate = false;
            return true;
        }

        if (m_change_listener_called_rate) {
            m_change_listener_called_rate = false;
            return m_refreshCharts;
        }

        return false;
    }

    /**
     * True only when the framework asks for a refresh and neither chart flag is pending. The rate
     * and queue getters clear those flags when a refresh is requested, so the result depends on
     * whether they were evaluated earlier in the same request.
     */
    public boolean isRefreshDailyDataChart() {
        Boolean bRefresh =
            (Boolean)AdfUtil.resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

        if(bRefresh && m_change_listener_called_rate){
            return false;       
        }
        
        if(bRefresh && m_change_listener_called_queue){
            return false;
        }
        
        if (bRefresh) {
            return true;
        }

        // Reached only when bRefresh is false, so this returns false.
        return bRefresh;
    }

    /**
     * Expects the named action bindings in the current page's binding container. It refreshes the
     * chart-type action, then one chart action, then the perf-chart filter.
     */
    private void setAllChartBindings() {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCInvokeAction invokechartTypeExecute = (DCInvokeAction)dcBindings.get("invokeChartTypesExecute");
        invokechartTypeExecute.refresh(1);
        // With a page flow present and not on the rate chart, the queued-data action is refreshed.
        // Otherwise, on the rate chart or with no page flow, the data-rate action is refreshed.
        if (m_homePagePageFlow != null && (m_homePagePageFlow == null || !m_homePagePageFlow.isRateChart())) {
            DCInvokeAction invokeRefreshQueuedDataChart =
                (DCInvokeAction)dcBindings.get("invokeRefreshQueuedDataChart");
            invokeRefreshQueuedDataChart.refresh(1);
        } else {
            DCInvokeAction invokeRefreshDataRateChart =
                (DCInvokeAction)dcBindings.get("invokeRefreshDataRateChart");
            invokeRefreshDataRateChart.refresh(1);   
        }
        DCInvokeAction invokeFilterPerfChartsExecute =
            (DCInvokeAction)dcBindings.get("invokeFilterPerfChartsExecute");
        invokeFilterPerfChartsExecute.refresh(1);
    }

    /**
     * The pending flag is set on every event. m_refreshProdbs becomes true only when the value
     * actually differs from the stored prodb.
     */
    public void prodbValueChangeListener(ValueChangeEvent valueChangeEvent) {
        Integer newValue = (Integer)valueChangeEvent.getNewValue();
        m_change_listener_called_prodb = true;
        if (newValue != null && newValue.intValue() != m_homePagePageFlow.getProdb()) {
            m_homePagePageFlow.setProdb(newValue);
            setRefreshProdb(true);
        }
    }
    
    private void setRefreshProdb(boolean m_refreshProdbs) {
        this.m_refreshProdbs = m_refreshProdbs;
    }

    /**
     * Same one-shot rule as the chart getters, using the prodb flag and m_refreshProdbs.
     */
    public boolean isRefreshProdb() {
        Boolean bRefresh =
            (Boolean)AdfUtil.resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

        if (bRefresh) {
            m_change_listener_called_prodb = false;
            return true;
        }

        if (m_change_listener_called_prodb) {
            m_change_listener_called_prodb = false;
            return m_refreshProdbs;
        }

        return false;
    }

    public RichTable getProtDbTable() {
        return m_ProtDbTable;
    }

    public void setProtDbTable(RichTable m_ProtDbTable) {
        this.m_ProtDbTable = m_ProtDbTable;
    }

    /**
     * Only logs the changed attribute at finest level.
     */
    public void imageHandler(AttributeChangeEvent attributeChangeEvent) {
        m_logger.finest(attributeChangeEvent.getAttribute());
    }

    /**
     * Only logs the changed attribute at finest level.
     */
    public void onIcon(AttributeChangeEvent attributeChangeEvent) {
        m_logger.finest(attributeChangeEvent.getAttribute());
    }


    public String getDailyDataFormat(){
        return m_dailyDataChartDatePattern;
    }
    
    /**
     * Delegates to AmBrUtil so this page shares its one-decimal number format.
     */
    public String getOneDecimalFormat(){
        return AmBrUtil.getOneDecimalFormat();
    }
    
}
