/*
 * Backing state and event handling for a test reporting dashboard region. A tree table of
 * transactions is built from a TestRepDashModel, which is looked up in page flow scope on every
 * call. Selection, show-by and key-beacon events rebuild that tree or fill the detail area below
 * it. The detail area holds an execution trend and a step diagnostic chart bounded by a selected
 * start and end time. initializeView must run after the target name, type and default names are
 * set, because it copies them into the model before the model's initializeData. loadDetailSection
 * sets the selected step data that populateDiagChartData later reads together with the selected
 * times.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.faces.bi.event.TimeSelectorEvent;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.servicesDashboard.regions.data.MetricValueData;
import oracle.sysman.core.servicesDashboard.regions.data.Step;
import oracle.sysman.core.servicesDashboard.regions.data.Transaction;
import oracle.sysman.core.servicesDashboard.regions.model.TestRepDashModel;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.core.servicesDashboard.ui.regions.view.util.ServiceDashboardUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds only view state such as headers, empty-chart texts, the selected time window and component
 * bindings, and hands data loading to the model bean.
 */
public class TestRepViewBean
{
    private RichTreeTable         m_testTreeTable           = null;
    private List<Step>            m_selectedStepData        = null;
    private RichPanelSplitter     m_splitter                = null;
    private String                m_execIntervalHeader      = null;
    private String                m_diagChartHeader         = null;
    private List                  m_selectedBarData         = null;
    private String                m_selectedDiagOptions     = null;
    /**
     * Start and end both begin as the current time; populateDiagChartData filters samples only
     * when both are non-null and can replace them with sample times.
     */
    private Date                  m_selectedStartTime       = new Date();
    private Date                  m_selectedEndTime         = new Date();
    /**
     * Becomes true only when the diagnostic window's start and end differ, so start/end comparison
     * options are offered only for a range.
     */
    private boolean               showDiagOptions           = false;
    private String                stepGraphEmptyText        = null;
    private String                execTrendHeader           = null;
    private String                userDefinedTitle          = null;
    private RowKeySet             selectedRow               = null;
    private String                m_targetName              = null;
    private String                m_targetType              = null;
    private String                m_defaultSelectedTestName = null;
    private String                m_defaultSelectedBeaconName   = null;
    /**
     * Starts as "OFF"; loadDetailSection switches it to "EXPLICIT" only for rows with "page"
     * granularity whose IDE flag is the string "true".
     */
    private String                timeSelectorMode          = "OFF";
    /**
     * Guards setTestTreeTable so the first non-null table binding triggers the selection and
     * detail load once per bean instance.
     */
    private boolean               detailsUpdated            = false;   
    private TimePeriod timeRange =null;
    private String testExecHistColHeader = null;
    /**
     * Built lazily by getTreeModel from the model's transaction list; the show-by and key-beacon
     * listeners replace it with a tree over the model's test/beacon list.
     */
    private TreeModel treeModel = null;
    private final static String TRUE = "true";
                                
    /**
     * The order matters: setTimeRange already pushes a display label into the model, and target,
     * defaults and UTC bounds must be in the model before initializeData reads them. The three
     * detail headers then start at their default texts.
     */
    public void initializeView() throws SQLException
    {
        doTitle() ; 
        setTimeRange(ServiceDashboardUiUtil.getTimePeriod());      
        
        getModelBean().setTargetName(getTargetName());
        getModelBean().setTargetType(getTargetType());
        getModelBean().setDefaultSelectedTestName(getDefaultSelectedTestName());
        getModelBean().setDefaultSelectedBeaconName(getDefaultSelectedBeaconName());
        // The time range dates are local times; they are converted to UTC before the model uses
        // them as data bounds.
        getModelBean().setDataControlStartTime(ServiceDashboardUtil.getUtcTimeFromLocalTime(getTimeRange().getStartDate()));
        getModelBean().setDataControlEndTime(ServiceDashboardUtil.getUtcTimeFromLocalTime(getTimeRange().getEndDate()));
        getModelBean().initializeData();
        
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        setDiagChartHeader(resBundle.getString("TESTD_STEP_DIAG_DEF"));
        setStepGraphEmptyText(resBundle.getString("TESTD_STEP_DIAG_EMPTY"));
        setExecTrendHeader(resBundle.getString("TESTD_TXN_TOT_TIME_DEF"));        
    }
    
