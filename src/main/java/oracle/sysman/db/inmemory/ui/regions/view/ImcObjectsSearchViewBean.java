/*
 * Backs the ADF in-memory objects search page: it turns a selected table row into object, schema,
 * type and partition values, keeps them in a page-flow-scoped page model, and re-runs the bound
 * view-object queries behind the result tables. The selection listener must run before the
 * population-details popups and the populate dialog, because those read back only what it stored
 * in the page model. The refresh and segments-toggle methods pick one iterator from the search
 * type, in-memory status, segments view flag and target type, bind dates and other query
 * parameters, and execute the query. The bean keeps no instance state; every shared value goes
 * through the page model or page-flow scope.
 */
package oracle.sysman.db.inmemory.ui.regions.view;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.inmemory.model.search.ObjectsSearchModel;
import oracle.sysman.db.inmemory.ui.regions.pagemodel.ImcObjectsSearchPageModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ViewBean class for the In-Memory ObjectsSearch.
 *
 */
public class ImcObjectsSearchViewBean
{

    /**
     * Written to only when a population call fails with an SQLException.
     */
    private static final Logger m_log = Logger.getLogger(ImcObjectsSearchViewBean.class);

    /**
     * EL paths resolved on every call, so both models live in page-flow scope rather than in this
     * bean.
     */
    private static final String IMC_OBJECTS_SEARCH_PAGE_MODEL = "#{pageFlowScope.db_imc_objects_search_bean}";
    private static final String IMC_OBJECTS_SEARCH_MODEL = "#{pageFlowScope.db_imc_objects_search_model}";
    /**
     * Navigation targets stored as the page name: materialized-view types map to MV_PAGE, and both
     * tables and partitions map to TABLE_PAGE.
     */
    private static final String MV_PAGE = "/em/console/database/schema/mView";
    private static final String TABLE_PAGE = "/em/console/database/schema/table";
    /**
     * Object and segment type labels written to the page model; onViewPopulationDetails compares
     * MV_OTYPE and TABLE_OTYPE against the stored segment type to tell whole objects from
     * partitions.
     */
    private static final String MV_OTYPE = "MATERIALIZED_VIEW";
    private static final String TABLE_OTYPE = "TABLE";
    private static final String PARTITION_TYPE = "TABLE PARTITION";
    /**
     * Event names stored in the page model, one per kind of target: materialized view, table or
     * partition.
     */
    private static final String MV_IMC_TAB_EVENT = "edit";
    private static final String TABLE_IMC_TAB_EVENT = "subTabIMC";
    private static final String PARTITIONS_IMC_TAB_EVENT = "partitionIMCTab";
    /**
     * General page names stored alongside the events, chosen by the same three-way type mapping in
     * the selection listener.
     */
    private static final String MV_FROM_IMC_PAGE_NAME = "/database/schema/mview/generalPage";
    private static final String TABLE_FROM_IMC_PAGE_NAME = "/database/schema/table/generalPage";
    private static final String PARTITION_FROM_IMC_PAGE_NAME = "/database/schema/partitions/dataPartitionsStorage";

    /**
     * Get the In-Memory ObjectsSearch Page Model.
     * @return
     */
    public ImcObjectsSearchPageModel getPageModel()
    {
        // Resolved afresh on each call, and methods here call it many times, so every call sees
        // the page model currently in page-flow scope.
        ImcObjectsSearchPageModel searchPageModel = (ImcObjectsSearchPageModel) AdfUtil.evaluateExpression(IMC_OBJECTS_SEARCH_PAGE_MODEL,
                                                                                                          ImcObjectsSearchPageModel.class);
        return searchPageModel;
    }

    /**
     *  Get the In-Memory ObjectsSearch Model.
     * @return
     */
    public ObjectsSearchModel getModel()
    {
        // Resolved the same way as the page model; only the populate actions use it.
        ObjectsSearchModel searchModel = (ObjectsSearchModel) AdfUtil.evaluateExpression(IMC_OBJECTS_SEARCH_MODEL,
                ObjectsSearchModel.class);
        return searchModel;
    }

