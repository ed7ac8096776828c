/*
 * Backing bean for the services dashboard region. It initializes the dashboard model from encoded
 * target GUIDs, tracks the selected table row, and drives the performance and usage metric
 * selection dialogs, filtering, and emailing of the dashboard. The region model is resolved from
 * page flow scope once and cached here; most actions delegate to it and then refresh the "sdt"
 * table and the filter controls. Metric choices are persisted per target GUID in two customizer
 * properties, one for performance and one for usage; getStoredMetrics reads them and
 * persistMetricsMap rewrites them in full. processSelection must set the selected target first,
 * because the metric getters and dialog listeners read the model's selected dashboard data.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.mail.MessagingException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.servicesDashboard.regions.data.DashboardData;
import oracle.sysman.core.servicesDashboard.regions.data.EmailDashboardData;
import oracle.sysman.core.servicesDashboard.regions.data.MetricData;
import oracle.sysman.core.servicesDashboard.regions.model.ServicesDashboardRegionModel;
import oracle.sysman.core.servicesDashboard.ui.regions.view.util.ServiceDashboardUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServiceDashboardBean
{

    private static Logger m_log = Logger.getLogger(oracle.sysman.core.servicesDashboard.ui.regions.view.ServiceDashboardBean.class);

    private RichTable m_servicesDashboardTable;

    private RowKeySet m_tableSelection;

    /**
     * Receives the dialog's checked metric names through the setter, and the OK branch of the
     * dialog listener reads it; the getter ignores this field and rebuilds the list from the
     * model.
     */
    private List<String> m_peformanceMetricSelected = new ArrayList<String>();

    private List<String> m_usageMetricSelected = new ArrayList<String>();

    /**
     * Filter text entered by the user; searchButtonAction applies it only when it is not blank,
     * and handleRemoveFilter resets it to empty.
     */
    private String dashboardFilterValue = null;

    private String dashboardTableNoRecordText;

    private ServicesDashboardRegionModel servicesDashboardModel = null;

    private static final String REM_FILTER_COMMAND_LINK_ID = "cl_remFil";

    private static final String FILTER_INPUT_TEXT_ID = "it_serach";

    private String allPerfMetrciEncodedValues;

    private String allUsageMetricEncodedValues;

    private static final String SERVICE_DASHBOARD_USER = "ServiceDashboard";

    private static final String PERFORMANCE_METRICS = "PerformanceMetrics";

    private static final String USAGE_METRICS = "UsageMetrics";

    /**
     * Separates one target's entry from the next within a stored metrics property.
     */
    private static final String SERVICE_LEVEL_DELIMETER = "&&&";

    /**
     * Separates a target GUID from its first metric name, and each metric name from the next,
     * within one entry.
     */
    private static final String METRIC_LEVEL_DELIMETER = "@@@";

    private EmailDashboardData emailDashboardData = null;

    private String emailRecipients = null;

    private String emailSubject = null;

    public void initializeDashboard()
    {

        ServicesDashboardRegionModel dashboardModel = getServicesDashboardModel();

        // Holds the selected GUIDs in encoded form; RegionUtil.decodeKeyValues turns them into the
        // array handed to the model.
        String selectedTargetGuiIds = dashboardModel.getSelectedTargetGuiIds();

        // A null or blank value skips model initialization, but the region title and the session
        // cleanup below still run.
        if (selectedTargetGuiIds != null && !selectedTargetGuiIds.trim().equals(""))
        {

            List<String> selectedListTargetGuiIds = new ArrayList<String>();
            String decodedGuids[] = RegionUtil.decodeKeyValues(selectedTargetGuiIds);
            // Arrays.asList returns a fixed-size list backed by the decoded array, which is then
            // handed to the model.
            selectedListTargetGuiIds = Arrays.asList(decodedGuids);

            dashboardModel.setSelectedListTargetGuiIds(selectedListTargetGuiIds);
            dashboardModel.initializeServiceDashboard();
        }

        ResourceBundle resourceBundle = ProxyUtil.getBundle(
                "oracle.sysman.core.servicesDashboard.ui.CoreServicesDashboardUiMsg", EMExecutionContext
                        .getExecutionContext().getLocale());

        String title = resourceBundle.getString("SVC_DB_REGION_TITLE");
        RegionUtil.setRegionTitle(title);
        // Removes this entry from the session map on every initialization; the key names
        // Trinidad's per-session component-change map for the dashboard home view.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().remove(
                "org.apache.myfaces.trinidadinternal.ComponentChangesMapForSession/core-servicesDashboard-servicesDashboardHome-serviceHome");
    }

    // Stored format: guid@@@metric@@@metric&&&guid@@@metric...
    private Map<String, List<String>> getStoredMetrics(String metricType)
    {

        // Reads the property named by metricType from the "ServiceDashboard" customizer. For
        // example, "g1@@@cpu@@@mem&&&g2@@@io" yields g1 -> [cpu, mem] and g2 -> [io]. A null or
        // blank property yields an empty map.
        Properties customizer = EMCustomizationFactory.getFactory().getCustomizer(SERVICE_DASHBOARD_USER);

        String storedPerfMetrics = customizer.getProperty(metricType);

        Map<String, List<String>> allStoredPerfMetricsMap = new HashMap<String, List<String>>();

        if (storedPerfMetrics != null && !storedPerfMetrics.trim().equals(""))
        {

            // String.split takes a regex, but "&&&" and "@@@" contain no special characters and so
            // match literally; split also drops trailing empty strings, so the trailing "&&&"
            // written by persistMetricsMap adds no empty entry.
            String allEncodedPerfMetrics[] = storedPerfMetrics.split(SERVICE_LEVEL_DELIMETER);

            if (allEncodedPerfMetrics != null)
            {
                for (String encodedPerfMetrics : allEncodedPerfMetrics)
                {
                    if (encodedPerfMetrics != null)
                    {
                        String perfMetricsArray[] = encodedPerfMetrics.split(METRIC_LEVEL_DELIMETER);

                        if (perfMetricsArray != null)
                        {
                            List<String> perfMetricsList = Arrays.asList(perfMetricsArray);
                            // The first element is the GUID; an entry such as "g3" with no
                            // delimiter maps g3 to an empty list.
                            String targetGuiId = perfMetricsList.get(0);

                            // Copied into an ArrayList because a sublist of an Arrays.asList list
                            // cannot change size, while updateSelectedMetrics clears and refills
                            // this list in place.
                            List<String> perfSubList = new ArrayList<String>(perfMetricsList.subList(1,
                                    perfMetricsList.size()));

                            // If a GUID appears in two entries, put keeps only the later one.
                            allStoredPerfMetricsMap.put(targetGuiId, perfSubList);
                        }
                    }
                }
            }

        }

        return allStoredPerfMetricsMap;
    }

    public void setServicesDashboardTable(RichTable m_servicesDashboardTable)
    {
        this.m_servicesDashboardTable = m_servicesDashboardTable;
    }

    public RichTable getServicesDashboardTable()
    {
        return m_servicesDashboardTable;
    }

    public void setTableSelection(RowKeySet m_tableSelection)
    {
        this.m_tableSelection = m_tableSelection;
    }

    public RowKeySet getTableSelection()
    {
        return m_tableSelection;
    }

    public void processSelection(SelectionEvent event) throws AbortProcessingException
    {

        // Only keys newly added to the selection are read; the loop moves the table's current row
        // to each in turn, so the row data read below belongs to the last added key.
        RowKeySet m_rowKey = event.getAddedSet();

        RichTable table = (RichTable) event.getSource();

        if (m_rowKey == null)
        {
            return;
        }

        Iterator iter = m_rowKey.iterator();

        while (iter.hasNext())
        {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }
        DashboardData data = (DashboardData) table.getRowData();

        // This row's GUID becomes the model's selected target, which the metric getters, select
        // items and dialog listeners all read.
        setDashboardTableData(data.getTargetGuiId());
        // Reads the table's selected keys and writes the same set back, which keeps
        // m_tableSelection in step with the table.
        m_tableSelection = m_servicesDashboardTable.getSelectedRowKeys();
        m_servicesDashboardTable.setSelectedRowKeys(m_tableSelection);

    }

    private void setDashboardTableData(String targetGuiId)
    {
        getServicesDashboardModel().setSelectedDashboardDataTargetGuiId(targetGuiId);
    }

    public ServicesDashboardRegionModel getServicesDashboardModel()
    {
        // Resolved on first use and cached for the life of this bean; a null lookup result is
        // retried on the next call.
        if (servicesDashboardModel == null)
            servicesDashboardModel = (ServicesDashboardRegionModel) AdfUtil
                    .resolveVariable("pageFlowScope.servicesDashboard");

        return servicesDashboardModel;
    }

    public void setPeformanceMetricSelected(List<String> m_peformanceMetricSelected)
    {
        this.m_peformanceMetricSelected = m_peformanceMetricSelected;
    }

    public List<String> getPeformanceMetricSelected()
    {

        // Rebuilt from the model on every call, so the dialog shows the saved selection rather
        // than unsaved choices held in m_peformanceMetricSelected; with no selected row the list
        // is empty.
        DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
        List<String> metricValues = new ArrayList<String>();
        if (dashboardData != null)
        {

            for (MetricData metric : dashboardData.getSelectedPerformanceMetricData())
            {
                metricValues.add(metric.getMetricName());

            }
        }
        return metricValues;

    }

    public void setUsageMetricSelected(List<String> m_usageMetricSelected)
    {
        this.m_usageMetricSelected = m_usageMetricSelected;
    }

    public List<String> getUsageMetricSelected()
    {

        DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
        List<String> metricValues = new ArrayList<String>();
        if (dashboardData != null)
        {

            for (MetricData metric : dashboardData.getSelectedUsageMetricData())
            {
                metricValues.add(metric.getMetricName());

            }
        }

        return metricValues;

    }

    public void selectPerfomanceMetricDiaglogListener(DialogEvent dialogEvent)
    {

        // On OK, every performance metric is sorted into selected or unselected by matching its
        // name against the dialog's choices; a null choice list leaves all of them unselected.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
            List<MetricData> unSelectedPerfMetricDataList = new ArrayList<MetricData>();
            List<MetricData> selectedPerformanceMetricList = new ArrayList<MetricData>();

            // dashboardData is dereferenced without a check, so a row must already have been
            // selected through processSelection.
            List<MetricData> allPerformanceMetrics = dashboardData.getAllPerformanceMetrics();

            for (MetricData metric : allPerformanceMetrics)
            {
                if (m_peformanceMetricSelected != null && m_peformanceMetricSelected.contains(metric.getMetricName()))
                {
                    selectedPerformanceMetricList.add(metric);
                }
                else
                {
                    unSelectedPerfMetricDataList.add(metric);
                }
            }

            // Both lists keep the order of getAllPerformanceMetrics, not the order in which the
            // user checked the names.
            dashboardData.setSelectedPerformanceMetricData(selectedPerformanceMetricList);
            dashboardData.setUnSelectedPerformanceMetricData(unSelectedPerfMetricDataList);

            // Writes the new choice under this target's GUID in the PerformanceMetrics property,
            // leaving other targets' entries unchanged.
            updateSelectedMetrics(selectedPerformanceMetricList, dashboardData.getTargetGuiId(),
                    PERFORMANCE_METRICS);

            ServiceDashboardUiUtil.refreshUIById("sdt");

        }
        else if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.cancel))
        {
            // On cancel the bound list is reset from the model, so unsaved checks are dropped and
            // the next OK starts from the saved selection.
            List<String> selectedMetrics = new ArrayList<String>();
            for (MetricData metric : getServicesDashboardModel().getSelectedDashboardData()
                    .getSelectedPerformanceMetricData())
            {
                selectedMetrics.add(metric.getMetricName());
            }
            m_peformanceMetricSelected = selectedMetrics;
        }
    }

    /**
     * Replaces the stored metric list for one GUID and writes the whole map back. A GUID with no
     * entry in the stored property gets a new one.
     */
    private void updateSelectedMetrics(List<MetricData> selectedPerformanceMetricList, String targetGuiId,
            String metricType)
    {

        // Reads the full stored map first so that rewriting the property keeps every other
        // target's entry.
        Map<String, List<String>> allStoredPerfMetrics = getStoredMetrics(metricType);

        List<String> storedPerfMetricsList = allStoredPerfMetrics.get(targetGuiId);
        if (storedPerfMetricsList == null)
        {
            storedPerfMetricsList = new ArrayList<String>();
            allStoredPerfMetrics.put(targetGuiId, storedPerfMetricsList);
        }

        // The list is the same object held in the map, so clearing and refilling it updates the
        // map directly; choosing nothing stores the GUID alone with no metrics.
        storedPerfMetricsList.clear();
        for (MetricData metricData : selectedPerformanceMetricList)
        {
            storedPerfMetricsList.add(metricData.getMetricName());
        }

        persistMetricsMap(allStoredPerfMetrics, metricType);
    }

    private void persistMetricsMap(Map<String, List<String>> allStoredMetrics, String metricType)
    {
        StringBuilder allMetrics = new StringBuilder();

        // When called from updateSelectedMetrics the map holds at least the updated GUID; an empty
        // or null map writes nothing and leaves the property as it was.
        if (allStoredMetrics != null && allStoredMetrics.keySet().size() > 0)
        {
            List<String> metricsList = new ArrayList<String>();
            // HashMap iteration order is unspecified, so entries are written in any order, which
            // getStoredMetrics does not rely on. For example, g1 -> [cpu, mem] and g2 -> []
            // produce "g1@@@cpu@@@mem&&&g2&&&", with the pairs possibly swapped and a trailing
            // delimiter.
            for (String targetGuiId : allStoredMetrics.keySet())
            {
                metricsList = allStoredMetrics.get(targetGuiId);
                StringBuilder metricsBuilder = new StringBuilder(targetGuiId);
                for (String metricName : metricsList)
                {
                    metricsBuilder.append(METRIC_LEVEL_DELIMETER).append(metricName);
                }

                allMetrics.append(metricsBuilder.toString()).append(SERVICE_LEVEL_DELIMETER);
            }
            Properties customizer = EMCustomizationFactory.getFactory().getCustomizer(SERVICE_DASHBOARD_USER);
            // Replaces the whole property value with the rebuilt string.
            customizer.setProperty(metricType, allMetrics.toString());
        }
    }

    public void selectUsageMetricDiaglogListener(DialogEvent dialogEvent)
    {

        // Same flow as the performance dialog, but it works on usage metrics and persists them
        // under the UsageMetrics property.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
            List<MetricData> unSelectedMetricDataList = new ArrayList<MetricData>();
            List<MetricData> selectedUsageMetricDataList = new ArrayList<MetricData>();

            List<MetricData> allUsageMetrics = dashboardData.getAllUsageMetrics();

            for (MetricData metric : allUsageMetrics)
            {
                if (m_usageMetricSelected != null && m_usageMetricSelected.contains(metric.getMetricName()))
                {
                    selectedUsageMetricDataList.add(metric);
                }
                else
                {
                    unSelectedMetricDataList.add(metric);
                }
            }

            // Both lists keep the order of getAllUsageMetrics.
            dashboardData.setSelectedUsageMetricData(selectedUsageMetricDataList);
            dashboardData.setUnSelectedUsageMetricData(unSelectedMetricDataList);

            updateSelectedMetrics(selectedUsageMetricDataList, dashboardData.getTargetGuiId(), USAGE_METRICS);

            ServiceDashboardUiUtil.refreshUIById("sdt");

        }
        else if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.cancel))
        {
            List<String> selectedMetrics = new ArrayList<String>();
            for (MetricData metric : getServicesDashboardModel().getSelectedDashboardData()
                    .getSelectedUsageMetricData())
            {
                selectedMetrics.add(metric.getMetricName());
            }
            // Discards unsaved checks so the next dialog open and OK start from the saved usage
            // selection.
            m_usageMetricSelected = selectedMetrics;
        }
    }

    public List<SelectItem> getPerformanceMetricsSelectItems()
    {
        DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        SelectItem item = null;
        if (dashboardData != null)
        {
            for (MetricData metric : dashboardData.getAllPerformanceMetrics())
            {

                // The metric name serves as both value and label; the value must equal the names
                // returned by getPeformanceMetricSelected for the dialog to show them checked.
                item = new SelectItem(metric.getMetricName(), metric.getMetricName(), null);
                selectItems.add(item);
            }

        }
        return selectItems;
    }

    public List<SelectItem> getUsageMetricsSelectItems()
    {
        DashboardData dashboardData = getServicesDashboardModel().getSelectedDashboardData();
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        SelectItem item = null;
        if (dashboardData != null)
        {

            for (MetricData metric : dashboardData.getAllUsageMetrics())
            {

                // Same value and label pairing as the performance items, matched against
                // getUsageMetricSelected.
                item = new SelectItem(metric.getMetricName(), metric.getMetricName(), null);
                selectItems.add(item);
            }

        }
        return selectItems;
    }

    /**
     * Copies three attributes of the clicked component onto the selected dashboard data, and a
     * missing attribute becomes an empty string. The "metricName" attribute sets the selected
     * metric type and "metricKeyValue" sets the selected metric name.
     */
    public void metricCommandLinkAction(ActionEvent actionEvent)
    {
        Object metricObject = null;
        UIComponent source = actionEvent.getComponent();

        Map<String, Object> attributes = source.getAttributes();
        String metricValue = "";
        if (attributes != null)
        {
            metricObject = attributes.get("metricColumnName");
            metricValue = (metricObject != null) ? metricObject.toString() : "";
            getServicesDashboardModel().getSelectedDashboardData().setSelectedMetricColumnName(
                    metricValue);

            metricObject = attributes.get("metricName");
            metricValue = (metricObject != null) ? metricObject.toString() : "";
            getServicesDashboardModel().getSelectedDashboardData().setSelectedMetricType(metricValue);

            metricObject = attributes.get("metricKeyValue");
            metricValue = (metricObject != null) ? metricObject.toString() : "";
            getServicesDashboardModel().getSelectedDashboardData().setSelectedMetricName(metricValue);

        }

    }

    public void setDashboardFilterValue(String dashboardFilterValue)
    {
        this.dashboardFilterValue = dashboardFilterValue;
    }

    public String getDashboardFilterValue()
    {
        return dashboardFilterValue;
    }

    public void handleRemoveFilter(ActionEvent actionEvent)
    {
        // The field is cleared and the input text is refreshed so the search box shows empty once
        // the model drops its filter.
        dashboardFilterValue = "";
        getServicesDashboardModel().removeFilteredDashboardData();
        ServiceDashboardUiUtil.refreshUIById("sdt");
        ServiceDashboardUiUtil.refreshUIById(REM_FILTER_COMMAND_LINK_ID);
        ServiceDashboardUiUtil.refreshUIById(FILTER_INPUT_TEXT_ID);

    }

    public String getDashboardTableNoRecordText()
    {

        ServicesDashboardRegionModel dashboardModel = getServicesDashboardModel();
        ResourceBundle bundle = ResourceBundle.getBundle(
                "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", EMExecutionContext
                        .getExecutionContext().getLocale());
        // The text is recomputed only when the service list is empty; otherwise the last computed
        // value is returned, which is null until an empty list has been seen.
        if (dashboardModel.getServiceList().size() == 0)
        {

            if (dashboardModel.isDashboardFiltered() == true)
            {

                dashboardTableNoRecordText = bundle.getString("SVCD_NO_REC_AFTER_FILTER");

            }

            else
            {
                dashboardTableNoRecordText = bundle.getString("SVCD_TABLE_NOT_CONFIGURED");

            }
        }

        return dashboardTableNoRecordText;
    }

    public boolean isFilterDisabled()
    {
        ServicesDashboardRegionModel dashboardModel = getServicesDashboardModel();

        // The filter stays enabled while there are rows or a filter is active, so a filter that
        // matches nothing can still be changed or removed.
        if (dashboardModel.getServiceList().size() > 0 || dashboardModel.isDashboardFiltered() == true)
        {
            return false;
        }

        else
            return true;
    }

    public String searchButtonAction()
    {
        // Blank text does nothing; returning null keeps the user on the current page.
        if (dashboardFilterValue != null && !dashboardFilterValue.trim().equals(""))
        {
            getServicesDashboardModel().populateFilteredDashboardData(dashboardFilterValue);
            ServiceDashboardUiUtil.refreshUIById("sdt");
            ServiceDashboardUiUtil.refreshUIById(REM_FILTER_COMMAND_LINK_ID);
            ServiceDashboardUiUtil.refreshUIById(FILTER_INPUT_TEXT_ID);

        }
        return null;
    }
	
	public String sendEmail() throws MessagingException, MalformedURLException, IOException, Exception{
        ResourceBundle bundle = ResourceBundle.getBundle(
                "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle", EMExecutionContext
                        .getExecutionContext().getLocale());
       FacesContext context = FacesContext.getCurrentInstance();
       // Recipients and subject come from the fields bound to the email form. An exception thrown
       // by sendMimeMultipartMail propagates, so no success message is added.
       emailDashboardData = getEmailDashboardData();
       emailDashboardData.setTo(emailRecipients);
       emailDashboardData.setSubject(emailSubject);
       emailDashboardData.sendMimeMultipartMail(context);
       FacesMessage fMessage = new FacesMessage(bundle.getString("SVCD_EMAIL_SUCCESS"));
       // A null client id adds the success message as a global message rather than attaching it to
       // one component.
       context.addMessage(null, fMessage);
       return null;
	}
	
	public EmailDashboardData getEmailDashboardData()
    {
       
        // Resolved from page flow scope on first use and then cached; sendEmail goes through here
        // to reach it.
        if (emailDashboardData == null)
        {
            emailDashboardData = (EmailDashboardData) AdfUtil.resolveVariable("pageFlowScope.emailView");
          
        }
        return emailDashboardData;
    }
	public void setEmailRecipients(String emailRecipients)
    {
        this.emailRecipients = emailRecipients;
    }

    public String getEmailRecipients()
    {
        return emailRecipients;
    }

    public void setEmailSubject(String emailSubject)
    {
        this.emailSubject = emailSubject;
    }

    public String getEmailSubject()
    {
        // On the first read the subject defaults to the email data's defaultSubject, and any value
        // set later through the setter is kept.
        if(emailSubject == null)
         emailSubject = getEmailDashboardData().defaultSubject();
        return emailSubject;
    }
}
