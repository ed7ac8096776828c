/*
 * Supplies chart settings for the domains region of a WebLogic group page. initializeData resets
 * the selected domain list, loads the message bundle and creates a metric chart data source,
 * logging rather than rethrowing any failure. populateSelectedDomainServers asks WebLogicGroupUtil
 * for the top five servers, by servlet/JSP service time, across the domains set through
 * setSelectedDomains. The getters hand the charts their metric and column names, and the time
 * range defaults to the last day.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * This is a model bean which contains data specific to the domains of a weblogic console group.
 */
public class WLGroupDomainsRegionModel extends EMASObject {

    public static final String     BEAN_NAME             = "pageFlowScope.emas_model_weblogicGroup_WLGroupDomainsRegionModel";

    private static LoggerWrapper   s_log                 = LoggerWrapper.getLogger(WLGroupDomainsRegionModel.class);

    /* resource bundle */
    private ResourceBundle         m_bundle;

    /**
     * Domains chosen on the page; initializeData empties this list, so selections must be set
     * after it runs.
     */
    private List<String>           m_selectedDomains;

    private DefaultTimeRangeModel  m_timeRangeModel;

    private ChartDataSource        m_datasource          = null;

    private List<String>           m_wlServersSelected;

    /**
     * Result of the latest populateSelectedDomainServers call; null until that call.
     */
    private List<String>           m_top5Servers;

    private boolean                m_isDomainSelected;

    @Override
    public void initializeData() {
        super.initializeData();
        try {

            m_selectedDomains = new ArrayList<String>();
            m_isDomainSelected = false;
            m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg", getLocale());
            m_datasource = new MetricChartDataSourceImpl();
            if (m_selectedDomains != null && !m_selectedDomains.isEmpty()) {
                m_isDomainSelected = true;
            }
        } catch (Exception e) {
            // Failures here are swallowed: only the message is logged, and only with debug on, so
            // later calls may find m_bundle still unset.
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception : " + e.getMessage());
            }
        }
    }

    /**
     * Needs initializeData to have run first, since its error path reads m_bundle; the metric and
     * column strings match getJ2eeserverMetric and getResponseMetricColumn.
     */
    public void populateSelectedDomainServers() {
        m_top5Servers = getTop5Servers(getSelectedDomains(), "server_servlet_jsp",
                "service.time");
    }

    private List<String> getTop5Servers(List<String> selectedDomains, String metricName, String
                                        colName) {
        List<String> top5Servers = new ArrayList<String>();
        Connection conn = getConnection();
        try {
            // Opens its own connection, closed in the finally block, and passes the domains as
            // weblogic_domain targets with a limit of 5; a SQLException becomes an
            // EMSystemException with the CHART_TARGETS_EXCEPTION message.
            top5Servers = WebLogicGroupUtil.getTopServers(selectedDomains,
                    "weblogic_domain", metricName, colName, 5, conn);
        } catch (SQLException ex) {
            s_log.debug("SQLException occured during getTop5Servers ", ex);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    m_bundle.getString("CHART_TARGETS_EXCEPTION")), new LocalizedMessage(""), ex);
        } finally {
            /* close the connection */
            JDBCUtil.close(conn);
        }
        return top5Servers;
    }

    public void setDatasource(ChartDataSource datasource) {
        this.m_datasource = datasource;
    }

    public ChartDataSource getDatasource() {
        // Lazily created if a setter cleared it or if initialisation failed before creating it.
        if (m_datasource == null) {
            m_datasource = new MetricChartDataSourceImpl();
        }
        return m_datasource;
    }

    public void setTimeRangeModel(DefaultTimeRangeModel timeRangeModel) {
        this.m_timeRangeModel = timeRangeModel;
    }

    public DefaultTimeRangeModel getTimeRangeModel() {
        // Defaults to the span from one calendar day ago up to now; for example, a call at 10:00
        // covers 10:00 the previous day to 10:00 today.
        if (m_timeRangeModel == null) {
            Calendar calendar = Calendar.getInstance();
            Date endDate = Calendar.getInstance().getTime();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date startDate = calendar.getTime();
            m_timeRangeModel = new DefaultTimeRangeModel(startDate, endDate);
        }
        return m_timeRangeModel;
    }

    public void setSelectedDomains(List<String> selectedDomains) {
        this.m_selectedDomains = selectedDomains;
    }

    public List<String> getSelectedDomains() {
        return m_selectedDomains;
    }

    public List<String> getTop5Servers() {
        return m_top5Servers;
    }

    public void setIsDomainSelected(boolean isDomainSelected) {
        this.m_isDomainSelected = isDomainSelected;
    }

    public boolean isDomainSelected() {
        return m_isDomainSelected;
    }

    /*Metric Name for the response time and load charts*/
    public String getJ2eeserverMetric() {
        // Also the metric used for ranking in populateSelectedDomainServers.
        return "server_servlet_jsp";
    }

    /*Metric Column Name for the response time charts*/
    public String getResponseMetricColumn() {
        return "service.time";
    }

    /*Metric Column Name for the load charts*/
    public String getLoadMetricColumn() {
        return "service.throughput";
    }

    /*resource target type*/
    public String getResourceTargetType() {
        return "weblogic_j2eeserver";
    }

    /**
     * JVM metric whose CPU and heap columns are given by the two getters below.
     */
    public String getJvmMetric() {
        return "jvm";
    }

    public String getCpuMetricColumn() {
        return "cpuUsage.percentage";
    }

    public String getMemoryMetricColumn() {
        return "heapUsed.value";
    }
}