    /**
     * Listener for the selected object in UI in the ObjectsSearch.
     * @param selectionEvent
     */
    public void objectsSelectionListener(SelectionEvent selectionEvent)
    {
      // The source's string form is tested further down for substrings that tell which result
      // table fired, which decides the row attributes to read.
      String eventSource = selectionEvent.getSource().toString();
      String targetType = (String)AdfUtil.resolveVariable("pageFlowScope.targetType");
      String oName = null;
      String segmentName = null;
      String oType = null;
      String schema = null;
      Row selectedRow =null;
      String partitionName=null;
      String subPartitionName=null;
      // Cleared first, so a selection with no usable row leaves the page model marked as having no
      // row selected.
      getPageModel().setRowSelected(false);      
      String isSegmentDrillDownPage = (String)AdfUtil.resolveVariable("pageFlowScope.isSegmentsDrillDownPage");
      RichTable currentTable = (RichTable)selectionEvent.getSource();
      if(currentTable!=null)
      {
    	  RowKeySet rowKeySet = currentTable.getSelectedRowKeys();
    	  if(rowKeySet!=null)
    	  {      
    		  // Every selected key is visited and each row with non-null data overwrites
    		  // selectedRow, so with several keys the last one wins.
    		  Iterator i = rowKeySet.iterator();
    		  while (i.hasNext()) 
    		  {
    			  Object rowKey = i.next();
    			  if(rowKey!=null)
    			  {
    				  // Making the key current is what lets getRowData return that key's node
    				  // binding.
    				  currentTable.setRowKey(rowKey);
    				  JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding) currentTable.getRowData();
    				  if(row==null)
    				  {
    					  continue;
    				  }
    				  else
    				  {
    				    selectedRow = row.getRow();
    				  }								
    			  }
    		  }
    	  }
   	
      }
	  // Stays null when no row was found; each later attribute lookup checks attrs first for this
	  // reason.
	  List attrs = null;
	  if(selectedRow!=null)
	  {
	    getPageModel().setRowSelected(true);
        String attrNames[] =selectedRow.getAttributeNames();
        attrs =Arrays.asList(attrNames); 
        // Only the exact value "YES" marks the row as partitioned; a missing attribute or any
        // other value clears the flag.
        if(attrs!=null && attrs.contains("Partitioned") )
        {
          if("YES".equals(selectedRow.getAttribute("Partitioned")))
          {
             getPageModel().setPartitioned(true);
          }
          else
          {
             getPageModel().setPartitioned(false);
          }
        }
        else
        {
          getPageModel().setPartitioned(false);
        }
         if(attrs!=null && attrs.contains("PopulatedPercentage")
            && selectedRow.getAttribute("PopulatedPercentage") !=null)
         {
              // The value's text is parsed as a double, for example "37.5" gives 37.5. Absent or
              // null values store 0, which the populate actions read as nothing in memory yet.
              getPageModel().setSelectedPopulatedPercentage(Double.parseDouble(selectedRow.getAttribute("PopulatedPercentage").toString()));
         }
         else
         {
             getPageModel().setSelectedPopulatedPercentage(Double.parseDouble("0"));
         }
	  }
      // On the segments drill-down page the row is treated as partitioned whatever its Partitioned
      // attribute said.
      if ("Y".equals(isSegmentDrillDownPage)) 
      {
    	  getPageModel().setPartitioned(true);
          // If the row is null or the lookup throws, the catch stores an empty duplicate value
          // instead of keeping the previous one.
          try{
             if(selectedRow.getAttribute("InmemoryDuplicate")!=null)
             {
               getPageModel().setDuplicate((String)selectedRow.getAttribute("InmemoryDuplicate"));
             }
           }
           catch(Exception e)
           {
              getPageModel().setDuplicate("");
           }
          String[] name = null;
          if(attrs!=null && attrs.contains("Name"))
          {
            // Names are dotted paths split into parts. For "S.T.P.SP" the four parts give segment
            // and subpartition "SP", partition "P" and object "T".
            name = ((String) selectedRow.getAttribute("Name")).split("\\.");
          }
          else if(attrs!=null && attrs.contains("SegmentName"))
          {
            name = ((String) selectedRow.getAttribute("SegmentName")).split("\\.");
          }
          // Four parts set subpartition and partition; three parts, as in "S.T.P", set segment and
          // partition to "P" and leave the subpartition null.
          if (name!= null && name.length == 4) 
          {
             segmentName = name[3];
             subPartitionName = segmentName;
             partitionName = name[2];       
             subPartitionName =segmentName;
          } 
          else if(name!= null && name.length == 3)
          {
             segmentName = name[2]; 
             partitionName = segmentName;
          }
          // The object name comes from the second part only when there are more than two parts, so
          // a two-part name leaves it null on this page.
          if(name!= null && name.length>2)
         {
           oName = name[1];
         }
          // Schema prefers the Schema attribute and falls back to Owner; the type below likewise
          // prefers SegmentType over Type.
          if (attrs!=null && attrs.contains("Schema")) {
              schema = (String) selectedRow.getAttribute("Schema");
          } else if (attrs!=null && attrs.contains("Owner")) {
              schema = (String) selectedRow.getAttribute("Owner");
          }
           if (attrs!=null && attrs.contains("SegmentType")) {
               oType = (String) selectedRow.getAttribute("SegmentType");
           } else if (attrs!=null && attrs.contains("Type")) {
               oType = (String) selectedRow.getAttribute("Type");
          }
      } 
      else 
      {
          // Set by viewSegmentsValueChange; true means the tables list segments rather than whole
          // objects.
          boolean segmentsView = getPageModel().isSegmentsView();
          // Unlike the drill-down branch, a failure here is swallowed and the duplicate value from
          // the previous selection stays in the page model.
          try{
          if(selectedRow.getAttribute("InmDuplicate")!=null)
          {
            getPageModel().setDuplicate((String)selectedRow.getAttribute("InmDuplicate"));
          }
          }
          catch(Exception e)
          {
          }
          if (!segmentsView && selectedRow != null) 
          {
            // Rows from tables matched by these substrings carry Name, Type and Schema columns
            // directly; rows from other tables carry a dotted SegmentName instead.
            if(eventSource.contains("t5") || eventSource.contains("t1")
                || eventSource.contains("t2") || eventSource.contains("t3"))
            {
              oName = (String) selectedRow.getAttribute("Name");
              segmentName = (String) selectedRow.getAttribute("Name");
              oType=(String) selectedRow.getAttribute("Type");
              schema = (String) selectedRow.getAttribute("Schema");
            }
            else
            {
              oName = (String) selectedRow.getAttribute("SegmentName");
              // Schema is the text before the first dot and the object is the rest, so "S.T" gives
              // schema "S" and object and segment "T".
              schema = oName.substring(0, oName.indexOf("."));
              oName = oName.substring(oName.indexOf(".") + 1);
              segmentName = oName;
              oType = (String) selectedRow.getAttribute("SegmentType");
            }
          } 
          else {
              // Same dotted-name parsing as the drill-down branch, plus a two-part case: "S.T"
              // gives segment and object "T" with no partition.
              String[] name = null;
              if(attrs!=null && attrs.contains("SegmentName"))
              {
                name = ((String) selectedRow.getAttribute("SegmentName")).split("\\.");
              }
              if (name!= null && name.length == 4) {
                  segmentName = name[3];
                  subPartitionName = segmentName;
                  partitionName = name[2];
                  oName = name[1];
              } else if(name!= null && name.length == 3){
                  segmentName = name[2];
                  partitionName = segmentName;
                  oName = name[1];
              }
              else if(name!= null && name.length == 2){
                  segmentName = name[1];
                  oName = segmentName;
              }
            // Here the schema is read only from the Schema attribute, with no Owner fallback.
            if (attrs!=null && attrs.contains("Schema")) {
                schema = (String) selectedRow.getAttribute("Schema");
            } 
              if (attrs!=null && attrs.contains("SegmentType")) {
                  oType = (String) selectedRow.getAttribute("SegmentType");
              } else if (attrs!=null && attrs.contains("Type")) {
                  oType = (String) selectedRow.getAttribute("Type");
              }
          }
      }
      
