package oracle.sysman.cfw.fleetops.ui.mw;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.OracleCloudUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogFilterParam;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/** <pre>
 *  Contains corresponding methods that handle all the 
 *  requests raised from view CfwFleetOperationsBacklogView.jsff./jspx. 
 *  Has corresponding methods initializing and populating bean attributes.
*/
 public class CfwFleetOperationsBacklogView extends EMObject 
{
 //variable initializations 
    /** Model component representing Fleet Backlog Page Related Operations. */
	private CfwFleetOperationsBacklogModel fleetOperationsBacklogModel = null;
    /** Pie Chart Related data Model for Service*/
    GraphDataModel   serviceGraphData, targetStatusGraphData, tenantGraphData; 
    /** Pie Chart Related data Model for Op status and type*/
    GraphDataModel   opTypeGraphData, opStatusGraphData;
    /** Service Related Pie Graph UI Model*/
    UIGraph serviceGraph;
    /** Op type Related Pie Graph UI Model*/
    UIGraph opTypeGraph;
    /** Op status Related Pie Graph UI Model*/
    UIGraph opStatusGraph;
    /** Tenant number Related Pie Graph UI Model*/
    UIGraph tenantGraph;
    /** Main Active Data Request Table UI Model*/
    private RichTable fleetBacklogTable;
    
    /** Map the ready to consume display strings based on the exeution status*/
    private HashMap<String, String> executionStatusMap = new HashMap<String,  String>();
    /** Map the ready to consume display color based on the exeution status*/
    private HashMap<String, Color> statusColorMap = new HashMap<String, Color>();
    /** Bean attribute like other ui components*/
    private RichCommandToolbarButton  createButton;
    /** Bean attribute like other ui components*/
    private RichCommandMenuItem createNewFleetOperation;
    /** Bean attribute like other ui components*/
    private RichCommandMenuItem suppressException;
    
    /** Bean attribute like other ui components*/
    private String operationTypeContext;
    /** Bean attribute like other ui components*/
    private RichSelectOneChoice searchCriteriaComp = null;
    /** Variable to decide if we can show the buttons*/
    private boolean showActionButtons = false;
    /** Variable to have data model to apply searches*/
    private List<FleetOperationBacklogFilterParam> filters= 
                new ArrayList<FleetOperationBacklogFilterParam>();
    /** Map to retain key values between display buttons and actual operations*/
    private Map<String, String> pieGraphValues = 
            new HashMap<String, String>();
    /** JSPX Bindible Filter Bar Layout UI.*/
    private RichPanelGroupLayout m_filterBarBinding;
    /** Control Filter Related Operations at the Backing Bean level.*/
    private boolean filterClicked = false;
    /** Whether the pie graphs are shown with a 3D effect.*/
    private boolean pieGraph_3DEffect = false;
    
