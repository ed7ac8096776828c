/*
 * Backs a usage summary page: it turns changes to the usage type, resource, date range and
 * aggregation controls into edits of the SummarySettings held by the model bean in page-flow
 * scope. Each change handler edits those settings and then calls refreshUsageFromUi, which clears
 * the series map, rebuilds the chart titles and reloads the chart data. The reloaded data is
 * stored twice, as the live result and as original data, so trending dialogs can always rebuild
 * from untrended values. optionActionHandler takes a clone of the settings before the settings
 * dialog opens, so returnFromUsageSetting can restore it when the dialog is not confirmed.
 */
package oracle.sysman.cat.cba.view;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.cat.cba.model.UsageSummaryPageModelBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cat.regions.ui.SummaryUiHelper;
import oracle.sysman.sdkImpl.cat.regions.ui.view.trending.TrendingConfigViewPageBean;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryResult;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummarySettings;

public class UsageSummaryPageViewBean extends BaseSummaryPageViewBean {

    /**
     * Component bindings set by the page; the handlers dereference them without null checks, so
     * each control must be bound before a handler that touches it runs.
     */
    private RichSelectOneRadio m_usageTypeSelect;
    private RichSelectManyCheckbox m_usageResourceMSelect;
    private RichSelectOneChoice m_usageResourceSingleSelect;
    private RichSelectOneChoice m_usageDateRangeSingleSelect;
    private RichSelectOneChoice m_usageAggregationSingleSelect;
    private UIGraph m_usageChart;
    private RichPanelFormLayout m_panelForm;

    public UsageSummaryPageViewBean() {
    }

    public void setUsageTypeSelect(RichSelectOneRadio summaryTypeSelect) {
        this.m_usageTypeSelect = summaryTypeSelect;
    }

    public RichSelectOneRadio getUsageTypeSelect() {
        return m_usageTypeSelect;
    }

    public void setUsageResourceSingleSelect(RichSelectOneChoice usageResourceSingleSelect) {
        this.m_usageResourceSingleSelect = usageResourceSingleSelect;
    }

    public RichSelectOneChoice getUsageResourceSingleSelect() {
        return m_usageResourceSingleSelect;
    }


    public void setUsageResourceMSelect(RichSelectManyCheckbox usageResourceMSelect) {
        this.m_usageResourceMSelect = usageResourceMSelect;
    }

    public RichSelectManyCheckbox getUsageResourceMSelect() {
        return m_usageResourceMSelect;
    }


    public void setUsageDateRangeSingleSelect(RichSelectOneChoice dateRangeSingleSelect) {
        m_usageDateRangeSingleSelect = dateRangeSingleSelect;
    }

    public RichSelectOneChoice getUsageDateRangeSingleSelect() {
        return m_usageDateRangeSingleSelect;
    }

    public void setUsageAggregationSingleSelect(RichSelectOneChoice usageAggregationSingleSelect) {
        this.m_usageAggregationSingleSelect = usageAggregationSingleSelect;
    }

    public RichSelectOneChoice getUsageAggregationSingleSelect() {
        return m_usageAggregationSingleSelect;
    }

    /**
     * Resolved from page-flow scope on every call rather than cached, so each handler works on
     * whatever model bean the current page flow holds.
     */
    public UsageSummaryPageModelBean getModel() {
        UsageSummaryPageModelBean model =
            (UsageSummaryPageModelBean) AdfUtil.resolveVariable("pageFlowScope.usageSummary_pageModelBean");
        return model;
    }