    /**
     * Uses the user's title unless isVariableEmpty reports it empty, in which case the localized
     * default dashboard title from the bundle is used.
     */
    public void doTitle()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),EMExecutionContext.getExecutionContext().getLocale());

        if (ServiceDashboardUtil.isVariableEmpty(getUserDefinedTitle()))
        {
            RegionUtil.setRegionTitle(bundle.getString("TEST_REP_DASHBOARD"));
        }
        else
        {
            RegionUtil.setRegionTitle(getUserDefinedTitle());
        }
    }
    
    /**
     * Each time the trend popup is fetched, the bar data from an earlier popup is dropped so stale
     * bars are not shown.
     */
    public void execTrendPopUpFetchListener(PopupFetchEvent popupFetchEvent)
    {
        m_selectedBarData = null;
    }
     
    /**
     * The new value is cast to Boolean, so the bound component must submit a Boolean. The table is
     * repopulated and the tree is rebuilt from the test/beacon list. Disclosed keys are cleared
     * because old keys would point into the replaced tree.
     */
    public void targetValueChangeListener(ValueChangeEvent event) throws SQLException  
    {
        if (event.getNewValue() != null )
        { 
            Boolean newValue = (Boolean) event.getNewValue();
            getModelBean().setIsOnlyKeyBeacons(newValue);
            getModelBean().populateTableData();                  
            List<Transaction> testBcnList = getModelBean().getTestBcnList();
            treeModel = new ChildPropertyTreeModel(testBcnList, "child");
            if(m_testTreeTable!=null && m_testTreeTable.getDisclosedRowKeys()!=null)
            {
                 m_testTreeTable.getDisclosedRowKeys().clear();
            } 
            ServiceDashboardUiUtil.refreshUIById("ttbl1");
        }       
    }    
    
    /**
     * The tree table that fired the event is passed straight to loadDetailSection, which reads its
     * current selection.
     */
    public void processSelection(SelectionEvent event) throws AbortProcessingException
    {
        RichTreeTable table = (RichTreeTable)event.getSource();
        loadDetailSection(table);
    }    
    
    /**
     * Fills the detail area for the first selected row and returns early on no selection or a null
     * row. A row with bar data uses its own step data. A row without it either resets and
     * collapses the area in the beacons view, or aggregates its children. The diagnostic chart
     * state then follows the row's granularity and IDE flag.
     */
    private void loadDetailSection(RichTreeTable table) 
    {
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();      
        // Only the first selected row is used; the list is copied before it is read.
        List<Transaction> dataList = new ArrayList<Transaction>(TableUtilBean.getSelectedRowData(table));        
       
        if (dataList.size() == 0)
        {
            return;
        }

        Transaction data = dataList.get(0);
        
        if (data == null)
        {
            return;
        }
        
        // showBy is dereferenced directly in the equals calls below, so the model's show value
        // must be set before a selection arrives.
        String showBy = getModelBean().getShowValue();

        //if Step data is available, anyhow display execution history band chart
        if (data.getBarData() != null)
        {
            // The two message arguments swap with the view, so the row name fills {0} in the
            // beacons view and its parent fills {0} otherwise.
            if (showBy.equals("beacons"))
            {
                setExecTrendHeader(MessageFormat.format(resBundle.getString("TESTD_TXN_TOT_TIME"),new String[]{data.getName(), data.getParentName()}));                  
            }
            else
            {
                setExecTrendHeader(MessageFormat.format(resBundle.getString("TESTD_TXN_TOT_TIME"),new String[]{data.getParentName(), data.getName()}));
            }
            //children data of transaction node contains individual step data, hence aggregation need not done here.
            setSelectedStepData(data.getStepData());
            
            // The execution list is filled from the step data just stored, so the trend and the
            // later diagnostic chart use the same steps.
            getModelBean().populateExecList(m_selectedStepData);            
        }
        // transaction is the selected one and either saved data or summary metric data to be displayed at step level.
        else
        {
            // for non-aggregated data view
            if (showBy.equals("beacons"))
            {
                // In the beacons view a row without bar data gets no details. The lists and
                // headers are reset, the splitter is collapsed and the method returns before the
                // diagnostic section, so the splitter is not re-expanded.
                getModelBean().setDiagnosticsList(null);
                getModelBean().setTimeSelectorList(null);        
                          
                setExecTrendHeader(resBundle.getString("TESTD_TXN_TOT_TIME_DEF"));
                setDiagChartHeader(resBundle.getString("TESTD_STEP_DIAG_DEF"));
                setStepGraphEmptyText(resBundle.getString("TESTD_STEP_DIAG_EMPTY"));
                m_splitter.setCollapsed(true);                
                ServiceDashboardUiUtil.refreshUIById("ps1");                
                return;
            }
            // for aggregate view
            else
            {
                setExecTrendHeader(MessageFormat.format(resBundle.getString("TESTD_TXN_TOT_TIME_AGG"),new String[]{data.getName()}));
                // The model averages the children's metric data and keeps the result, which is
                // read back as the selected step data.
                getModelBean().computeAverageMetricData(data.getChild());              
                setSelectedStepData(getModelBean().getSelectedStepData());
                
                getModelBean().populateExecList(getSelectedStepData());                      
            }
        }     
        
        // A diagnostic chart is offered only when granularity is "page" and the IDE flag is the
        // string "true". The window starts as the model's start and end dates.
        // populateDiagChartData may narrow it to sample times, so the header below is built from
        // the narrowed values.
        if ((data.getGranularity()) != null && ("page".equals(data.getGranularity())) && "true".equals(data.getIdeCompliant()))
        {
            // HH:mm is a 24-hour clock, so a time of 2:05 pm shows as 14:05 in the header.
            SimpleDateFormat timeFormat= new SimpleDateFormat("HH:mm");
            
            setSelectedStartTime(getModelBean().getStartDate());
            setSelectedEndTime(getModelBean().getEndDate());
            populateDiagChartData();
            if ((getSelectedStartTime() != null) && (getSelectedEndTime() != null) )
            {
                // Equal times mean the window holds one point, for example one sample at 14:05, so
                // the single-time header is used and comparison options are hidden.
                if (getSelectedStartTime().compareTo(getSelectedEndTime()) == 0)
                {
                    setDiagChartHeader(MessageFormat.format(resBundle.getString("TESTD_STEP_DIAG_SINGLE_TIME"),new String[]{timeFormat.format(getSelectedStartTime())}));  
                    setShowDiagOptions(false);
                }
                else
                {
                    setDiagChartHeader(MessageFormat.format(resBundle.getString("TESTD_STEP_DIAG_DOUBLE_TIME"),new String[]{timeFormat.format(getSelectedStartTime()),timeFormat.format(getSelectedEndTime())})); 
                    setShowDiagOptions(true);
                }
            }
            else
            {
                // Without both times no window exists, so the chart is emptied and the
                // undefined-diagnostics text is shown.
                setDiagChartHeader(resBundle.getString("TESTD_STEP_DIAG_DEF"));
                getModelBean().setDiagnosticsList(new ArrayList());
                setStepGraphEmptyText(resBundle.getString("TESTD_STEP_DIAG_UNDEFINED"));
            }
            setTimeSelectorMode("EXPLICIT");
        }
        else
        {
            setDiagChartHeader(resBundle.getString("TESTD_STEP_DIAG_DEF"));
            getModelBean().setDiagnosticsList(new ArrayList());
            // The empty text is chosen in order: null granularity gives the undefined text, any
            // granularity other than "page" gives the no-collection text, and a non-"true" IDE
            // flag then overrides either. With granularity null and flag "false", the non-IDE text
            // ends up shown.
            if(data.getGranularity()==null)
            {
                setStepGraphEmptyText(resBundle.getString("TESTD_STEP_DIAG_UNDEFINED"));
            }
            else if(!(data.getGranularity()).equals("page"))
            {
                setStepGraphEmptyText(resBundle.getString("TESTD_STEP_DIAG_NO_MET_COLL"));                                                
            }
            if(!"true".equals(data.getIdeCompliant()))
            {
                setStepGraphEmptyText(resBundle.getString("TEST_STEP_DIAG_NON_IDE_SEL"));
            }
            setTimeSelectorMode("OFF"); 
        }      
        // Every path that reaches here expands the splitter; only the early beacons return leaves
        // it collapsed.
        m_splitter.setCollapsed(false); 
        ServiceDashboardUiUtil.refreshUIById("ps1");
    }

    /**
     * Stores the new show-by value as a string and rebuilds the tree from the repopulated
     * test/beacon list. Disclosed and selected keys are cleared. The detail area is reset to its
     * defaults and collapsed until a new row is selected.
     */
    public void showValueChange(ValueChangeEvent valueChangeEvent)
    {
        if (valueChangeEvent.getNewValue() != null)
        { 
            String newValue = valueChangeEvent.getNewValue().toString();
            getModelBean().setShowValue(newValue);
            getModelBean().populateTableData();                  
            List<Transaction> testBcnList = getModelBean().getTestBcnList();
            treeModel = new ChildPropertyTreeModel(testBcnList, "child");
            if(m_testTreeTable!=null)
            {
                if(m_testTreeTable.getDisclosedRowKeys()!=null)
                {
                    m_testTreeTable.getDisclosedRowKeys().clear();
                }
                if(m_testTreeTable.getSelectedRowKeys()!=null)
                {
                    m_testTreeTable.getSelectedRowKeys().clear();
                }
                // -1 is the sentinel that getSelectedRow checks; resetting both indexes makes the
                // next lazy selection fall back to the first row instead of a row of the old tree.
                getModelBean().setParentSelectedIndex(-1);
                getModelBean().setChildSelectedIndex(-1);                
            }
            setExecTrendHeader(ServiceDashboardUtil.getGenSvcResourceBundle().getString("TESTD_TXN_TOT_TIME_DEF"));
            setDiagChartHeader(ServiceDashboardUtil.getGenSvcResourceBundle().getString("TESTD_STEP_DIAG_DEF"));
            setStepGraphEmptyText(ServiceDashboardUtil.getGenSvcResourceBundle().getString("TESTD_STEP_DIAG_EMPTY"));
            m_splitter.setCollapsed(true);             
            ServiceDashboardUiUtil.refreshUIById("ps1");          
        }
    }    
    
    /**
     * The event dates are copied into new Date objects before being stored. populateDiagChartData
     * may narrow them to sample times, and the header and option visibility are chosen from the
     * narrowed values. sor2 and pb3 are refreshed around the update.
     */
    public void timeSelectorListener(TimeSelectorEvent event)
    {   
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        ServiceDashboardUiUtil.refreshUIById("sor2");
        SimpleDateFormat timeFormat= new SimpleDateFormat("HH:mm");
         
        setSelectedStartTime(new Date(event.getStartDate().getTime()));
        setSelectedEndTime(new Date(event.getEndDate().getTime()));
        populateDiagChartData();
        if (getSelectedStartTime().compareTo(getSelectedEndTime()) == 0)
        {
            setDiagChartHeader(MessageFormat.format(resBundle.getString("TESTD_STEP_DIAG_SINGLE_TIME"),new String[]{timeFormat.format(getSelectedStartTime())}));  
            setShowDiagOptions(false);
        }
        else
        {
            setDiagChartHeader(MessageFormat.format(resBundle.getString("TESTD_STEP_DIAG_DOUBLE_TIME"),new String[]{timeFormat.format(getSelectedStartTime()),timeFormat.format(getSelectedEndTime())})); 
            setShowDiagOptions(true);
        }
        ServiceDashboardUiUtil.refreshUIById("pb3"); 
    }
               
    /**
     * compareTimes holds at most one entry: the start time for option "start_time", the end time
     * for "end_time", otherwise none. Samples come from the first selected step's execution
     * history. Only sample times inside the selected window, bounds included, are kept. With no
     * step data or no sample in the window, the model's diagnostics list is set to an empty list.
     */
    public void populateDiagChartData()
    {
        List<Date> compareTimes = new ArrayList<Date>();
        if (m_selectedDiagOptions != null && (m_selectedDiagOptions.equals("start_time")))
        {
            compareTimes.add(m_selectedStartTime);
        }
        if (m_selectedDiagOptions != null && (m_selectedDiagOptions.equals("end_time")))
        {
            compareTimes.add(m_selectedEndTime);
        }
        // to contain either all the metric data list or zoom window metric data list        
        List<MetricValueData> execHist = new ArrayList<MetricValueData>();
        if ((null != m_selectedStepData) && (m_selectedStepData.size() > 0))
        {
            Step firstStepData = m_selectedStepData.get(0);
            List<Date> selectedDates = new ArrayList<Date>();
            execHist = firstStepData.getExecHistory();
            
            // without execution history, fall back to the values of the second metric of the step
            if (execHist == null || execHist.size() == 0)
            {                
                // Labels follow the key set's iteration order, so index 1 is the second key that
                // map yields; with fewer than two keys the history stays empty.
                int metricSize = firstStepData.getMetricList().keySet().size();
                String[] metricLabels =(String[])(Arrays.asList(firstStepData.getMetricList().keySet().toArray())).toArray(new String[metricSize]);
                if (metricLabels.length > 1)
                {
                    execHist = firstStepData.getMetricList().get(metricLabels[1]);
                }
                else
                {
                    execHist = new ArrayList<MetricValueData>();
                }
            }
            
            // If user moved in to zoom mode, use only zoom metric data for diagnostic chart. 
            if ((null != m_selectedStartTime) && (null != m_selectedEndTime) )
            {                          
                // The loop runs from the last index down. For samples at indexes 0..4 where only
                // 1..3 fall in the window, selectedDates becomes [time3, time2, time1].
                for (int i = (execHist.size() - 1); i >= 0; i--)
                {
                   if( (execHist.get(i).getMetricCollectionTime().compareTo(m_selectedStartTime) >=0) 
                       && (execHist.get(i).getMetricCollectionTime().compareTo(m_selectedEndTime) <=0) )
                   {
                          selectedDates.add(execHist.get(i).getMetricCollectionTime());
                   }                   
                }
            }
            // The first and last kept times become the new selected start and end, and the count
            // of kept samples is passed to the model's populateDiagnosticGraph.
            int dateWindowSize = selectedDates.size();
            if (dateWindowSize > 0)
            {
                m_selectedStartTime = selectedDates.get(0);
                m_selectedEndTime = selectedDates.get(dateWindowSize - 1);
                getModelBean().populateDiagnosticGraph(m_selectedStepData, m_selectedStartTime, m_selectedEndTime,compareTimes, dateWindowSize);
            }
            else
            {
                getModelBean().setDiagnosticsList(new ArrayList()); 
            }
        }
        else
        {
            getModelBean().setDiagnosticsList(new ArrayList());    
        }        
    }
  
    /**
     * Stores the chosen comparison option, which populateDiagChartData matches against
     * "start_time" or "end_time", recomputes the chart data, and refreshes sor2 and bg2.
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        m_selectedDiagOptions = (String) valueChangeEvent.getNewValue();  
        ServiceDashboardUiUtil.refreshUIById("sor2");
        populateDiagChartData();        
        ServiceDashboardUiUtil.refreshUIById("bg2");
    }
    
    public boolean isEnabledTestPresent()
    {
        // True when the model's value for all tests is not empty as judged by isVariableEmpty.
        return (! ServiceDashboardUtil.isVariableEmpty(getModelBean().getAllTests()));
    }    
     
    /**
     * Resolved from page flow scope on each call rather than cached, so every method works on the
     * model instance currently in that scope.
     */
    private TestRepDashModel getModelBean()
     {
         return (TestRepDashModel)AdfUtil.resolveVariable("pageFlowScope.testReportingModel");
     }

    /**
     * The binding setter also starts the first detail load: it applies the stored selectedRow to
     * the table and loads details once. This covers page loads where no selection event fires.
     */
    public void setTestTreeTable(RichTreeTable m_testTreeTable)
    {
        this.m_testTreeTable = m_testTreeTable;
        // under certain conditions, the data is not loaded. In those cases, on refresh, after the page is loaded completely and the
        // selected row is set, this listener populates the data for that and then to the graph components.
        if(m_testTreeTable != null && !detailsUpdated)
        { 
            this.m_testTreeTable.setSelectedRowKeys(selectedRow);
            detailsUpdated = true;
            loadDetailSection(this.m_testTreeTable);
        }
    }

    public RichTreeTable getTestTreeTable()
    {
        return m_testTreeTable;
    }

    public void setSelectedStepData(List<Step> m_selectedStepData)
    {
        this.m_selectedStepData = m_selectedStepData;

    }

    public List<Step> getSelectedStepData()
    {
        return m_selectedStepData;
    }

    public void setSplitter(RichPanelSplitter m_splitter)
    {
        this.m_splitter = m_splitter;
    }

    public RichPanelSplitter getSplitter()
    {
        // Whenever no step data is selected, the field is replaced by a new unbound splitter, so
        // later collapse calls act on that new instance.
        if (m_selectedStepData == null || m_selectedStepData.size() ==0 )
            m_splitter = new RichPanelSplitter();
            
        return m_splitter;
    }

    public void setExecIntervalHeader(String m_execIntervalHeader)
    {
        this.m_execIntervalHeader = m_execIntervalHeader;
    }

    public String getExecIntervalHeader()
    {
        return m_execIntervalHeader;
    }

    public void setDiagChartHeader(String m_diagChartHeader)
    {
        this.m_diagChartHeader = m_diagChartHeader;
    }

    public String getDiagChartHeader()
    {
        return m_diagChartHeader;
    }
    
    public void setSelectedBarData(List m_selectedBarData)
    {
        this.m_selectedBarData = m_selectedBarData;
    }

    public List getSelectedBarData()
    {
        return m_selectedBarData;
    }
    
    public void setSelectedDiagOptions(String m_selectedDiagOptions)
    {
        this.m_selectedDiagOptions = m_selectedDiagOptions;
    }

    public String getSelectedDiagOptions()
    {
        return m_selectedDiagOptions;
    }

    public void setSelectedStartTime(Date m_selectedStartTime)
    {
        this.m_selectedStartTime = m_selectedStartTime;
    }

    public Date getSelectedStartTime()
    {
        return m_selectedStartTime;
    }

    public void setSelectedEndTime(Date m_selectedEndTime)
    {
        this.m_selectedEndTime = m_selectedEndTime;
    }

    public Date getSelectedEndTime()
    {
        return m_selectedEndTime;
    }

    public void setShowDiagOptions(boolean showDiagOptions)
    {
        this.showDiagOptions = showDiagOptions;
    }

    public boolean isShowDiagOptions()
    {
        return showDiagOptions;
    }

    public void setStepGraphEmptyText(String stepGraphEmptyText)
    {
        this.stepGraphEmptyText = stepGraphEmptyText;
    }

    public String getStepGraphEmptyText()
    {
        return stepGraphEmptyText;
    }

    public void setExecTrendHeader(String execTrendHeader)
    {
        this.execTrendHeader = execTrendHeader;
    }

    public String getExecTrendHeader()
    {
        return execTrendHeader;
    }
    
    public void setUserDefinedTitle(String userDefinedTitle)
    {
        this.userDefinedTitle = userDefinedTitle;
    }

    public String getUserDefinedTitle()
    {
        return userDefinedTitle;
    }

    /**
     * The stored selection always ends as the passed set, including null.
     */
    public void setSelectedRow(RowKeySet selectedRow)
    {          
        if(this.selectedRow == null)
        {
            this.selectedRow = new RowKeySetImpl(); 
            List<Integer> list = new ArrayList<Integer>();
            list.add(0);
            this.selectedRow.add(list);           
        }   
        this.selectedRow = selectedRow; 
    }

    public RowKeySet getSelectedRow()
    {
        // when no selection exists yet, the indexes cached in the model bean are used instead of the default first row,
        // the tree selection is made and the details section is loaded.
        if(selectedRow==null)
        {
            // Example: a cached parent index 2 and child index 1 give the row key [2, 1] and
            // disclose parent [2]; a parent index of -1 gives [0].
            selectedRow = new RowKeySetImpl(); 
            List<Integer> selectedRowlist = new ArrayList<Integer>();
            if(getModelBean().getParentSelectedIndex()!=-1)
            {
                selectedRowlist.add(getModelBean().getParentSelectedIndex());
                if(getModelBean().getChildSelectedIndex()!=-1)
                {
                    selectedRowlist.add(getModelBean().getChildSelectedIndex());
                }
                RowKeySet disclosedRowSet = new RowKeySetImpl();     
                List<Integer> disclosedRowList = Arrays.asList(new Integer[]{getModelBean().getParentSelectedIndex()});
                disclosedRowSet.add(disclosedRowList);  
                // The parent row is disclosed so a selected child row is visible; this
                // dereferences m_testTreeTable, so the table binding must already be set.
                m_testTreeTable.setDisclosedRowKeys(disclosedRowSet);
            }
            else
            {
                selectedRowlist.add(0);                            
            }
            selectedRow.add(selectedRowlist);
            // After the lazy selection is built, details for it are loaded from the bound table,
            // so the chart state matches the row shown as selected.
            loadDetailSection(m_testTreeTable);
        }
        return selectedRow;
    }
    
    // sets time selector mode: "EXPLICIT" when diagnostics data can be shown, "OFF" otherwise
    public void setTimeSelectorMode(String timeSelectorMode)
    {
        this.timeSelectorMode = timeSelectorMode;
    }

    public String getTimeSelectorMode()
    {
        return timeSelectorMode;
    }    
    
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {        
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {            
        return m_targetType;
    }                            
    

    public void setTimeRange(TimePeriod timeRange)
    {
        this.timeRange = timeRange;
        // The period enum name is mapped by ServiceDashboardUiUtil to a key in the SDK UI message
        // bundle, and the localized label is stored in the model. timeRange and its period must be
        // non-null.
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.sdkImpl.core.uifwk.ui.SdkcoreUifwkPublicUiMsg",EMExecutionContext.getExecutionContext().getLocale());
        
        getModelBean().setTimePeriodDisplay(rb.getString(ServiceDashboardUiUtil.getTimePeriodDisplay((timeRange.getPeriod()).name())));                        
    }

    public TimePeriod getTimeRange()
    {
        return timeRange;
    }    

    public void setTestExecHistColHeader(String testExecHistColHeader)
    {
        this.testExecHistColHeader = testExecHistColHeader;
    }

    /**
     * Rebuilt on every read from the localized pattern and the model's current time period label,
     * so a value given to the setter is replaced on the next read.
     */
    public String getTestExecHistColHeader()
    {
        
        ResourceBundle resBundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        testExecHistColHeader = MessageFormat.format(resBundle.getString("TESTD_EXEC_HIST"),new String[]{(getModelBean().getTimePeriodDisplay())});
        return testExecHistColHeader;
    }
    
    public void setDefaultSelectedTestName(String m_defaultSelectedTestName)
    {        
        this.m_defaultSelectedTestName = m_defaultSelectedTestName;
    }

    public String getDefaultSelectedTestName()
    {
        return m_defaultSelectedTestName;
    }  
    
    public void setDefaultSelectedBeaconName(String m_defaultSelectedBeaconName)
    {        
        this.m_defaultSelectedBeaconName = m_defaultSelectedBeaconName;
    }

    public String getDefaultSelectedBeaconName()
    {
        return m_defaultSelectedBeaconName;
    }    
    
    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    /**
     * Built on first read from the model's transaction list, with each node's children read from
     * its "child" property; later reads return the same tree until a listener or the setter
     * replaces it.
     */
    public TreeModel getTreeModel()
    {
        if(treeModel == null)
        {
            List<Transaction> txnList = getModelBean().getTxnList();
            treeModel = new ChildPropertyTreeModel(txnList,"child");
        }
        return treeModel;
    }                  
}