      String pageName = null;
      String generalPageName = null;
      String event = null;
      String segmentType =null;
      // Three spellings count as a materialized view; "Non-partitioned Tables" or TABLE count as a
      // table; any other type, null included, is treated as a partition. For "TABLE PARTITION" the
      // event is partitionIMCTab and the segment type is TABLE PARTITION.
      if (!("Non-partitioned Materialized Views".equals(oType)) && !("MVIEW".equals(oType)) && 
          !("MATERIALIZED VIEW".equals(oType))) {
          if (!("Non-partitioned Tables".equals(oType)) && !(TABLE_OTYPE.equals(oType)))
          {
            //This is to handle partitions
            event = PARTITIONS_IMC_TAB_EVENT;
            generalPageName = PARTITION_FROM_IMC_PAGE_NAME;  
            segmentType =PARTITION_TYPE; 
          }
          else
          {
            event = TABLE_IMC_TAB_EVENT;
            generalPageName = TABLE_FROM_IMC_PAGE_NAME;
            segmentType =TABLE_OTYPE;
          }
              
          // Tables and partitions both end up with object type TABLE and the table page; only the
          // segment type, event and general page keep them apart.
          oType= TABLE_OTYPE;
          pageName = TABLE_PAGE;

      } else {
          oType=MV_OTYPE;
          pageName = MV_PAGE;
          event = MV_IMC_TAB_EVENT;
          generalPageName = MV_FROM_IMC_PAGE_NAME; 
          segmentType = MV_OTYPE;
      }