    /**
     * On a yes outcome the settings are persisted by an operation binding; any other outcome rolls
     * back to the snapshot from optionActionHandler, requeries, and repaints both the chart and
     * the form so they show the restored values.
     */
    public void returnFromUsageSetting(DialogEvent de) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        if (de.getOutcome() == DialogEvent.Outcome.yes)
            executeOperationBinding("saveUsageSummarySettings");
        else {
            // Swaps in the previous settings object itself; a later optionActionHandler call
            // clones again, so the live settings never share an instance with a fresh snapshot.
            usageSummaryModel.setSummarySettings(usageSummaryModel.getPrevSummarySettings());
            refreshUsageFromUi();
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_usageChart);
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_panelForm);
        }

    }

    /**
     * On ok, rebuilds the chart data from the trending configuration; on any other outcome only
     * the trending configuration is rolled back, and the chart is left as it was.
     */
    public void returnFromTrending(DialogEvent de) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        boolean showMsg = false;
        String msgStr = null;


        ArrayList<Object[]> newChartData = null;
        if (de.getOutcome() == DialogEvent.Outcome.ok) {

            // Original data is captured only when absent, so trending is always computed from
            // untrended data and never from the output of an earlier trending pass.
            if (usageSummaryModel.getOriginalData() == null)
                usageSummaryModel.setOriginalData(usageSummaryModel.getSummaryResult().getData());

            newChartData =
                    (ArrayList<Object[]>) TrendingConfigViewPageBean.createTrendindData(usageSummaryModel.getTrendingConf(),
                                                                                        usageSummaryModel.getOriginalData());
            // The series map is rebuilt from the same configuration as the data, keeping legend
            // series and data rows in step.
            usageSummaryModel.setSeriesMap(TrendingConfigViewPageBean.getSeriesMap(usageSummaryModel.getTrendingConf()));
            usageSummaryModel.getSummaryResult().setData(newChartData);
            AdfFacesContext.getCurrentInstance().addPartialTarget(m_usageChart);
        } else {
            usageSummaryModel.setTrendingConf(usageSummaryModel.getPrevTrendingConf());
        }
    }

    /**
     * The period type is read from the bound component, not from the event, and its start and end
     * dates come from the getStartEndDates operation binding.
     */
    public void usageDateRangeChangeHandler(ValueChangeEvent valueChangeEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        s_log.finest("usageDateRangeChangeHandler:" + valueChangeEvent);
      
        SummarySettings usageSummarySettings = usageSummaryModel.getSummarySettings();
        String periodType = (String) m_usageDateRangeSingleSelect.getValue();
        Date[] startEndDates = (Date[])executeOperationBinding("getStartEndDates", new String[] { "periodType" },
                                                     new Object[] { periodType });
        usageSummarySettings.setTimeRange(periodType, startEndDates);
        // Changing the range resets aggregation to the default for the new range, and the
        // aggregation control is set to match so the UI does not show a stale choice.
        usageSummarySettings.setAggregation(getDefaultAggregationType(usageSummarySettings.getTimeRange()));
        m_usageAggregationSingleSelect.setValue(usageSummarySettings.getAggregation());
        refreshUsageFromUi();
    }

    /**
     * A null new value is treated as "Usage". After this handler the category list always holds
     * exactly one entry: "memory" for Usage, or "cpu" for any other type.
     */
    public void usageTypeChangeHandler(ValueChangeEvent valueChangeEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        SummarySettings usageSummarySettings = usageSummaryModel.getSummarySettings();

        if (valueChangeEvent.getNewValue() == null)
            usageSummarySettings.setCategoryType("Usage");
        else
            usageSummarySettings.setCategoryType((String) valueChangeEvent.getNewValue());

        usageSummaryModel.setSelectedUsageValueType(usageSummarySettings.getCategoryType());

        List list = new ArrayList<String>();
        // Usage shows the single-resource choice and hides the checkbox group; any other type does
        // the reverse, so only one resource control is visible at a time.
        if ("Usage".equals(usageSummarySettings.getCategoryType())) {
            m_usageResourceSingleSelect.setVisible(true);
            m_usageResourceSingleSelect.setValue("memory");
            m_usageResourceMSelect.setVisible(false);
            list.add("memory");
            usageSummaryModel.setSelectedUsageOneResource("memory");
        } else {
            m_usageResourceSingleSelect.setVisible(false);
            m_usageResourceMSelect.setVisible(true);
            list.add("cpu");
            m_usageResourceMSelect.setValue(list);
        }
        usageSummarySettings.setCategoryList(list);
        refreshUsageFromUi();
    }

    /**
     * A null new value keeps the previously selected resource, so the category list is rebuilt
     * from the model and still holds one entry.
     */
    public void usageResourceOneChoiceHandler(ValueChangeEvent valueChangeEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();
        List list = new ArrayList<String>();
        if (valueChangeEvent.getNewValue() != null)
            usageSummaryModel.setSelectedUsageOneResource(valueChangeEvent.getNewValue().toString());
        list.add(usageSummaryModel.getSelectedUsageOneResource());
        usageSummaryModel.getSummarySettings().setCategoryList(list);
        refreshUsageFromUi();
    }

    public void usageResourceMHandler(ValueChangeEvent valueChangeEvent) {
        UsageSummaryPageModelBean usageSummaryModel = getModel();
        // A cleared checkbox group gives null; it is replaced by an empty list so the settings
        // never hold a null category list.
        List list = (List) valueChangeEvent.getNewValue();
        if (list == null)
            list = new ArrayList<String>();
        usageSummaryModel.getSummarySettings().setCategoryList(list);
        refreshUsageFromUi();
    }

    /**
     * A null new value leaves the aggregation unchanged, but the chart is still refreshed.
     */
    public void usageAggrTypeHandler(ValueChangeEvent valueChangeEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        if (valueChangeEvent.getNewValue() != null)
            usageSummaryModel.getSummarySettings().setAggregation(valueChangeEvent.getNewValue().toString());
        refreshUsageFromUi();
    }

    /**
     * The title is formatted with aggregation first and time range second, and the time axis title
     * depends only on the aggregation.
     */
    public void setUsageGraphTitle() {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        SummarySettings usageSummarySettings = usageSummaryModel.getSummarySettings();

        String usageTRStr = getTimeRangeString(usageSummarySettings.getTimeRange());
        String usageAggrStr = getAggregationString(usageSummarySettings.getAggregation());

        usageSummaryModel.setChartTitle(getFormatedMsg("S_USAGE_CHART_TITLE",
                                                  new Object[] { usageAggrStr, usageTRStr }));

        usageSummaryModel.setChartO1Title(SummaryUiHelper.getTimeAxisTitle(usageSummarySettings.getAggregation()));

        // For Usage the Y axis unit follows the single resource: seconds for "cpuTimeSecond", GB
        // for "memory" and "storage". Any other resource leaves the previous Y title in place.
        // Every non-Usage type uses "%".
        if ("Usage".equals(usageSummaryModel.getSelectedUsageValueType())) {
            if ("cpuTimeSecond".equals(usageSummaryModel.getSelectedUsageOneResource()))
                usageSummaryModel.setChartY1Title(getMsgString("S_SECOND"));
            else if ("memory".equals(usageSummaryModel.getSelectedUsageOneResource()))
                usageSummaryModel.setChartY1Title(getMsgString("S_GB"));
            else if ("storage".equals(usageSummaryModel.getSelectedUsageOneResource()))
                usageSummaryModel.setChartY1Title(getMsgString("S_GB"));
        } else
            usageSummaryModel.setChartY1Title("%");

    }

    /**
     * Loads a fresh result and resets original data to it, so a later trending dialog starts from
     * the newly queried values. Elapsed milliseconds are logged at finest level.
     */
    private void runUsageQueryControl() {

        UsageSummaryPageModelBean usageSummaryModel = getModel();


        long t = System.currentTimeMillis();
        usageSummaryModel.setSummaryResult((SummaryResult)executeOperationBinding("loadUsageSummaryTrendData"));
        
        usageSummaryModel.setOriginalData(usageSummaryModel.getSummaryResult().getData());
        s_log.finest("retrieveUsageSummaryData time:" + (System.currentTimeMillis() - t));
    }

    /**
     * The series map is cleared first so series from an earlier trending pass do not label the new
     * data. Titles are set before the query, since they only read settings.
     */
    private void refreshUsageFromUi() {

        UsageSummaryPageModelBean usageSummaryModel = getModel();

        usageSummaryModel.getSeriesMap().clear();
        setUsageGraphTitle();
        runUsageQueryControl();
    }

    public void setUsageChart(UIGraph usageChart) {
        this.m_usageChart = usageChart;
    }

    public UIGraph getUsageChart() {
        return m_usageChart;
    }

    /**
     * Stores a clone as the previous settings because the handlers edit the live settings object
     * in place; without the clone, a cancel would restore already-edited values.
     */
    public void optionActionHandler(ActionEvent actionEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();


        SummarySettings usageSummarySettings = usageSummaryModel.getSummarySettings();

        usageSummaryModel.setSummarySettings(usageSummarySettings);


        usageSummaryModel.setPrevSummarySettings(usageSummarySettings.getClonedSetings());
    }

    public void setPanelForm(RichPanelFormLayout panelForm) {
        m_panelForm = panelForm;
    }

    public RichPanelFormLayout getPanelForm() {
        return m_panelForm;
    }

    /**
     * Delegates to the shared trending helper with the model's trending configuration and the
     * "pST" key; chartClickHandler below follows the same pattern for chart clicks.
     */
    public void legendClickHandler(ClickEvent clickEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();


        TrendingConfigViewPageBean.legendClickHandler(clickEvent, usageSummaryModel.getTrendingConf(), "pST");
    }


    public void chartClickHandler(ClickEvent clickEvent) {

        UsageSummaryPageModelBean usageSummaryModel = getModel();


        TrendingConfigViewPageBean.chartClickHandler(clickEvent, usageSummaryModel.getTrendingConf(), "pST");
    }
}
