/*
 * Backing bean for an ADF table region. It reads the rows selected in the region's table and turns
 * them into string keys. Those keys feed workbench set and snapshot actions, filter criteria and
 * log-viewer searches. The page model is found once in page-flow scope and then cached. Most
 * action handlers first put the keys and an operation name into the workbench set's shared region
 * cache map, then open a popup by id. Opening and closing popups switches the cache's
 * "disableAutoRefresh" flag on and off.
 */
package oracle.sysman.e2e.view.ad4j.base;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.JvmdCriteriaBuilder;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.params.GeneralParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.logmgmt.manager.LogMessagesManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class BaseRegionViewBean
{
    /**
     * Fully qualified base name of the resource bundle, public so other classes can refer to it.
     */
    public static final String RSC_BUNDLE = "oracle.sysman.e2e.rsc.ad4j.ad4jResourceBundle";
    private static final Logger s_log                = Logger.getLogger(BaseRegionViewBean.class.getName());
    private String pageModelBeanName;
    /**
     * Page model cached by getRegionPageModel. Once it is found it is not looked up again for the
     * life of this bean.
     */
    private BaseRegionPageModel m_model;
    /**
     * Table whose selection drives every handler. It is transient, so Java serialization skips it.
     * It can be set through the binding setter, or filled lazily by
     * getSelectedElementKeysFromTable with the "CpuThrp" table.
     */
    protected transient RichTable regionModelTable;
    /**
     * Rebuilt from scratch on each getSelectedModelRowList call that is not in compare mode.
     */
    private List<BaseRow> selectedModelRowList;
    /**
     * Overwritten by getSelectedModelRowList and by setSelectedKeys. getSelectedKeys does not read
     * it back.
     */
    private List<String> selectedKeys;
    /**
     * Static and shared by all instances. It maps a raw row key to the value onSelect puts into
     * its EQUALS criteria. Keys not in the map are used unchanged.
     */
    private static Map<String, String> keyToNameMap = new HashMap<>(3);
    /**
     * Maps the same raw keys to the "selected" value that onSelect publishes. It is consulted only
     * when the model's field is STATE.
     */
    private static Map<String, String> keyToNavigationMap = new HashMap<>(3);

    /**
     * Fills both lookup maps with the same three keys, so a key found in one is also found in the
     * other.
     */
    static
    {
        keyToNameMap.put("LOCK", "Lock");
        keyToNameMap.put("IO_FILE_NAME", "IO Wait");
        keyToNameMap.put("RUNNABLE", "Runnable");

        keyToNavigationMap.put("LOCK", "lock");
        keyToNavigationMap.put("IO_FILE_NAME", "io");
        keyToNavigationMap.put("RUNNABLE", "cpu");
    }

    private boolean dataPresentInSet = true;
    private boolean dataPresentInSnapshot = false;
    private boolean logViewerDrillDownEnabled = true;
    /**
     * Takes one bind parameter: a collection of JVM ids cast to JAM_NUMBER_LIST_TYPE. The
     * cardinality hint tells the Oracle optimizer to plan for about 10 ids. The query returns the
     * name and GUID of each weblogic_j2eeserver target that has a 'runs_on' association with the
     * target of one of those JVMs. getTgtList reads only column 0, the target name.
     */
    private static final String ASSOC_QUERY_SOURCE = "SELECT b.target_name, b.target_guid \n" +
    "      FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS b, MGMT_TARGETS c \n" +
    "      WHERE a.source_me_guid = b.target_guid \n" +
    "      AND a.dest_me_guid = c.target_guid \n" +
    "      AND c.target_guid in (\n" +
    "      select target_guid from jam_jvm where jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t) \n" + 
    "      ) \n" +
    "      AND a.assoc_type = 'runs_on' \n" +
    "      AND b.target_type = 'weblogic_j2eeserver'";

    /**
     * Writes a UTF-8 CSV header row "Attributes,Name,Value" and then two line breaks to the
     * download stream. No data rows follow. Any exception is caught and dropped, so the download
     * receives whatever was written before it.
     */
    public void configAttrDownloadListener(FacesContext facesContext , OutputStream outputStream)
    {
        try
        {
            BufferedWriter bw = new BufferedWriter(
                                      new OutputStreamWriter(outputStream,"UTF-8"));
            bw.write("Attributes");
            bw.write(",");
            bw.write("Name");
            bw.write(",");
            bw.write("Value");
            bw.newLine();
            bw.newLine();
            // The writer is flushed but not closed, which leaves the stream to the caller. Without
            // the flush the header would stay in the buffer.
            bw.flush();            
        }
        catch (Exception ex) 
        {

        }
    }
    /**
     * Resolves the page model in two steps. First it tries the configured bean name in page-flow
     * scope. If that finds nothing, it takes the first BaseRegionPageModel in the scope's
     * iteration order. It returns null when both steps fail.
     */
    protected BaseRegionPageModel getRegionPageModel()
    {
        if(m_model == null && !commonUtil.isNullOrEmpty(getPageModelBeanName()))
        {         
            m_model = (BaseRegionPageModel)AdfFacesContext.getCurrentInstance().getPageFlowScope().get(getPageModelBeanName());
        }
        if(m_model == null)
        {
            // Fallback scan. When several region models share the scope, the one picked depends on
            // the map's iteration order.
            for (Iterator<Map.Entry<String, Object>> itr = AdfFacesContext.getCurrentInstance().getPageFlowScope().entrySet().iterator();
                 itr.hasNext();)
            {
                Map.Entry pageBean = itr.next();
                if(pageBean.getValue() instanceof BaseRegionPageModel)
                {
                    m_model = (BaseRegionPageModel)pageBean.getValue();
                    break;
                }
            }
        }
        return m_model;
    }
    
    public int getSummaryLevel()
    {
       // Reads the summary level from the model's general parameters. It assumes a page model was
       // found.
       return getRegionPageModel().getRegionInputParams().getGeneralParams().getSummaryLevel();
    }

    /**
     * Reloads the model's data, then refreshes the enclosing component. Nothing happens when no
     * page model can be resolved.
     */
    public void refreshData(ActionEvent actionEvent)
    {
        BaseRegionPageModel handler = getRegionPageModel();
        if(handler != null)
        {
            handler.populateData();
            refreshComponent(actionEvent);
        }
    }
    
    /**
     * Climbs exactly three parents up from the component that fired the event and refreshes that
     * ancestor by id. The firing control must therefore sit three levels below the component to be
     * refreshed.
     */
    public void refreshComponent(ActionEvent actionEvent)
    {
        UIUtil.refreshComponent(actionEvent.getComponent().getParent().getParent().getParent().getId());
    }
    
    public void pressSearch(ActionEvent actionEvent)
    {
        // Search is simply a full data reload through refreshData.
        refreshData(actionEvent);
    }
    
    /**
     * Adds the selected rows to the workbench's current set, whose name is read from the model.
     */
    public void addToSet(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        String currentSet =  pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getCurrentSetName();

        addToSet(currentSet);
    }
    
    /**
     * Saves the selected keys into the named set through the page model, using the execution
     * context's database connection. It records the set name in the region cache under "setName".
     * An empty set name also puts "refreshSummaryPanel" = true into the cache. Then it opens the
     * "add2Set" popup. On any exception it shows the EMAS110 message as both the summary and the
     * detail of an error dialog, and logs it as severe.
     */
    private void addToSet(String currentSet)
    {
        // Keys are read outside the try block, so a failure here is not turned into the error
        // dialog.
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();

        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            BaseRegionPageModel pgmodel = getRegionPageModel();
            pgmodel.addToSet(conn,(String[])selectedElementKeys.toArray(new String[0]),currentSet);
            Map regionCommunicatorMap = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
            regionCommunicatorMap.put("setName",currentSet);

            if( "".equals(currentSet))
            {
                regionCommunicatorMap.put("refreshSummaryPanel",true);
            }

            UIUtil.showPopup("add2Set");
        }
        catch (Exception exp)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS110,new Object[]
                {currentSet}),UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS110,new Object[]
                {currentSet}),false);            
            s_log.severe(Ad4jErrMsgID.EMAS110,new Object[] {currentSet},exp);
        }
    }
    
    /**
     * Saves nothing itself. It puts the keys ("dataset"), the field metadata's string form
     * ("datatype") and the operation "addToSnapshot" into the region cache, then opens "ntfPop".
     */
    public void addToSnapshot(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        regionCache.put("operation","addToSnapshot");
        UIUtil.showPopup("ntfPop");
    }

    /**
     * When a popup is fetched, this sets "disableAutoRefresh" to true in the region cache and
     * refreshes the component with id "emT".
     */
    public void disableAutoRefreshOnPopup(PopupFetchEvent event)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCommunicatorMap = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        regionCommunicatorMap.put("disableAutoRefresh",true);
        UIUtil.refreshComponent("emT");
    }
    
    /**
     * Counterpart of the popup-fetch handler. It writes false to the same flag and refreshes "emT"
     * again. The three handlers below route to it.
     */
    public void enableAutoRefresh()
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCommunicatorMap = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        regionCommunicatorMap.put("disableAutoRefresh",false);
        UIUtil.refreshComponent("emT");
    }
    
    public void enableAutoRefreshOnPopDown(PopupCanceledEvent event)
    {
        enableAutoRefresh();
    }
    
    public void enableAutoRefreshOnClose(DialogEvent dialogEvent)
    {
        // Only an OK outcome turns auto refresh back on. Any other outcome leaves the flag set to
        // true.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            enableAutoRefresh();
        }
    }
    
    public void enableAutoRefreshOnOk()
    {
        enableAutoRefresh();
    }
    
    /**
     * Stages a removal. "name" and "type" come from the workbench set. A non-empty baseline name
     * wins and gives type "Snapshot"; otherwise the current set name is used with type "Metadata".
     * Example: baseline "" with set "S1" gives name "S1" and type "Metadata".
     */
    public void removeDataListner(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        if( pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getBaselineName() != null && 
            !pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getBaselineName().isEmpty() )
        {
            regionCache.put("name",pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getBaselineName() );
            regionCache.put("type","Snapshot");
        }
        else
        {
            regionCache.put("name",pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getCurrentSetName() );
            regionCache.put("type","Metadata");
        }
        
        regionCache.put("operation","removeData");
        UIUtil.showPopup("ntfPop");
    }
    
    /**
     * Stages the same entries as addToSnapshot, including operation "addToSnapshot", but opens the
     * "ad2Snps" popup instead of "ntfPop".
     */
    public void showBaselinesPopup(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        regionCache.put("operation","addToSnapshot");        
        UIUtil.showPopup("ad2Snps");
    }

    /**
     * Stages the selection with operation "removeData" and opens "rmDataP".
     */
    public void showRemoveDataPopup(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        regionCache.put("operation","removeData");        
        UIUtil.showPopup("rmDataP");
    }
    
    /**
     * Stages the selection with operation "addToSet" and opens "ad2Sets".
     */
    public void showSetsPopup(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        regionCache.put("operation","addToSet");
        UIUtil.showPopup("ad2Sets");
    }
    
    /**
     * Menu-item variant of addToSnapshot. It casts the event source to RichCommandMenuItem, so it
     * only works when fired by a menu item. The snapshot name is the item's text. "type" and
     * "currentSnapshot" are copied from the item's attributes.
     */
    public void addToSnapshotListner(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString());
        regionCache.put("operation","addToSnapshot");
        regionCache.put("name",((RichCommandMenuItem) actionEvent.getSource()).getText());
        regionCache.put("type",((RichCommandMenuItem) actionEvent.getSource()).getAttributes().get("type"));
        regionCache.put("currentSnapshot",((RichCommandMenuItem) actionEvent.getSource()).getAttributes().get("currentSnapshot"));  

        UIUtil.showPopup("ntfPop");
    }

    public void addToSetListner(ActionEvent actionEvent)
     {

         // The menu item's text names the target set. A null text, or a "currentSet" attribute
         // equal to "yes", falls back to the workbench's current set name.
         String set = ((RichCommandMenuItem) actionEvent.getSource()).getText();
         if( set == null || "yes".equals(((RichCommandMenuItem) actionEvent.getSource()).getAttributes().get("currentSet")) )
         {
             set = getRegionPageModel().getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getCurrentSetName();
         }
         addToSet(set);
     }

    /**
     * Puts "dataset" and "datatype" into the cache but no "operation", so the cache keeps whatever
     * operation an earlier handler stored. Then it opens "rmFrSet".
     */
    public void removeFromSet(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString()); 
        UIUtil.showPopup("rmFrSet");
     }

    /**
     * Same staging as removeFromSet, but opens "rmFSnap".
     */
    public void removeFromSnapshot(ActionEvent actionEvent)
    {
        BaseRegionPageModel pgmodel = getRegionPageModel();
        Map regionCache = pgmodel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        List<String> selectedElementKeys = getSelectedElementKeysFromTable();
        regionCache.put("dataset",(String[])selectedElementKeys.toArray(new String[0]));
        regionCache.put("datatype",pgmodel.getFieldMetaDataFromModel().toString()); 
        UIUtil.showPopup("rmFSnap");
    }
            
    /**
     * Looks up the "CpuThrp" component from the view root. It returns null when that component is
     * missing or is not a RichTable.
     */
    private RichTable getThreadTableComponent()
    {
        String rowsContainerComponentId = "CpuThrp";
        UIComponent rowsContainerComponent = UIUtil.findComponentInRoot(rowsContainerComponentId);
        if (rowsContainerComponent instanceof RichTable)
        {
            return (RichTable) rowsContainerComponent;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns false when nothing is selected. Otherwise it returns true unless some selected
     * BaseRow is not flagged as added to a set. Rows of other types are skipped, so a selection
     * made only of MergedRows gives true.
     */
    public boolean isDataPresentInSet()
    {
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if ((selectedRows == null) || (selectedRows.size() <= 0))
        {
            return false;
        }
        for(Object obj:selectedRows)
        {
            if( obj instanceof BaseRow )
            {
              BaseRow modelRow = (BaseRow)obj;
              if (!modelRow.getAddedToSet())
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    public boolean isDataPresentInSnapshot()
    {   
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if ((selectedRows == null) || (selectedRows.size() <= 0))
        {
            return false;
        }
        for(Object obj:selectedRows)
        {
            if( obj instanceof BaseRow)
            {
              BaseRow modelRow = (BaseRow)obj;
              // A snapshot status of 0 counts as "not in a snapshot". Any other value counts as
              // present.
              if ( (modelRow.getInSnapshotStatus()).intValue() == 0 )
              {
                    return false;
              }
            }
        }        
        return true;        
    }

    /**
     * Hook for log-viewer drill-down. The base answer is true. Subclasses can override it, and
     * both goToLogMessagesPage and isLogViewerDrillDownEnabled follow it.
     */
    protected boolean drillDownToLogViwer()
    {
        return true;
    }

    /**
     * When the hook says no, this shows the NO_LOG_VIEWER_DATA information dialog. It then throws
     * AbortProcessingException, which stops JSF from passing the action event to any further
     * listeners.
     */
    public void goToLogMessagesPage(ActionEvent event)
    {
        if (!drillDownToLogViwer())
        {
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION,"oracle.sysman.e2e.ad4j.ui.E2eAd4jUiMsg","NO_LOG_VIEWER_DATA",null);
            throw new AbortProcessingException();
        }
    }

    /**
     * Maps JVM ids to WebLogic server targets. It converts the ids into a database array and runs
     * the association query. Each returned target name is wrapped as a TargetInstance of type
     * weblogic_j2eeserver. A failing row is skipped, and a failing query returns the list built so
     * far, possibly empty.
     */
    protected ArrayList<TargetInstance> getTgtList(int[] jvmIds)
    {
        ArrayList<TargetInstance> tgtList = new ArrayList<TargetInstance>();
        try
        {
            
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();            

        List<Object[]> result = DbDAL.executeQuery(conn, ASSOC_QUERY_SOURCE, 
                                                   new Object[] { commonUtil.getJvmdIdsArray(conn, jvmIds) });

        if (result != null && result.size() > 0 )
        {
            for (Object[] obj : result)
            {
                try
                {
                    tgtList.add(new TargetInstance("weblogic_j2eeserver", (String) obj[0]));
                }
                catch (Exception e)
                {
                }
            }
        }
        }
        catch (Exception e)
        {
        }
        return tgtList;
    }
    
    /**
     * Builds the bean that the log messages page is opened with. Its targets come from the JVM
     * ids, and it uses the messages-page personality and six message types, including UNKNOWN. It
     * has one case-insensitive "contains" search element on the given tag over the selected keys,
     * and a fixed time window taken from the general parameters. The bean is stored under
     * "logMessagesIpmBean" only when the shared params map is not null.
     */
    protected void populateSearchProperties(SearchTag tag)
    {
        GeneralParams gpm = getRegionPageModel().getRegionInputParams().getGeneralParams();
                    
        LogMessagesIpmBean logMessagesBean = new LogMessagesIpmBean();
        UISearchCriteria uiSearchCriteria = new UISearchCriteria();
        
        logMessagesBean
        .setTargets(getTgtList(gpm.getJvmIds()));
     
        logMessagesBean
        .setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
        //Setting default set of message types
        ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
        messageTypes.add(MessageType.ERROR);
        messageTypes.add(MessageType.INCIDENT_ERROR);
        messageTypes.add(MessageType.NOTIFICATION);
        messageTypes.add(MessageType.TRACE);
        messageTypes.add(MessageType.WARNING);
        messageTypes.add(MessageType.UNKNOWN);
        uiSearchCriteria.setMessageTypes(messageTypes);
        

        List<String> values = getSelectedElementKeysFromTable();
        List<SearchElement> searchElements = new ArrayList<SearchElement>();
        searchElements.add(new SearchElement(tag, values, SearchOperation.OP_CONTAINS_IGNORE_CASE));
        uiSearchCriteria.setSearchElements(searchElements);
        
        uiSearchCriteria
        .setFromTime(gpm.getStartTimeLong());
        uiSearchCriteria.setToTime(gpm.getEndTimeLong());
        // Turns off the most-recent-period option, so the explicit start and end times set above
        // define the window.
        uiSearchCriteria.setUseMostRecentPeriod(false);
        logMessagesBean.setUISearchCriteria(uiSearchCriteria);

        HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();

        if( paramsMap != null )
            paramsMap.put("logMessagesIpmBean", logMessagesBean);
    }

    /**
     * Checks whether the log viewer would show anything for the current selection. It returns
     * false when no rows are selected. It uses the same tag, time window and targets as
     * populateSearchProperties, but only five message types, leaving out UNKNOWN. Any exception is
     * logged at finer level and the result is false.
     */
    protected boolean isLogViewerHasData(SearchTag tag)
    {
        try
        {
            List<String> values = getSelectedElementKeysFromTable();
            if( values == null || values.size() == 0 )
                return false;
            
            BaseRegionPageModel pgmodel =     getRegionPageModel();
            GeneralParams gpm = pgmodel.getRegionInputParams().getGeneralParams();
            SearchCriteria sc = new SearchCriteria();
            sc.setToTime(gpm.getEndTimeLong()); 
            sc.setFromTime(gpm.getStartTimeLong());
            List<SearchElement> searchElements = new ArrayList<SearchElement>();
            searchElements.add(new SearchElement(tag, values, SearchOperation.OP_CONTAINS_IGNORE_CASE));
            sc.setSearchElements(searchElements);

            List<MessageType> messageTypes = new ArrayList<MessageType>();
            messageTypes.add(MessageType.WARNING);
            messageTypes.add(MessageType.ERROR);
            messageTypes.add(MessageType.TRACE);
            messageTypes.add(MessageType.INCIDENT_ERROR);
            messageTypes.add(MessageType.NOTIFICATION);

            sc.setMessageTypes(messageTypes);
    
            LogMessagesManager logM = new LogMessagesManager(getTgtList(gpm.getJvmIds()), false);
 
            // Asks for at most one message, because only whether any message exists matters.
            List<LogMessage> msgs = logM.getFirstFewMessages(sc, 1);

            return !msgs.isEmpty();
        }
        catch(Exception e)
        {
            s_log.finer("Failed to check log viewer data",e);
            return false;
        }
    }

    /**
     * Publishes the first selected key as a filter for the next step of the diagnostic flow. The
     * key is mapped through keyToNameMap, for example "IO_FILE_NAME" becomes "IO Wait", and
     * becomes an EQUALS criteria on the model's field. That criteria is stored under "criteria".
     * The three listed components are refreshed even when no page model or output map is present.
     */
    public void onSelect(SelectionEvent evt)
    {
        List<String> selectedElementsKeys = getSelectedElementKeysFromTable();
        

        BaseRegionPageModel regionPageModel = getRegionPageModel();
        
        if (regionPageModel != null)
        {
            Map<String,Object> outputParamsMap = regionPageModel.getRegionInputParams().getDiagnosticFlowParams().getOutputParamMap();
            if (outputParamsMap != null)
            {
              FieldMetadata fieldMetaData = regionPageModel.getFieldMetaDataFromModel();
              String selectedValue = selectedElementsKeys.get(0);
              if(keyToNameMap.get(selectedValue) != null)
              {
                  selectedValue = keyToNameMap.get(selectedValue);
              }
              Criteria crit = new Criteria(fieldMetaData.name(), Operator.EQUALS , selectedValue);
              Criteria slaveCriteria = (Criteria)outputParamsMap.get("clonedCriteria");
              // A "clonedCriteria" entry first has the previous selection's criteria removed from
              // it, then the new one added. This must happen before the put below overwrites
              // "criteria", or the old criteria could no longer be found and removed.
              if (slaveCriteria != null)
              {
                  Criteria oldCriteria = (Criteria)outputParamsMap.get("criteria");
                  if (oldCriteria != null)
                  {
                      new JvmdCriteriaBuilder().removeSubCriteria(slaveCriteria, oldCriteria);
                  }
                  slaveCriteria = slaveCriteria.addCriteria(crit);
              }
              outputParamsMap.put("criteria", crit);
              // For the STATE field, "selected" gets the navigation value of the raw key, for
              // example "RUNNABLE" gives "cpu", or null for an unmapped key. For any other field
              // it gets the field name.
              if("STATE".equalsIgnoreCase(fieldMetaData.name()))
              {
                  outputParamsMap.put("selected", keyToNavigationMap.get(selectedElementsKeys.get(0)));
              }
              else
              {
                  outputParamsMap.put("selected", fieldMetaData.name());
              }
              UIComponent continueBtn = UIUtil.findComponentInRoot("nextBtn");
              UIUtil.refreshComponent(continueBtn);
            }
        }        
        findAndRefreshComponent("me1");
        findAndRefreshComponent("dc_mb2");
        findAndRefreshComponent("rmfSet");
    } 

    /**
     * Returns an empty list when no table is bound yet. This avoids the "CpuThrp" fallback that
     * getSelectedElementKeysFromTable would otherwise apply.
     */
    public List<String> getSelectedElementKeysInRegionModelTable()
    {
        return regionModelTable != null ? getSelectedElementKeysFromTable() : new ArrayList<String>(1);
    }

    /**
     * Collects the keys of the selected BaseRow and MergedRow objects in selection order and
     * ignores other row types. It never returns null; with no selection the list is empty. If no
     * table is bound yet, it binds the "CpuThrp" table first and keeps it.
     */
    protected List<String> getSelectedElementKeysFromTable()
    {
        List<String> selectedElementKeys = new ArrayList<String>();
        if (regionModelTable == null)
        {
            regionModelTable = getThreadTableComponent();
        }
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if ((selectedRows != null) && (selectedRows.size() > 0))
        {
            for( Object obj:selectedRows )
            {
                if( obj instanceof BaseRow )
                {
                    BaseRow modelRow = (BaseRow)obj;
                    selectedElementKeys.add( modelRow.getKey() );
                }
                else if( obj instanceof MergedRow )
                {
                    MergedRow modelRow =(MergedRow)obj;
                    selectedElementKeys.add( modelRow.getKey() );
                }
            }
        }
        return selectedElementKeys;
    }

    /**
     * Adds values to the workbench search criteria. They come from the source component's
     * "fieldValues" attribute, split on commas, so "a,b" gives [a, b]. Without that attribute the
     * table selection is used. The field comes from the "fieldName" attribute, or from the page
     * model when that attribute is absent.
     */
    public void addToGlobalCriteria(ActionEvent evt)
    {
        BaseRegionPageModel  pageModel = getRegionPageModel();
        Map<String,Object> evtAttributes = ((UIComponent)evt.getSource()).getAttributes();
        
        String evtAttributeFieldValues = (String)evtAttributes.get("fieldValues");
        String evtAttributeFieldName =(String) evtAttributes.get("fieldName");
        List<String> selectedElementKeys = null;
        if(evtAttributeFieldValues == null)
        {
            selectedElementKeys = getSelectedElementKeysFromTable();
        }
        else
        {
            selectedElementKeys = new LinkedList<String>();
            // A value without a comma becomes a one-element list. An empty string therefore gives
            // a single empty key, and the block below still runs.
            if(evtAttributeFieldValues.contains(","))
            {
                selectedElementKeys.addAll(Arrays.asList(evtAttributeFieldValues.split(",")));
            }
            else
            {
                selectedElementKeys.add(evtAttributeFieldValues);
            }
        }
        
        FieldMetadata fieldMetadata = evtAttributeFieldName != null ? FieldMetadata.valueOf(evtAttributeFieldName) : pageModel.getFieldMetaDataFromModel();
        // With an empty key list nothing is added and no popup opens. Otherwise the change is
        // recorded as operation "addToSearch" in the region cache and "ntfPop" is opened.
        if(selectedElementKeys != null && !selectedElementKeys.isEmpty())
        {
            new JvmdCriteriaBuilder().addFieldToWorkbenchCriteria(pageModel.getRegionInputParams().getWorkbenchParams().getSearchCriteria(), fieldMetadata, selectedElementKeys);
            Map regionCommunicatorMap = pageModel.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
            regionCommunicatorMap.put("operation","addToSearch");
            regionCommunicatorMap.put("fieldName",fieldMetadata.name());
            regionCommunicatorMap.put("selectedElementKeys",selectedElementKeys);
            UIUtil.showPopup("ntfPop");
        }
    }
    
    /**
     * Returns the page model's own row objects whose keys are selected. In compare display mode it
     * returns a fresh empty list and leaves both fields unchanged.
     */
    public List<BaseRow> getSelectedModelRowList()
    {
        BaseRegionPageModel handler = getRegionPageModel();
        if( WorkbenchSet.DisplayModeEnum.COMPARE == handler.getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode() )
        {
            return new ArrayList<BaseRow>();
        }
        selectedModelRowList = new ArrayList<BaseRow>();       
        selectedKeys = getSelectedElementKeysFromTable();
        
        if( selectedKeys != null && !selectedKeys.isEmpty() && handler.getRegionModelRowList() != null )
        {
            // Iterates the model's rows rather than the selection, so the result follows model
            // order and includes every row that matches a selected key. Each element is cast to
            // BaseRow.
            for(Object modelRowObj:handler.getRegionModelRowList())
            {
                BaseRow modelRow = (BaseRow)modelRowObj;
                if( selectedKeys.contains(modelRow.getKey()) )
                {
                    selectedModelRowList.add(modelRow);
                }
            }
        }
        return selectedModelRowList;
    }


    /**
     * Looks only at the first selected row. For a MergedRow it prefers the current side and falls
     * back to the base side. It returns null when nothing usable is selected.
     */
    public BaseRow getFirstSelectedModelRow()
    {
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if ((selectedRows != null) && (selectedRows.size() > 0))
        {
            Object obj = selectedRows.get(0);
            if( obj instanceof BaseRow )
                return (BaseRow) obj;
            else if ( obj instanceof MergedRow)
            {
                BaseRow base = ((MergedRow)obj).getCurrent();
                if (base != null) {
                    return base;
                }
                base = ((MergedRow)obj).getBase();
                if (base != null) {
                    return base;
                }
            }
        }
        return null;
    }
    
    public boolean isModelRowSelected()
    {
        // Reads the bound table directly, without the "CpuThrp" fallback used when collecting
        // keys.
        return regionModelTable.getSelectedRowKeys() != null;
    }
    
    public boolean isModelRowMultipleSelected()
    {
        // True only when two or more rows are selected.
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        return( selectedRows != null && selectedRows.size() > 1 );
    }
    
    private void findAndRefreshComponent(final String compID)
    {
        // Null or empty ids are ignored, so callers can pass optional ids.
        if ((compID == null) || compID.isEmpty())
        {
            return;
        }
        UIComponent comp = (UIComponent)UIUtil.findComponentInRoot(compID);
        UIUtil.refreshComponent(comp);
        return;
    }

    public void setPageModelBeanName(String pageModelBeanName)
    {
       this.pageModelBeanName=pageModelBeanName;
    }
 
    public String getPageModelBeanName()
    {
        return pageModelBeanName;
    }

    public void setRegionModelTable(RichTable regionTable)
    {
        regionModelTable = regionTable;
    }

    /**
     * Never returns null. When nothing is bound it creates and keeps an empty RichTable, after
     * which getSelectedElementKeysFromTable no longer falls back to "CpuThrp".
     */
    public RichTable getRegionModelTable()
    {
        if( regionModelTable == null )
        {
            regionModelTable = new RichTable();
        }

        return regionModelTable;
    }

    public void setSelectedKeys(List<String> selectedKeys)
    {
        this.selectedKeys = selectedKeys;
    }

    public List<String> getSelectedKeys()
    {
        // Returns the live table selection rather than the list stored by setSelectedKeys.
        return getSelectedElementKeysFromTable();
    }
    
    public void setLogViewerDrillDownEnabled(boolean logViewerDrillDownEnabled)
    {
        this.logViewerDrillDownEnabled = logViewerDrillDownEnabled;
    }

    public boolean isLogViewerDrillDownEnabled()
    {
        // The answer comes from the drillDownToLogViwer hook, so subclasses control it by
        // overriding that method.
        return drillDownToLogViwer();
    }

    public boolean isSampleAnalyzerEnabled() 
    { 
        // True only when more than one row is selected, the same rule as
        // isModelRowMultipleSelected.
        List<Object> selectedRows = UIUtil.getSelectedTableRows(regionModelTable);
        if ((selectedRows != null) && (selectedRows.size() > 1))
        { 
            return true; 
        } 
                 
        return false; 
    }
}
