/*
 * Backing bean for the repository partitions page. It builds a sortable table model from the
 * partitions model found in view scope. It keeps that table model, the row selection and an
 * operation-started flag in the page model's parameter map, so they survive across requests. It
 * hands the selected partition and repository details to dialogs through page flow scope. Action
 * handlers first resolve the single selected partition; when none is selected they publish a
 * prompt and show the select-partition popup instead. When the delete dialog closes after an
 * operation has started, the list is reloaded, the selection dropped and the table re-rendered.
 */
package oracle.sysman.emai.view.mds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.jrf.PortabilityLayerException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.mds.RepositoryPartitionInfo;
import oracle.sysman.emai.model.mds.RepositoryPartitionsModel;
import oracle.sysman.emai.pagemodel.mds.MDSHomePageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class MDSHomePageView
{  
    /**
     * Looks up the partitions model in view scope on first use and keeps it in mModel, so later
     * calls on the same bean instance reuse it without another lookup.
     */
    private RepositoryPartitionsModel getModel()
    {     
        if (mModel == null)
        {
            mModel = (RepositoryPartitionsModel)EMObjectUtil.getEMObject("viewScope.mds_home_repository_partitions_model");

        }
        return mModel;
    }

    /**
     * Returns the table model cached under PARTITIONS_LIST in the page model's parameters, and
     * loads partitions and builds a new model only when nothing is cached. Because the same
     * instance is reused, sort criteria set by processSort persist, and refetchPartitions replaces
     * the data inside it rather than the model itself.
     */
    public SortableModel getRepositoryPartitions() 
    {   
        Object obj = getPageModel().getParams().get(PARTITIONS_LIST);
        if (obj != null)
        {
            return (SortableModel)obj;
        }
        
        RepositoryPartitionsModel model = getModel();
        List< RepositoryPartitionInfo > partitions = model.getRepositoryPartitions(true);
       
        // A null result becomes an empty list, so the table still gets a valid model and just
        // shows no rows.
        if (partitions == null)
        {
            logger.info("Partitions is NULL.");          
            partitions = new ArrayList< RepositoryPartitionInfo >();
        }
        
        SortableModel tableModel = new SortableModel(partitions);
        // A newly built model starts sorted ascending on the name property.
        tableModel.setSortCriteria(Collections.singletonList(new SortCriterion(SORT_PROPERTY, true)));
        // Later calls, including getSelectedRowKeys and refetchPartitions, rely on finding this
        // same cached instance.
        getPageModel().getParams().put(PARTITIONS_LIST, tableModel);
        return tableModel;
    }

    private MDSHomePageModel getPageModel()
    {
        if (mPageModel == null)
        {
            mPageModel = (MDSHomePageModel)EMObjectUtil.getEMObject("viewScope.mds_home_pagemodel");        
        }
        return mPageModel;
    }
    
    /**
     * Returns the selection stored under SELECTED_ROW_KEYS, or creates an empty set bound to the
     * cached table model and stores it. Removing the key in clearSelection therefore yields a
     * fresh empty selection on the next call.
     */
    public RowKeySet getSelectedRowKeys() 
    {
        MDSHomePageModel pm = getPageModel();
        Object o = pm.getParams().get(SELECTED_ROW_KEYS);
        if (o != null)
        {
            return (RowKeySet) o;
        }
        SortableModel stModel = getRepositoryPartitions();

        RowKeySet selectedRowKeys = new RowKeySetImpl();
        selectedRowKeys.setCollectionModel(stModel);

        pm.getParams().put(SELECTED_ROW_KEYS, selectedRowKeys);

        return selectedRowKeys;
    }

    /**
     * Stores the given set as the current selection; when the page model lookup gives null,
     * nothing is stored.
     */
    public void setSelectedRowKeys(RowKeySet rowKeys) 
    {
        MDSHomePageModel  pm = getPageModel();
        
        if (pm != null) 
        {
            pm.getParams().put(SELECTED_ROW_KEYS, rowKeys); 
        }
    }

    /**
     * Stores the rows that the table's selection event reports as added, replacing whatever
     * selection was stored before.
     */
    public void processRowSelection(SelectionEvent event) throws AbortProcessingException 
    {
        RowKeySet rowKeySet = event.getAddedSet();
        setSelectedRowKeys(rowKeySet);
    }

    /**
     * Copies the table's sort criteria onto the cached table model, so the order is kept with the
     * model across requests.
     */
    public void processSort (SortEvent e) 
    {
        List<SortCriterion> lsc = e.getSortCriteria();
        // case 1: no sorting
        if (lsc == null || lsc.size() == 0)
          return;
        // case 2: process sorting
        SortableModel sortableModel = getRepositoryPartitions();
        sortableModel.setSortCriteria(lsc);
    }  
    
    /**
     * Resolves each key in the event's added set as an Integer row index on the event's table and
     * collects the row data. A null set gives an empty list, and null keys are skipped.
     */
    private List< RepositoryPartitionInfo > _getSelectedRows (SelectionEvent event)
    {
        List< RepositoryPartitionInfo > selPartitions = 
            new ArrayList< RepositoryPartitionInfo >();

        RichTable table = (RichTable)event.getComponent();

        RowKeySet rowKeySet = event.getAddedSet();

        if(null != rowKeySet)
        {
            Iterator it = rowKeySet.iterator();
            while(it.hasNext())
            {
                Integer index = (Integer) it.next();
                if (index != null)
                {
                    int k = index.intValue();
                    RepositoryPartitionInfo pInfo =
                        (RepositoryPartitionInfo)(table.getRowData(k));

                    selPartitions.add(pInfo);
                }
            }
        }

        return selPartitions;
    }
    
    /**
     * Loads the MDS resource bundle for the client's locale and fills the dialog data with the
     * short and detailed messages under the given keys, plus the popup id. A key missing from the
     * bundle makes getString throw MissingResourceException.
     */
    private void setPromptData(String popupid, 
                               ConfirmationDialogData confirmData, 
                               String shortMsgId, 
                               String detailMsgId)
    {
         
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emai.rsc.mds.MDSResources", locale);
        confirmData.setMessage(rb.getString(shortMsgId));
        confirmData.setDetailedMessage(rb.getString(detailMsgId));        
        confirmData.setPopupId(popupid);
    }
    
    /**
     * Returns the partition for the first key of the current selection, or null when the selection
     * is empty. With several selected keys, only the one the iterator yields first is used.
     */
    private RepositoryPartitionInfo getSelectedPartition()
    {        
        RowKeySet rows = getSelectedRowKeys();
        if (rows == null) return null;
        
        Iterator i = rows.iterator();
        if (i.hasNext()) {
            Object key = i.next();
            
            SortableModel model = getRepositoryPartitions();
            // The model's current row key is saved here and restored in the finally block. Looking
            // up the selected row then leaves the model's row cursor where it was, even if the
            // lookup or the cast throws.
            Object oldKey = model.getRowKey();
            RepositoryPartitionInfo pInfo = null;
            try {
                model.setRowKey(key);
                pInfo = (RepositoryPartitionInfo)model.getRowData();
            } finally {

                model.setRowKey(oldKey);
            }
            return pInfo;

        } else {
            return null;
        } 
    }
    
    /**
     * Reads the target popup id from the triggering component's popupId attribute. It then
     * publishes the prompt data under mds_cnfdlg_data in page flow scope, where the dialog reads
     * it.
     */
    private void displayPrompt(ActionEvent event, String shortMsgId, String detailMsgId)
    {
        String popupId = (String)event.getComponent().getAttributes().get(POPUP_ID);
        ConfirmationDialogData dialogData = new ConfirmationDialogData();
        setPromptData(popupId,dialogData,shortMsgId,detailMsgId);              
        RequestContext.getCurrentInstance().getPageFlowScope().put("mds_cnfdlg_data", 
                                                                   dialogData);
    }
    
    /**
     * Shows the bound select-partition popup aligned end-before against the component that fired
     * the event, which is also the launch source. The popup must have been bound through
     * setSelectPartitionPopup first.
     */
    private void showPopup(ActionEvent event)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent source = (UIComponent)event.getSource();
        source.getClientId(context);
        RichPopup selectPartitionPopup = getSelectPartitionPopup();

        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source)
             .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source)
                .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                     RichPopup.PopupHints.AlignTypes.ALIGN_END_BEFORE);
        
        selectPartitionPopup.show(hints);
    }
    
        
    /**
     * Prepares the delete dialog when it is fetched, after first resetting the operation-started
     * flag to false. It chooses one of three cases. With no selection it publishes a
     * select-a-partition prompt. With any deployed or referencing applications it publishes a
     * not-empty prompt. Otherwise it stores the delete operation, repository, partition and farm
     * target details.
     */
    public void fetchDeleteData(PopupFetchEvent event)    
    {   
        getPageModel().getParams().put(OPERATION_START, false);
        
        RepositoryPartitionInfo p = getSelectedPartition();
        
        if (p == null)
        {
            String shortMsgId = "PROMPT_PARTITION_SELECTION";
            String detailMsgId = "PROMPT_PARTITION_SELECTION_DETAIL";
            ConfirmationDialogData dialogData = new ConfirmationDialogData();
            setPromptData(DELETE_POPUP_ID, dialogData, shortMsgId, detailMsgId);    
            RequestContext ctx = RequestContext.getCurrentInstance();
            ctx.getPageFlowScope().put("mds_cnfdlg_data", 
                                       dialogData);               
            return;
        }
        
        List deployedApps = p.getDeployedApplications();
        List referencingApps = p.getReferencingApplications();

        // Example: a partition with no deployed applications but one referencing application still
        // takes this branch, because either non-empty list is enough.
        if( (deployedApps != null && deployedApps.size() > 0) ||
            (referencingApps != null && referencingApps.size() > 0))
        {
            String shortMsgId = "PROMPT_PARTITION_NOT_EMPTY";
            String detailMsgId = "PROMPT_PARTITION_NOT_EMPTY_DETAIL";
            ConfirmationDialogData dialogData = new ConfirmationDialogData();
            setPromptData(DELETE_POPUP_ID, dialogData, shortMsgId, detailMsgId);    
            RequestContext ctx = RequestContext.getCurrentInstance();
            ctx.getPageFlowScope().put("mds_cnfdlg_data", 
                                       dialogData);               
            return;           
        }
       
        String reposName = getModel().getRepositoryName();
        RequestContext ctx = RequestContext.getCurrentInstance();
        ctx.getPageFlowScope().put("mds_selected_operation", DELETE_OPERATION);
        ctx.getPageFlowScope().put("popupId", DELETE_POPUP_ID);
        ctx.getPageFlowScope().put("mds_selected_repository", reposName);
        ctx.getPageFlowScope().put("mds_selected_partition", p);
        ctx.getPageFlowScope().put("farmTargetName", getModel().getAssociatedFarmTargetName());
        ctx.getPageFlowScope().put("farmTargetType", getModel().getAssociatedFarmTargetType());
        // Earlier prompt and progress data are removed, so the dialog shows the delete
        // confirmation and not a previous message or progress state.
        ctx.getPageFlowScope().remove("mds_cnfdlg_data");
        ctx.getPageFlowScope().remove("mds_operation_progressData");
    }
        
    /**
     * Stores the selection context in page flow scope, then opens the popup named by the
     * component's popupId attribute to run the operation named by its operation attribute. Without
     * a selection it shows the prompt and the select-partition popup instead.
     */
    public void handleOperation(ActionEvent event)
    {      
        RepositoryPartitionInfo p = getSelectedPartition();
        if (p == null)
        {
            displayPrompt(event, "PROMPT_PARTITION_SELECTION","PROMPT_PARTITION_SELECTION_DETAIL");
            showPopup(event);
            return;
        }
        
        String opName = (String)event.getComponent().getAttributes().get("operation");
        String reposName = getModel().getRepositoryName();
        String popup = (String)event.getComponent().getAttributes().get(POPUP_ID);
                
        RequestContext reqContext = RequestContext.getCurrentInstance();
        reqContext.getPageFlowScope().put("mds_selected_operation", opName);
        reqContext.getPageFlowScope().put("popupId", popup);
        reqContext.getPageFlowScope().put("mds_selected_repository", reposName);
        reqContext.getPageFlowScope().put("mds_selected_partition", p);
        reqContext.getPageFlowScope().put("farmTargetName", getModel().getAssociatedFarmTargetName());
        reqContext.getPageFlowScope().put("farmTargetType", getModel().getAssociatedFarmTargetType());

        // This runs only after the page flow scope entries are set, because the launched dialog
        // reads them.
        launchPopup(popup);         
    }
 
    /**
     * Publishes the repository name and the selected partition's name under mdsRepository and
     * mdsPartition. Without a selection it shows the prompt and popup instead.
     */
    public void processPartitionSelection(ActionEvent event)
    {
        RepositoryPartitionInfo p = getSelectedPartition();        
        if (p == null)
        {
            displayPrompt(event, "PROMPT_PARTITION_SELECTION","PROMPT_PARTITION_SELECTION_DETAIL");
            showPopup(event);
            return;
        }
        
        String reposName = getModel().getRepositoryName();
        RequestContext reqContext = RequestContext.getCurrentInstance();
        reqContext.getPageFlowScope().put("mdsRepository", reposName);     
        reqContext.getPageFlowScope().put("mdsPartition", p.getName());     
    }
    
    /**
     * Yields the manage-labels outcome when a partition is selected. Otherwise it returns null,
     * which in JSF redisplays the current view.
     */
    public String getNextPage()
    {       
        RepositoryPartitionInfo p = getSelectedPartition();
        
        String outcome = null;
        
        if (p != null)
        {
            outcome = "goto_ai/mds/manageLabels";
        }
        
        return outcome;
    }
    
    public RichPopup getSelectPartitionPopup() 
    {
        return mSelectPartitionPopup;
    }

      public void setSelectPartitionPopup(RichPopup popup) 
    {
        mSelectPartitionPopup = popup;
    }
   
    /**
     * Removes old progress data and queues a client script that calls showPopupDialog with the id.
     * It also adds the component found under that id as a partial target, so it re-renders with
     * the response.
     */
    private void launchPopup(String id)
    {
        RequestContext.getCurrentInstance().getPageFlowScope().remove("mds_operation_progressData");    
        FacesContext context = FacesContext.getCurrentInstance();
        ((ExtendedRenderKitService)Service.getRenderKitService(context, 
                                                               ExtendedRenderKitService.class)).addScript(context, 
                                                                                                          "showPopupDialog('" + id + "');");
        UIComponent component = context.getViewRoot().findComponent(id);
        RequestContext.getCurrentInstance().addPartialTarget(component);
    }
    
    /**
     * Sets the flag that popupClosed checks to decide whether the list must be reloaded.
     * fetchDeleteData resets it to false each time the delete dialog is fetched.
     */
    public void setOperationStarted(boolean hasStarted)
    {
        Boolean opStarted = hasStarted;
        getPageModel().getParams().put(OPERATION_START, opStarted);
    }
    
    /**
     * Acts only for the delete dialog, and only when the stored flag is present and true. In that
     * case it reloads partitions, clears the selection and refreshes the table. Any other popup
     * id, or an absent flag, does nothing.
     */
    public void popupClosed(ClientEvent event)
    {       
        String popupId = (String)event.getParameters().get("popupId");
        if (DELETE_POPUP_ID.equals(popupId))
        {
            // the delete dialog was closed
            Boolean opStarted = (Boolean)getPageModel().getParams().get(OPERATION_START);
            if (opStarted == null) return;
                    
            if (opStarted.booleanValue())
            {
                // the delete operation was started, so
                // refetch the partitions list
                refetchPartitions();
                // Runs after the reload so that no row keys stored before the data changed stay
                // selected.
                clearSelection();
                refreshTable();        
            }
        }
                
        
    }
    
    /**
     * Reloads partitions into the existing cached table model. The sort criteria are read before
     * the data is replaced and applied again afterwards, so the user's sort order is kept.
     */
    private void refetchPartitions()
    {
        SortableModel tableModel = getRepositoryPartitions();
        List<SortCriterion> scl = tableModel.getSortCriteria();
        List< RepositoryPartitionInfo > partitions = getModel().getRepositoryPartitions(true);
        tableModel.setWrappedData(partitions);
        tableModel.setSortCriteria(scl);
    }
    
    private void clearSelection()
    {
        getPageModel().getParams().remove(SELECTED_ROW_KEYS);
    }
    
    /**
     * Re-renders the partitions table through partial page rendering, looked up by its client id
     * from the view root. If the view has no such component, nothing is added.
     */
    private void refreshTable()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent component = context.getViewRoot().findComponent(TABLE_CLIENT_ID);
        if (component != null)
            RequestContext.getCurrentInstance().addPartialTarget(component);
        
    }
    
    /**
     * Returns the id of the delete dialog component when the current view contains it, and null
     * otherwise.
     */
    public String getDeletePopupId()
    {
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        UIComponent popup = viewRoot.findComponent(DELETE_POPUP_ID);
        if (popup != null)
            return popup.getId();
        else
            return null;
    }
    
    public boolean getIsFileRepos()
    {
        return getModel().isFileRepos();
    }
    
    public RepositoryPartitionInfo getCurrentPartition() 
    {
        return currentPartition;
    }

    public void setCurrentPartition(RepositoryPartitionInfo cp) 
    {
        this.currentPartition = cp;
    }
    
    /**
     * Publishes the selected partition, null when nothing is selected, under currentPartition in
     * page flow scope when the popup is fetched.
     */
    public void fetchCurrentPartition(PopupFetchEvent event)
    {
        RepositoryPartitionInfo p = getSelectedPartition();
        
        RequestContext ctx = RequestContext.getCurrentInstance();
        ctx.getPageFlowScope().put("currentPartition", p);        
    }  
    
    public boolean getIsWLS()
    {
        return getModel().isWebLogic();
    }
        
    /**
     * A PortabilityLayerException from the model is reported as false, so the page treats the
     * server as not being of this type. The next two checks do the same.
     */
    public boolean getIsWAS_AS()
    {
        try
        { 
            return getModel().isWebSphereAS();
        }
        catch(PortabilityLayerException x)
        {
            return false;
        }
    }
    
    public boolean getIsWAS_ND()
    {
        try
        { 
            return getModel().isWebSphereND();
        }
        catch(PortabilityLayerException x)
        {
            return false;
        }
    }
    
    public boolean getIsJBoss()
    {
        try
        {
            return getModel().isJBoss();
        }
        catch(PortabilityLayerException x)
        {
            return false;
        }
    }
    
    private static final LoggerWrapper logger = LoggerWrapper.getLogger("MDSHomePageView.class");
    
    /**
     * Exposed through getCurrentPartition and setCurrentPartition. fetchCurrentPartition writes to
     * page flow scope rather than to this field.
     */
    private RepositoryPartitionInfo currentPartition;
    private MDSHomePageModel mPageModel;
    private RepositoryPartitionsModel mModel = null;
    private RichPopup mSelectPartitionPopup;
    /**
     * This key, PARTITIONS_LIST and OPERATION_START name the entries that the methods above share
     * in the page model's parameter map.
     */
    private static final String SELECTED_ROW_KEYS = "SELECTED_ROW_KEYS";   
    private static final String PARTITIONS_LIST = "PARTITIONS_LIST";
    private static final String SORT_PROPERTY = "name";
    private static final String POPUP_ID = "popupId";
    private static final String DELETE_POPUP_ID = "deleteDialog";
    private static final String SELECT_POPUP_ID = "selectP";
    /**
     * Client id searched from the view root by refreshTable to find the partitions table.
     */
    private static final String TABLE_CLIENT_ID = "emT:reposPartitions";
    private static final String OPERATION_START = "OPERATION_START";
    private static final String DELETE_OPERATION = "delete";
}