      // Every field is written, including nulls, so values from an earlier selection never carry
      // over into the current one.
      getPageModel().setObjectName(oName);
      getPageModel().setObjectType(oType);
      getPageModel().setSchemaName(schema);
      getPageModel().setSegmentType(segmentType);
      getPageModel().setPageName(pageName);
      getPageModel().setEvent(event);
      getPageModel().setSegmentName(segmentName);
      getPageModel().setGeneralPageName(generalPageName);
      getPageModel().setPartitionName(partitionName);
      getPageModel().setSubPartitionName(subPartitionName);
	 // Clears the table's selected keys once their values have been copied into the page model.
	 if(currentTable!=null && currentTable.getSelectedRowKeys()!=null)
    	 currentTable.getSelectedRowKeys().clear();

    }
    /**
     * Invoke the Expression Language.
     * @param el
     * @param paramTypes
     * @param params
     *
     * @return Object The return value of the EL
     */
    private Object invokeEL(String el, Class[] paramTypes, Object[] params){
        // Builds a method expression returning Object with the given parameter types and invokes
        // it with params in the current EL context; a current FacesContext is required.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();

        MethodExpression exp =
            expressionFactory.createMethodExpression(elContext, el, Object.class,
                                                     paramTypes);
        return exp.invoke(elContext, params);
    }
    /**
     * Evaluate the Expression Language.
     * @param el
     *
     * @return Object The return value of the EL
     */    
    private Object evaluateEL(String el) {
        // Evaluates a value expression against the current EL context and returns its result typed
        // as Object.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory =
            facesContext.getApplication().getExpressionFactory();
        ValueExpression exp = expressionFactory.createValueExpression(elContext,
                                                             el,
                                                             Object.class);
        return exp.getValue(elContext);
    }


      /**
       * Displays the Population Details of the selected view.
       * @param e
       */
      public void onViewPopulationDetails(ActionEvent e) {

          DCIteratorBinding iter = null;
          ViewObjectImpl vo = null;
          // The segment type stored by the selection listener decides the mode: TABLE or
          // MATERIALIZED_VIEW use the object-level iterator and popup, while anything else,
          // including null, uses the segment-level ones.
          String type = getPageModel().getSegmentType();
          boolean isNonPartitionedSegment = TABLE_OTYPE.equals(type) ||
              MV_OTYPE.equals(type);

          if (isNonPartitionedSegment) {
              iter =
                      (DCIteratorBinding) getPageModel().getBindings().get("IMCRACViewPopulationDetails1Iterator");
          } else {
              iter =
                      (DCIteratorBinding) getPageModel().getBindings().get("ImcRACViewSegmentPopulationDetails1Iterator");
          }
          // Reapplies the view object's current criteria, binds ONAME to the stored segment name
          // and SCHEMA to the schema, and executes before the popup opens so it shows current
          // rows.
          vo = (ViewObjectImpl) iter.getViewObject();
          ViewCriteria vc = vo.getViewCriteria();
          vo.applyViewCriteria(vc);
          String oname = getPageModel().getSegmentName();
          String schema = getPageModel().getSchemaName();
          vo.setNamedWhereClauseParam("ONAME", oname);
          vo.setNamedWhereClauseParam("SCHEMA", schema);
          vo.executeQuery();
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          if (isNonPartitionedSegment) {
              getPageModel().getViewPopuDetailsPopup().show(hints);
          } else {
              getPageModel().getViewSegmentPopulationDetailsPopup().show(hints);
          }
      }

      /**
       * Displays the Population Details of the selected view.
       * @param e
       */
      public void onDrillDownViewPopulationDetails(ActionEvent e) {

          // Same query-then-show sequence as onViewPopulationDetails, but with one fixed iterator
          // and the drill-down page's popup.
          DCIteratorBinding iter = null;
          ViewObjectImpl vo = null;

          iter =
                  (DCIteratorBinding) getPageModel().getBindings().get("ImcRACSegmentDetailsViewPopulationDetails1Iterator");
          vo = (ViewObjectImpl) iter.getViewObject();
          ViewCriteria vc = vo.getViewCriteria();
          vo.applyViewCriteria(vc);
          String oname = getPageModel().getSegmentName();
          String schema = getPageModel().getSchemaName();
          vo.setNamedWhereClauseParam("ONAME", oname);
          vo.setNamedWhereClauseParam("SCHEMA", schema);
          vo.executeQuery();
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          getPageModel().getViewPopupDetailsDrillDownPage().show(hints);
      }

    /**
     * Bring the selected object into inmemory.
     * @param event
     */
    public void initiateObjectPopulation(ActionEvent event){       
        UIComponent source = (UIComponent)event.getSource();        
        // A click on the component with id "no" only hides the confirmation popup and returns
        // without populating.
        if(source.getId().equals("no")) {
        RichPopup popup = getPageModel().getPopulateConfirmPopup();
        popup.hide();
            return ;
        }
        ObjectsSearchModel model = getModel();
        String oname = getPageModel().getObjectName();
        String schema = getPageModel().getSchemaName();
        // Only the sign matters: a percentage above zero makes the last argument of the populate
        // call true.
        Double populatedPercentage = getPageModel().getSelectedPopulatedPercentage();
        String targetName = (String)AdfUtil.resolveVariable("pageFlowScope.targetName");
        String targetType = (String)AdfUtil.resolveVariable("pageFlowScope.targetType");
        String partitionName =getPageModel().getPartitionName();
        FacesMessage fm=null; 
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg",
                                     NLSUtil.getClientLocale());
          try{
              // Passes the partition name, not the subpartition, so handleDialog and this method
              // can target different segments for the same selection.
              model.populateObjectsFromDiskToMemory(targetName, targetType, schema, oname,partitionName,populatedPercentage >0);
              // Message text comes from the UI resource bundle in the client's locale, which also
              // supplies the failure text.
              fm =  new FacesMessage(FacesMessage.SEVERITY_INFO,null,rb.getString("POPULATE_SUCCEEDED"));
          }
          catch(SQLException ex){
              fm = new FacesMessage(FacesMessage.SEVERITY_ERROR , null, rb.getString("POPULATE_FAILED"));
              m_log.severe("Object Population in-memory failed: "  + ex);
      }

      // Closes the dialog with no return value or parameters, then queues the result message as a
      // global message.
      RequestContext.getCurrentInstance().returnFromDialog(null,null);
      FacesContext.getCurrentInstance().addMessage(null, fm);

    }


    /**
     * Opens the confirmation popup and returns "fetchPopup" as the action outcome.
     */
    public String popupFetchListener() {

        RichPopup popup = getPageModel().getPopulateConfirmPopup();
        popup.show(new RichPopup.PopupHints());
        return "fetchPopup";
    }

    public void handleDialog(DialogEvent event){
    // Outcome is compared with the no constant of DialogEvent's outcome enum; a no hides the popup
    // and skips population.
    if(event.getOutcome().equals(event.getOutcome().no)) {
        RichPopup popup = getPageModel().getPopulateConfirmPopup();
        popup.hide();
            return ;
        }
        ObjectsSearchModel model = getModel();
        String oname = getPageModel().getObjectName();
        String schema = getPageModel().getSchemaName();
        Double populatedPercentage = getPageModel().getSelectedPopulatedPercentage();
        String targetName = (String)AdfUtil.resolveVariable("pageFlowScope.targetName");
        String targetType = (String)AdfUtil.resolveVariable("pageFlowScope.targetType");
	String partitionName ="";
    partitionName = getPageModel().getPartitionName(); 
	String subPartitionName=getPageModel().getSubPartitionName();
		// A subpartition takes precedence over a partition: subpartition "SP" with partition "P"
		// populates "SP". For a whole table both are null and null is passed.
		String objectToPopulate =subPartitionName!=null?subPartitionName:partitionName;      

        FacesMessage fm=null; 
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg",
                                     NLSUtil.getClientLocale());
          try{
              model.populateObjectsFromDiskToMemory(targetName, targetType, schema, oname,objectToPopulate,populatedPercentage >0);
              fm =  new FacesMessage(FacesMessage.SEVERITY_INFO,null,rb.getString("POPULATE_SUCCEEDED"));
          }
          catch(SQLException ex){
              fm = new FacesMessage(FacesMessage.SEVERITY_ERROR , null, rb.getString("POPULATE_FAILED"));
          m_log.severe("Object Population in-memory failed: "  + ex);
      }
  
      // After the message is queued, the tables are re-queried so the population change shows up.
      FacesContext.getCurrentInstance().addMessage(null, fm);
      refreshTable();
      
    }

    /**
     * This function refreshes the table after an object is brought inmemory or is evicted from inmemory.
     */
    public void refreshTable()
    {      
          // The matching query runs first; then one table is added as a partial target. The
          // IN_MEM_OBJS search type takes precedence over the status, and statuses other than
          // IN_MEMORY and NOT_POPULATED repaint no table.
          boolean segmentsView = getPageModel().isSegmentsView();
          refreshSearchTable();
          if (!segmentsView) 
          {
            if("IN_MEM_OBJS".equals(getPageModel().getSearchType()))
            {
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiInmemoryTable());            
            } 
            else if("IN_MEMORY".equals(getPageModel().getInMemoryStatus()))
            {                   
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiInmemoryAccessedTable());             
            } 
            else if("NOT_POPULATED".equals(getPageModel().getInMemoryStatus()))
            {
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiNotPopulatedTable());
            }            
          } 
          else 
          {
            if("IN_MEM_OBJS".equals(getPageModel().getSearchType()))
            {
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiGranularInmemoryTable());
            }
            else if("IN_MEMORY".equals(getPageModel().getInMemoryStatus()))
            {               
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiGranularInmemoryAccessedTable());
            }            
            else if("NOT_POPULATED".equals(getPageModel().getInMemoryStatus()))
            {
              AdfFacesContext.getCurrentInstance().addPartialTarget(getPageModel().getSiGranularNotPopulatedTable());
            }
          }
    }

	 /**
     * Query for a search text.
     */
    public void refreshSearchTable()
    {
      // Dates are formatted as day, three-letter month and four-digit year with a US locale, so
      // month abbreviations are English whatever the user's locale.
      DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
      String toDate = null;
      String fromDate = null;
      if (getPageModel().getTodate() != null)
          toDate = df.format(getPageModel().getTodate());
      if (getPageModel().getFromDate() != null)
          fromDate = df.format(getPageModel().getFromDate());
      String memStatus = getPageModel().getInMemoryStatus();
      String searchType = getPageModel().getSearchType();
      DCIteratorBinding iter = null;
      ViewObject vo = null;
      ViewCriteria vc = null;

      // Nothing is re-queried on the segments drill-down page.
      String segmentsDrillDownPage = (String) AdfUtil.resolveVariable("pageFlowScope.isSegmentsDrillDownPage");
      if (!"Y".equals(segmentsDrillDownPage))
      {
        boolean segmentsView = getPageModel().isSegmentsView();
        if (!segmentsView) 
        {
          // For accessed-objects searches only IN_MEMORY and NOT_POPULATED have iterators here;
          // any other status returns without a query.
          if ("ACCESSED_OBJS".equals(searchType)) 
          {
              if ("IN_MEMORY".equals(memStatus)) 
              {
                iter =
                 (DCIteratorBinding)getBindings().get("ImcAccessedInMemoryObjectsSearch1Iterator");          
              }
              else if("NOT_POPULATED".equals(memStatus)) 
              { 
                iter =
                (DCIteratorBinding)getBindings().get("ImcAccessedNotPopulatedObjectsSearch1Iterator");
              }
              else
              {
                return;
              }
          } 
          else 
          {
             iter = (DCIteratorBinding)getBindings().get("ImcInmemoryObjetcs1Iterator");
          }
        } 
        else
        {
          if ("ACCESSED_OBJS".equals(searchType)) 
          {
            if ("IN_MEMORY".equals(memStatus)) 
            {
              iter =
              (DCIteratorBinding)getBindings().get("ImcInmemoryAccessedGranular1Iterator");
            } 
            else if("NOT_POPULATED".equals(memStatus))
            { 
              iter =
              (DCIteratorBinding)getBindings().get("ImcGranularNotPopulated1Iterator");
            }
            else
            {
              return;
            }
          } 
          else 
          {
             iter = (DCIteratorBinding)getBindings().get("ImcInmemoryGranular1Iterator");
          }
        }

        // Reuses the view object's own current criteria before binding parameters and executing.
        vo = iter.getViewObject();
        vc = vo.getViewCriteria();
        vo.applyViewCriteria(vc);
        // Date range parameters apply only to accessed-objects searches; a date not set in the
        // page model is bound as null.
        if ("ACCESSED_OBJS".equals(searchType)) 
        {
          vo.setNamedWhereClauseParam("TO_DATE", toDate);
          vo.setNamedWhereClauseParam("FROM_DATE", fromDate);
        }

        vo.executeQuery(); 
      }  
    }

    /**
     * Get the bindingcontainer.
     *
     * @return BindingContainer
     */
    public BindingContainer getBindings() {
        // The page's binding container, looked up afresh on each call; iterators are found in it
        // by name.
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    /**
     * Listener to segments view.
     *
     * @param valueChangeEvent
     */
    public void viewSegmentsValueChange(ValueChangeEvent valueChangeEvent) 
    {
      // Formats the date range the same way as refreshSearchTable so the query parameters have the
      // same shape.
      DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
      String toDate = null;
      String fromDate = null;
      if (getPageModel().getFromDate() != null)
          fromDate = df.format(getPageModel().getFromDate());
      if (getPageModel().getTodate() != null)
          toDate = df.format(getPageModel().getTodate());
      int instancesCount =0;
      // Both normalizers default to 1 and change only for an Exadata RAC target with more than one
      // instance.
      int duplicate_all_normalizer =1;
      int duplicate_normalizer=1;
      DCIteratorBinding iter = null;
      ViewObject vo = null;
      String type = (String) AdfUtil.resolveVariable("pageFlowScope.targetType");
      getPageModel().setRowSelected(false);
      String searchType = getPageModel().getSearchType();
      String inMemoryStatus = getPageModel().getInMemoryStatus();
      boolean segmentsView = false;
      // The new value must be a Boolean; it becomes the page model's segments view flag and
      // chooses granular or object-level iterators.
      segmentsView = ((Boolean)valueChangeEvent.getNewValue()).booleanValue();
      if (segmentsView) 
      { 
        getPageModel().setSegmentsView(true);
        // RAC targets use RAC-specific iterators; unlike refreshSearchTable, NOT_ENABLED is
        // handled, and any other accessed status returns without querying.
        if ("rac_database".equals(type)) 
        {
          if ("ACCESSED_OBJS".equals(searchType)) 
          {
            if ("IN_MEMORY".equals(inMemoryStatus)) 
            {
              iter =
                (DCIteratorBinding)getBindings().get("ImcRACInmemoryAccessedGranular1Iterator");
            } 
            else if("NOT_POPULATED".equals(inMemoryStatus))
            { 
              iter =
               (DCIteratorBinding)getBindings().get("ImcRACNotPopulatedGranular1Iterator");
              
            }
            else if ("NOT_ENABLED".equals(inMemoryStatus)) 
            { 
                iter =
                 (DCIteratorBinding)getBindings().get("ImcRACNotEnabledGranular1Iterator");              
            } 
            else
            {
              return;
            }
          } 
          else 
          {
            iter =
             (DCIteratorBinding)getBindings().get("ImcRACInmemoryGranular1Iterator");
          }          
          // Each branch takes the view object from the chosen iterator so the shared parameter
          // code below can bind it.
          vo = iter.getViewObject();
        } 
        else 
        {
          if ("ACCESSED_OBJS".equals(searchType)) 
          {
            if ("IN_MEMORY".equals(inMemoryStatus)) 
            {
              iter =
                (DCIteratorBinding)getBindings().get("ImcInmemoryAccessedGranular1Iterator");
            } 
            else if("NOT_POPULATED".equals(inMemoryStatus))
            {
                iter =
                  (DCIteratorBinding)getBindings().get("ImcGranularNotPopulated1Iterator");
            }
            else if ("NOT_ENABLED".equals(inMemoryStatus)) 
            { 
              iter =
                (DCIteratorBinding)getBindings().get("ImcRACNotEnabledGranular1Iterator");              
            }
            else
            {
              return;
            }
           } 
           else 
           {
             iter = (DCIteratorBinding)getBindings().get("ImcInmemoryGranular1Iterator");

           }
           vo = iter.getViewObject();
        }
      } 
      else 
      {
          // Object-level view: the same search type and status split, over object iterators
          // instead of granular ones.
          getPageModel().setSegmentsView(false);
          if ("rac_database".equals(type)) 
          {
            if ("ACCESSED_OBJS".equals(searchType)) 
            { 
              if ("IN_MEMORY".equals(inMemoryStatus)) 
              {
                iter = (DCIteratorBinding)getBindings().get("ImcRACInmemroyObjAccessData1Iterator");                
              } 
              else if ("NOT_POPULATED".equals(inMemoryStatus)) 
              {                                 
                iter =(DCIteratorBinding)getBindings().get("ImcRACNotPopulatedObj1Iterator");
              }
              else if ("NOT_ENABLED".equals(inMemoryStatus)) 
              { 
                  iter =(DCIteratorBinding)getBindings().get("ImcRACNotEnabledObjAccessData1Iterator");              
              } 
              else
              {
                 return;
              }
            } 
            else 
            {
                iter = (DCIteratorBinding)getBindings().get("ImcRACInmemoryObjects1Iterator");
            }
            vo = iter.getViewObject();            
          } 
          else 
          {
            if ("ACCESSED_OBJS".equals(searchType)) 
            {
              if ("IN_MEMORY".equals(inMemoryStatus)) 
              {
                iter =(DCIteratorBinding)getBindings().get("ImcAccessedInMemoryObjectsSearch1Iterator");                
              } 
              else if ("NOT_POPULATED".equals(inMemoryStatus)) 
              {                                 
                iter =(DCIteratorBinding)getBindings().get("ImcAccessedNotPopulatedObjectsSearch1Iterator");
              }
              else if("NOT_ENABLED".equals(inMemoryStatus)) 
              { 
                iter =(DCIteratorBinding)getBindings().get("ImcAccessedNotEnabledObjectsSearch1Iterator");
              }
              else
              {
                 return;
              }
            } 
            else 
            {
              iter = (DCIteratorBinding)getBindings().get("ImcInmemoryObjetcs1Iterator");
            }
            vo = iter.getViewObject();
          }
      }

      // Normalizer parameters are bound only for RAC targets with IN_MEMORY status or an
      // in-memory-objects search.
      if ("rac_database".equals(type) && 
              ("IN_MEMORY".equals(inMemoryStatus) || "IN_MEM_OBJS".equals(searchType)))
      {
        if(getPageModel().isExadata())
        {
          DCIteratorBinding rac_instances_count_iter = (DCIteratorBinding)getBindings().get("ImcRACInstancesCount1Iterator");
          rac_instances_count_iter.getViewObject().executeQuery();
          // The first attribute of the first row is read as the instance count. For 4 instances
          // the normalizers become 4 and 2; for 1 both stay 1; zero or less leaves the defaults.
          Row[] instances = rac_instances_count_iter.getAllRowsInRange();
          instancesCount =Integer.parseInt(instances[0].getAttribute(0).toString());
          if(instancesCount ==1)
          {
            duplicate_all_normalizer =1;
            duplicate_normalizer =1;
          }
          else if(instancesCount > 1)
          {
            duplicate_all_normalizer= instancesCount;
            duplicate_normalizer =2;
          }
        }
        vo.setNamedWhereClauseParam("DUPLICATE_ALL_NORMALIZER", duplicate_all_normalizer); 
        vo.setNamedWhereClauseParam("DUPLICATE_NORMALIZER", duplicate_normalizer); 
      }
      // Accessed-objects searches get the date range; null dates are bound as null.
      if ("ACCESSED_OBJS".equals(searchType)) 
      {
          vo.setNamedWhereClauseParam("TO_DATE", toDate);
          vo.setNamedWhereClauseParam("FROM_DATE", fromDate);

      }
      // Runs the chosen query; the view-object changes above take effect only here.
      vo.executeQuery();
    }
}
