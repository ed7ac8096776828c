/*
 * Backs an object activity page whose search fields, result lists, task ids and toolbar flags live
 * in a DbILMHomeObjSegActivitySearchBean looked up through DbILMHomeuiUtil on each call, while
 * this bean holds the three table models whose selections drive the actions. initialize(model)
 * turns a model's filters into SegmentAttributes, runs a heat-map query through DbILMHomeService,
 * caps the rows and stores them, and reset puts the same fields back to defaults. Policy execution
 * depends on call order: executePolicy saves the returned task ids on the model, and
 * refreshExecDetails later queries those same ids. The getSelected* and getAllSelected* readers
 * feed getAdoAction and getAllAdoAction, which fill shared InterPageMessageBean parameters and
 * return an outcome, or add a FacesMessage and return null.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeObjSegActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeSegmentActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeCollectionModel;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean for DbILMobjActivity page contains view specific controls.
 */
public class DbILMObjActivityViewBean {
    
    /**
     * Creates empty table models so that the selection readers and deselectTable have an instance
     * to use before any page binding replaces them through the setters.
     */
    public DbILMObjActivityViewBean() {
        searchTable = new DbILMHomeCollectionModel();
        allSearchTable = new DbILMHomeCollectionModel();
        policyTable = new DbILMHomeCollectionModel();
    }
    
    /**
     * Shared logger; every database or search failure below is logged at severe level with its
     * stack trace before a message is shown to the user.
     */
    private static final Logger m_log = Logger.getLogger( DbILMObjActivityViewBean.class );
    
    /**
     * Model behind the main search results table. Its first selected row supplies schema, name,
     * tablespace, partition and type to the getSelected* readers, getAdoAction and
     * showExecutePolicy, and deselectTable clears the selection of its rendered table.
     */
    private DbILMHomeCollectionModel searchTable;
    /**
     * Model behind the additional results table, read by the getAllSelected* readers and
     * getAllAdoAction.
     */
    private DbILMHomeCollectionModel allSearchTable;
    /**
     * Model behind the segment's policy table; its selected rows are the policies that
     * executePolicy runs and getCommand renders as a command.
     */
    private DbILMHomeCollectionModel policyTable;
    
    /**
     * Row-limit flag kept on this bean and changed only through its accessors; initialize and
     * reset write the matching flag on the search model instead.
     */
    private boolean limitExceeded = false;
    /**
     * Instruction text paired with limitExceeded, empty until set.
     */
    private String rowLimitMsg = "";
    
    /**
     * Runs the main search through the model's own initialize, with the search flag set first. The
     * toolbar is then disabled, and the rendered table's selection is cleared so no row picked in
     * the old results stays selected.
     */
    public void searchActivity(ActionEvent actionEvent) {
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        model.setSearch(true);
        model.initialize();
        model.setBDisableToolbar(true);
        deselectTable();
    }
    
    /**
     * Runs the additional search through initializeAll. It sets the same toolbar flag that
     * searchActivity uses, but disables it before the load, and it leaves the table selection
     * alone.
     */
    public void searchAllActivity(ActionEvent actionEvent) {
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        model.setSearch(true);
        model.setBDisableToolbar(true);
        model.initializeAll();
    }
    
    public void resetActivity(ActionEvent actionEvent) {
        // reset page elements to defaults

        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        // Delegates to reset, so the reset button and any other caller of reset share one set of
        // defaults.
        reset(model);
    }
    
    public void closeExecDetails(ActionEvent actionEvent) {
        // Both popups are looked up by id relative to the button that fired the event. The
        // execution popup is hidden first, then the segment policy popup, and both ids must be
        // reachable from that component.
        RichPopup rdObj =
            (RichPopup)((UIComponent)actionEvent.getSource()).findComponent("policy_executions_popup");
        rdObj.hide();
        RichPopup rdObj2 =
            (RichPopup)((UIComponent)actionEvent.getSource()).findComponent("segmt_policy_popup");
        rdObj2.hide();
    }

    /**
     * Builds the confirmation text for executing policies from the current segment attributes. The
     * qualified name is schema.name, with .partition appended when a partition is set: schema HR,
     * name EMP and partition P1 give "HR.EMP.P1", and without a partition the result is "HR.EMP".
     * That string fills the single argument of POLICY_EXEC_CONF.
     */
    public String getExecDetailsConf() {
        SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
        
        Object[] args = new Object[1];
        if (attribs.getPartition() != null) {
            args[0] = attribs.getSchema() + '.' + attribs.getName() + '.' + attribs.getPartition();
        } else {
            args[0] = attribs.getSchema() + '.' + attribs.getName();
        }

        return DbILMHomeuiUtil.getMessage("POLICY_EXEC_CONF", args);
    }
    
