/*
 * Holds one chart's definition (type, member target type, metric column and labels) and its raw
 * per-target data rows, and derives display forms from them. The raw rows are turned lazily into
 * two cached shapes: a series table of date, target name and value for the graph, and a MetricData
 * list for the accessible view. The title, metric label and drill-down URL are rebuilt on each
 * call from the current JSF request, so those methods need an active FacesContext. Chart type
 * codes 1 to 5 pick localized labels, and code 5 also turns link clicking off.
 */
package oracle.sysman.core.system.model;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.dss.dataView.ComponentHandle;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

public class SysChart
{
    // fields for the chart-the defintion
    private String m_chartGuid;

    /**
     * Chart type code: getChartTypeLabel maps 1 to 5 to the selected, peak, highest-average,
     * lowest-average and summary message keys, and getLinkClickable turns links off only for 5.
     */
    private int    m_chartType;

    private int    m_displayOrder;

    private int    m_targetsCount;

    private String m_targetType;

    // metric info

    private String m_metricGuid;

    private String m_metricName;

    private String m_metricColumn;

    private String m_metColNlsId;

    private String m_columnLabel;

    /**
     * Set from outside once the data is loaded; nothing in this class derives it.
     */
    private String m_chartAxisLabel;

    // per system chart data
    private List<SysChartRow> m_sysChartRawData;

    /**
     * Lazy cache built by getChartDataAccessible or replaced through setChartDataAccessible; it
     * stays null while there is no raw data.
     */
    private List<MetricData>  m_chartDataAccessible;

    // formatted data
    private List<Object[]>    m_formattedChartData;

    // setters getter for all the fieds
    public List<Object[]> getFormattedChartData()
    {
        // Once built, this cache is returned as is, and a later setSysChartRawData call leaves it
        // unchanged, so new raw rows only appear while it is still null.
        if (m_formattedChartData != null) {
            return m_formattedChartData;
        }

        // With no raw data the empty list is still converted and cached.
        ArrayList<Object[]> l = new ArrayList<Object[]>();

        if (m_sysChartRawData != null) {
            for (int i = 0; i < m_sysChartRawData.size(); i++) {
                SysChartRow row = m_sysChartRawData.get(i);
                // Each raw row becomes a [Date, target name, Double] triple; getDate can return
                // null, so a row whose timestamp fails to parse still enters the table with a null
                // date.
                l.add(new Object[] { getDate(row.getDataPointDate()), row.getTargetName(),
                        new Double(row.getDataPoint()) });
            }
        }

        // The converted table, not the raw triples, is what gets cached and returned.
        m_formattedChartData = GraphUtil.convertTabularToMixedFrequencyBySeries(l);
        return m_formattedChartData;
    }

    public void setChartGuid(String m_chartGuid)
    {
        this.m_chartGuid = m_chartGuid;
    }

    public String getChartGuid()
    {
        return m_chartGuid;
    }

    public void setChartType(int m_chartType)
    {
        this.m_chartType = m_chartType;
    }

    public int getChartType()
    {
        return m_chartType;
    }

    public void setDisplayOrder(int m_displayOrder)
    {
        this.m_displayOrder = m_displayOrder;
    }

    public int getDisplayOrder()
    {
        return m_displayOrder;
    }

    public void setTargetsCount(int m_targetsCount)
    {
        this.m_targetsCount = m_targetsCount;
    }

    public int getTargetsCount()
    {
        return m_targetsCount;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setMetricGuid(String m_metricGuid)
    {
        this.m_metricGuid = m_metricGuid;
    }

    public String getMetricGuid()
    {
        return m_metricGuid;
    }

    public void setMetricName(String m_metricName)
    {
        this.m_metricName = m_metricName;
    }

    public String getMetricName()
    {
        return m_metricName;
    }

    public void setMetricColumn(String m_metricColumn)
    {
        this.m_metricColumn = m_metricColumn;
    }

    public String getMetricColumn()
    {
        return m_metricColumn;
    }

    public void setMetColNLSId(String m_metColNLSId)
    {
        this.m_metColNlsId = m_metColNLSId;
    }

    public String getMetColNLSId()
    {
        return m_metColNlsId;
    }

    public void setColumnLabel(String m_columnLabel)
    {
        this.m_columnLabel = m_columnLabel;
    }

    public String getColumnLabel()
    {
        return m_columnLabel;
    }

    public void setSysChartRawData(List<SysChartRow> m_sysChartRawData)
    {
        this.m_sysChartRawData = m_sysChartRawData;
    }

    public List<SysChartRow> getSysChartRawData()
    {
        return m_sysChartRawData;
    }

    private Date getDate(Timestamp dateTs)
    {
        // Timestamp.toString gives the date and time with seconds and fraction, and parse reads
        // only the leading pattern, so points are cut to minute precision, e.g. 10:15:42.5 becomes
        // 10:15:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            return df.parse(dateTs.toString());
        } catch (Exception e) {
            // A null timestamp or a parse failure is only printed, and the caller receives null.
            e.printStackTrace();
        }

        return null;
    }

