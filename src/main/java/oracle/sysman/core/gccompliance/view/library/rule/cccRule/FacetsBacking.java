/*
 * Backs the part of a compliance rule's pages that lists the facets attached to the rule. It adds
 * facets picked in a dialog, removes selected facets after confirmation, prepares edit
 * drill-downs, requeries a facet's patterns and sorts the list. Most handlers read the bound
 * selected-facets table's selection and unwrap the selected JUCtrlHierNodeBinding into a
 * business-component Row. Model changes go through the application module from getDataControl, and
 * then refreshTable re-renders the table and toolbar. Several handlers read pageFlowScope
 * "operationType" and call equals on it, so it must be set; under CREATELIKE they move the current
 * rule's display name between createLikeName and ruleName.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternAllVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.view.library.TargetPropertyFilterUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class FacetsBacking
{
    /**
     * Held as a ComponentReference rather than the component itself, so each
     * getSelectedRuleFacetsTable call resolves the table in the current view; it is null until the
     * setter has run.
     */
    private ComponentReference<RichTable> selectedRuleFacetsTableRef;
    /**
     * Loaded once in the constructor for the client's locale; every dialog header, message and
     * delete prompt is read from it.
     */
    private ResourceBundle                rb;

    /**
     * Bound directly and re-rendered with the table in refreshTable.
     */
    private RichToolbar                   facetsToolbar;

    private static final Logger s_log = Logger.getLogger(
                                           FacetsBacking.class);

    /**
     * Same data control name that getDataControl looks up.
     */
    public static final String DATA_CONTROLLER =
      "ComplianceLibraryAMDataControl";

    /**
     * Looks the application module up from the current binding container on each call, so it needs
     * an active ADF binding context; the cast assumes the data control's module is a
     * ComplianceLibraryAMImpl.
     */
    public ComplianceLibraryAMImpl getDataControl()
      {
    DCBindingContainer bc = (DCBindingContainer )BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl("ComplianceLibraryAMDataControl").getApplicationModule();

    return (ComplianceLibraryAMImpl)am;
  }
    

    /**
     * Needs a current FacesContext whose request is an HttpServletRequest, because the bundle
     * locale comes from the client's request.
     */
    public FacetsBacking()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        Locale      locale = NLSUtil.getClientLocale(request);
        rb = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
            locale);
        getSelectedRuleFacetsTable();

    }
   
    /**
     * Re-renders the component found by "ffacets" and the toolbar, so adds and removes made in the
     * model show on the page.
     */
    private void refreshTable()
    {        
        CCCUIUtil.doRefresh("ffacets");
        CCCUIUtil.doRefresh(getFacetsToolbar());
    }

    /**
     * Add rows to the selectedRulefacets collection
     * @param checkGuid of the rule
     */
    private void doAddRowsToTable(Key[] keyList, Raw checkGuid) {
        ComplianceLibraryAMImpl am = getDataControl();
        am.addSelectedRuleFacets(keyList, checkGuid);
        
        
        Map pfs =
            RequestContext.getCurrentInstance().getPageFlowScope();
        String operationType = (String)pfs.get("operationType");

        // operationType must be in pageFlowScope, because equals is called on it directly.
        am.updateSelectedFacetsCounts(operationType.equals("CREATE"));
        refreshTable();
    }
    
    /**
     * Counts the selected rows for page expressions. It is 0 when the table is unbound or row 0 is
     * unavailable (an empty table), so leftover selection keys are not counted. With three rows
     * selected it returns 3.
     */
    public int getRowSel()
    {
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        int selcount = 0;
        if (selectedRuleFacetsTable != null)
            selcount =
                    selectedRuleFacetsTable.isRowAvailable(0) ? selectedRuleFacetsTable.getSelectedRowKeys().size() :
                    0;
        return selcount;
    }

    /**
     * Raises a SelectionEvent whose removed set is empty and whose added set is the table's
     * current selection, and passes it to the binding's collectionModel.makeCurrent through EL.
     * The iterator's current row then follows the table selection, as a user click would. There is
     * no null check, so the table must be bound.
     */
    private void makeSelectionCurrentRow()
    {
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        RowKeySet rowKeySet =
            selectedRuleFacetsTable.getSelectedRowKeys();
        // Get the Collection Model Make Current from the EL
        SelectionEvent selectionEvent =
            new SelectionEvent(selectedRuleFacetsTable, new RowKeySetImpl(),
                               rowKeySet);
        // Call the collectionModel.makeCurrent
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx,
                                             "#{bindings.RuleFacetsSelectedVO1.collectionModel.makeCurrent}",
                                             Object.class,
                                             new Class[] { selectionEvent.getClass() });


        // The parameter type given when the expression was built must match the SelectionEvent
        // passed here.
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }

    /**
     * Returns true when the selected facet's FacetIsSystem is 1, and shows an error dialog in that
     * case only for type "edit", the only type with a message. It needs a selected row with a
     * non-null FacetIsSystem.
     */
    private boolean checkIsSystem(String type)
    {
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        Object rowData = selectedRuleFacetsTable.getSelectedRowData();
        JUCtrlHierNodeBinding rwData =
            (JUCtrlHierNodeBinding)rowData;
        Row rw = rwData.getRow();
        oracle.jbo.domain.Number issystem =
            (oracle.jbo.domain.Number)rw.getAttribute("FacetIsSystem");
        if (issystem.intValue() == 1)
        {
            String errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY");
            String errMsg = null;
            if (type == "edit")
            {
                errMsg = rb.getString("ERRMSG_ISSYSTEMENTITY_EDIT");
            }
            if (errMsg != null)
            {
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                          errMsg, false, null);
            }
        }
        return (issystem.intValue() == 1);
    }

    private ComplianceLibraryAMImpl getComplianceLibraryAM()
    {
        ComplianceLibraryAMImpl retAM = getDataControl();                      
        return retAM;
    }

    /**
     * Reports whether the selected facet is a CCS facet by asking FacetOp.isCCSFacet with its
     * FacetId over the transaction's JDBC connection. When it is, and type is "edit", it shows an
     * error dialog. A SQLException is rethrown unchecked.
     */
    private boolean checkIsCCS(String type)
    {
        Connection conn = null;
        PreparedStatement st = null;
        Long facetId = null;
        boolean isccs = false;
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        Object rowData = selectedRuleFacetsTable.getSelectedRowData();
        JUCtrlHierNodeBinding rwData =
            (JUCtrlHierNodeBinding)rowData;
        Row row = rwData.getRow();
        
        try
        {
            // the statement is only used to reach the transaction's JDBC connection
            st = getComplianceLibraryAM().getDBTransaction().createPreparedStatement(
                "commit", 1);
            // The "commit" statement is never executed; only its connection is used.
            conn = st.getConnection();

            // FacetId arrives as a business-component Number and is converted to a Long for the
            // JDBC call.
            facetId =
                    new Long(((oracle.jbo.domain.Number)row.getAttribute("FacetId")).longValue());
            if (FacetOp.isCCSFacet(conn, facetId))
                isccs = true;
        }
        catch(SQLException se)
        {
            throw new RuntimeException(se);
        }
        finally
        {
            // Only the statement is closed here; the connection is the transaction's own.
            JDBCUtil.close(st);        
        }
        if (isccs)
        {
            String errHdr = rb.getString("ERRHDR_ISCCS");
            String errMsg = null;
            if (type == "edit") {
                errMsg = rb.getString("ERRMSG_ISCCS_EDIT");
            }            
            if (errMsg != null)
            {
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                      errMsg, false, null);
                
            }
        }
        return isccs;
    }
    
    /**
     * handler for add for create
     */
    public void handleAddCreateFacet(Key key, Raw checkGuid)
    {

        Key[] keyList = new Key[1];
        keyList[0] = key;
        this.doAddRowsToTable(keyList, checkGuid);
    }

    /**
     * Builds the remove-confirmation text from the selection size. With 0 selected it is the plain
     * CCC_NOREMOVESELECTION text; with 1 it is CCC_RMVFACET filled with the facet's FacetDname;
     * with more it is CCC_RMVFACETMULT filled with the count, e.g. 3. The table must be bound.
     */
    public String getDeleteMsg()
    {
        String rmvMsg = null;
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        int selectedRowCount =
            selectedRuleFacetsTable.getSelectedRowKeys().size();
        if (selectedRowCount == 0)
        {
            // no selected rows
            String retMsg = rb.getString("CCC_NOREMOVESELECTION");
            return retMsg;
        }
        else if (selectedRowCount == 1)
        {            
            // one row selected
            Object rowData = selectedRuleFacetsTable.getSelectedRowData();
            JUCtrlHierNodeBinding rwData =
                (JUCtrlHierNodeBinding)rowData;
            Row rw = rwData.getRow();
            String name = (String)rw.getAttribute("FacetDname");

            rmvMsg = MessageFormat.format(rb.getString("CCC_RMVFACET"), name);
        }
        else
        {
            // more than one row selected
            rmvMsg =
                    MessageFormat.format(rb.getString("CCC_RMVFACETMULT"), selectedRowCount);
        }
        return rmvMsg;
    }
 
 
    
    /**
     * Acts only on the OK outcome. It collects the Keys selected in the "addf" table and attaches
     * them to the rule that is current in RuleLibraryVO1Iterator.
     */
    public void handleAddFacets(DialogEvent dialogEvent)
    {
       if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
       {
           // find the add facets table by its id
           RichTable table =
               (RichTable)ADFUtils.findComponent(dialogEvent.getComponent(),
                                                 "addf");
           RowKeySet set = table.getSelectedRowKeys();
           // each selected row key is a list holding the primary key
           Iterator it = set.iterator();
           // The array is sized from the selection, so the loop fills exactly every slot.
           Key[] keyList = new Key[set.getSize()];
           int i = 0;  
           while (it.hasNext())
           {
                Key key = (Key)((List)it.next()).get(0);
                keyList[i++] = key;
           }
           // With nothing selected, the rule row is not read and nothing is added.
           if (set.getSize() > 0)
           {
               // get the check guid of the current rule
               DCIteratorBinding dcIterrule =
                   ADFUtils.findIterator("RuleLibraryVO1Iterator");
               RuleLibraryVORowImpl ruleRow =
                   (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
               Raw checkGuid = ruleRow.getCheckGuid();
               String checkGuidStr = checkGuid.toString();                
               this.doAddRowsToTable(keyList, checkGuid);
               
               // The add table's selection is cleared so that the next opening of the dialog
               // starts with nothing selected.
               set.clear();                
          }
       }
    }

    /**
     * When the answer is yes, removes each selected facet from the rule in the application module,
     * in the RuleFacetsSelected view object and in the rule state, then clears the selection and
     * refreshes. An empty selection returns before the outcome is checked.
     */
    public void confirmDelete(DialogEvent dialogEvent)
    {
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        RowKeySet rowKeySet =
            selectedRuleFacetsTable.getSelectedRowKeys();

        ComplianceLibraryAMImpl am = getDataControl();
        RuleFacetsSelectedVOImpl selfacetsVO =
            am.getRuleFacetsSelectedVO1();


        if ((selectedRuleFacetsTable.getSelectedRowKeys() == null) ||
            (selectedRuleFacetsTable.getSelectedRowKeys().getSize() == 0))
        {          
            return;                                              
        }
                
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            CollectionModel cm = (CollectionModel)selectedRuleFacetsTable.getValue();


            for (Object tablerowkey  : rowKeySet)
            {
                // Positions the collection model on this key so that getRowData returns that table
                // row.
                cm.setRowKey(tablerowkey );
                JUCtrlHierNodeBinding rowData =
                    (JUCtrlHierNodeBinding)cm.getRowData();

                Raw rguid = (Raw)rowData.getAttribute("RulefRuleGuid");
                oracle.jbo.domain.Number fid =
                    (oracle.jbo.domain.Number)rowData.getAttribute("RulefFacetId");

                // find the corresponding row in the vo
                Object[] keyvalues = new Object[2];
                keyvalues[0] = fid;
                keyvalues[1] = rguid;

                // A maximum of -1 lets findByKey return every match. Only exactly one match is
                // acted on, so zero or several matches leave the row in place.
                Row[] rowRet = selfacetsVO.findByKey(new Key(keyvalues), -1);
                if (rowRet != null)
                {
                    // should never be null ...
                    if (rowRet.length ==
                            1) // should never be more than 1 row returned as key is complete
                    {
                        NameValuePairs nvp = new NameValuePairs();
                        nvp.setAttribute("RulefFacetId",
                                         rowRet[0].getAttribute("RulefFacetId"));
                        nvp.setAttribute("FacetDname",
                                         rowRet[0].getAttribute("FacetDname"));
                        am.removeFromRuleFacets(nvp);

                        // now remove from selectedRuleFacets VO
                        selfacetsVO.setCurrentRow(rowRet[0]);
                        selfacetsVO.removeCurrentRow();
                        // Marks the rule's facet references as changed and drops this facet id
                        // from the rule state, which keeps the rule state in line with the view
                        // object.
                        am.getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                        am.getCCCRuleStateInstance().removeFacetFromCCCRule(fid);
                    }
                }
            }           
            selectedRuleFacetsTable.getSelectedRowKeys().clear();
            refreshTable();

        }       
    }
    
    

    /**
     * Under CREATELIKE, puts createLikeName back as the current rule's RuleDname, which reverses
     * what requeryRulesUsing set. Other operation types leave the row alone.
     */
    public void returnPopupDialog(DialogEvent dialogEvent)
    {
        Map pfs =
            RequestContext.getCurrentInstance().getPageFlowScope();
        String operationType = (String)pfs.get("operationType");
        if (operationType.equals("CREATELIKE"))
        {
            String createLikeName = (String)pfs.get("createLikeName");

            // save to model
            ComplianceLibraryAMImpl am = getDataControl();
            RuleLibraryVOImpl ruleVO =
                am.getRuleLibraryVO1();
            Row currRow = ruleVO.getCurrentRow();
            currRow.setAttribute("RuleDname", createLikeName);           
        }            
    }
    
    /**
     * Needs a selected row, since the row data is unwrapped without a null check.
     */
    public void setEditFacetRow(ActionEvent actionEvent)
    {
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        JUCtrlHierNodeBinding rwData  = null;
        Row rw = null;
        Object rowData = selectedRuleFacetsTable.getSelectedRowData();
        rwData = (JUCtrlHierNodeBinding)rowData;
        rw = rwData.getRow();
        String selIName = (String)rw.getAttribute("FacetIname");
        String selEType = (String)rw.getAttribute("FacetEtypeIname");
        String selTType = (String)rw.getAttribute("FacetTargetType");
        // Makes the selected facet the iterator's current row before the action continues.
        makeSelectionCurrentRow();


        return;
    }


    /**
     * Reads the rule's target type, entity type and target-property filters from the pageFlowScope
     * trainBean and passes them on as InterPageMessageBean params. Each filter is formatted by
     * TargetPropertyFilterUtil; "tprulestate" carries the formatted getLcsValues.
     */
    public void getSelectRuleDetails(ActionEvent actionEvent)
    {
        RuleTrainBean tb =
            (RuleTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",
                                                      Object.class);

        String selTType = tb.getTargetType();
        String selEType = tb.getEntityType();

        String tpos =
            TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getOsValues());

        String tprulestate =
            TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getLcsValues());

        String tpversion =
            TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getVersionValues());

        String tpplatform =
            TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getPlatformValues());

        // put in inter page
        InterPageMessageBean ipmBean =
            InterPageMessageBean.getCurrentInstance();
        // A new bean is created when no current instance exists.
        if (ipmBean == null)
            ipmBean = new InterPageMessageBean();
        Map params = new HashMap();
        params.put("selEType", selEType);
        params.put("selTType", selTType);

        params.put("tpoperatingsystem", tpos);
        params.put("tprulestate", tprulestate);
        params.put("tpversion", tpversion);
        params.put("tpplatform", tpplatform);

        ipmBean.setParams(params);
    }

    /**
     * When a facet is selected, passes its names and types through InterPageMessageBean and its
     * folder through pageFlowScope "selfolderiname", then makes it the current row. With no
     * selection it shows an error dialog instead, and with no bound table it does nothing.
     */
    public void getSelectRowDetails(ActionEvent actionEvent)
    {       
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        JUCtrlHierNodeBinding rwData  = null;
        Row rw = null;
        if (selectedRuleFacetsTable != null)
        {
            Object rowData = selectedRuleFacetsTable.getSelectedRowData();
            if (rowData != null)
            {
                // handle something is selected
                rwData = (JUCtrlHierNodeBinding)rowData;
                rw = rwData.getRow();
                String selDName = (String)rw.getAttribute("FacetDname");
                String selIName = (String)rw.getAttribute("FacetIname");
                String selEType = (String)rw.getAttribute("FacetEtypeIname");
                String selTType = (String)rw.getAttribute("FacetTargetType");
                String selFolderIname = (String)rw.getAttribute("FacetFolderIname");

                InterPageMessageBean ipmBean =
                    InterPageMessageBean.getCurrentInstance();
                if (ipmBean == null)
                    ipmBean = new InterPageMessageBean();
                Map params = new HashMap();
                params.put("selDName", selDName);
                params.put("selIName", selIName);
                params.put("selEType", selEType);
                params.put("selTType", selTType);
                ipmBean.setParams(params);
                CCCUIUtil.getPFS().put("selfolderiname", selFolderIname);
                                
                makeSelectionCurrentRow();
            }
            else
            {
                // should not be empty
                String errHdr = rb.getString("MSGERROR");
                String errMsg = rb.getString("CCC_ERRNOSELECTION");
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                          errMsg, false, null);
            }
        }
    }


    /**
     * Stops with a dialog for a system facet or a CCS facet. The system check runs first, so a
     * system facet never reaches the database lookup in checkIsCCS. Otherwise it passes the
     * selected facet's details on, sets the pageFlowScope flags for an inline facet edit and sends
     * the command to "facetaction".
     */
    public void handleEdit(ActionEvent actionEvent)
    {

        if (checkIsSystem("edit"))
        {
            return;
        }
        else if (checkIsCCS("edit"))
        {
            return;
        }
        // Called with null because getSelectRowDetails does not use its event.
        getSelectRowDetails(null);
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("facetsaction", "inlineedit");


        pageFlowScope.put("drilldowntype", "facet");
        pageFlowScope.put("seltab", "search");


        // Setting the command's action from its listener makes navigation use the "facetaction"
        // outcome once the listeners have run.
        UIXCommand command = (UIXCommand)actionEvent.getSource();
        command.setAction(new EMActionOutcome("facetaction"));

    }

    /**
     * Lets a command make the table selection the current row before its action runs.
     */
    public void setSelection(ActionEvent actionEvent)
    {
        makeSelectionCurrentRow();

    }

    /**
     * Clears any earlier where clause, parameters and where state, and resets the
     * FacetPatternAllVO1 view object. It then binds "fid" to the selected facet's FacetId and
     * re-executes, so the popup lists only that facet's patterns. A failed query is logged as a
     * warning and not rethrown. A selected row is required.
     */
    public void requeryPatterns(PopupFetchEvent popupFetchEvent)
    {
        ComplianceLibraryAMImpl am = getDataControl();

        RuleFacetsSelectedVOImpl rfselVO = am.getRuleFacetsSelectedVO1();
        Row rw = rfselVO.getCurrentRow();
        RichTable selectedRuleFacetsTable = getSelectedRuleFacetsTable();
        Object rowData = selectedRuleFacetsTable.getSelectedRowData();
        JUCtrlHierNodeBinding rwData =
            (JUCtrlHierNodeBinding)rowData;
        rw = rwData.getRow();
        oracle.jbo.domain.Number selfid =
            (oracle.jbo.domain.Number)rw.getAttribute("FacetId");
        String selfname = (String)rw.getAttribute("FacetDname");

        FacetPatternAllVOImpl fpallVO = am.getFacetPatternAllVO1();

        fpallVO.setWhereClause(null);
        fpallVO.setWhereClauseParams(null);
        fpallVO.clearWhereState();
        fpallVO.reset();
        fpallVO.getQuery();
        VariableValueManager vm = fpallVO.ensureVariableManager();
        vm.setVariableValue("fid",
                            selfid);

        try
        {
            fpallVO.executeQuery();
        }
        catch (Exception e)
        {
            s_log.warning("Error during getPatterns " + e.getMessage());
        }

        return;
    }


    /** 
     * @param popupFetchEvent  
     * Popup Listener for dialog.
     * Hides the delete facets popup when the delete button is disabled.
     */
    public void checkSelect(PopupFetchEvent popupFetchEvent)
    {       
        RichButton delBtn =
            (RichButton)ADFUtils.findComponentInRoot("btnDel");
        if (delBtn.isDisabled())
        {
            // The client-side hideDeleteFacetsPopup script closes the popup that was just fetched.
            AdfUtil.addScript("hideDeleteFacetsPopup();");
            return;
        }

        return;

    }


    /**
     * Under CREATELIKE, sets the current rule's RuleDname to the pageFlowScope "ruleName" when the
     * rules-using popup opens. The popup then shows the original name, and the return and cancel
     * handlers put createLikeName back.
     */
    public void requeryRulesUsing(PopupFetchEvent popupFetchEvent)
    {
        Map pfs =
            RequestContext.getCurrentInstance().getPageFlowScope();
        String operationType = (String)pfs.get("operationType");
        if (operationType.equals("CREATELIKE"))
        {
            // put the original rule name back on the current rule row
            String originalRuleName = (String)pfs.get("ruleName");


            // save to model
            ComplianceLibraryAMImpl am = getDataControl();
            RuleLibraryVOImpl ruleVO =
                am.getRuleLibraryVO1();
            Row currRow = ruleVO.getCurrentRow();
            currRow.setAttribute("RuleDname", originalRuleName);


        }
    }
    
    
    /**
     * Restores createLikeName on cancel, as returnPopupDialog does on return, so the copy does not
     * keep the original rule's name.
     */
    public void cancelRulesUsingPopup(PopupCanceledEvent popupCanceledEvent)
    {
        Map pfs =
            RequestContext.getCurrentInstance().getPageFlowScope();
        String operationType = (String)pfs.get("operationType");
        if (operationType.equals("CREATELIKE"))
        {
            String createLikeName = (String)pfs.get("createLikeName");

            // save to model
            ComplianceLibraryAMImpl am = getDataControl();
            RuleLibraryVOImpl ruleVO =
                am.getRuleLibraryVO1();
            Row currRow = ruleVO.getCurrentRow();
            currRow.setAttribute("RuleDname", createLikeName);
        }    
               
      
 
    }

  
    /**
     * Sorts the view object by the first sort criterion only, so the event must carry at least
     * one. Property FacetDname, descending, gives the sort "FacetDname desc". Query mode 1 is set
     * just for this execution, and the previous mode is restored afterwards.
     */
    public void sortFacetsSelected(SortEvent sortEvent)
    {        
        List sortList = sortEvent.getSortCriteria();
        SortCriterion sc =(SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        StringBuffer prop = new StringBuffer();
        prop.append(sc.getProperty());                                                            
        ComplianceLibraryAMImpl am = getDataControl();                                 
        RuleFacetsSelectedVOImpl rfselVO  = am.getRuleFacetsSelectedVO1();
        rfselVO.getQuery();
        int qmode = rfselVO.getQueryMode();
        rfselVO.setQueryMode(1);
         // sort to the vo..
        if (direction)
            prop.append(" asc");
        else
            prop.append(" desc");
        rfselVO.setSortBy(prop.toString());
        rfselVO.executeQuery();
        rfselVO.setQueryMode(qmode);
    }

    /**
     * Wraps the bound table in a ComponentReference instead of keeping the component.
     */
    public void setSelectedRuleFacetsTable(RichTable selectedRuleFacetsTable)
    {
        this.selectedRuleFacetsTableRef =
                ComponentReference.newUIComponentReference(selectedRuleFacetsTable);
    }

    /**
     * Returns null when no table has been bound; callers such as getRowSel and getSelectRowDetails
     * check for this.
     */
    public RichTable getSelectedRuleFacetsTable()
    {
        RichTable selectedRuleFacetsTable =
            this.selectedRuleFacetsTableRef ==
            null ? null : selectedRuleFacetsTableRef.getComponent();

        return selectedRuleFacetsTable;
    }


    public void setFacetsToolbar(RichToolbar facetsToolbar)
    {
        this.facetsToolbar = facetsToolbar;
    }

    public RichToolbar getFacetsToolbar()
    {
        return facetsToolbar;
    }


}