    /**
     * This method handles the refresh button's click event on the
     * Policy Execution Details in Segments Active ILM Policies page. It refreshes
     * the table with the policy executions.
     *
     * @param actionEvent
     */
    public void refreshExecDetails(ActionEvent actionEvent){
        // Read before the try so that the catch block can still name the segment in its error
        // message.
        SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
            
        try {
            DbILMHomeObjSegActivitySearchBean model =
                DbILMHomeuiUtil.getObjectActivityModel();
            // Reloads the execution rows for the task ids that executePolicy saved on the model.
            // If no execution has run yet, it uses whatever ids the model already holds.
            List<ExecutionTableRow> polExecDetails =
                DbILMHomeService.getObjectPolicyExecutionDetails(model.getTarget(),
                                                                 model.getType(),
                                                                 model.getTaskIds());
            // Replacing the model's list is what refreshes the table; on a database error the
            // previous list stays.
            model.setPolExecDetails(polExecDetails);

        } catch (SQLException ex) {
            m_log.severe(ex.getMessage(), ex);

            // The message names the segment as schema.name only, without the partition, followed
            // by the database error text.
            Object[] args = new Object[2];
            args[0] = attribs.getSchema() + '.'  + attribs.getName();
            args[1] = ex.getMessage();
            
            String msgStr = DbILMHomeuiUtil.getMessage("POLICY_EXEC_REFRESH_SQL_EXCEP",
                                                    args);
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, null);
            // A null client id makes this a page-level message rather than one attached to a
            // component.
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        }
    }
    
    /**
     * This method handles 'Execute Policy' button's click event in
     * Segments Active Data policies table. It executes the selected policies
     * and displays the execution details in a popup window.
     *
     * @param actionEvent
     */
    public void executePolicy(ActionEvent actionEvent) {
        
        // The policies to run are the selected rows of the policy table. With none selected, only
        // an error message is added and no popup opens.
        List<Map<String, Object>> selectedComponents = policyTable.getSelectedComponents();
        if (selectedComponents == null || selectedComponents.isEmpty()) {
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"),
                                 null);
            FacesContext.getCurrentInstance().addMessage(null, message);
        } else {
            // When no segment attributes bean is available, nothing is executed, but the popup
            // below still opens with the execution details the model already holds.
            SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
            if (attribs != null) {
                try {
                    DbILMHomeObjSegActivitySearchBean model =
                        DbILMHomeuiUtil.getObjectActivityModel();
                    
                    // Execution runs first and returns task ids. They are stored on the model so
                    // refreshExecDetails can query the same tasks later, and then the details for
                    // exactly these ids are loaded for the popup.
                    ArrayList<String> taskIds = 
                        DbILMHomeService.executeObjectPolicies(model.getTarget(),
                                                               model.getType(),
                                                               attribs,
                                                               selectedComponents);

                    model.setTaskIds(taskIds);
                    List<ExecutionTableRow> polExecDetails =
                        DbILMHomeService.getObjectPolicyExecutionDetails(model.getTarget(),
                                                                         model.getType(),
                                                                         taskIds);
                    model.setPolExecDetails(polExecDetails);

                } catch (SQLException ex) {
                    // Returns before the popup opens. If execution itself failed, the earlier task
                    // ids remain on the model; if only the detail query failed, the new ids are
                    // already stored.
                    m_log.severe(ex.getMessage(), ex);
                                          
                    Object[] args = new Object[2];
                    args[0] = attribs.getSchema() + '.' + attribs.getName();
                    args[1] = ex.getMessage();
                            
                    String msgStr =  DbILMHomeuiUtil.getMessage("POLICY_EXEC_SQL_EXCEP", args);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, null);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return;
                }
            }
            
            // The popup is found from the clicked button and opened with default hints, only after
            // the details are in place.
            UIComponent component = (UIComponent)actionEvent.getSource();
            RichPopup popup = (RichPopup)component.findComponent("policy_executions_popup");
            popup.show(new RichPopup.PopupHints());
        }
    }
    
    /**
     * This method is called to display DBMS syntax for selected policies
     *
     * @return String
     */    
    public String getCommand() {
        
        // Returns the command text for the selected policies, built by the model from the policy
        // table's selection. It returns null when the model is missing or nothing is selected.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        List<Map<String, Object>> selectedPolicies =
            policyTable.getSelectedComponents();
        if (model != null && selectedPolicies != null &&
            !selectedPolicies.isEmpty()) {
            return model.getExecPolicyCommand(selectedPolicies);
        }
        return null;
    }
    
    /**
     * This method handles the Lov component click and the selected
     * owner is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processSchemaLov(ReturnPopupEvent returnPopupEvent) {

        // Unlike the other LOV handlers, this one uses the segment activity model. The chosen
        // schema therefore lands in that model's schema box, not in the object activity model's
        // box read by initialize.
        DbILMHomeSegmentActivitySearchBean model =
            DbILMHomeuiUtil.getSegmentActivityModel();
        // The LOV selection is cast to SchemaLOVModel and its name is copied; a null selection
        // leaves the text box unchanged.
        Object schema = ((EMLovModel)model.getSchemaLovModel()).getSelection();
        if (schema != null) {
            model.setSchemaTextBox(((SchemaLOVModel)schema).getName());
        }
    }
    
    /**
     * This method queries the database for object activity
     * and populates table backing bean.
     *
     * @param model
     */
    public void initialize(DbILMHomeObjSegActivitySearchBean model) {

        // Starts as an empty list so the variable is defined even if the query fails; it is
        // written to the model only on success.
        List<Map<String, Object>> resultList = Collections.emptyList();
        
        try {
            // Clears the previous row-limit state before anything can fail, so a failed search
            // shows no old overflow warning. The table list is replaced only on success, so an
            // error keeps the previous rows.
            model.setLimitExceeded(false);        
            model.setRowLimitMsg("");
            
            model.setSearch(true);
            // setDates runs before the date getters are read, so the attributes built next carry
            // whatever range it sets.
            model.setDates();
            // The filters and dates become a SegmentAttributes, and the query goes to
            // DbILMHomeService.getObjectActivity with this limit. The query takes the 100 largest
            // segments from dbms_heat_map.object_heat_map. Two UNION ALL branches then outer-join
            // them to dba_ilmobjects and dba_ilmdatamovementpolicies: non-partitioned segments by
            // owner, name and type, and partitioned ones also by subobject name. Each row gives
            // the size in MB (2097152 bytes gives 2), pol_count as the number of joined policies
            // (DECODE counts a missing policy as 0), and the action types joined with ", ".
            int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();

            // get segment attributes from backing bean
            SegmentAttributes attribs = new SegmentAttributes(model.getSchemaTextBox(),
                                                              model.getTablespaceTextBox(),
                                                              model.getNameTextBox(),
                                                              null, 
                                                              model.getSelectedType(),
                                                              model.getPartitionTextBox(),
                                                              model.getStartLookDate(),
                                                              model.getEndLookDate(),
                                                              model.getStartWriteDate(),
                                                              model.getEndWriteDate(),
                                                              model.getStartFullDate(),
                                                              model.getEndFullDate(),
                                                              model.getStartAccessDate(),
                                                              model.getEndAccessDate());

            // get results for table
            resultList = DbILMHomeService.getObjectActivity(model.getTarget(), 
                                                            model.getType(),
                                                            rowLimit, attribs, 
                                                            model.isSearch(),
                                                            true,
                                                            " select * from ( WITH obj_act AS " +
                                                            "(select * from (select owner, " +
                                                            "segment_name, partition_name,  tablespace_name, " +
                                                            "segment_type, segment_size,  max_writetime, max_lookuptime,  " +
                                                            "max_ftstime from table( dbms_heat_map.object_heat_map(?, ?)) " +
                                                            "order by segment_size desc) " + 
                                                            "where rownum <= 100  ) " +
                                                            " SELECT s.owner, " +
                                                            "s.segment_name, " +
                                                            "s.partition_name, " +
                                                            "s.tablespace_name, "+
                                                            "s.segment_type, " +
                                                            "s.segment_size/1024/1024 seg_size,  " +
                                                            "s.max_writetime, " +
                                                            "s.max_lookuptime, " +
                                                            "s.max_ftstime, " +
                                                            "SUM(DECODE( l.policy_name,null,0,1)) " +
                                                            " pol_count, " +
                                                            "listagg(p.action_type, ', ') " +
                                                            "WITHIN GROUP (order by " +
                                                            "s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE) " +
                                                            " FROM " +
                                                            "dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
                                                            " obj_act s " +
                                                            " WHERE s.owner = l.object_owner(+) " +
                                                            "    AND s.segment_name = l.object_name(+) " +
                                                            "    AND (s.partition_name IS NULL) " +
                                                            "    AND s.segment_type = l.object_type(+) " +
                                                            " " +
                                                            "    AND l.policy_name = p.policy_name(+) " +
                                                            " GROUP BY " +
                                                            " s.owner, " +
                                                            "s.segment_name, " +
                                                            "s.partition_name, " +
                                                            "s.tablespace_name, " +
                                                            "s.segment_type, " +
                                                            "s.segment_size, "+
                                                            "s.max_writetime, " +
                                                            "s.max_lookuptime, " +
                                                            "s.max_ftstime " +
                                                            " UNION ALL " +
                                                            "SELECT s.owner, " +
                                                            "s.segment_name, " +
                                                            "s.partition_name, " +
                                                            "s.tablespace_name, "+
                                                            "s.segment_type, " +
                                                            "s.segment_size/1024/1024 seg_size,  " +
                                                            "s.max_writetime, " +
                                                            "s.max_lookuptime, " +
                                                            "s.max_ftstime, " +
                                                            "SUM(DECODE( l.policy_name,null,0,1)) " +
                                                            " pol_count, " +
                                                            "listagg(p.action_type, ', ') " +
                                                            "WITHIN GROUP (order by " +
                                                            "s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE) " +
                                                            " FROM " +
                                                            "dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
                                                            " obj_act s " +
                                                            " WHERE s.owner = l.object_owner(+) " +
                                                            " AND s.segment_name = l.object_name(+) " +
                                                            " AND (s.partition_name IS NOT NULL) " +
                                                            " AND (s.partition_name = l.subobject_name(+)) " +
                                                            " AND s.segment_type = l.object_type(+) " +
                                                            " " +
                                                            " AND l.policy_name = p.policy_name(+) " +
                                                            " GROUP BY " +
                                                            " s.owner, " +
                                                            "s.segment_name, " +
                                                            "s.partition_name, " +
                                                            "s.tablespace_name, " +
                                                            "s.segment_type, " +
                                                            
                                                            "s.segment_size, "+
                                                            "s.max_writetime, " +
                                                            "s.max_lookuptime, " +
                                                            "s.max_ftstime " +
                                                            " ) ");
            
            // set table data
            if(rowLimit < resultList.size()) {
                // Reached when more rows come back than the limit allows. The flag and instruction
                // are set, and the row at index rowLimit is removed: a limit of 500 with 501 rows
                // returned drops the 501st row and shows 500.
                model.setLimitExceeded(true);
                model.setRowLimitMsg(DbILMHomeuiUtil.getRowLimitInstr());
                resultList.remove(rowLimit);
            }
            // Stored on every successful search, including an empty result.
            model.setTableList(resultList);
        } catch (SQLException e) {
            // SQL errors and all other exceptions are logged and shown under separate message
            // keys, both with the exception text; neither is rethrown.
            m_log.severe(e.getMessage(), e);
            DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", 
                                      e.getMessage());
        } catch (Exception e) {
            m_log.severe(e.getMessage(), e);
            DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", 
                                      e.getMessage());
        }
    }
     
    /**
     * Restores the search defaults without querying. The name, type, schema and tablespace filters
     * become "ALL", the partition and all eight date bounds become null, the search flag and
     * row-limit state are cleared, and the table is emptied.
     */
    public void reset(DbILMHomeObjSegActivitySearchBean model) {

        model.setLimitExceeded(false);
        model.setRowLimitMsg("");
        
        model.setSearch(false);
        
        model.setEndAccessDate(null);
        model.setEndFullDate(null);
        model.setNameTextBox("ALL");
        model.setEndLookDate(null);
        model.setSelectedType("ALL");
        model.setSchemaTextBox("ALL");
        model.setTablespaceTextBox("ALL");
        model.setEndWriteDate(null);
        model.setPartitionTextBox(null);
        model.setStartAccessDate(null);
        model.setStartFullDate(null);
        model.setStartLookDate(null);
        model.setStartWriteDate(null);
        
        // set table data
        List<Map<String, Object>> resultList = Collections.emptyList();
        // Collections.emptyList is immutable, so the table shows no rows until a search stores a
        // new list.
        model.setTableList(resultList);
    }
    
    /**
     * This method handles the Lov component click and the selected tablespace
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processTablespaceLov(ReturnPopupEvent returnPopupEvent) {
        
        // Copies the tablespace picked in the LOV into the main search's tablespace box; a null
        // selection changes nothing.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        // The selection is cast to TablespaceLOVModel, so this LOV's rows must be of that type.
        Object tablespace =
            ((EMLovModel)model.getTblespaceLovModel()).getSelection();
        if (tablespace != null) {
            model.setTablespaceTextBox(((TablespaceLOVModel)tablespace).getName());
        }
            
    }
    
    /**
     * This method handles the Lov component click and the selected object name
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processSegmentLov(ReturnPopupEvent returnPopupEvent) {
            
        // Same pattern for the segment name LOV: the selected SegmentNameLOVModel's name goes into
        // the main search's name box.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        Object segment =
            ((EMLovModel)model.getSegmentLovModel()).getSelection();
        if (segment != null) {
            model.setNameTextBox(((SegmentNameLOVModel)segment).getName());
        }           
    }
    
    /**
     * This method handles the Lov component click and the selected object name
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processAllSegmentLov(ReturnPopupEvent returnPopupEvent) {
        
        // Feeds the additional search instead: the name goes into the all-name box, while
        // processSegmentLov writes the main name box.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        Object segment =
            ((EMLovModel)model.getAllSegmentLovModel()).getSelection();
        if (segment != null) {
            model.setAllNameTextBox(((SegmentNameLOVModel)segment).getName());
        }           
    }
    
    /**
     * This method handles the Lov component click and the selected partition
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processPartitionLov(ReturnPopupEvent returnPopupEvent) {
        
        // The partition LOV also uses SegmentNameLOVModel as its row type, so the selected row's
        // name becomes the partition filter.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
            Object partition =
                ((EMLovModel)model.getPartitionLovModel()).getSelection();
            if (partition != null) {
                model.setPartitionTextBox(((SegmentNameLOVModel)partition).getName());
        }
    }
    
    /**
     * This method handles the Lov component click and the selected partition
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processAllPartitionLov(ReturnPopupEvent returnPopupEvent) {
        
        // Additional-search counterpart of processPartitionLov, writing the all-partition box.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
            Object partition =
                ((EMLovModel)model.getAllPartitionLovModel()).getSelection();
            if (partition != null) {
                model.setAllPartitionTextBox(((SegmentNameLOVModel)partition).getName());
        }
    }
    
    /**
     * This method handles the Lov component click and the selected tablespace
     * is set in the bean.
     *
     * @param returnPopupEvent
     */
    public void processAllTablespaceLov(ReturnPopupEvent returnPopupEvent) {
        
        // Additional-search counterpart of processTablespaceLov, reading the all-tablespace LOV
        // and writing the all-tablespace box.
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        Object tablespace =
            ((EMLovModel)model.getAllTblespaceLovModel()).getSelection();
        if (tablespace != null) {
            model.setAllTablespaceTextBox(((TablespaceLOVModel)tablespace).getName());
        }
            
    }
      
    public void validateSingleOp(ActionEvent event) {
        // Delegates the check to the main search table model; the policy and additional tables are
        // not checked here.
        searchTable.validateSingleOp();
    }
    
    /**
     * Setter for search results table
     *
     * @param searchTable
     */
    public void setSearchTable(DbILMHomeCollectionModel searchTable) {
        // Lets the page bind its own model; once replaced, the selection readers, validateSingleOp
        // and deselectTable use the new instance.
        this.searchTable = searchTable;
    }

    /**
     * Getter for search results table.
     *
     * @return search results table
     */
    public DbILMHomeCollectionModel getSearchTable() {
        return searchTable;
    }
    
    /**
     * Setter for search results table
     *
     * @param allSearchTable
     */
    public void setAllSearchTable(DbILMHomeCollectionModel allSearchTable) {
        // Replaces the model read by the getAllSelected* readers.
        this.allSearchTable = allSearchTable;
    }

    /**
     * Getter for search results table.
     *
     * @return search results table
     */
    public DbILMHomeCollectionModel getAllSearchTable() {
        return allSearchTable;
    }
    
    /**
     * Setter for policy results table.
     *
     * @param policyTable
     */
    public void setPolicyTable(DbILMHomeCollectionModel policyTable) {
        // Replacing this model changes which selection executePolicy and getCommand act on.
        this.policyTable = policyTable;
    }
    
    /**
     * Getter for policy results table.
     *
     * @return policy results table
     */
    public DbILMHomeCollectionModel getPolicyTable() {
        return policyTable;
    }
    
    /**
     * Setter for maximum row limit exceeded boolean.
     *
     * @param limitExceeded
     */
    public void setLimitExceeded(boolean limitExceeded) {
        this.limitExceeded = limitExceeded;
    }

    /**
     * Getter for maximum row limit exceeded boolean.
     */
    public boolean isLimitExceeded() {
        return limitExceeded;
    }
    
    /**
     * Setter for maximum row limit exceeded instruction.
     *
     * @param rowLimitMsg
     */
    public void setRowLimitMsg(String rowLimitMsg) {
        this.rowLimitMsg = rowLimitMsg;
    }

    /**
     * Getter for maximum row limit exceeded instruction.
     */
    public String getRowLimitMsg() {
        return rowLimitMsg;
    }

    /**
     * Get selected segment schema.
     *
     * @return selectedSchema
     */
    public String getSelectedSchema() {
        // Reads only the first selected row, even when several are selected. It returns "" when
        // there is no table, no selection or a null row, and null when the row has no "schema"
        // entry.
        if (searchTable != null &&
            searchTable.getSelectedComponents() != null &&
            !searchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                searchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            // Row values are cast to String, so the row map must hold strings under these keys.
            String owner = (String)selData.get("schema");
            return owner;
        }
        return "";
    }
    
    /**
     * Get selected segment name.
     *
     * @return selectedName
     */
    public String getSelectedName() {
        // Same rules as getSelectedSchema, reading "name"; getAdoAction treats both "" and null
        // from here as no selection.
        if (searchTable != null &&
            searchTable.getSelectedComponents() != null &&
            !searchTable.getSelectedComponents().isEmpty()) {
            
            Map<String, Object> selData = 
                searchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String name = (String)selData.get("name");
            return name;
        }
        return "";
    }

    /**
     * Get selected segment tablespace.
     *
     * @return selectedTablespace
     */
    public String getSelectedTablespace() {
        // Same rules as getSelectedSchema, reading "tablespace".
        if (searchTable != null &&
            searchTable.getSelectedComponents() != null &&
            !searchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                searchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String tablespace = (String)selData.get("tablespace");
            return tablespace;
        }
        return "";
    }
    
    /**
     * Get selected segment partition.
     *
     * @return selectedPartition
     */
    public String getSelectedPartition() {
        // Same rules, reading "partition"; for subpartition rows, getAdoAction passes this value
        // on as the subpartition name.
        if (searchTable != null &&
            searchTable.getSelectedComponents() != null &&
            !searchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                searchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String part = (String)selData.get("partition");
            return part;
        }
        return "";
    }

    /**
     * Get selected segment type.
     *
     * @return selectedType
     */
    public String getSelectedType() {
        // Same rules, reading "type"; getAdoAction branches on the exact value, for example "TABLE
        // PARTITION".
        if (searchTable != null &&
            searchTable.getSelectedComponents() != null &&
            !searchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                searchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String type = (String)selData.get("type");
            return type;
        }
        return "";
    }

    /**
     * Returns the outcome for managing policies on the selected row, or null after adding a
     * message. A missing name gives an error, and a missing or unsupported type gives the
     * SEGMENT_POLICY_ERROR info. Only TABLE, TABLE PARTITION and TABLE SUBPARTITION lead on; each
     * calls the navigation handler, writes page parameters into the shared InterPageMessageBean
     * map and returns "navigateToLogicalActivity".
     */
    public String getAdoAction() {
        if (getSelectedName() == null || getSelectedName().equals("")) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"), null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        } else {
            if (getSelectedType() == null || getSelectedType().equals("")) {
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                        DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_ERROR"), null);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;                
            } else if (getSelectedType().equals("TABLE")) {
                // The navigation handler runs with its own outcome before any parameter is
                // written, and the method then returns a different outcome string.
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                // The parameter map is shared with the next page. When none exists yet, a new one
                // is created and registered so the puts below reach it; keys left from earlier
                // calls stay unless overwritten.
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                // These keys describe the destination as a JSP page at the given path; the event
                // value selects what that page shows for a whole table.
                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                params.put("event", "subTabPolicy");
                params.put("pageName", "/database/schema/table/generalPage");

                // Here target and type are the monitored target and its type from the model, while
                // otype carries the segment type itself, TABLE in this branch.
                params.put("target", model.getTarget());
                params.put("type", model.getType());

                params.put("oname", getSelectedName());
                params.put("sname", getSelectedSchema());
                params.put("otype", getSelectedType());

                // The same outcome is returned by all three table branches; only the parameters
                // differ.
                return "navigateToLogicalActivity";
            } else if (getSelectedType().equals("TABLE PARTITION")) {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                // Partition rows send event ILMpartADO with the partition name in partname, and
                // otype is fixed to TABLE instead of the row's "TABLE PARTITION".
                params.put("event", "ILMpartADO");
                params.put("pageName", "/database/schema/table/generalPage");

                params.put("target", model.getTarget());
                params.put("type", model.getType());
                
                params.put("oname", getSelectedName());
                params.put("sname", getSelectedSchema());
                params.put("partname", getSelectedPartition());
                params.put("otype", "TABLE");
                      
                return "navigateToLogicalActivity";
            } else if (getSelectedType().equals("TABLE SUBPARTITION")) {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                // Subpartition rows send event ILMsubADO, and otype is again fixed to TABLE.
                params.put("event", "ILMsubADO");
                params.put("pageName", "/database/schema/table/generalPage");

                params.put("otype", "TABLE");

                params.put("target", model.getTarget());
                params.put("type", model.getType());

                params.put("oname", getSelectedName());
                params.put("sname", getSelectedSchema());
                // The row's partition column holds the subpartition for this type, so it goes
                // under subname.
                params.put("subname", getSelectedPartition());

                // The parent partition is not in the row, so it is fetched by schema, table and
                // subpartition; only a non-empty answer completes the navigation.
                String partName = 
                    DbILMHomeService.getPartitionForSubpart(model.getTarget(),
                                                            model.getType(),
                                                            getSelectedSchema(),
                                                            getSelectedName(),
                                                            getSelectedPartition());
                if (partName != null && !partName.equals("")) {
                    params.put("partname", partName);
                    return "navigateToLogicalActivity";
                } else {
                    // Without a parent partition, an info message is added and null is returned.
                    // By then the handler has already been called and the other parameters are
                    // already in the shared map.
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                            DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_PART_ERROR"),
                                                            null);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
            } else { 
                // Any type outside the three table kinds gets the same info message as a missing
                // type.
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_INFO,
                                 DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_ERROR"),
                                 null);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;
            }
        }       
    }
    
    /**
     * Get selected segment schema.
     *
     * @return selectedSchema
     */
    public String getAllSelectedSchema() {
        // Counterpart of getSelectedSchema for the additional results table, with the same
        // empty-string and null rules.
        if (allSearchTable != null &&
            allSearchTable.getSelectedComponents() != null &&
            !allSearchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                allSearchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String owner = (String)selData.get("schema");
            return owner;
        }
        return "";
    }
    
    /**
     * Get selected segment name.
     *
     * @return selectedName
     */
    public String getAllSelectedName() {
        // Reads "name" from the additional table's first selected row; getAllAdoAction treats ""
        // or null as no selection.
        if (allSearchTable != null &&
            allSearchTable.getSelectedComponents() != null &&
            !allSearchTable.getSelectedComponents().isEmpty()) {
            
            Map<String, Object> selData = 
                allSearchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String name = (String)selData.get("name");
            return name;
        }
        return "";
    }

    /**
     * Get selected segment tablespace.
     *
     * @return selectedTablespace
     */
    public String getAllSelectedTablespace() {
        // Reads "tablespace" from the additional table's first selected row.
        if (allSearchTable != null &&
            allSearchTable.getSelectedComponents() != null &&
            !allSearchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                allSearchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String tablespace = (String)selData.get("tablespace");
            return tablespace;
        }
        return "";
    }
    
    /**
     * Get selected segment partition.
     *
     * @return selectedPartition
     */
    public String getAllSelectedPartition() {
        // Reads "partition" from the additional table's first selected row; it is used as the
        // subpartition name for subpartition rows.
        if (allSearchTable != null &&
            allSearchTable.getSelectedComponents() != null &&
            !allSearchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                allSearchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String part = (String)selData.get("partition");
            return part;
        }
        return "";
    }

    /**
     * Get selected segment type.
     *
     * @return selectedType
     */
    public String getAllSelectedType() {
        // Reads "type" from the additional table's first selected row; getAllAdoAction branches on
        // the exact value.
        if (allSearchTable != null &&
            allSearchTable.getSelectedComponents() != null &&
            !allSearchTable.getSelectedComponents().isEmpty()) {
            Map<String, Object> selData =
                allSearchTable.getSelectedComponents().get(0);
            if (selData == null)
                return "";
            String type = (String)selData.get("type");
            return type;
        }
        return "";
    }

    /**
     * Same decision tree, messages, outcomes and parameter keys as getAdoAction, but every row
     * value comes from the first selected row of the additional results table.
     */
    public String getAllAdoAction() {
        if (getAllSelectedName() == null || getAllSelectedName().equals("")) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    DbILMHomeuiUtil.getResourceBundle().getString("NO_ROW_SELECTED"), null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        } else {
            if (getAllSelectedType() == null || getAllSelectedType().equals("")) {
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, 
                                                        DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_ERROR"), null);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;                
            } else if (getAllSelectedType().equals("TABLE")) {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                params.put("event", "subTabPolicy");
                params.put("pageName", "/database/schema/table/generalPage");

                params.put("target", model.getTarget());
                params.put("type", model.getType());

                params.put("oname", getAllSelectedName());
                params.put("sname", getAllSelectedSchema());
                // For a whole table, the row's own type is passed through as otype.
                params.put("otype", getAllSelectedType());

                return "navigateToLogicalActivity";
            } else if (getAllSelectedType().equals("TABLE PARTITION")) {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                params.put("event", "ILMpartADO");
                params.put("pageName", "/database/schema/table/generalPage");

                params.put("target", model.getTarget());
                params.put("type", model.getType());
                
                params.put("oname", getAllSelectedName());
                params.put("sname", getAllSelectedSchema());
                // The additional row's partition value becomes partname, with otype fixed to
                // TABLE.
                params.put("partname", getAllSelectedPartition());
                params.put("otype", "TABLE");
                      
                return "navigateToLogicalActivity";
            } else if (getAllSelectedType().equals("TABLE SUBPARTITION")) {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler().
                    handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                DbILMHomeObjSegActivitySearchBean model =
                    DbILMHomeuiUtil.getObjectActivityModel();
                if(params==null)
                {
                  params = new HashMap();
                  ipmBean.setParams(params);
                }

                params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                params.put("sdk_navi_param_page_encoding", "JSP");

                params.put("event", "ILMsubADO");
                params.put("pageName", "/database/schema/table/generalPage");

                params.put("otype", "TABLE");

                params.put("target", model.getTarget());
                params.put("type", model.getType());

                params.put("oname", getAllSelectedName());
                params.put("sname", getAllSelectedSchema());
                params.put("subname", getAllSelectedPartition());

                // Parent partition lookup for the subpartition chosen in the additional table; a
                // null or empty result gives an info message and a null outcome.
                String partName = 
                    DbILMHomeService.getPartitionForSubpart(model.getTarget(),
                                                            model.getType(),
                                                            getAllSelectedSchema(),
                                                            getAllSelectedName(),
                                                            getAllSelectedPartition());
                if (partName != null && !partName.equals("")) {
                    params.put("partname", partName);
                    return "navigateToLogicalActivity";
                } else {
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                            DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_PART_ERROR"),
                                                            null);
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return null;
                }
            } else { 
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_INFO,
                                 DbILMHomeuiUtil.getResourceBundle().getString("SEGMENT_POLICY_ERROR"),
                                 null);
                FacesContext.getCurrentInstance().addMessage(null, message);
                return null;
            }
        }       
    }

    /**
     * This method handles 'Show Execute Policy' button's click event in
     * Segments Active Data policies table. It navigates to show-execute-policy
     * page to show details dialog in search results to user.
     *
     * @return String
     */
    public String showExecutePolicy() {
        
        // Shares the InterPageMessageBean map with the show-execute-policy page, creating and
        // registering it when none exists.
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        if(params==null)
        {
          params = new HashMap<>();
          ipmBean.setParams(params);
        }

        
        // Target and target type come from the segment activity model here, not from the object
        // activity model used by executePolicy and getAdoAction.
        DbILMHomeSegmentActivitySearchBean model =
            DbILMHomeuiUtil.getSegmentActivityModel();
        String target = model.getTarget();
        String targetType = model.getType();
        
        // Expects at least one selected row in the main search table, and uses only the first.
        Map<String, Object> selData =
            searchTable.getSelectedComponents().get(0);
        String owner = (String)selData.get("schema");
        params.put("schema",owner);
        String tablespace = (String)selData.get("tablespace");
        params.put("tablespace",tablespace);
        String type = (String)selData.get("type");
        // Here "type" holds the segment type and the target type goes under "targetType", whereas
        // getAdoAction puts the target type under "type".
        params.put("type",type);
        String name = (String)selData.get("name");
        params.put("name",name);
        String partition = (String)selData.get("partition");
        // partition is written only for rows that have one; for other rows, the key is left as it
        // already was in the shared map.
        if(partition!=null)
        {
            params.put("partition",partition); 
        }
        
        params.put("target",target);
        params.put("targetType",targetType);
 
        // A plain outcome string; the next page reads the selection from the parameters above.
        return "show-execute-policy";
    }

    public void handleSelection(SelectionEvent selectionEvent) {
        
    }
    
    /**
     * Runs when the additional popup fetches its content and clears the additional search: it
     * empties the result list, blanks the name, tablespace and partition boxes (blank, not the
     * "ALL" that reset uses), clears the date range, sets access type to "ALL" and disables the
     * additional toolbar.
     */
    public void showAdditional(PopupFetchEvent actionEvent) {
        // reset page variables
        DbILMHomeObjSegActivitySearchBean model =
            DbILMHomeuiUtil.getObjectActivityModel();
        
        model.setAllTableList(Collections.emptyList());
        model.setAllNameTextBox("");
        model.setAllTablespaceTextBox("");
        model.setAllPartitionTextBox("");
        model.setStartDate(null);
        model.setEndDate(null);
        model.setAccessType("ALL");
        
        model.setBDisableAllToolbar(true);
    }
    
    public void showObjPolicy(PopupFetchEvent actionEvent) {
      DbILMHomeObjSegActivitySearchBean model =
          DbILMHomeuiUtil.getObjectActivityModel();
      
      // Sets the model's object-policy init flag to false on every fetch of the popup.
      model.setObjPolInit(false);
    }
    
    /**
     * Clears the rendered search table's selected row keys and registers the table as a partial
     * target, so ADF re-renders it with no row selected.
     */
    public void deselectTable() {
        RichTable richTable = searchTable.getComponentListTable();
        // Does nothing when the table component is not bound or has no selected-key set.
        if((richTable != null) && (richTable.getSelectedRowKeys() != null)) {
            richTable.getSelectedRowKeys().clear();
            AdfFacesContext adfFacesContext =
                AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(richTable);
        }
    }
}