    private static String getChartTypeLabel(HttpServletRequest request, int chartType)
    {
        // Only this groups bundle supplies the labels below.
        ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
        NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        String dispChartType = "";

        switch (chartType) {
            case 1:
                dispChartType = grb.getString("GROUP_CHART_SELECTED_TARGETS");
                break;
            case 2:
                dispChartType = grb.getString("GROUP_CHART_PEAK_TARGETS");
                break;
            case 3:
                dispChartType = grb.getString("GROUP_CHART_HIGHEST_AVG_TARGETS");
                break;
            case 4:
                dispChartType = grb.getString("GROUP_CHART_LOWEST_AVG_TARGETS");
                break;
            case 5:
                dispChartType = grb.getString("SUMMARY");
                break;
            // Unmatched codes give untranslated text with the number, e.g. 7 gives "Unknown chart
            // type: 7".
            default:
                dispChartType = "Unknown chart type: " + chartType;
        }

        return dispChartType;
    }

    /**
     * 
     * @return a friendly title for this chart
     */
    public String getChartDisplayString()
    {
        // Needs an active JSF request; outside one, getCurrentInstance returns null and this line
        // throws.
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);

        String memberTgtType = getTargetType();
        String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, memberTgtType);
        String typeName = (localizedType != null) ? localizedType : memberTgtType;

        // The label is looked up from the target type, metric column and NLS id, so all three must
        // come from the chart definition first.
        String metricDisplayName = TargetMetricUtil.getLocalizedLabel(request, memberTgtType,
                getMetricColumn(), getMetColNLSId());
        // The CHART_TITLE pattern receives the metric label as {0}, the type name as {1} and this
        // chart-type label as {2}.
        String chartType = getChartTypeLabel(request, getChartType());

        // The title uses typeName, so a type with no localized label shows the raw type name.
        String chartDisplayString = MessageFormat.format(grb.getString("CHART_TITLE"),
                metricDisplayName, typeName, chartType);

        return chartDisplayString;
    }

    public String getMetricDisplayName()
    {
        // Same label lookup as in the title, without the type or chart-type parts.
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        String metricDisplayName = TargetMetricUtil.getLocalizedLabel(request, getTargetType(),
                getMetricColumn(), getMetColNLSId());

        return metricDisplayName;
    }

    public void setChartAxisLabel(String m_chartAxisLabel)
    {
        this.m_chartAxisLabel = m_chartAxisLabel;
    }

    public String getChartAxisLabel()
    {
        return m_chartAxisLabel;
    }

    public String getAllMetricsUrl()
    {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        Map params = new HashMap();
        IntegrationManager im = IntegrationManager.getInstance(request.getSession()
                .getServletContext());
        URLGenerator allMetricsPageURLG = im.getTargetURLGenerator("ALL_METRICS");

        // Link parameters are target type, metric name and column, with the period fixed to byDay
        // whatever period the data was loaded for.
        HashMap urlMap = new HashMap();
        urlMap.put("type", getTargetType());
        urlMap.put("metric", getMetricName());
        urlMap.put("metricColumn", getMetricColumn());
        urlMap.put("timePeriod", "byDay");

        // The METRIC_DETAILS page generator builds the returned link from these same parameters.
        URLGenerator metricPageURLG = im.getPageURLGenerator(request.getSession()
                .getServletContext(), request, "METRIC_DETAILS", urlMap);

        // Determine the destination the integration page to direct the user to
        String metricDest = metricPageURLG.getURL(request.getSession().getServletContext(),
                request, urlMap);

        return metricDest;
    }

    public List<MetricData> getChartDataAccessible()
    {
        // if already computed
        if (m_chartDataAccessible != null) {
            return m_chartDataAccessible;
        }

        // if database has no data
        if (m_sysChartRawData == null || m_sysChartRawData.isEmpty()) {
            return m_chartDataAccessible;
        }

        // compute it now
        m_chartDataAccessible = new ArrayList<MetricData>();

        for (SysChartRow chartRow : m_sysChartRawData) {
            // Every point carries this chart's GUID instead of the row's target name, and the
            // double value is narrowed to float.
            MetricData md = new MetricData(getChartGuid(), chartRow.getDataPointDate(), (float) chartRow
                    .getDataPoint());

            m_chartDataAccessible.add(md);
        }

        return m_chartDataAccessible;
    }

    /**
     * @param chartDataAccessible
     */
    public void setChartDataAccessible(List<MetricData> chartDataAccessible)
    {
        this.m_chartDataAccessible = chartDataAccessible;
    }

    
    /**
     * The component handle is not read; only summary type 5 is unclickable, and every other code,
     * unknown ones included, returns true.
     */
    public boolean getLinkClickable(ComponentHandle c){
      
      if(m_chartType == 5){
        return false;
      }
      else
      {
      return true;
      }
    }
}