    /** 
    *	Initialization of java backing is as per fleet_backlog page view 
    *   @param none 
    *   @return none 
    */	
    public void initializeData() 
    {
        //Populate Main Model
        fleetOperationsBacklogModel = new CfwFleetOperationsBacklogModel();
        //initialize all the filters at the first time, when the page loads
        initializeFilterMap();
        //Populate Main Model
        fleetOperationsBacklogModel.initializeData(); 
        //Initialize Status to equivalent SDK shown Map
        initializeExecutionMap();
        //Initialize Status to equivalent Color shown Map
        initializeStatusColorMap();
        //Initialize Graph shown Data
        initializeGraphData();
        // The check runs after the model is filled, so the notice reflects the filtered backlog,
        // and it appears once per page initialisation.
        if(fleetOperationsBacklogModel.getFleetOperationBacklogTargets().isEmpty()){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                    CfwFleetopsUiUtil.getResourceString("NO_BACKLOG_TARGETS_TO_PROCESS_INFO"),
                    CfwFleetopsUiUtil.getResourceString("NO_BACKLOG_TARGETS_TO_PROCESS_MSG"), true);  
        }
    }
    
    /** 
    *	Initializing Pie data for target service types
    *   @param none 
    *   @return none 
    */	
    public void getServiceTypePieData() {
      // Each pie builds one data row with one value per key, plus a label of the form
      // "Name(count)". For example, counts {A=3, B=5} give the labels "A(3)" and "B(5)" and the
      // data {{3.0, 5.0}}. Slice order follows the key set's iteration order.
      Map<String,Integer> serviceTypeMap = fleetOperationsBacklogModel.getAllServiceTypes();
      String[] columnLabels = new String[] {""};
      Set<String> services = serviceTypeMap.keySet();
      int size = services.size();
      Object data2[][] = new Object[1][size];
      int x = 0;
      List<String> servicesWithSize = new ArrayList<String>(); 
      for(String service:services){
          String serviceDisplayName =  TargetMetricUtil.getLocalizedTargetTypeLabel(service);
        servicesWithSize.add(serviceDisplayName+"("+serviceTypeMap.get(service)+")");        
        // The display name is stored as the key so that a click, which only carries the
        // "Name(count)" label, can be turned back into the raw service type. All four pies share
        // this map, so equal display names from different pies overwrite each other, and the pie
        // built last wins.
        pieGraphValues.put(serviceDisplayName, service);
        // A key with a null count would fail on unboxing here, so the model must return a count
        // for every key.
        data2[0][x] = new Double(serviceTypeMap.get(service)); 
        x++;
      }
      String[] seriesLabels  = new String[servicesWithSize.size()];
      seriesLabels = servicesWithSize.toArray(seriesLabels);
      LocalXMLDataSource ds = new LocalXMLDataSource(columnLabels, seriesLabels, data2);
      serviceGraphData = new GraphDataModel();
      serviceGraphData.setDataSource(ds);
      }

    /** 
    *	Initializing Pie data for Tenants
    *   @param none 
    *   @return none 
    */    
     public void getTenantPieData() {
      Map<String,Integer> tenantsMap = fleetOperationsBacklogModel.getAllTenants();
      String[] columnLabels = new String[] {""};
      Set<String> tenants = tenantsMap.keySet();
      int size = tenants.size();
      Object data2[][] = new Object[1][size];
      int x = 0;
      List<String> tenantsWithSize = new ArrayList<String>(); 
      for(String tenant:tenants){
        tenantsWithSize.add(tenant+"("+tenantsMap.get(tenant)+")");   
        // Tenant names are shown as they are, so the map keys each one to itself. This keeps the
        // click handling the same as for the other pies.
        pieGraphValues.put(tenant, tenant);
        data2[0][x] = new Double(tenantsMap.get(tenant)); 
        x++;
      }
      String[] seriesLabels  = new String[tenantsWithSize.size()];
      seriesLabels = tenantsWithSize.toArray(seriesLabels);
      LocalXMLDataSource ds = new LocalXMLDataSource(columnLabels, seriesLabels, data2);
      tenantGraphData = new GraphDataModel();
      tenantGraphData.setDataSource(ds);
      }
      
    /** 
    *	Initializing Pie data for operation types
    *   @param none 
    *   @return none 
    */    
    public void getOpTypePieData() {
      Map<FleetOperationType,Integer> opTypeMap = fleetOperationsBacklogModel.getAllOperationTypes();
      String[] columnLabels = new String[] {""};
      Set<FleetOperationType> operations = opTypeMap.keySet();
      int size = operations.size();
      Object data2[][] = new Object[1][size];
      int x = 0;
      List<String> operationTypes = new ArrayList<String>(); 
      for(FleetOperationType operation:operations){
          String opTypeDisplayName = operation.getOperationDisplayName();
        operationTypes.add(opTypeDisplayName+"("+opTypeMap.get(operation)+")");    
        // The filter needs the operation name, not its display name, so the display name is mapped
        // back to the operation name.
        pieGraphValues.put(opTypeDisplayName, operation.getOperationName());
        data2[0][x] = new Double(opTypeMap.get(operation)); 
        x++;   
      }
      String[] seriesLabels  = new String[operationTypes.size()];
      seriesLabels = operationTypes.toArray(seriesLabels);
      LocalXMLDataSource ds = new LocalXMLDataSource(columnLabels, seriesLabels, data2);
      opTypeGraphData = new GraphDataModel();
      opTypeGraphData.setDataSource(ds);   
      }
      
    /** 
    *	Initializing Pie data for target status
    *   @param none 
    *   @return none 
    */    
    public void getOpStatusPieData() {
      Map<String,Integer> opStatusMap = fleetOperationsBacklogModel.getAllOperationStatus();
      String[] columnLabels = new String[] {""};
      Set<String> allOpStatus = opStatusMap.keySet();
      int size = allOpStatus.size();
      Object data2[][] = new Object[1][size];
      int x = 0;
      List<String> operationStatus = new ArrayList<String>(); 
      for(String opStatus:allOpStatus){
          // This lookup only works for statuses listed in initializeExecutionMap. Any other status
          // gets a null display name and is labelled "null(n)". initializeData fills that map
          // before the graphs for this reason.
          String opStatusDisplayName= executionStatusMap.get(opStatus);
        operationStatus.add(opStatusDisplayName+"("+opStatusMap.get(opStatus)+")");    
        // Several raw statuses share one display string, such as RUNNING. The map keeps only the
        // raw status that was put last for that string, so a click filters on that one status.
        pieGraphValues.put(opStatusDisplayName, opStatus);
        data2[0][x] = new Double(opStatusMap.get(opStatus));    
        x++;    
      }
      String[] seriesLabels  = new String[operationStatus.size()];
      seriesLabels = operationStatus.toArray(seriesLabels);
      LocalXMLDataSource ds = new LocalXMLDataSource(columnLabels, seriesLabels, data2);
      opStatusGraphData = new GraphDataModel();
      opStatusGraphData.setDataSource(ds);
       
      }
      
      
    /** 
    *	Event Listener for the Service Type Related Pie Chart Component Operations,
    *   involving service type, whenever a pie chart is clicked. 
    *   Default bean java method attached as listener with UI Component. 
    *   @param clickEvent 
    *   @return none 
    */	
        
    public void clickServiceTypeListener(ClickEvent clickEvent) {
       
        ComponentHandle handle = clickEvent.getComponentHandle();
        Attributes seriesInfo[] = null;
        if (handle instanceof  DataComponentHandle) {
          DataComponentHandle dhandle = (DataComponentHandle)handle;
          seriesInfo = dhandle.getSeriesAttributes();
        } 
        else if (handle instanceof  SeriesComponentHandle) {
            SeriesComponentHandle shandle = (SeriesComponentHandle)handle;
            seriesInfo = shandle.getSeriesAttributes();            
        }
            if (seriesInfo != null) {
              for (Attributes attrs : seriesInfo) {
                // The label has the form "Name(count)". Splitting on "(" and taking the first
                // token removes the count and gives back the display key stored in pieGraphValues.
                String  serviceTypeDisplayName = (String)attrs.getValue( "label" );   
                String[] tokens =  serviceTypeDisplayName.split("\\(");
                String serviceType = null;
                
                // If the label is not in the map, serviceType is null and the filter slot is
                // cleared instead of set.
                serviceType = pieGraphValues.get(tokens[0]);
                // Marks that a filter is active, so the filter bar can be shown. removeFilter
                // clears this flag again once no slot holds a value.
                setFilterClicked(true);
                // This updates the filter slot and reloads the model. The graphs below are rebuilt
                // afterwards so they show the filtered data.
                addFilter( "serviceType", serviceType ,tokens[0]);
              }                 
            }
        
        //Reset Graph Model For all the Pie Charts, to reflect filter
        initializeGraphData();
        //add Partial Targets for relevant Ui elements
        addPartialTarget();
        
    }
    
    
    /** 
    *	Event Listener for the Operation Type Related Pie Chart Component Operations,
    *   involving operation type, whenever a pie chart is clicked. 
    *   Default bean java method attached as listener with UI Component. 
    *   @param clickEvent 
    *   @return none 
    */    
        
    public void clickOperationTypeListener(ClickEvent clickEvent) {
       
        ComponentHandle handle = clickEvent.getComponentHandle();
        Attributes seriesInfo[] = null;
        if (handle instanceof  DataComponentHandle) {
          DataComponentHandle dhandle = (DataComponentHandle)handle;
          seriesInfo = dhandle.getSeriesAttributes();
        } 
        else if (handle instanceof  SeriesComponentHandle) {
            SeriesComponentHandle shandle = (SeriesComponentHandle)handle;
            seriesInfo = shandle.getSeriesAttributes();            
        }
            if (seriesInfo != null) {
              for (Attributes attrs : seriesInfo) {
                String  opTypeDisplayName = (String)attrs.getValue( "label" );   
                String actionName =null; 
                String[] tokens =  opTypeDisplayName.split("\\(");
                // Turns the display name back into the operation name that was stored when the pie
                // was built.
                actionName = pieGraphValues.get(tokens[0]);
                setFilterClicked(true);
                addFilter( "operationType", actionName,tokens[0]);
              }
            }
        
        //Reset Graph Model For all the Pie Charts, to reflect filter
        initializeGraphData();
        
        //add Partial Targets for relevant Ui elements
        addPartialTarget();
        
    }


    /** 
    *	Event Listener for the Operation Status Related Pie Chart Component Operations,
    *   involving operation status, whenever a pie chart is clicked. 
    *   Default bean java method attached as listener with UI Component. 
    *   @param clickEvent 
    *   @return none 
    */    
        
    public void clickOperationStatusListener(ClickEvent clickEvent) {
       
        ComponentHandle handle = clickEvent.getComponentHandle();
        Attributes seriesInfo[] = null;
        if (handle instanceof  DataComponentHandle) {
          DataComponentHandle dhandle = (DataComponentHandle)handle;
          seriesInfo = dhandle.getSeriesAttributes();
        } 
        else if (handle instanceof  SeriesComponentHandle) {
            SeriesComponentHandle shandle = (SeriesComponentHandle)handle;
            seriesInfo = shandle.getSeriesAttributes();            
        }
            if (seriesInfo != null) {
              for (Attributes attrs : seriesInfo) {
                String  opStatusDisplayName = (String)attrs.getValue( "label" );
                String[] tokens =  opStatusDisplayName.split("\\(");
                String operationStatus =null; 
                // Where several raw statuses share a display name, this returns only the one
                // stored last.
                operationStatus = pieGraphValues.get(tokens[0]);
                setFilterClicked(true);
                addFilter( "operationStatus", operationStatus,tokens[0]);
              }             
            }
        
        //Reset Graph Model For all the Pie Charts, to reflect filter
        initializeGraphData();
        
        //add Partial Targets for relevant Ui elements
        addPartialTarget();
    }

    /** 
    *	Event Listener for the Tenant Name Related Pie Chart Component Operations,
    *   involving tenant name, whenever a pie chart is clicked. 
    *   Default bean java method attached as listener with UI Component. 
    *   @param clickEvent 
    *   @return none 
    */    
        
    public void clickCustomerNameListener(ClickEvent clickEvent) {
       
        ComponentHandle handle = clickEvent.getComponentHandle();
        Attributes seriesInfo[] = null;
        if (handle instanceof  DataComponentHandle) {
          DataComponentHandle dhandle = (DataComponentHandle)handle;
          seriesInfo = dhandle.getSeriesAttributes();
        } 
        else if (handle instanceof  SeriesComponentHandle) {
            SeriesComponentHandle shandle = (SeriesComponentHandle)handle;
            seriesInfo = shandle.getSeriesAttributes(); 
        }
        
        if (seriesInfo != null) {
          for (Attributes attrs : seriesInfo) {
        
              String  tenantName = (String)attrs.getValue( "label" );
              String[] tokens =  tenantName.split("\\(");
              String customerName =null; 
              // For tenants the key and the value are the same string, so the lookup only removes
              // the "(count)" suffix.
              customerName = pieGraphValues.get(tokens[0]);
              
              setFilterClicked(true);
              addFilter( "tenantName", customerName,tokens[0]);              
          }
        }
        //Reset Graph Model For all the Pie Charts, to reflect filter
        initializeGraphData();
        //add Partial Targets for relevant Ui elements
        addPartialTarget();
    }

    /** 
    *	Common Operations Triggered from every graph click, like is filter applied,
    *   is filter bar showable etc.
    *   @param none 
    *   @return none 
    */    
    private void addPartialTarget(){
        //add Partial Targets for relevant Ui elements
        AdfUtil.addPartialTarget(serviceGraph);
        // All four pies and the filter bar are redrawn, because one filter changes the counts
        // shown in every pie.
        AdfUtil.addPartialTarget(opTypeGraph);
        AdfUtil.addPartialTarget(opStatusGraph);
        AdfUtil.addPartialTarget(tenantGraph);
        AdfUtil.addPartialTarget(m_filterBarBinding);
        AdfUtil.addPartialTarget(fleetBacklogTable);
        
    }

    /** 
    *	Initialization of map between Oracle Resource String keywords and the values, 
    *   for status filter in the main Fleet Backlog page, this is more of a post Processing, 
    *   required for the execution status, obtained from the SDK layer.
    *   @param none 
    *   @return none 
    */    
    private void initializeExecutionMap(){
        //initialization as per SDK code, & resource string values shown 
        executionStatusMap.put("ACTION_REQUIRED", CfwFleetopsUiUtil.getResourceString("RUNNING"));  
        // The suspended, queued and waiting states are all shown as running. Keys must match the
        // status strings from the model exactly.
        executionStatusMap.put("SUSPENDED_USER", CfwFleetopsUiUtil.getResourceString("RUNNING"));  
        executionStatusMap.put("SUSPENDED_AGENT_DOWN", CfwFleetopsUiUtil.getResourceString("RUNNING"));  
        executionStatusMap.put("QUEUED", CfwFleetopsUiUtil.getResourceString("RUNNING"));  
        executionStatusMap.put("WAITING", CfwFleetopsUiUtil.getResourceString("RUNNING"));
        executionStatusMap.put("STOPPED", CfwFleetopsUiUtil.getResourceString("FAILED"));  
        executionStatusMap.put("ABORTED", CfwFleetopsUiUtil.getResourceString("FAILED"));  
        executionStatusMap.put("FAILED", CfwFleetopsUiUtil.getResourceString("FAILED"));  
        executionStatusMap.put("COMPLETED", CfwFleetopsUiUtil.getResourceString("COMPLETED"));  
        executionStatusMap.put("COMPLETED_WITH_ERRORS", CfwFleetopsUiUtil.getResourceString("COMPLETED"));
        // This key is spelled with a space, unlike the other keys, and statusColorMap uses the
        // same spelling.
        executionStatusMap.put("NOT ATTEMPTED", CfwFleetopsUiUtil.getResourceString("NOT_ATTEMPTED"));                                                 
    }

    /** 
    *	Initializing graph data components from their specific initialize routines for service, 
    *   operation type, operation status & tenant 
    *   @param none 
    *   @return none 
    */    
    private void initializeGraphData(){
        //service data
        getServiceTypePieData();
        //tenant data
        getTenantPieData();
        //operation type data
        getOpTypePieData();
        //operation status
        getOpStatusPieData();             
    }

     /** 
    *	Initialize map of all the filters and chain the associated value and display data, 
    *   Simple Property setting Operation.
    *   @param none 
    *   @return none 
    */   
    private void initializeFilterMap(){
         
        // On the first load the list is empty, so the four filter slots are created with null
        // values. addFilter later only updates existing slots and never adds new ones, so a type
        // missing here can never be filtered.
        if(!filters.isEmpty()){
            // Slots already exist, which means the bean was initialised before. The current
            // filters are passed to the new model so they still apply.
            fleetOperationsBacklogModel.setSearchFilter(filters);
        }else{
            filters.add(new FleetOperationBacklogFilterParam("serviceType", null));
            filters.add(new FleetOperationBacklogFilterParam("operationType", null));
            filters.add(new FleetOperationBacklogFilterParam("operationStatus", null)); 
            filters.add(new FleetOperationBacklogFilterParam("tenantName", null)); 
             
        }
    }
     
     /** 
     *	Remove individual filters and the value parameters associated with that, for a specific filter, 
     *   , Simple Property setting Operation.
     *   @param none 
     *   @return none 
     */   
     public void removeFilter(){
         // The loop stops at the first slot that has a value, so this count is only ever 0 or 1.
         // It works as a flag meaning "any filter still set".
         int filtersApplied =0;
         for (FleetOperationBacklogFilterParam filter : filters) {
             if (filter.getValue()!=null) {
                 filtersApplied++;
                 break;
             }
         }
         if (filtersApplied == 0) {
             setFilterClicked(false);
         }

        // The filter list is passed first, then the cached data is cleared, then the model
        // reloads. A reload without the reset could keep rows fetched under the old filters.
        fleetOperationsBacklogModel.setSearchFilter(filters);          
        fleetOperationsBacklogModel.resetBacklogData();
        //re-initialize main model
        fleetOperationsBacklogModel.initializeData();
        
        //Reset Graph Model For all the Pie Charts, to reflect filter
        initializeGraphData();
        
         //add Partial Targets for relevant Ui elements
        AdfUtil.addPartialTarget(m_filterBarBinding);
        // Only the filter bar and the table are redrawn here. The pie components are not added as
        // partial targets.
        AdfUtil.addPartialTarget(fleetBacklogTable);        
    }

    /** 
    *	Adding filter to the overall filter bar list, and likewise for other filters of different type,  
    *   Simple Model binding Operation.
    *   @param type filter type
    *   @param value filter value
    *   @param displayValue value shown in the filter bar
    *   @return none 
    */   
    private void addFilter(String type, String value, String displayValue){
          
     // Every slot with a matching type is updated. A type with no slot changes nothing, but the
     // model is still reloaded.
     for (FleetOperationBacklogFilterParam filter : filters) {
    
         // Slots with a null type are skipped, which keeps equals from being called on null.
         if (filter.getType()!=null && filter.getType().equals(type)) {
             filter.setValue(value);
             filter.setDisplayValue(displayValue);
           }
        }

     //Apply the filter at server level
      fleetOperationsBacklogModel.setSearchFilter(filters);
      //empty the fetched list
      fleetOperationsBacklogModel.resetBacklogData();
      
      //re-initialize main model
      fleetOperationsBacklogModel.initializeData();
      
                 
    }

    /** 
    *	Mapping the color values with corresponding target/operation statuses.
    *   @param none 
    *   @return none 
    */ 
    private void initializeStatusColorMap(){
        //initialization of colors as per neccessity
        statusColorMap.put("ACTION_REQUIRED", new Color(251,207,178));  
        // Statuses without an entry here, for example COMPLETED or QUEUED, get a null colour in
        // getPieSeries.
        statusColorMap.put("SUSPENDED_USER", new Color(227,203,150));  
        statusColorMap.put("SUSPENDED_AGENT_DOWN", new Color(255,152,153));
        statusColorMap.put("NOT ATTEMPTED", new Color(255, 253, 139)); 
        statusColorMap.put("WAITING", new Color(145,167,123));
        statusColorMap.put("STOPPED", new Color(173,126,0));  
        statusColorMap.put("ABORTED", new Color(32,32,32));  
        statusColorMap.put("FAILED", new Color(221,44,46));            
        statusColorMap.put("COMPLETED_WITH_ERRORS", new Color(102,255,255));
    }

    /** 
    *	Setting the Multi Data Series for Pie Chart UI Component, for each series a specific color is applied,
    *   Simple Model binding Operation.
    *   @param none 
    *   @return map of series index to series
    */ 
    public Map getPieSeries() {
        // Keys are Integer slice indexes starting at 0, matched by position to the slices built in
        // getOpStatusPieData. Both methods walk the key set of getAllOperationStatus, so the model
        // must return the same key order to both.
        Map seriesMap = new HashMap();
       
      Map<String,Integer> opStatusMap = fleetOperationsBacklogModel.getAllOperationStatus();
      Set<String> allOpStatus = opStatusMap.keySet();
      int i=0;
      for (String status:allOpStatus) {
          Series s = new Series();
          // Colours are keyed by raw status, not by display name, so statuses that share a slice
          // label can still have different colours.
          s.setColor(statusColorMap.get(status));   
          seriesMap.put(i,s);
          i++;
      }
        
        return seriesMap;
    }

    public void targetSelectionListener(SelectionEvent selectionEvent) 
    {
       if (selectionEvent != null)
       { 
         // A non-empty selection is stored on the model. Clearing the table clears the stored
         // selection, so showActionButtons returns false.
         List<FleetOperationBacklogTarget> selectedOperations = TableUtilBean.getSelectedRowData(selectionEvent);
         boolean slotSelected = false;
         boolean targetSelected = false;
            for(FleetOperationBacklogTarget target : selectedOperations) {
               }
               if (slotSelected && targetSelected) {
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID_MSG"), true);
           }else {
                   if(selectedOperations != null && !selectedOperations.isEmpty()) {  
                       getFleetOperationsBacklogModel().setSelectedBacklogTargets(selectedOperations);
                    } else {
                       getFleetOperationsBacklogModel().setSelectedBacklogTargets(null);
                    }
                   //then go on to enable other buttons
              RowKeySet selection = this.getFleetBacklogTable().getSelectedRowKeys(); 
                  // The menu items are redrawn on every selection change, so they can update
                  // their enabled state.
                  if(selection != null) {
                      AdfUtil.addPartialTarget(this.getSuppressException());
                      AdfUtil.addPartialTarget(this.getCreateNewFleetOperation());
                  }
                }
        }
    }

    public void suppressError( )
    { 
         
        List<FleetOperationBacklogTarget> selectedTargets =
        fleetOperationsBacklogModel.getSelectedBacklogTargets();
        // The ignore status is updated first, then the cache is cleared and reloaded, so the
        // suppressed rows drop out of the table before the page refresh.
        if(selectedTargets!=null){
            fleetOperationsBacklogModel.updateTargetIgnoreStatus(selectedTargets);
            fleetOperationsBacklogModel.resetBacklogData();
            fleetOperationsBacklogModel.initializeData();
            AdfUtil.addPartialTarget(fleetBacklogTable);
            RefreshBean.refreshPage();
        }
    }
    
   
    public void onCreate(){
        Set<String> operationTypes = new HashSet<String>();
        Set<String> serviceTypes= new HashSet<String>();
        
        
        List<FleetOperationActivityTarget> selectedTargets=new ArrayList<FleetOperationActivityTarget>();
        List<FleetOperationBacklogTarget> selectedUniqueTargets = new ArrayList<FleetOperationBacklogTarget>();
        
        List<FleetOperationBacklogTarget> targets = getFleetOperationsBacklogModel().getSelectedBacklogTargets();
        
        // The selection comes from targetSelectionListener. It must already be set, because a null
        // list fails here.
        for(FleetOperationBacklogTarget target : targets){           
            operationTypes.add(target.getOperationType().getOperationName());
            //fetch service type for that master target ID              
            String srvcType = getFleetOperationsBacklogModel().getServiceType(target.getMFleetOperationId());
            serviceTypes.add(srvcType);
            boolean targetFound;
            // The first target is seeded here. The search that follows then finds it, so it is not
            // added a second time.
            if(selectedUniqueTargets.size()==0){
                 ///add target initially when selectedUniqueTargets list is empty
                 selectedUniqueTargets.add(target);
            }
            
            ListIterator<FleetOperationBacklogTarget> iter = selectedUniqueTargets.listIterator();
             //loop through selectedUniqueTargets to find existing target  
            targetFound = false;
            while (iter.hasNext()) {
               
                FleetOperationBacklogTarget addedtarget = iter.next();
                // Uniqueness means the same target GUID and the same operation name. The same
                // target under two operations stays as two entries.
                if ((addedtarget.getMTargetGuid().equals(target.getMTargetGuid()))&&
                     (target.getOperationType().getOperationName().equals(addedtarget.getOperationType().getOperationName()))){
                        targetFound = true;
                        break;
                   }
            }                
            if(!targetFound){
                //Add the target to the selectedUniqueTargets list
                selectedUniqueTargets.add(target);                           
            }
                  
        }
        
        // The fleet operation ID, slot, job, execution, status and times are copied from each
        // unique backlog row into an activity target for the next flow.
        for (FleetOperationBacklogTarget target : selectedUniqueTargets) {
          FleetOperationActivityTarget fleetOperationTarget =
            new FleetOperationActivityTarget(target.getMFleetOperationId(),
                                             target.getMTargetGuid(), target.getMSlotNumber(), target.getMJobGuid(), target.getMJobExecutionId(),
                                             target.getMExecutionGuid(), target.getMDateCreated(), target.getMStatus(), target.getMTargetName(),
                                             target.getMTargetType(), target.getMStartTime(), target.getMEndTime()); 
            selectedTargets.add(fleetOperationTarget);
        }
        
        // More than one service type is reported first. The operation-type check runs only when
        // there is a single service type.
        if(serviceTypes.size() > 1) {           
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_MULTIPLE_SVC_MSG"), true);
        }else if (operationTypes.size() > 1) {            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_INVALID"), CfwFleetopsUiUtil.getResourceString("ERROR_FLEET_OPERATION_TAR_SEL_MULTIPLE_OP_MSG"), true);
        }else if (operationTypes.size() == 1 && serviceTypes.size() == 1){  
       
         String selectedFleetopName= "";
         String serviceType = "";
         Iterator itr2 = serviceTypes.iterator();
         Iterator itr = operationTypes.iterator();
         // Each set holds exactly one element here, so these loops just read that single value.
         while(itr.hasNext()) {
           selectedFleetopName = (String)itr.next();            
        }    
       while(itr2.hasNext()) {
          serviceType =  (String) itr2.next();            
       }
        
         
         if (selectedFleetopName != null && !selectedFleetopName.isEmpty()){
            // Store Parameters into the Map of InterPageMessageBean
            InterPageMessageBean ipmb = 
              InterPageMessageBean.getCurrentInstance();
            Map paramMap = ipmb.getParams();
            // These keys are how the task flow reached below receives the create request, so their
            // names must match what that flow reads.
            paramMap.put("create", "true");
            paramMap.put("operationType", selectedFleetopName);
            paramMap.put("operationTypeContext", "");
            paramMap.put("selectedBacklogTargets", selectedTargets);
            paramMap.put("serviceType", serviceType);
           
            CfwServiceUiUtil.navigateFromPage("goto_cfw-fleet-operation-task-flow");
        } 
    }
}
public boolean isOpcModeEnabled() {
     return OracleCloudUtil.isOpcModeEnabled();
}

    /**
     * Method to return if action buttons are to be shown
     * @return true when backlog targets are selected
     */
    public boolean showActionButtons() {
        // Returns true for any non-null selection, including an empty list.
        if(fleetOperationsBacklogModel.getSelectedBacklogTargets()==null){
            return false;
        }
        return true;
    }
    
     public void setServiceGraphData(GraphDataModel serviceGraphData) {
        this.serviceGraphData = serviceGraphData;
    }

    public GraphDataModel getServiceGraphData() {
        return serviceGraphData;
    }

    public void setTargetStatusGraphData(GraphDataModel targetStatusGraphData) {
        this.targetStatusGraphData = targetStatusGraphData;
    }

    public GraphDataModel getTargetStatusGraphData() {
        return targetStatusGraphData;
    }

    public void setTenantGraphData(GraphDataModel tenantGraphData) {
        this.tenantGraphData = tenantGraphData;
    }

    public GraphDataModel getTenantGraphData() {
        return tenantGraphData;
    }

    public void setExecutionStatusMap(HashMap<String, String> executionStatusMap) {
        this.executionStatusMap = executionStatusMap;
    }

    public HashMap<String, String> getExecutionStatusMap() {
        return executionStatusMap;
    }   

    public void setCreateButton(RichCommandToolbarButton createButton) {
        this.createButton = createButton;
    }

    public RichCommandToolbarButton getCreateButton() {
        return createButton;
    }

    public void setOperationTypeContext(String operationTypeContext) {
        this.operationTypeContext = operationTypeContext;
    }

    public String getOperationTypeContext() {
        return operationTypeContext;
    }

    public void setFleetBacklogTable(RichTable fleetBacklogTable) {
        this.fleetBacklogTable = fleetBacklogTable;
    }

    public RichTable getFleetBacklogTable() {
        return fleetBacklogTable;
    }

    public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp) {
        this.searchCriteriaComp = searchCriteriaComp;
    }

    public RichSelectOneChoice getSearchCriteriaComp() {
        return searchCriteriaComp;
    }

    public void setCreateNewFleetOperation(RichCommandMenuItem createNewFleetOperation) {
        this.createNewFleetOperation = createNewFleetOperation;
    }

    public RichCommandMenuItem getCreateNewFleetOperation() {
        return createNewFleetOperation;
    }

    public void setSuppressException(RichCommandMenuItem suppressException) {
        this.suppressException = suppressException;
    }

    public RichCommandMenuItem getSuppressException() {
        return suppressException;
    }

    public void setShowActionButtons(boolean showActionButtons) {
        this.showActionButtons = showActionButtons;
    }

    public boolean isShowActionButtons() {
        return showActionButtons;
    }


    public void setOpTypeGraphData(GraphDataModel opTypeGraphData) {
        this.opTypeGraphData = opTypeGraphData;
    }

    public GraphDataModel getOpTypeGraphData() {
        return opTypeGraphData;
    }

    public void setOpStatusGraphData(GraphDataModel opStatusGraphData) {
        this.opStatusGraphData = opStatusGraphData;
    }

    public GraphDataModel getOpStatusGraphData() {
        return opStatusGraphData;
    }

    public RichPanelGroupLayout getFilterBarBinding() {
        return m_filterBarBinding;
    }

    public void setFilterBarBinding(RichPanelGroupLayout m_filterBarBinding) {
        this.m_filterBarBinding = m_filterBarBinding;
    }

    public void setFilters(List<FleetOperationBacklogFilterParam> filters) {
        this.filters = filters;
    }

    public List<FleetOperationBacklogFilterParam>  getFilters() {
        return filters;
    }

    public void setFilterClicked(boolean filterClicked) {
        this.filterClicked = filterClicked;
    }

    public boolean isFilterClicked() {
        return filterClicked;
    }

    public void setServiceGraph(UIGraph serviceGraph) {
        this.serviceGraph = serviceGraph;    }

    public UIGraph getServiceGraph() {
        return serviceGraph;
    }

    public void setOpTypeGraph(UIGraph opTypeGraph) {
        this.opTypeGraph = opTypeGraph;
    }

    public UIGraph getOpTypeGraph() {
        return opTypeGraph;
    }

    public void setOpStatusGraph(UIGraph opStatusGraph) {
        this.opStatusGraph = opStatusGraph;
    }

    public UIGraph getOpStatusGraph() {
        return opStatusGraph;
    }

    public void setTenantGraph(UIGraph tenantGraph) {
        this.tenantGraph = tenantGraph;
    }

    public UIGraph getTenantGraph() {
        return tenantGraph;
    }

    public void setFleetOperationsBacklogModel(CfwFleetOperationsBacklogModel fleetOperationsBacklogModel)
    {
        this.fleetOperationsBacklogModel = fleetOperationsBacklogModel;
    }

    public CfwFleetOperationsBacklogModel getFleetOperationsBacklogModel()
    {
        return fleetOperationsBacklogModel;
    }

    public void setPieGraph_3DEffect(boolean pieGraph_3DEffect)
    {
        this.pieGraph_3DEffect = pieGraph_3DEffect;
    }

    public boolean isPieGraph_3DEffect()
    {
        return pieGraph_3DEffect;
    }
}
