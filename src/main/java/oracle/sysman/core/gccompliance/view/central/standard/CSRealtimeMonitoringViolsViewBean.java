/*
 * Backing bean for a table of real-time monitoring violations that loads the rows, holds the
 * user's selection and clears the selected violations in the database. The constructor sets the
 * search scope from page flow scope values. Expanding the panel re-runs the view object and resets
 * the selection. Row selection loads per-violation details into the view-scoped
 * ViolDetailsPageModel, using curViolTab as set on expansion. clearRealtimeViols sends the
 * selected violation GUIDs and an annotation to a PL/SQL block, and then audits each row as
 * succeeded or failed. The table, popup and panel components reach the bean through their setters,
 * and most methods check them for null before use.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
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
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRealtimeMonitoringViolsVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.ViolDetailsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class CSRealtimeMonitoringViolsViewBean
{

    /**
     * Bound by the page through setViolationsTable; until then it is null, and the selection and
     * refresh code skips the table.
     */
    private RichTable violationsTable;
    /**
     * "1" searches violations across all targets, "2" only on the page's target; set by the
     * constructor.
     */
    private String csSearchFromTarget = "1";

    //logger
    private static Logger logger = Logger.getLogger(CSRealtimeMonitoringViolsViewBean.class);

    //constants

    public static final String clearRealtimeMonitoringQuery =
            new StringBuffer(" BEGIN EM_COMPLIANCE_EVAL.clear_ccc_viols(")
                    .append("     p_viol_list           => ?, ")
                    .append("     p_annotation          => ?); ")
                    .append("END; ").toString();

    /**
     * Same data control name that getDataControl passes as a literal.
     */
    public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";

    //Attributes
    private String             clearViolsOp    = null;
    /**
     * Client id of the clear button; both search handlers add it as a partial target so its
     * enabled state is redrawn after the selection is cleared.
     */
    private String             CLEARVIOL_BTN       = "emT:pc4:ctb1";
    /**
     * Set to "CLEAR_MANUAL_VIOLATION" when the panel expands, and passed to
     * GCComplianceUtil.getViolDetails for each selected row.
     */
    private String curViolTab = null;
    private String clearAnnoMsg = null;
    private RichPopup clearPopup;
    /**
     * Annotation the user types for a clear; blank text selects the annotation message that has no
     * user text.
     */
    private String clearAnnoText = null;
    /**
     * Recomputed by isNoSelection every time it is read, so a value set through setNoSelection
     * lasts only until the next read.
     */
    private boolean noSelection = true;
    private RichInputDate violExpiryDate;
    private RichPanelGroupLayout realtimeViolPanelDetail;

    /**
     * Read from page flow scope in the constructor; getCsType passes it on.
     */
    private Raw csGuid = null;

    /**
     * Scope example: targetName "db1" with a type that is neither a group nor a generic system
     * gives "2". A group type, a null type, or an empty or missing name gives "1".
     */
    public CSRealtimeMonitoringViolsViewBean()
    {
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetName = (String)pageFlowScope.get("targetName");
        String targetType = (String)pageFlowScope.get("targetType");
        csGuid = (Raw)pageFlowScope.get("csGuid");
        if (targetName == null || targetName.equals(""))
        {
            setCsSearchFromTarget("1");
        }
        else
        {
            if (targetType != null && !GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType))
            {
                setCsSearchFromTarget("2");
            }
            else
            {
                setCsSearchFromTarget("1");
            }
        }

        // Starts the clear operation value at "0"; this bean only reads it again through
        // getClearViolsOp.
        setClearViolsOp("0");



    }

    public CentralStandardAMImpl getDataControl()
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl("CentralStandardAMDataControl").getApplicationModule();
        return (CentralStandardAMImpl)am;
    }

    /**
     * Builds a SelectionEvent whose removed set is empty and whose added set is the table's
     * current selection, then sends it to the binding's makeCurrent. This makes the binding's
     * current row follow the table selection. Nothing happens if the table is not bound.
     */
    private void makeSelectionCurrentRow()
    {
        RichTable table = null;
        table = getViolationsTable();

        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            rowKeySet.size();
            SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);

            //Call the makeCurrent functionality
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
            MethodExpression methodExpr = null;
            methodExpr =
                    elFactory.createMethodExpression(elctx, "#{bindings.CSRealtimeMonitoringViols1.collectionModel.makeCurrent}",
                                                     Object.class, new Class[] { selectionEvent.getClass() });
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
        }

    }

    public RichTable getViolationsTable()
    {
        return violationsTable;
    }

    /**
     * Runs only when the panel is expanded; a collapse event does nothing.
     */
    public void executeCSRealtimeViolsVO(DisclosureEvent e)
    {

        if (e.isExpanded())
        {
            CentralStandardAMImpl am = getDataControl();
            am.executecsRealtimeViolsVO();


            if(getViolationsTable() != null)
            {
                // Resets the selection after re-executing, so no keys from the previous row set
                // stay selected, and then marks the table for partial refresh.
                getViolationsTable().setSelectedRowKeys(null);
                AdfFacesContext.getCurrentInstance().addPartialTarget(getViolationsTable());
                
            }

            ViolDetailsPageModel pageModel =
                (ViolDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");

            // This is because we want to clear the viol details table in the subtab when viol table is switched
            pageModel.setSelectedViols(null);
            
             // Records which tab is active; processViolRowSelection passes this value to
             // getViolDetails when it loads details.
             setCurViolTab("CLEAR_MANUAL_VIOLATION");

          }
    }


    /**
     * True when no row is selected, which is the case in which the clear action is disabled.
     */
    public boolean isClearViolDisable()
    {
       
        return isNoSelection();

    }

    /**
     * Returns the number of selected keys, or 0 when the table is unbound, has no row at index 0
     * (an empty table), or returns null selected keys.
     */
    private int getRowSel()
    {
        int selCount = 0;
        if(violationsTable != null)
        {
          selCount =
              violationsTable.isRowAvailable(0) && violationsTable.getSelectedRowKeys() != null ? violationsTable.getSelectedRowKeys().size() :
              0;
        }
        return selCount;
    }

    /**
     * Stores the result in noSelection as well as returning it.
     */
    private boolean isNoSelection()
    {
        if (getRowSel() > 0)
        {
            noSelection = false;
        }
        else
        {
            noSelection = true;
        }
        return noSelection;
    }

    
    /**
     * Clears the selected violations. It makes the selection current, then collects each selected
     * row's GUID and audit data. It then calls the PL/SQL clear block with a GUID array and an
     * annotation, and records an audit entry for each collected row.
     */
    public void clearRealtimeViols(ActionEvent ae)
    {

        List<ViolDetailsBean> selectedViolList = null;
        String violGuid = null;
        ViolDetailsPageModel pageModel = null;
        ViolDetailsBean violDetailsBean = null;
        List<ViolAuditData> auditDataList = null;
        ViolAuditData auditData = null;
        String strAnnoText = null;

        List<String> vList = new ArrayList<String>();
        OracleCallableStatement cstmt          = null;
        ResultSet                     result         = null;
        Connection conn = null;


        //get the selection and make current
        makeSelectionCurrentRow();
        RichTable oTable = getViolationsTable();
        try{
        // The connection comes from the EM execution context and is not closed here; the finally
        // block closes only the statement.
        conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
        // If the table is unbound or empty, no GUIDs or audit data are collected, and the clear
        // call below still runs with an empty GUID array.
        if(oTable != null && oTable.isRowAvailable(0))
        {

        // collect data for auditing
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        // The root CS name is used as both the root and the CS name in every audit record.
        String rootCsName = (String)pageFlowScope.get("rootCsName");

        auditDataList       = new ArrayList<ViolAuditData>();
        pageModel = (ViolDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        if (pageModel != null)
        {
             selectedViolList = pageModel.getSelectedViols();
        }


            // setRowKey moves the table's current row to each selected key, so getRowData returns
            // that row's binding.
            for(Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
            {
                //set the focus to the selected row
                oTable.setRowKey(opaqueFacesRowKey);
               Object o = oTable.getRowData();

                //pick up the row data
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
                CSRealtimeMonitoringViolsVORowImpl violRow = (CSRealtimeMonitoringViolsVORowImpl)rowData.getRow();
                Raw violationGuid = violRow.getViolationGuid();
                // A row with no violation GUID is neither sent to the clear call nor audited.
                if(violationGuid != null)
                {

                    vList.add(violationGuid.stringValue());
                        // create audit Data
                    auditData = new ViolAuditData(conn, violationGuid.stringValue());
                    auditData.setRootCsName(rootCsName);
                    auditData.setCsName(rootCsName);
                        auditData.setTargetName(violRow.getTargetName());
                        auditData.setRuleName(violRow.getRuleName());

                    // get Viol details from selectedViolList
                    if (selectedViolList != null)
                    {
                        // Searches the details that processViolRowSelection loaded for the first
                        // entry with the same GUID. When none matches, the audit record has no
                        // violation list set.
                        for (int j = 0; j < selectedViolList.size(); j++)
                        {
                            violDetailsBean = selectedViolList.get(j);
                            violGuid = violDetailsBean.getViolationGuid();
                            if (violGuid != null && violGuid.equals(violationGuid.stringValue()))
                            {
                                auditData.setViolList(violDetailsBean.getViolations());
                                break;
                            }

                        }
                    }
                    auditDataList.add(auditData);
                }
            }

        }

          String[] vGuidArr = null;
          vGuidArr = vList.toArray(new String[0]);
             FacesContext context = FacesContext.getCurrentInstance();
             HttpServletRequest request =
                   (HttpServletRequest)context.getExternalContext().getRequest();
             Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
               ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                        locale);
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();

            strAnnoText = getClearAnnoText();
            // Text that is empty after trimming, such as "  ", counts as no annotation. Then only
            // the user is put into CS_VIOL_MSG_CLEAR; otherwise the user and the text fill
            // CCC_CS_VIOL_ANNOT_MSG_CLEAR.
            if (strAnnoText != null && strAnnoText.trim().length() > 0)
            {
               strAnnoText = MessageFormat.format(rb.getString("CCC_CS_VIOL_ANNOT_MSG_CLEAR"), emUser, strAnnoText);
            }
            else
            {
               strAnnoText = MessageFormat.format(rb.getString("CS_VIOL_MSG_CLEAR"), emUser);
            }
        // Parameter 1 is bound as an array of the database collection type GUID_ARRAY, and
        // parameter 2 as the annotation text.
        cstmt = (OracleCallableStatement)conn.prepareCall(clearRealtimeMonitoringQuery);
        cstmt.setARRAY(1, JDBCUtil.getArray(conn, "GUID_ARRAY", vGuidArr));
        cstmt.setString(2, strAnnoText);
        cstmt.execute();

        // audit
        if (auditDataList != null && !auditDataList.isEmpty())
        {
            for (int i = 0; i < auditDataList.size(); i++)
            {
               auditData = auditDataList.get(i);
                if (auditData != null)
                {
                   try
                   {
                   ComplianceAuditManager.getInstance().auditClearManualViol(conn, auditData.getRootCsName(),
                                                                               auditData.getICSNameByViol(),
                                                                               auditData.getRootTargetNameByVoil(),
                                                                               auditData.getTargetName(),
                                                                               auditData.getRuleName(),
                                                                               auditData.getViolDetail(),
                                                                               auditData.getViolationGuid(), true);
                   }
                   catch (SQLException seq)
                   {
                     logger.severe("Failed to audit clear realtime monitoring rule violation operation", seq);
                   }
                }

            }
        }
        }catch(SQLException sqle){
            // On an SQLException anywhere in the try block, each collected row is audited as
            // failed with the exception message. The first audit error is logged and ends this
            // loop, and a RuntimeException is then thrown to the caller.
            try
            {
              if (auditDataList != null && !auditDataList.isEmpty())
              {
                  for (int i = 0; i < auditDataList.size(); i++)
                  {
                    auditData = auditDataList.get(i);
                      if (auditData != null)
                      {
                         ComplianceAuditManager.getInstance().auditClearManualViol(conn, auditData.getRootCsName(),
                                                                                     auditData.getICSNameByViol(),
                                                                                     auditData.getRootTargetNameByVoil(),
                                                                                     auditData.getTargetName(),
                                                                                     auditData.getRuleName(),
                                                                                     auditData.getViolDetail(),
                                                                                     auditData.getViolationGuid(), false,
                                                                                     sqle.getMessage());
                      }

                  }
              }
            }
            catch (SQLException seq)
            {
                logger.severe("Failed to audit clear realtime monitoring rule violation operation", seq);
            }
            throw new RuntimeException("sql exception");
        }
        finally
        {
           JDBCUtil.close(cstmt);
        }

    }


    /**
     * Resolves the compliance standard type for csGuid from page flow scope, using the data
     * control's transaction.
     */
    public int getCsType()
    {
        return CSRUtil.getCsType(csGuid, getDataControl().getDBTransaction());
    }

    /**
     * Hides the clear popup if it is bound; the null outcome keeps the user on the current page.
     */
    public String returnCancelClearPopup()
    {

       if (clearPopup != null)
       {
          clearPopup.hide();
       }
        return null;
    }


    /**
     * Formats the annotated clear message for the current user with empty annotation text, using
     * the client locale taken from the request. clearRealtimeViols uses the same message key.
     */
    public String getClearAnnoMsg()
    {
        FacesContext context = FacesContext.getCurrentInstance();

        HttpServletRequest request =
               (HttpServletRequest)context.getExternalContext().getRequest();

           Locale locale = NLSUtil.getClientLocale(request);

          ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                      locale);
          String emUser = EMExecutionContext.getExecutionContext().getEMUser();

        clearAnnoMsg = MessageFormat.format(rb.getString("CCC_CS_VIOL_ANNOT_MSG_CLEAR"), emUser, "");
        return clearAnnoMsg;
    }

    /**
     * Runs the search through the query binding's processQuery, then clears the table selection
     * and the loaded details so nothing from before the search stays selected. It then marks the
     * table, the clear button and the detail panel for redraw.
     */
    public void processRealtimeSearchQuery(QueryEvent queryEvent)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;
        methodExpr =
                elFactory.createMethodExpression(elctx, "#{bindings.CSRealtimeMonitoringViolsVOCriteriaQuery.processQuery}",
                                                 Object.class, new Class[] { queryEvent.getClass() });
        methodExpr.invoke(elctx, new Object[] { queryEvent });

        if(getViolationsTable() != null )
        {

        RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
        if(rowKeySet != null)
        {
          rowKeySet.clear();
        }
        }

        ViolDetailsPageModel pageModel = (ViolDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        pageModel.setSelectedViols(null);

        if(getViolationsTable() != null)
        {
        RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
        }

        AdfUtil.addPartialTarget(CLEARVIOL_BTN);

        if (getRealtimeViolPanelDetail() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getRealtimeViolPanelDetail());
        }
        
       
    }

  /**
   * Same as processRealtimeSearchQuery but for the Criteria1 query binding; both clear the same
   * selection and details.
   */
  public void processRealtimeSearch1Query(QueryEvent queryEvent)
  {
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elctx = fc.getELContext();
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      MethodExpression methodExpr = null;
      methodExpr =
              elFactory.createMethodExpression(elctx, "#{bindings.CSRealtimeMonitoringViolsVOCriteria1Query.processQuery}",
                                               Object.class, new Class[] { queryEvent.getClass() });
      methodExpr.invoke(elctx, new Object[] { queryEvent });
      
      if(getViolationsTable() != null )
        { 
          
         RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
          if(rowKeySet != null)
          {
            rowKeySet.clear();
          }
      }
      

      ViolDetailsPageModel pageModel = (ViolDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
      pageModel.setSelectedViols(null);

      if(getViolationsTable() != null) {
      RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
      }
    
      AdfUtil.addPartialTarget(CLEARVIOL_BTN);

      if (getRealtimeViolPanelDetail() != null)
      {
          RequestContext.getCurrentInstance().addPartialTarget(getRealtimeViolPanelDetail());
      }
  }

  /**
   * Loads details for each selected row into ViolDetailsPageModel, up to 1000 rows. For 1500
   * selected keys the loop stops when count reaches 1001, so 1000 are loaded; for exactly 1000
   * selected, all are loaded.
   */
  public void processViolRowSelection(SelectionEvent evt)
  {
      ArrayList<ViolDetailsBean> selectedViols = new ArrayList<ViolDetailsBean>();       
      ViolDetailsPageModel pageModel = (ViolDetailsPageModel)EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
       
      RichTable table = (RichTable)evt.getComponent();
       
       int selectedRowsCount =0;
       int count = 0;
      if (table != null) {
          RowKeySet rowKeySet = table.getSelectedRowKeys();
          if (rowKeySet != null) {
              
              // The full selection size is kept here and stored as "moreThan1000" below; it is the
              // raw count, for example 1500, not a flag.
              selectedRowsCount = rowKeySet.size();

              // The table's row key is saved so it can be restored after the loop moves it to each
              // selected key.
              Object oldRowKey = table.getRowKey();                            
              
              DBTransaction dbTrans = getDataControl().getDBTransaction();
              Locale locale = getDataControl().getSession().getLocale();              
              
              for (Object rowKey:rowKeySet) {
                  count ++;
                if(selectedRowsCount > 1000 && count > 1000)
                {
                break; //This will ensure even on the console, we wont process more than 1000 violations
                }
                table.setRowKey(rowKey);               
                Object o = table.getRowData();               
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
                CSRealtimeMonitoringViolsVORowImpl violRow =
                   (CSRealtimeMonitoringViolsVORowImpl)rowData.getRow();
                selectedViols.add(GCComplianceUtil.getViolDetails(dbTrans, violRow.getViolationGuid(), locale, getCurViolTab()));
              }            
              // Restores the row key the table had before the loop.
              table.setRowKey(oldRowKey);
                      
          }
          // When the table reports null selected keys, this stores an empty list, which clears any
          // earlier details.
          pageModel.setSelectedViols(selectedViols);
      }
      Map<String, Object> pageFlowScope =
          RequestContext.getCurrentInstance().getPageFlowScope();
      // The count is 0 when the table or its key set is null.
      pageFlowScope.put("moreThan1000", selectedRowsCount);

      RequestContext.getCurrentInstance().addPartialTarget(getRealtimeViolPanelDetail());

  }


    public void setClearAnnoText(String clearAnnoText)
    {
        this.clearAnnoText = clearAnnoText;
    }

    public String getClearAnnoText()
    {
        return clearAnnoText;
    }


    public String getClearViolsOp()
    {
        return clearViolsOp;
    }

    public void setCsSearchFromTarget(String csSearchFromTarget)
    {
        this.csSearchFromTarget = csSearchFromTarget;
    }

    public String getCsSearchFromTarget()
    {
        return csSearchFromTarget;
    }



    public void setClearViolsOp(String clearViolsOp)
    {
        this.clearViolsOp = clearViolsOp;
    }


    public void setCurViolTab(String curViolTab)
    {
        this.curViolTab = curViolTab;
    }

    public String getCurViolTab()
    {
        return curViolTab;
    }


    /**
     * Bound by the page; returnCancelClearPopup hides this popup.
     */
    public void setClearPopup(RichPopup clearPopup)
    {
        this.clearPopup = clearPopup;
    }

    public RichPopup getClearPopup()
    {
        return clearPopup;
    }

    /**
     * Bound by the page; every table operation in this bean reads this reference.
     */
    public void setViolationsTable(RichTable violationsTable)
    {
        this.violationsTable = violationsTable;
    }

    public void setNoSelection(boolean noSelection)
    {
        this.noSelection = noSelection;
    }

    public void setViolExpiryDate(RichInputDate violExpiryDate)
    {
        this.violExpiryDate = violExpiryDate;
    }

    public RichInputDate getViolExpiryDate()
    {
        return violExpiryDate;
    }

    /**
     * Bound by the page; searches and row selection add this panel as a partial target so its
     * details are redrawn.
     */
    public void setRealtimeViolPanelDetail(RichPanelGroupLayout realtimeViolPanelDetail)
    {
        this.realtimeViolPanelDetail = realtimeViolPanelDetail;
    }

    public RichPanelGroupLayout getRealtimeViolPanelDetail()
    {
        return realtimeViolPanelDetail;
    }
}
