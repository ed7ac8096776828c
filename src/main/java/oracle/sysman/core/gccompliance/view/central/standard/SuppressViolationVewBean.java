/*
 * Backs a page for suppressing and unsuppressing compliance standard violations, with one table of
 * unsuppressed and one of suppressed violations. Expanding a section re-runs its view object,
 * clears the selection and records the active tab in curViolTab, which the row-selection listeners
 * then pass to GCComplianceUtil.getViolDetails when they fill the viewScope ViolDetailsPageModel.
 * The suppress and unsuppress actions collect the GUIDs of the selected rows and call an
 * EM_COMPLIANCE_EVAL PL/SQL function. They then write one audit record per row, marked as passed
 * or failed. Search listeners forward the query to the matching criteria binding, drop the old
 * selection and re-render the table, button and detail panel. Titles and default annotation texts
 * are rebuilt from the client-locale resource bundle on every getter call.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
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
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSSuppressedViolationsVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSUnsuppressedViolsVORowImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.ViolDetailsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class SuppressViolationVewBean
{
    /**
     * Table of unsuppressed violations, bound from the page. Its selected rows feed
     * processViolRowSelection and suppressViols, and its selection count drives
     * isUnSupViolDisable.
     */
    private RichTable violationsTable;

    /**
     * Table of suppressed violations, bound from the page. Its selected rows feed
     * processSupViolRowSelection and unsuppressViols, and its selection count drives
     * isSupViolDisable.
     */
    private RichTable supViolationsTable;

    /**
     * Records failures of the audit calls made after a suppress or unsuppress call has thrown an
     * SQLException.
     */
    private static Logger logger = Logger.getLogger(SuppressViolationVewBean.class);

    //data control name
    public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";

    //where call from: 1, central compliance standard, 2, target comliance page  
    private String csSearchFromTarget = "1";
    
    /*boolean values to indicate if suppress violation and unsuppress violation sections should be 
     * enabled or disabled*/
    private boolean supViolDisable = true;  

    /**
     * The setter stores this value, but isUnSupViolDisable does not return it. That getter
     * recomputes its answer from the current selection in the unsuppressed table.
     */
    private boolean unSupViolDisable = true;

    //flags to indicate if no suppressed/unsiuppressed item is selected
    private boolean unSupNoSelection = true;
    /**
     * Holds the last answer of isSupNoSelection, which is refreshed on each call. The
     * unsuppressed-table flag above it follows the same rule through isUnSupNoSelection.
     */
    private boolean supNoSelection = true;

    /**
     * Component client id passed to AdfUtil.addPartialTarget after a search on the unsuppressed
     * table, so the suppress button is re-rendered with the cleared selection.
     */
    private String SUPPRESS_BTN = "emT:CSR4:CSR25";
    /**
     * Component client id re-rendered after a search on the suppressed table, so the unsuppress
     * button reflects the cleared selection.
     */
    private String UNSUPPRESS_BTN = "emT:CSR5:CSR26";

    /**
     * Set only through the setter. getViolTitle ignores it and builds the title from the page flow
     * scope on every call.
     */
    private String violTitle = null;
    /**
     * Set only through the setter. getCsName ignores it and builds the heading from rootCsName on
     * every call.
     */
    private String csName = null;
    /**
     * When this equals "1" (case-insensitively), suppressViols rejects a missing expiry date. Any
     * other value makes the date optional. The constructor starts it at "0".
     */
    private String supViolsOp = null;
    /**
     * Date input whose value suppressViols reads directly. The value must be null, an empty string
     * or a java.util.Date, because it is cast to java.util.Date when present.
     */
    private RichInputDate supViolExpiryDate;

    //tab status for violation actions
    private String curViolTab = null;

    //suppress violation default annotation text
    private String supAnnoMsg = null;

    //unsuppress violation default annotation text
    private String unsupAnnoMsg = null;

    /**
     * Detail panel for the unsuppressed table, added as a partial target after row selection and
     * after unsuppressed-table searches.
     */
    private RichPanelGroupLayout resultUnSupPanelDetail;
    /**
     * Detail panel for the suppressed table, added as a partial target after row selection and
     * after suppressed-table searches.
     */
    private RichPanelGroupLayout resultSupPanelDetail;

    //popup window for Supress input 
    private RichPopup supPopup;
    //popup window for Unsupress input
    private RichPopup unsupPopup;

    //Specify the value of supress violation annotation
    private String supAnnoText = null;

    //Specify the value of unsuppress violation annotation
    private String unsupAnnoText = null;

    //constructor
    public SuppressViolationVewBean()
    {
        // The bean reads targetName and targetType from the page flow scope once, at construction.
        // Later changes to those entries do not update csSearchFromTarget.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetName = (String) pageFlowScope.get("targetName");
        String targetType = (String) pageFlowScope.get("targetType");
        // An absent or empty target name gives "1". A named target whose type is known and is not
        // a group or generic system gives "2". Example: name "db1" with a plain target type gives
        // "2", while the same name with a group type, or with a null type, gives "1".
        if ((targetName == null) || "".equals(targetName))
        {
            csSearchFromTarget = "1";
        }
        else if ((targetType != null)
                 && !GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType))
        {
            csSearchFromTarget = "2";
        }
        else
        {
            csSearchFromTarget = "1";
        }
        // This start value keeps the expiry date optional in suppressViols until the page sets the
        // option to "1".
        supViolsOp = "0";
    }

    /**
     * Finds the data control named by DATA_CONTROLLER in the current binding container and casts
     * its application module. The cast needs that module to be a CentralStandardAMImpl. Each call
     * repeats the lookup.
     */
    public CentralStandardAMImpl getAM()
    {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (CentralStandardAMImpl) am;
    }

    /**
     * Disclosure listener for the unsuppressed section, and it acts only on expansion. It reloads
     * the rows, clears the table selection and the page model's selected violations so no details
     * from the other section stay on screen, and then marks the tab as UNSUPPRESS_VIOLATION for
     * later selection lookups.
     */
    public void executeCSUnSuppressedViolVO(DisclosureEvent e)
    {
        if (e.isExpanded())
        {
            CentralStandardAMImpl am = getAM();
            // The view object is re-executed before the selection is cleared, so the refreshed
            // rows are shown with nothing selected.
            am.executeCSUnSuppressedViolVO();

            //remove the selection
            if (getViolationsTable() != null)
            {
                // A null key set clears every selected row. This means the disable getters report
                // no selection until the user picks rows again.
                getViolationsTable().setSelectedRowKeys(null);
            }
            // The page model is shared through viewScope with the selection listeners and the
            // suppress and unsuppress actions. Clearing its list here keeps it in step with the
            // cleared table.
            ViolDetailsPageModel pageModel = (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
            pageModel.setSelectedViols(null);
            //record the tab opertion status for buttons
            setCurViolTab("UNSUPPRESS_VIOLATION");
        }
    }

    /**
     * Disclosure listener for the suppressed section, and like its counterpart it acts only on
     * expansion. It reloads the suppressed rows, clears the selection and the page model list, and
     * marks the tab as SUPPRESS_VIOLATION.
     */
    public void executeCSSuppressedViolVO(DisclosureEvent e)
    {
        if (e.isExpanded())
        {
            CentralStandardAMImpl am = getAM();
            ADFContext.getCurrent().getPageFlowScope();

            // Reloads the suppressed violations before the selection is cleared, so the refreshed
            // rows appear unselected.
            am.executeCSSuppressedViolVO();
            //remove the selection
            if (getSupViolationsTable() != null)
            {
                getSupViolationsTable().setSelectedRowKeys(null);
            }
            ViolDetailsPageModel pageModel = (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
            pageModel.setSelectedViols(null);

            //record the tab opertion status for buttons
            setCurViolTab("SUPPRESS_VIOLATION");
        }
    }

    /**
     * Replays the table's current selection through the binding's makeCurrent method as a
     * SelectionEvent, using an empty set as the old selection. This moves the iterator's current
     * row onto the selection before suppressViols reads the rows. It does nothing when the table
     * is not bound.
     */
    private void makeSelectionCurrentRow()
    {
        RichTable table = null;
        table = getViolationsTable();
        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            rowKeySet.size();
            SelectionEvent selectionEvent =
                new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();

            MethodExpression methodExpr = null;
            // The expression names the collection model of the unsuppressed view object binding.
            // It has to match the binding behind violationsTable, or a different iterator would be
            // moved.
            methodExpr =
                    elFactory.createMethodExpression(elctx,
                                                     "#{bindings.CSUnsuppressedViolsVO1.collectionModel.makeCurrent}",
                                                     Object.class,
                                                     new Class[] { selectionEvent.getClass() });
            // The event is handed over as the method's single argument, matching the one parameter
            // type declared just above.
            methodExpr.invoke(elctx, new Object[] { selectionEvent });

        }
    }

    /**
     * Selection listener for the unsuppressed table. For each selected key it moves the table onto
     * that row, reads the violation GUID and loads full details through
     * GCComplianceUtil.getViolDetails, using the AM's transaction and session locale and the tab
     * stored in curViolTab. The resulting list replaces the page model's selection. Example: with
     * 1500 rows selected, the first 1000 keys are loaded and the loop stops when the 1001st is
     * reached.
     */
    public void processViolRowSelection(SelectionEvent evt)
    {
        ArrayList<ViolDetailsBean> selectedViols = new ArrayList<ViolDetailsBean>();
        ViolDetailsPageModel pageModel = (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        RichTable table = (RichTable) evt.getComponent();
        int selectedRowsCount = 0;
        int count = 0;

        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                selectedRowsCount = rowKeySet.size();
                //store current row key
                Object oldRowKey = table.getRowKey();
                // The transaction and locale are fetched once, not per row, because every detail
                // lookup in the loop uses the same pair.
                DBTransaction dbTrans = getAM().getDBTransaction();
                Locale locale = getAM().getSession().getLocale();
                for (Object rowKey : rowKeySet)
                {

                    // The count is raised before the test, so the break happens on the 1001st key.
                    // With exactly 1000 selected, the guard is false and all 1000 are loaded.
                    count++;
                    //Store is limited to the first 1000 records
                    if (selectedRowsCount > 1000 && count > 1000)
                    {
                        break;
                    }
                    table.setRowKey(rowKey);
                    Object o = table.getRowData();
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
                    // This listener is wired only to the unsuppressed table, so each bound row is
                    // expected to be a CSUnsuppressedViolsVORowImpl.
                    CSUnsuppressedViolsVORowImpl violRow = (CSUnsuppressedViolsVORowImpl) rowData.getRow();
                    selectedViols.add(GCComplianceUtil.getViolDetails(dbTrans,
                                                                      violRow.getViolationGuid(),
                                                                      locale,
                                                                      getCurViolTab()));
                }
                //restore the original rowkey
                table.setRowKey(oldRowKey);
            }

            // When the table is null, the page model is left untouched. When the key set is null,
            // an empty list is stored.
            pageModel.setSelectedViols(selectedViols);
        }

        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        // Stores the full selection count, not the number of loaded rows. Example: 1500 selected
        // stores 1500 even though only 1000 details were kept. It stores 0 when there is no table
        // or key set.
        pageFlowScope.put("moreThan1000", selectedRowsCount);

        //refresh the detail panel
        RequestContext.getCurrentInstance().addPartialTarget(getResultUnSupPanelDetail());

    }

    /**
     * Selection listener for the suppressed table. It follows the same steps as the unsuppressed
     * listener, including the 1000-row limit and the restored row key, but reads
     * CSSuppressedViolationsVORowImpl rows and refreshes the suppressed detail panel.
     */
    public void processSupViolRowSelection(SelectionEvent evt)
    {
        ArrayList<ViolDetailsBean> selectedViols = new ArrayList<ViolDetailsBean>();
        ViolDetailsPageModel pageModel =
            (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        RichTable table = (RichTable) evt.getComponent();
        int selectedRowsCount = 0;
        int count = 0;

        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                selectedRowsCount = rowKeySet.size();
                //store current row key
                Object oldRowKey = table.getRowKey();
                // The transaction and session locale are taken once for all detail lookups in the
                // loop.
                DBTransaction dbTrans = getAM().getDBTransaction();
                Locale locale = getAM().getSession().getLocale();
                for (Object rowKey : rowKeySet)
                {

                    // The count is raised first, so the loop stops on the 1001st key whenever more
                    // than 1000 rows are selected.
                    count++;
                    //Store is limited to the first 1000 records
                    if (selectedRowsCount > 1000 && count > 1000)
                    {
                        break;
                    }
                    table.setRowKey(rowKey);
                    Object o = table.getRowData();
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
                    CSSuppressedViolationsVORowImpl violRow = (CSSuppressedViolationsVORowImpl) rowData.getRow();

                    selectedViols.add(GCComplianceUtil.getViolDetails(dbTrans,
                                                                      violRow.getViolationGuid(),
                                                                      locale,
                                                                      getCurViolTab()));
                }
                //restore the original rowkey
                table.setRowKey(oldRowKey);
            }

            // Replaces the page model's selection with the loaded details. This is an empty list
            // when the key set was null.
            pageModel.setSelectedViols(selectedViols);
        }

        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        // Records the full selected count, which can be larger than the number of details stored.
        pageFlowScope.put("moreThan1000", selectedRowsCount);

        //refresh the detail panel
        RequestContext.getCurrentInstance().addPartialTarget(getResultSupPanelDetail());
    }

    /**
     * Counterpart of makeSelectionCurrentRow for the suppressed table. It pushes the table's
     * selection into the CSSuppressedViolationsVO1 collection model through makeCurrent, and
     * unsuppressViols calls it before reading the rows.
     */
    private void makeSelectionCurrentRows()
    {
        RichTable table = null;
        table = getSupViolationsTable();
        if (table != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            rowKeySet.size();
            SelectionEvent selectionEvent =
                new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elctx = fc.getELContext();
            ExpressionFactory elFactory =
                fc.getApplication().getExpressionFactory();

            MethodExpression methodExpr = null;
            methodExpr =
                    elFactory.createMethodExpression(elctx,
                                                     "#{bindings.CSSuppressedViolationsVO1.collectionModel.makeCurrent}",
                                                     Object.class,
                                                     new Class[] { selectionEvent.getClass() });
            methodExpr.invoke(elctx, new Object[] { selectionEvent });

        }
    }


    /**
     * Suppress action. It syncs the current row, builds the GUID list and one ViolAuditData per
     * selected row, and validates the expiry date. It then formats the annotation, calls
     * EM_COMPLIANCE_EVAL.suppress_violations and writes a success audit per row. On an
     * SQLException, it writes a failure audit per row and throws a RuntimeException. Validation
     * failures throw a user exception before the database call, so no audit is written for them.
     */
    public void suppressViols(ActionEvent ae)
    {
        Object dExpiryDateStr = null;
        Date expiryDate = null;
        List<ViolDetailsBean> selectedViolList = null;
        String violGuid = null;
        ViolDetailsPageModel pageModel = null;
        ViolDetailsBean violDetailsBean = null;
        List<ViolAuditData> auditDataList = null;
        ViolAuditData auditData = null;
        String strAnnoText = null;
        List<String> vList = new ArrayList<String>();
        OracleCallableStatement cstmt = null;
        ResultSet result = null;
        OracleConnection conn = null;

        // Runs before the rows are read, so the binding's current row follows the table selection.
        makeSelectionCurrentRow();
        RichTable oTable = getViolationsTable();
        try
        {
            // The connection comes from the EM execution context. Only the statement and result
            // set are closed in the finally block.
            conn =
                    (OracleConnection) EMExecutionContext.getExecutionContext()
                                                         .getConnection();
            // When the table is missing or has no rows, nothing is collected, and the database
            // call below still runs with an empty GUID array.
            if (oTable != null && oTable.isRowAvailable(0))
            {
                Map pageFlowScope =
                    ADFContext.getCurrent().getPageFlowScope();
                // The root compliance standard name from the page flow scope is used as both the
                // root name and the standard name of every audit record.
                String rootCsName = (String) pageFlowScope.get("rootCsName");
                auditDataList = new ArrayList<ViolAuditData>();
                pageModel =
                        (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
                if (pageModel != null)
                {
                    selectedViolList = pageModel.getSelectedViols();
                }
                // Every selected key is processed here, so this loop has no 1000-row limit. Each
                // setRowKey moves the table so getRowData returns that row.
                for (Object facesRowKey : oTable.getSelectedRowKeys())
                {
                    oTable.setRowKey(facesRowKey);
                    Object o = oTable.getRowData();
                    JUCtrlHierNodeBinding rowData =
                        (JUCtrlHierNodeBinding) o;
                    CSUnsuppressedViolsVORowImpl violRow =
                        (CSUnsuppressedViolsVORowImpl) rowData.getRow();

                    Raw violationGuid = violRow.getViolationGuid();
                    // Rows with a null GUID are skipped entirely. They are neither sent to the
                    // database nor audited.
                    if (violationGuid != null)
                    {
                        vList.add(violationGuid.stringValue());
                        // Each audit record is built with the live connection and the GUID string,
                        // the same value that goes into the array sent to PL/SQL.
                        auditData =
                                new ViolAuditData(conn,
                                                  violationGuid.stringValue());
                        auditData.setRootCsName(rootCsName);
                        auditData.setCsName(rootCsName);
                        auditData.setTargetName(violRow.getTargetName());
                        auditData.setRuleName(violRow.getRuleName());
                        // Searches the page model's details linearly for the same GUID and
                        // attaches the first match's violations. A row with no entry there gets no
                        // violation list, for example a row beyond the 1000 that the selection
                        // listener stores.
                        if (selectedViolList != null)
                        {
                            for (int j = 0; j < selectedViolList.size();
                                 j++)
                            {
                                violDetailsBean =
                                        selectedViolList.get(j);
                                violGuid = violDetailsBean.getViolationGuid();
                                if (violGuid != null &&
                                    violGuid.equals(violationGuid.stringValue()))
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
            // Turns the collected GUIDs into a String array sized to the list, for binding as the
            // GUID_ARRAY input.
            vGuidArr = vList.toArray(new String[0]);


            //get the value from dynamic jspx, store in dExpiryDateStr
            dExpiryDateStr = getSupViolExpiryDate().getValue();
            //get the expire date if radio "expires on" is selected
            if (dExpiryDateStr == null || "".equals(dExpiryDateStr))
            {
                // A null or empty value means no expiry, and null is then bound for the date
                // parameter.
                expiryDate = null;
            }
            else
            {
                // Copies the millisecond time of the picked java.util.Date into a java.sql.Date
                // for JDBC binding.
                expiryDate =
                        new Date(((java.util.Date) dExpiryDateStr).getTime());
            }


            // Example: option "1" with no date throws DATE_MANDATORY. Option "0" with a date set
            // still passes that date on.
            if (getSupViolsOp().equalsIgnoreCase("1") && expiryDate == null)
            {
                throw EcmModelNLSUtil.getUserException("oracle.sysman.core.ecm.ui.CoreEcmUiMsg",
                                                       "DATE_MANDATORY",
                                                       null);
            }
            // Any date at or before the current instant is rejected with DATE_OLD. For example, a
            // value whose time part is midnight today is already earlier than now.
            if (expiryDate != null &&
                expiryDate.compareTo(new java.util.Date()) <= 0)
            {
                throw EcmModelNLSUtil.getUserException("oracle.sysman.core.ecm.ui.CoreEcmUiMsg",
                                                       "DATE_OLD",
                                                       null);
            }

            //get message from property file
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest) context.getExternalContext().getRequest();
            // The client locale from the request picks the annotation bundle. This can differ from
            // the session locale used by the selection listeners.
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);

            //get user name
            String emUser =
                EMExecutionContext.getExecutionContext().getEMUser();
            // Example: blank text from user U becomes CS_VIOL_MSG_SUP with {0}=U. The text "known
            // issue" becomes CS_VIOL_ANNOT_MSG_SUP with {0}=U and {1}="known issue".
            // Whitespace-only text counts as blank.
            strAnnoText = getSupAnnoText();
            //if annotation blank, show message with user name
            if (strAnnoText == null || strAnnoText.trim().length() <= 0)
            {
                strAnnoText =
                        MessageFormat.format(rb.getString("CS_VIOL_MSG_SUP"),
                                             emUser);
            }
            else
            {
                strAnnoText =
                        MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_SUP"),
                                             emUser,
                                             strAnnoText);
            }
            List<String> unprocessedList = new ArrayList<String>();
            // Parameter order: 1 is the numeric return value, 2 the GUID array in, 3 a GUID array
            // out, 4 the expiry date and 5 the annotation text.
            String sql = "BEGIN ? := EM_COMPLIANCE_EVAL.suppress_violations(?,?,?,?); end;";
            cstmt =
                    (OracleCallableStatement) conn.prepareCall(sql);
            // Out parameters are registered before the call executes. The third is typed as the
            // database collection GUID_ARRAY.
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.registerOutParameter(3, Types.ARRAY, "GUID_ARRAY");

            // The GUID strings are wrapped into a GUID_ARRAY collection on the same connection
            // that runs the call.
            cstmt.setARRAY(2,
                           JDBCUtil.getArray(conn, "GUID_ARRAY", vGuidArr));
            // The expiry date is bound through a calendar in the user's time zone, the same zone
            // the date field used to build it, so the chosen day is kept.
            Calendar cal =
                new GregorianCalendar(RequestContext.getCurrentInstance().getTimeZone(),
                                      Locale.US);
            cstmt.setDate(4, expiryDate, cal);
            cstmt.setString(5, strAnnoText);
            cstmt.execute();
            // A JDBC array's result set has one row per element: column 1 is the element index and
            // column 2 its value, which is why the value is read from column 2.
            result = cstmt.getARRAY(3).getResultSet();
            while (result.next())
            {
                unprocessedList.add(result.getString(2));
            }
            //audit the user operation when succeed
            if (auditDataList != null && !auditDataList.isEmpty())
            {
                // Reached only when the call has executed without an SQLException. Each collected
                // row gets one audit entry with the success flag set to true.
                for (int i = 0; i < auditDataList.size(); i++)
                {
                    auditData = auditDataList.get(i);
                    if (auditData != null)
                    {
                        ComplianceAuditManager.getInstance()
                                              .auditSuppressViol(conn,
                                                                 auditData.getRootCsName(),
                                                                 auditData.getICSNameByViol(),
                                                                 auditData.getRootTargetNameByVoil(),
                                                                 auditData.getTargetName(),
                                                                 auditData.getRuleName(),
                                                                 auditData.getViolDetail(),
                                                                 auditData.getViolationGuid(),
                                                                 true);
                    }
                }
            }


        }
        catch (SQLException sqle)
        {
            //audit the user operation when failed
            try
            {
                // The failure audits run in their own try block, so a failing audit is logged
                // instead of replacing the original error. The SQLException message is recorded
                // with each entry.
                if (auditDataList != null && !auditDataList.isEmpty())
                {
                    for (int i = 0; i < auditDataList.size(); i++)
                    {
                        auditData = auditDataList.get(i);
                        if (auditData != null)
                        {
                            ComplianceAuditManager.getInstance()
                                                  .auditSuppressViol(conn,
                                                                     auditData.getRootCsName(),
                                                                     auditData.getICSNameByViol(),
                                                                     auditData.getRootTargetNameByVoil(),
                                                                     auditData.getTargetName(),
                                                                     auditData.getRuleName(),
                                                                     auditData.getViolDetail(),
                                                                     auditData.getViolationGuid(),
                                                                     false,
                                                                     sqle.getMessage());
                        }
                    }
                }
            }
            catch (SQLException seq)
            {
                // After logging, control still falls through to the RuntimeException below, so the
                // caller sees the failure either way.
                logger.severe("Failed to audit suppress violation operation",
                              seq);
            }

            //handle the error
            throw new RuntimeException("sql exception");
        }
        finally
        {
            // Runs on success, on SQL failure and on the date validation exceptions. In the
            // validation case, neither the statement nor the result set has been created yet.
            JDBCUtil.close(result);
            JDBCUtil.close(cstmt);
        }

    }

    /**
     * Unsuppress action. It follows the same steps as suppressViols, but reads the suppressed
     * table and binds no expiry date. It calls EM_COMPLIANCE_EVAL.unsuppress_violations and
     * records its audits through auditUnsuppressViol.
     */
    public void unsuppressViols(ActionEvent e)
    {
        List<ViolDetailsBean> selectedViolList = null;
        String violGuid = null;
        ViolDetailsPageModel pageModel = null;
        ViolDetailsBean violDetailsBean = null;
        List<ViolAuditData> auditDataList = null;
        ViolAuditData auditData = null;
        String strAnnoText = null;
        List<String> vList = new ArrayList<String>();
        OracleCallableStatement cstmt = null;
        ResultSet result = null;
        OracleConnection conn = null;

        // Moves the suppressed table's binding to its selection before the selected rows are read.
        makeSelectionCurrentRows();
        RichTable oTable = getSupViolationsTable();
        try
        {
            conn =
                    (OracleConnection) EMExecutionContext.getExecutionContext()
                                                         .getConnection();
            // An empty or missing table leaves the GUID list empty, and the database call below
            // still runs with that empty array.
            if (oTable != null && oTable.isRowAvailable(0))
            {
                Map pageFlowScope =
                    ADFContext.getCurrent().getPageFlowScope();
                // The same root standard name fills both the root name and the standard name of
                // each audit record.
                String rootCsName = (String) pageFlowScope.get("rootCsName");
                auditDataList = new ArrayList<ViolAuditData>();
                pageModel =
                        (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
                if (pageModel != null)
                {
                    selectedViolList = pageModel.getSelectedViols();
                }
                for (Object facesRowKey : oTable.getSelectedRowKeys())
                {
                    oTable.setRowKey(facesRowKey);
                    Object o = oTable.getRowData();
                    JUCtrlHierNodeBinding rowData =
                        (JUCtrlHierNodeBinding) o;
                    CSSuppressedViolationsVORowImpl violRow =
                        (CSSuppressedViolationsVORowImpl) rowData.getRow();

                    Raw violationGuid = violRow.getViolationGuid();
                    // Rows without a GUID are left out of both the database call and the audit.
                    if (violationGuid != null)
                    {
                        vList.add(violationGuid.stringValue());
                        auditData =
                                new ViolAuditData(conn,
                                                  violationGuid.stringValue());
                        auditData.setRootCsName(rootCsName);
                        auditData.setCsName(rootCsName);
                        auditData.setTargetName(violRow.getTargetName());
                        auditData.setRuleName(violRow.getRuleName());
                        // Attaches the violations of the first page-model entry with a matching
                        // GUID. Rows with no matching entry keep no list.
                        if (selectedViolList != null)
                        {
                            for (int j = 0; j < selectedViolList.size();
                                 j++)
                            {
                                violDetailsBean =
                                        selectedViolList.get(j);
                                violGuid = violDetailsBean.getViolationGuid();
                                if (violGuid != null &&
                                    violGuid.equals(violationGuid.stringValue()))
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
            //get message from property file
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest) context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);

            //get user name
            String emUser =
                EMExecutionContext.getExecutionContext().getEMUser();

            // The annotation follows the suppress pattern: blank text uses CS_VIOL_MSG_UNSUP with
            // the user, otherwise CS_VIOL_ANNOT_MSG_UNSUP with the user and the text.
            strAnnoText = getUnsupAnnoText();
            //if annotation blank, show message with user name
            if (strAnnoText == null || strAnnoText.trim().length() <= 0)
            {
                strAnnoText =
                        MessageFormat.format(rb.getString("CS_VIOL_MSG_UNSUP"),
                                             emUser);
            }
            else
            {
                strAnnoText =
                        MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_UNSUP"),
                                             emUser,
                                             strAnnoText);
            }

            String[] vGuidArr = null;
            vGuidArr = vList.toArray(new String[0]);

            List<String> unprocessedList = new ArrayList<String>();
            // Parameter order: 1 is the numeric return value, 2 the GUID array in, 3 a GUID array
            // out and 4 the annotation. There is no date parameter.
            String sql =
                "BEGIN ? := EM_COMPLIANCE_EVAL.unsuppress_violations(?,?,?); end;";
            cstmt =
                    (OracleCallableStatement) conn.prepareCall(sql);
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.registerOutParameter(3, Types.ARRAY, "GUID_ARRAY");

            cstmt.setARRAY(2,
                           JDBCUtil.getArray(conn, "GUID_ARRAY", vGuidArr));
            cstmt.setString(4, strAnnoText);
            cstmt.execute();
            // Element values are in column 2 of the array's result set, and column 1 holds each
            // element's index.
            result = cstmt.getARRAY(3).getResultSet();
            while (result.next())
            {
                unprocessedList.add(result.getString(2));
            }

            //audit the user operation when succeed
            if (auditDataList != null && !auditDataList.isEmpty())
            {
                // Success audits are written only after the call has executed without an
                // SQLException.
                for (int i = 0; i < auditDataList.size(); i++)
                {
                    auditData = auditDataList.get(i);
                    if (auditData != null)
                    {
                        ComplianceAuditManager.getInstance()
                                              .auditUnsuppressViol(conn,
                                                                   auditData.getRootCsName(),
                                                                   auditData.getICSNameByViol(),
                                                                   auditData.getRootTargetNameByVoil(),
                                                                   auditData.getTargetName(),
                                                                   auditData.getRuleName(),
                                                                   auditData.getViolDetail(),
                                                                   auditData.getViolationGuid(),
                                                                   true);
                    }
                }
            }

        }
        catch (SQLException sqle)
        {
            //audit the user operation when failed
            try
            {
                // Failure audits carry the SQLException message. Any audit error is logged and the
                // RuntimeException is still thrown.
                if (auditDataList != null && !auditDataList.isEmpty())
                {
                    for (int i = 0; i < auditDataList.size(); i++)
                    {
                        auditData = auditDataList.get(i);
                        if (auditData != null)
                        {
                            ComplianceAuditManager.getInstance()
                                                  .auditUnsuppressViol(conn,
                                                                       auditData.getRootCsName(),
                                                                       auditData.getICSNameByViol(),
                                                                       auditData.getRootTargetNameByVoil(),
                                                                       auditData.getTargetName(),
                                                                       auditData.getRuleName(),
                                                                       auditData.getViolDetail(),
                                                                       auditData.getViolationGuid(),
                                                                       false,
                                                                       sqle.getMessage());
                        }
                    }
                }
            }
            catch (SQLException seq)
            {
                logger.severe("Failed to audit unsuppress violation operation",
                              seq);
            }
            //handle the error
            throw new RuntimeException("sql exception");
        }
        finally
        {
            // Closes the result set and statement whether or not the call succeeded.
            JDBCUtil.close(result);
            JDBCUtil.close(cstmt);
        }
    }

    //1: get selected row for unsupressed violations
    private int getUnSupRowSel()
    {
        // Counts the selected rows in the unsuppressed table. The count is 0 when the table is
        // unbound, has no row at index 0, or returns a null key set.
        int selCount = 0;
        if (violationsTable != null)
        {
            // isRowAvailable(0) guards an empty table, so a key set kept from earlier rows is not
            // counted when the table has no rows.
            selCount =
                    (violationsTable.isRowAvailable(0) == false) ? 0
                                                                 : ((violationsTable.getSelectedRowKeys() ==
                                                                     null) ?
                                                                    0 :
                                                                    violationsTable.getSelectedRowKeys()
                                                                                   .size());
        }
        return selCount;
    }

    //2: check if No unsuppressed item is selected, and return the result
    // false: means some unsuppress rows are selected
    private boolean isUnSupNoSelection()
    {
        // Refreshes the cached flag on every call, so it reflects the table's selection at render
        // time.
        if (getUnSupRowSel() > 0)
        {
            unSupNoSelection = false;
        }
        else
        {
            unSupNoSelection = true;
        }
        return unSupNoSelection;
    }

    //1: get selected row for supressed violations
    private int getSupRowSel()
    {
        // Same count for the suppressed table: 0 when it is unbound, empty or has no key set,
        // otherwise the number of selected keys.
        int selCount = 0;
        if (supViolationsTable != null)
        {
            selCount =
                    (supViolationsTable.isRowAvailable(0) == false) ? 0
                                                                    : ((supViolationsTable.getSelectedRowKeys() ==
                                                                        null) ?
                                                                       0 :
                                                                       supViolationsTable.getSelectedRowKeys()
                                                                                         .size());
        }
        return selCount;
    }

    /**
     * Returns true when the suppressed table has no selected rows, and caches that result in
     * supNoSelection.
     */
    private boolean isSupNoSelection()
    {
        if (getSupRowSel() > 0)
        {
            supNoSelection = false;
        }
        else
        {
            supNoSelection = true;
        }
        return supNoSelection;
    }
    

    public void setViolationsTable(RichTable violationsTable)
    {
        this.violationsTable = violationsTable;
    }

    public RichTable getViolationsTable()
    {
        return violationsTable;
    }

    /**
     * Always returns false.
     */
    public boolean isShowCSDisable()
    {

        return false;
    }

    public void setSupViolationsTable(RichTable supViolationsTable)
    {
        this.supViolationsTable = supViolationsTable;
    }

    public RichTable getSupViolationsTable()
    {
        return supViolationsTable;
    }


    public void setResultUnSupPanelDetail(RichPanelGroupLayout resultUnSupPanelDetail)
    {
        this.resultUnSupPanelDetail = resultUnSupPanelDetail;
    }

    public RichPanelGroupLayout getResultUnSupPanelDetail()
    {
        return resultUnSupPanelDetail;
    }

    public void setResultSupPanelDetail(RichPanelGroupLayout resultSupPanelDetail)
    {
        this.resultSupPanelDetail = resultSupPanelDetail;
    }

    public RichPanelGroupLayout getResultSupPanelDetail()
    {
        return resultSupPanelDetail;
    }

    public void setCsSearchFromTarget(String csSearchFromTarget)
    {
        this.csSearchFromTarget = csSearchFromTarget;
    }

    public String getCsSearchFromTarget()
    {
        return csSearchFromTarget;
    }

    /**
     * The stored value is not what isSupViolDisable returns.
     */
    public void setSupViolDisable(boolean supViolDisable)
    {
        this.supViolDisable = supViolDisable;
    }

    /**
     * The answer is true exactly when no row of the suppressed table is selected. Example: two
     * selected rows give false.
     */
    public boolean isSupViolDisable()
    {
        return isSupNoSelection();
    }

    /**
     * The stored value is not what isUnSupViolDisable returns.
     */
    public void setUnSupViolDisable(boolean unSupViolDisable)
    {
        this.unSupViolDisable = unSupViolDisable;
    }

    /**
     * The answer is true exactly when the unsuppressed table has no selected rows.
     */
    public boolean isUnSupViolDisable()
    {
        return isUnSupNoSelection();
    }

    /**
     * Query listener for the first search region of the unsuppressed table. It runs the criteria's
     * processQuery first, so the new rows are in place before the old selection is cleared and the
     * table, suppress button and detail panel are re-rendered.
     */
    public void processUnSupSearchQuery(QueryEvent queryEvent)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.CSUnsuppressedViolsVOCriteriaQuery.processQuery}",
                                                 Object.class,
                                                 new Class[] { queryEvent.getClass() });
        // The query event is passed unchanged as the single argument of processQuery.
        methodExpr.invoke(elctx, new Object[] { queryEvent });

        //clear the selection of the target
        if (getViolationsTable() != null)
        {
            // The selected key set is cleared in place on the table's own set, with no new set
            // assigned.
            RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
            if (rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }

        //update the bean
        ViolDetailsPageModel pageModel =
            (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        // Resetting the page model keeps the detail panel from showing violations of rows that may
        // no longer be in the result.
        pageModel.setSelectedViols(null);
        //refresh the viol table
        if (getViolationsTable() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
        }

        //refresh the button
        AdfUtil.addPartialTarget(SUPPRESS_BTN);
        //refresh the detail panel
        if (getResultUnSupPanelDetail() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getResultUnSupPanelDetail());
        }

    }

    /**
     * Same flow as processUnSupSearchQuery, but bound to the second criteria query of the
     * unsuppressed view object.
     */
    public void processUnSupSearch1Query(QueryEvent queryEvent)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.CSUnsuppressedViolsVOCriteria1Query.processQuery}",
                                                 Object.class,
                                                 new Class[] { queryEvent.getClass() });
        // Runs the second criteria's query before the selection and page model are cleared.
        methodExpr.invoke(elctx, new Object[] { queryEvent });

        //clear the selection of the target
        if (getViolationsTable() != null)
        {
            RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
            if (rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }

        //update the bean
        ViolDetailsPageModel pageModel =
            (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        pageModel.setSelectedViols(null);

        //refresh the viol table
        if (getViolationsTable() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
        }
        //refresh the button
        AdfUtil.addPartialTarget(SUPPRESS_BTN);

        //refresh the detail panel
        if (getResultUnSupPanelDetail() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getResultUnSupPanelDetail());
        }

    }


    /**
     * Query listener for the first search region of the suppressed table. It runs the query,
     * clears the selection and page model, and re-renders the suppressed table, the unsuppress
     * button and the suppressed detail panel.
     */
    public void processSupSearchQuery(QueryEvent queryEvent)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.CSSuppressedViolationsVOCriteriaQuery.processQuery}",
                                                 Object.class,
                                                 new Class[] { queryEvent.getClass() });
        // The query runs before the stale selection is removed, matching the unsuppressed search
        // listeners.
        methodExpr.invoke(elctx, new Object[] { queryEvent });

        //clear the selection of the target
        if (getSupViolationsTable() != null)
        {
            RowKeySet rowKeySet = getSupViolationsTable().getSelectedRowKeys();
            if (rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }

        //update the bean
        ViolDetailsPageModel pageModel =
            (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        pageModel.setSelectedViols(null);
        //refresh the suppress viol table
        if (getSupViolationsTable() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getSupViolationsTable());
        }
        //refresh the button
        AdfUtil.addPartialTarget(UNSUPPRESS_BTN);
        //refresh the detail panel
        if (getResultSupPanelDetail() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getResultSupPanelDetail());
        }
    }

    /**
     * Same flow as processSupSearchQuery, but bound to the second criteria query of the suppressed
     * view object.
     */
    public void processSupSearch1Query(QueryEvent queryEvent)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                 "#{bindings.CSSuppressedViolationsVOCriteria1Query.processQuery}",
                                                 Object.class,
                                                 new Class[] { queryEvent.getClass() });
        // Runs the second suppressed criteria's query before the selection is dropped.
        methodExpr.invoke(elctx, new Object[] { queryEvent });

        //clear the selection of the target
        if (getSupViolationsTable() != null)
        {
            RowKeySet rowKeySet = getSupViolationsTable().getSelectedRowKeys();
            if (rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }

        //update the bean
        ViolDetailsPageModel pageModel =
            (ViolDetailsPageModel) EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
        pageModel.setSelectedViols(null);

        //refresh the suppress viol table
        if (getSupViolationsTable() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getSupViolationsTable());
        }
        //refresh the button
        AdfUtil.addPartialTarget(UNSUPPRESS_BTN);
        //refresh the detail panel
        if (getResultSupPanelDetail() != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(getResultSupPanelDetail());
        }
    }

    public void setViolTitle(String violTitle)
    {
        this.violTitle = violTitle;
    }

    /**
     * Builds the page title on each call from the client-locale bundle and the page flow scope. It
     * uses MANAGE_VIOLS when there is no target name, and MANAGE_VIOLS_TARGET with the name and
     * localized type label when both name and type are present.
     */
    public String getViolTitle()
    {
        String title = null;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        Map pageFlowScope =
            ADFContext.getCurrent().getPageFlowScope();
        String targetName = (String) pageFlowScope.get("targetName");
        String targetType = (String) pageFlowScope.get("targetType");
        if ((targetName == null) || "".equals(targetName))
        {
            title = rb.getString("MANAGE_VIOLS");
        }
        else if ((targetName != null) && (targetType != null))
        {
            title =
                    MessageFormat.format(rb.getString("MANAGE_VIOLS_TARGET"),
                                         targetName,
                                         TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
        }
        else
        {
            title = rb.getString("MANAGE_VIOLS");
        }
        return title;

    }

    public void setSupViolsOp(String supViolsOp)
    {
        this.supViolsOp = supViolsOp;
    }

    public String getSupViolsOp()
    {
        return supViolsOp;
    }

    public void setSupViolExpiryDate(RichInputDate supViolExpiryDate)
    {
        this.supViolExpiryDate = supViolExpiryDate;
    }

    public RichInputDate getSupViolExpiryDate()
    {
        return supViolExpiryDate;
    }


    /**
     * Navigation action back to compliance central. When no target name was given, it stores null
     * for targetName, turning an empty string into null. It also clears targetType unless
     * targetTypeSearch holds a value other than null or "0". The tab is then reset to
     * UNSUPPRESS_VIOLATION.
     */
    public String handleReturn()
    {
        //clear the target from the page flow scope if no target is given
        Map pageFlowScope =
            ADFContext.getCurrent().getPageFlowScope();
        String targetName = (String) pageFlowScope.get("targetName");
        String targetTypeSearch =
            (String) pageFlowScope.get("targetTypeSearch");
        if (targetName == null || "".equals(targetName))
        {
            pageFlowScope.put("targetName", null);
            if ((targetTypeSearch == null) || ("0".equals(targetTypeSearch)))
            {
                pageFlowScope.put("targetType", null);
            }
        }
        //set the initial tab option
        setCurViolTab("UNSUPPRESS_VIOLATION");
        // The concatenation yields the outcome "goto_core-gccompliance-complianceCentral".
        return "goto_" + "core-gccompliance-complianceCentral";

    }

    public void setCsName(String csName)
    {
        this.csName = csName;
    }

    /**
     * Returns MANAGE_VIOLS_CS formatted with rootCsName, or an empty string when that scope entry
     * is null or empty. It is recomputed on each call.
     */
    public String getCsName()
    {
        String name = null;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        Map pageFlowScope =
            ADFContext.getCurrent().getPageFlowScope();
        String rootCsName = (String) pageFlowScope.get("rootCsName");
        if (rootCsName != null && !"".equals(rootCsName))
        {

            name =
                    MessageFormat.format(rb.getString("MANAGE_VIOLS_CS"),
                                         rootCsName);
        }
        else
        {
            name = "";
        }
        return name;
    }

    /**
     * Opens the suppress popup with default hints, and does nothing if the popup has not been
     * bound.
     */
    public void handleSupPopup(ActionEvent ae)
    {

        if (supPopup != null)
        {
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            supPopup.show(ph);
        }
    }

    /**
     * Hides the suppress popup if it is bound. The null outcome keeps the user on the current
     * page.
     */
    public String returnCancelSupPopup()
    {
        if (supPopup != null)
            supPopup.hide();

        return null;
    }

    /**
     * Opens the unsuppress popup with default hints when it is bound.
     */
    public void handleUnsupPopup(ActionEvent ae)
    {

        if (unsupPopup != null)
        {
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            unsupPopup.show(ph);
        }
    }

    /**
     * Hides the unsuppress popup if present, and returns null so no navigation occurs.
     */
    public String returnCancelUnsupPopup()
    {
        if (unsupPopup != null)
            unsupPopup.hide();

        return null;
    }

    /**
     * The disclosure listeners and handleReturn set this value, and the row-selection listeners
     * pass it to GCComplianceUtil.getViolDetails.
     */
    public void setCurViolTab(String curViolTab)
    {
        this.curViolTab = curViolTab;
    }

    public String getCurViolTab()
    {
        return curViolTab;
    }


    public void setSupAnnoMsg(String supAnnoMsg)
    {
        this.supAnnoMsg = supAnnoMsg;
    }

    /**
     * Builds the suppress annotation prefix by formatting CS_VIOL_ANNOT_MSG_SUP with the current
     * user and an empty text. This is the same pattern suppressViols uses for non-blank text. It
     * overwrites the field on each call.
     */
    public String getSupAnnoMsg()
    {
        //get message from property file
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);

        //get user name
        String emUser =
            EMExecutionContext.getExecutionContext().getEMUser();
        supAnnoMsg =
                MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_SUP"),
                                     emUser,
                                     "");

        return supAnnoMsg;
    }

    public void setUnsupAnnoMsg(String unsupAnnoMsg)
    {
        this.unsupAnnoMsg = unsupAnnoMsg;
    }

    /**
     * Formats CS_VIOL_ANNOT_MSG_UNSUP with the current user and an empty text, the same pattern
     * unsuppressViols uses for non-blank input. The field is overwritten on every call.
     */
    public String getUnsupAnnoMsg()
    {
        //get message from property file
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);

        //get user name
        String emUser =
            EMExecutionContext.getExecutionContext().getEMUser();
        unsupAnnoMsg =
                MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_UNSUP"),
                                     emUser,
                                     "");

        return unsupAnnoMsg;
    }

    public void setSupPopup(RichPopup supPopup)
    {
        this.supPopup = supPopup;
    }

    public RichPopup getSupPopup()
    {
        return supPopup;
    }

    public void setUnsupPopup(RichPopup unsupPopup)
    {
        this.unsupPopup = unsupPopup;
    }

    public RichPopup getUnsupPopup()
    {
        return unsupPopup;
    }

    /**
     * suppressViols reads this text. Null or whitespace-only input switches it to the default
     * CS_VIOL_MSG_SUP message.
     */
    public void setSupAnnoText(String supAnnoText)
    {
        this.supAnnoText = supAnnoText;
    }

    public String getSupAnnoText()
    {
        return supAnnoText;
    }

    /**
     * unsuppressViols reads this text. Null or whitespace-only input switches it to the default
     * CS_VIOL_MSG_UNSUP message.
     */
    public void setUnsupAnnoText(String unsupAnnoText)
    {
        this.unsupAnnoText = unsupAnnoText;
    }

    public String getUnsupAnnoText()
    {
        return unsupAnnoText;
    }
}
