/*
 * Backs an ADF page that lists compliance standards in a table and drives its create, create-like,
 * edit, delete, import and export actions. Most handlers first copy the table's UI selection into
 * the MgmtCsConfigStandardLibraryVO1 iterator through makeSelectionCurrentRow. They then read the
 * iterator's current row and either push its values into page-flow scope or return or set an
 * outcome such as gotoTree. Deletion runs in two steps that share the retVal key list: delete
 * checks and asks for confirmation, and handleDelete marks the standards and commits. Export
 * depends on validateExport having set fileName and isAgentSideCs before handleExport streams the
 * content.
 */
package oracle.sysman.core.gccompliance.view.library.standard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsExport;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.MimeUtil;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Holds both form values (name, author, target type, standard type) and component bindings. The
 * button-disabled getters ignore their backing fields and recompute their answer from the current
 * table selection on every call.
 */
public class ComplianceStandardLibraryView {
    private RichPanelGroupLayout pgl;

    private boolean detailDisabled = true;

    private RichInputText csgNameIt;

    private RichSelectOneChoice csTargetTypeSoc;

    private RichInputText csgNameCreateLikeIt;

    /**
     * The resource bundle is loaded first because initializeCsTypeList reads its labels from rb.
     * The setter calls only seed the backing flags; the matching is...Disabled getters derive
     * their values from the selection instead.
     */
    public ComplianceStandardLibraryView() {
        super();
        rb = CCCUIUtil.getResourceBundle();
        setCreateDisabled (false);
        setCreateLikeDisabled (false);
        setEditDisabled (false);
        setDeleteDisabled (false);
        setImportDisabled (false);
        setExportDisabled (false);
        setDetailDisabled (false);
        setNoSelection (true);
        setCsTypeList (initializeCsTypeList());
    }

    private static Logger logger = Logger.getLogger (ComplianceStandardLibraryView.class);

    /**
     * Operation mode set by the handlers before they navigate: CREATE in handleCreate, CREATELIKE
     * in handleCreateLike, EDIT in handleEdit and READONLY in handleShowDetailsWithTaskFlow.
     */
    private String op = null;
    /**
     * Components are held through Trinidad ComponentReference objects rather than directly, and
     * getCsTable and getCsToolbar resolve them back to the live components. Both getters return
     * null until the matching setter has been called.
     */
    private ComponentReference<RichToolbar> cstoolbarRef;
    private ComponentReference<RichTable> cstableRef;
    /**
     * Overwritten by isIsMultiSelect on every call, so it only reflects the last check.
     */
    private boolean isMultiSelect = false;

    private String createLikeName = null;
    /**
     * Target type of the row being copied. launchCreateLikeDLg fills it from the current row, and
     * handleCreateLike copies it into csTargetType when it is not blank.
     */
    private String createLikeTarget = null;
    private String csName = null;
    private String csTargetType = null;
    private String csAuthor = null;
    /**
     * Guid of the standard chosen for edit or for show-details.
     */
    private Raw csGuid = null;
    /**
     * Identity of the source standard for create-like, saved by handleCreateLike from the current
     * row.
     */
    private Raw originalCsGuid = null;
    private String originalTargetType = null;
    private int lcs = 2;
    private int NodeType = 1;

    private UploadedFile file = null;
    private boolean importOverwrite = false;
    private boolean importDeep = true;

    private String text = "Dummy content for export file.";
    /**
     * Filled by fileNameChange and validateName. launchImportCsDLg clears it together with file
     * and the inputFile component so that a reopened dialog starts empty.
     */
    private InputStream importFileStream = null;
    private String fileName = null;

    private RichInputFile inputFile;
    /**
     * Confirmation text that delete formats from DELETE_CONFIRMATION and the selected names.
     */
    private String deletedCsList = null;
    /**
     * Keys of the selected standards, collected by delete. handleDelete walks this same list, so
     * delete must run first on this bean for the confirm step to have keys.
     */
    private List<Key> retVal = null;

    /**
     * The list bound to the target-type picker. getTargetTypeList fills it once, together with
     * m_allTargetTypeList, and csTypeChanged later repoints it at either m_allTargetTypeList or
     * m_systemTargetTypeList.
     */
    private List<Map<String, String>> m_targetTypeList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> m_pdbTargetTypeList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> m_allTargetTypeList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> m_systemTargetTypeList = new ArrayList<Map<String, String>>();

    /**
     * Every target type, ordered by the unlocalized display name. The rows feed both
     * m_targetTypeList and m_allTargetTypeList.
     */
    private static final String TargetTypeQuery =
            "select target_type, TYPE_DISPLAY_NAME from mgmt_target_types order by TYPE_DISPLAY_NAME asc";

    /**
     * Only types whose me_class is SYSTEM or GROUP. csTypeChanged uses this list for the picker
     * when standard type "8" is chosen.
     */
    private static final String SystemTargetTypeQuery =
            new StringBuilder ("select distinct tgt.target_type, tgt.type_display_name from ").append (" MGMT_TARGET_TYPES tgt where me_class in ('SYSTEM', 'GROUP') order by tgt.type_display_name asc")
            .toString();

    /**
     * Restricts the result to the two database types. There is no ORDER BY, so the order is
     * whatever the database returns.
     */
    private static final String TargetTypeQuery_DB =
            "select target_type, TYPE_DISPLAY_NAME from mgmt_target_types where target_type in ('oracle_database','oracle_pdb') ";

    private boolean createDisabled = true;
    private boolean createLikeDisabled = true;
    private boolean editDisabled = true;
    private boolean deleteDisabled = true;
    private boolean importDisabled = true;
    private boolean exportDisabled = true;
    private boolean associateTargetDisabled = true;
    private boolean associateGroupDisabled = true;
    /**
     * Overwritten by isNoSelection on every call.
     */
    private boolean noSelection = true;
    private ResourceBundle rb;

    /**
     * Standard type as a string, "1" by default. updateRowCsType, handleEdit, handleCreateLike and
     * handleAssociateTarget copy it from the row, and isRunTestDisabled tests it.
     */
    private String csType = "1";

    /**
     * The list the standard-type picker shows. csTargetTypeChanged switches it between the shared
     * allCsTypeList (all four types) and nonConsistencyCsTypeList (all but "8"), both filled by
     * initializeCsTypeList.
     */
    private List<Map<String, String>> csTypeList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> allCsTypeList = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> nonConsistencyCsTypeList = new ArrayList<Map<String, String>>();
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
    /**
     * Set by hasNonExportRule to true when the row's CsType is 4. handleExport then routes to
     * exportStandardContent instead of CsExport, and the file name gets a .zip suffix.
     */
    private boolean isAgentSideCs;

    /**
     * Set by launchCreateLikeDLg to decide whether the create-like target-type drop-down is
     * editable.
     */
    private boolean dropDownDisabled = true;
    private boolean isExachk = false;
    
    /**
     * Looks up the application module through the current binding container on each call rather
     * than caching it. It therefore needs an active ADF binding context, as during a page request.
     */
    public ComplianceLibraryAMImpl getDataController() {
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl (DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl) am;
    }

    /**
     * Re-executes the library view object's query so that rows changed in the database by delete
     * or import appear. Callers add the table as a partial target afterwards to repaint it.
     */
    public void refreshTable()
    {
      ComplianceLibraryAMImpl am = getDataController();

      MgmtCsConfigStandardLibraryVOImpl csVO =
       (MgmtCsConfigStandardLibraryVOImpl)am.getMgmtCsConfigStandardLibraryVO1();
       csVO.executeQuery();
    }

    /**
     * Number of selected table rows; 0 when the table is not bound or has no rows, whatever keys
     * remain selected. For example, three rows ticked in a ten-row table give 3.
     */
    public int getRowSel() {
        int selcount = 0;
        RichTable csTable = getCsTable();
        if (csTable != null) {
            selcount = csTable.getRowCount() != 0 ? csTable.getSelectedRowKeys().size() : 0;
        }
        return selcount;
    }

    public void getSelectRowDetails(ActionEvent actionEvent)
    {
        makeSelectionCurrentRow();
    }

    /**
     * Returns the SEARCH_FA label when the query criteria have any active filter, otherwise the
     * COMPLIANCE_SEARCH label.
     */
    public String getFiltersActive() {
        String msg = rb.getString ("COMPLIANCE_SEARCH");
        boolean f =
            JSFUtils.hasActiveFilters ("#{bindings.MgmtCsConfigStandardLibraryVOCriteriaQuery}");
        if (f)
            msg = rb.getString ("SEARCH_FA");
        return msg;
    }

    /**
     * Opens the target-settings flow for the selected standard with objectType "2". The same
     * values go into page-flow scope and into the InterPageMessageBean params. The standard's guid
     * fills rootCsGuid, childGuid and childRqsGuid alike.
     */
    public void handleAssociateTarget (ActionEvent ae) {
        // Target Settings for a standard
        makeSelectionCurrentRow();

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put ("rootCsGuid", row.getCsGuid());
        pfs.put ("childGuid", row.getCsGuid());
        pfs.put ("childRqsGuid", row.getCsGuid());
        pfs.put ("targetType", row.getTargetType());
        pfs.put ("objectType", "2");
        pfs.put ("csName", row.getCsDname());
        // csType is refreshed from the row here, so the page-flow value and the bean's own field
        // agree.
        csType = row.getCsType().toString();
        pfs.put ("csType", csType);
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        if (ipmBean == null) {
            ipmBean = new InterPageMessageBean();
        }
        // Pass the standard's settings parameters to the page.
        Map configCompareParamsMap = new HashMap();
        configCompareParamsMap.put ("rootCsGuid", row.getCsGuid());
        configCompareParamsMap.put ("childGuid", row.getCsGuid());
        configCompareParamsMap.put ("childRqsGuid", row.getCsGuid());
        configCompareParamsMap.put ("targetType", row.getTargetType());
        configCompareParamsMap.put ("objectType", "2");
        configCompareParamsMap.put ("csName", row.getCsDname());
        ipmBean.setParams (configCompareParamsMap);

        // An action listener cannot return an outcome, so the outcome is set on the command
        // component itself. JSF then navigates by editTargetSettings after the listeners finish.
        UIXCommand command = (UIXCommand) ae.getSource();
        command.setAction (new EMActionOutcome ("editTargetSettings"));
    }

    public void handleOverrideTargetSettings (ActionEvent ae) {
        logger.entering (getClass().getName(), "handleOverrideTargetSettings", new Object[] { ae });
        // Launching the override target settings
        makeSelectionCurrentRow();
        // Runs after the selection sync, so csType follows the row that has just become current.
        updateRowCsType();

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        logger.info ("Initiating find for IteratorBinding : MgmtCsConfigStandardLibraryVO1Iterator", null);
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        logger.info ("Finished find for IteratorBinding : MgmtCsConfigStandardLibraryVO1Iterator", null);
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put ("rootCsGuid", row.getCsGuid());
        pfs.put ("childGuid", row.getCsGuid());
        // Unlike handleAssociateTarget, this adds the row's TargetTypeGuid as both targetGuid and
        // rootTargetGuid, uses objectType "1" and sets no InterPageMessageBean params.
        pfs.put ("targetGuid", row.getTargetTypeGuid());
        pfs.put ("rootTargetGuid", row.getTargetTypeGuid());
        pfs.put ("childRqsGuid", row.getCsGuid());
        pfs.put ("targetType", row.getTargetType());
        pfs.put ("objectType", "1");
        pfs.put ("csName", row.getCsDname());

        UIXCommand command = (UIXCommand) ae.getSource();
        command.setAction (new EMActionOutcome ("editTargetTypeSettings"));
        logger.exiting (getClass().getName(), "handleOverrideTargetSettings");

    }

    /**
     * Syncs the iterator using the table's current selection, with a synthetic event built below.
     */
    private void makeSelectionCurrentRow() {
        makeSelectionCurrentRow (null);
    }

    /**
     * Invokes the binding's collectionModel.makeCurrent through an EL method expression, so the
     * iterator's current row becomes the row picked in the table. Every handler that reads
     * dcIter.getCurrentRow() relies on this running first. The table must already be bound through
     * setCsTable.
     */
    private void makeSelectionCurrentRow (SelectionEvent selectionEvent) {
        logger.entering (getClass().getName(), "makeSelectionCurrentRow", null);
        RichTable table = getCsTable();
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        // With no real event, one is built whose removed keys are empty and whose added keys are
        // the current selection, which is what makeCurrent reads.
        if (selectionEvent == null) {
            selectionEvent = new SelectionEvent (table, new RowKeySetImpl(), rowKeySet);
        }

        // Make the currency in iterator match what the UI has selected
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression (elctx,
                                              "#{bindings.MgmtCsConfigStandardLibraryVO1.collectionModel.makeCurrent}",
                                              Object.class,
                                              new Class[] { selectionEvent.getClass() });
        methodExpr.invoke (elctx, new Object[] { selectionEvent });
    }

    public void launchCreateCsDLg (ActionEvent actionEvent) {
        // Launches Create Compliance Standard Dialog
        addScript ("showcreateCsDialog();");
    }

    public void launchImportCsDLg (ActionEvent actionEvent) {
        // The file component and the cached upload are reset only when the component is bound.
        // This keeps an earlier upload from being shown or imported again.
        if (inputFile != null) {
            inputFile.resetValue();
            file = null;
            importFileStream = null;
        }
        addScript ("showImportCsDialog();");
    }

    /**
     * Checks name, target type and author in that order and stops at the first blank one with an
     * error dialog. The empty outcome keeps the current view. getCsAuthor substitutes the current
     * EM user when no author was entered. Only on success is op set to CREATE and gotoTree
     * returned.
     */
    public String handleCreate() {
        if (validateValue (getCsName())) {
            displayErrorMessageDialog ("ERRMSG_CSNAME_NULL",
                                       "ERRHDR_CSNAME_NULL");
            return "";
        }
        if (validateValue (getCsTargetType())) {
            displayErrorMessageDialog ("ERRMSG_CSTARGET_NULL",
                                       "ERRHDR_CSTARGET_NULL");
            return "";
        }
        if (validateValue (getCsAuthor())) {
            displayErrorMessageDialog ("ERRMSG_CSAUTHOR_NULL",
                                       "ERRHDR_CSAUTHOR_NULL");
            return "";
        }

        setOp ("CREATE");
        return "gotoTree";
    }

    /**
     * Loads target types lazily, on the first call while the list is empty. Every type goes into
     * m_targetTypeList and m_allTargetTypeList as the same map objects, and system and group types
     * go into m_systemTargetTypeList. Labels are the localized type names, falling back to the raw
     * type id. SQL errors are rethrown unchecked, and all four JDBC objects are closed in finally.
     */
    public List<Map<String, String>> getTargetTypeList() {
        if (m_targetTypeList.size() == 0) {

            DCBindingContainer bindings =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

            // Get application module from data control
            ComplianceLibraryAMImpl am = getDataController();

            PreparedStatement stmt =
                am.getDBTransaction().createPreparedStatement (TargetTypeQuery, 1);
            ResultSet result = null;

            PreparedStatement st =
                am.getDBTransaction().createPreparedStatement (SystemTargetTypeQuery, 1);
            ResultSet rs = null;

            try {
                result = stmt.executeQuery();
                while (result != null && result.next()) {
                    String targetType = result.getString (1);
                    Map<String, String> targetTypeEntry = new HashMap<String, String>();
                    targetTypeEntry.put ("value", targetType);
                    String tgtLabel = null;
                    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel (targetType);
                    if (null != tgtLabel) {
                        targetTypeEntry.put ("label", tgtLabel);
                    } else {
                        targetTypeEntry.put ("label", targetType);
                    }

                    m_targetTypeList.add (targetTypeEntry);
                    m_allTargetTypeList.add (targetTypeEntry);
                }

                rs = st.executeQuery();
                while (rs != null && rs.next()) {
                    String sysType = rs.getString (1);
                    Map<String, String> entry = new HashMap<String, String>();
                    entry.put ("value", sysType);
                    String tgtLabel = null;
                    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel (sysType);
                    if (null != tgtLabel) {
                        entry.put ("label", tgtLabel);
                    } else {
                        entry.put ("label", sysType);
                    }

                    m_systemTargetTypeList.add (entry);
                }

                // Sort the list
                Collections.sort (m_targetTypeList, new Comparator<Map<String, String>>() {

                                      public int compare (Map<String, String> o1,
                                                          Map<String, String> o2) {
                                          // String.compareTo is case-sensitive, so a label "Zeta"
                                          // sorts before "alpha".
                                          return o1.get ("label").compareTo (o2.get ("label"));
                                      }
                                  }
                                 );

            } catch (SQLException f) {
                throw new RuntimeException (f);
            } finally {
                JDBCUtil.close (result);
                JDBCUtil.close (stmt);
                JDBCUtil.close (rs);
                JDBCUtil.close (st);
            }
        }

        return m_targetTypeList;
    }

    /**
     * Loads oracle_database and oracle_pdb with localized labels on the first call, falling back
     * to the raw type id; later calls return the cached list unsorted.
     */
    public List<Map<String, String>> getPdbTargetTypeList() {
        logger.entering (getClass().getName(), "getPdbTargetTypeList", null);

        if (m_pdbTargetTypeList.size() == 0) {

            // Get application module from data control
            ComplianceLibraryAMImpl am = getDataController();

            PreparedStatement stmt =
                am.getDBTransaction().createPreparedStatement (TargetTypeQuery_DB, 1);
            ResultSet result = null;

            try {
                result = stmt.executeQuery();
                while (result != null && result.next()) {
                    logger.info ("ComplianceStandardLibraryView:getPdbTargetTypeList(): inside while",
                                 new Object[0]);
                    String targetType = result.getString (1);
                    Map<String, String> targetTypeEntry = new HashMap<String, String>();
                    targetTypeEntry.put ("value", targetType);
                    String tgtLabel = null;
                    tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel (targetType);
                    if (null != tgtLabel) {
                        targetTypeEntry.put ("label", tgtLabel);
                    } else {
                        targetTypeEntry.put ("label", targetType);
                    }

                    m_pdbTargetTypeList.add (targetTypeEntry);
                }
            } catch (SQLException f) {
                logger.severe ("Exception in getting target type data", f);
                throw new RuntimeException (f);
            } finally {
                JDBCUtil.close (result);
                JDBCUtil.close (stmt);
            }
        }

        logger.exiting (getClass().getName(), "getPdbTargetTypeList");
        return m_pdbTargetTypeList;
    }

    /**
     * When the chosen target type is a system type according to GCComplianceUtil, the type picker
     * offers all four standard types; otherwise "8" is left out. A null new value leaves the list
     * unchanged. For example, picking a group type gives allCsTypeList.
     */
    public void csTargetTypeChanged (ValueChangeEvent valueChangeEvent) {
        Object newValue = valueChangeEvent.getNewValue();
        if (newValue != null) {
            if (GCComplianceUtil.isSystemTargetType ((String) newValue,
                                                     getDataController().getDBTransaction())) {
                csTypeList = allCsTypeList;
            } else {
                csTypeList = nonConsistencyCsTypeList;
            }
        }
    }

    /**
     * op, csType and csTargetType are set before the gates below run, so a refused edit still
     * leaves them changed. The gates run in this order: system standards are refused, then a
     * missing view privilege on the associated targets, then a transfer in progress. Each refusal
     * shows a dialog and returns without setting an outcome, so the page does not navigate.
     */
    public void handleEdit (ActionEvent ae) {
        makeSelectionCurrentRow();
        setOp ("EDIT");

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        setCsType (row.getCsType().toString());
        setCsTargetType (row.getTargetType());

        if (row.getIsSystem().intValue() == 1) {
            String errMsg = rb.getString ("ERRMSG_ISSYSTEMCS");
            String errHdr = rb.getString ("ERRHDR_ISSYSTEMCS");
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);
            return;
        } else if (!GCComplianceUtil.hasViewPrivForAllAssocTargets (getDataController().getDBTransaction(),
                                                                    row.getCsGuid(),
                                                                    1)) {
            String errMsg = rb.getString ("ERRMSG_NO_PRIVILEGE_EDIT");
            String errHdr = rb.getString ("ERRHDR_NO_PRIVILEGE");
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);
            return;
        }

        // Get PK
        Object[] csGuid = { row.getCsGuid() };
        Key csKey = null;
        try {
            csKey = new Key (csGuid);
        } catch (Exception e) {
        }

        // check if the cs can be edited now?
        boolean isAllowed = isCsOperationAllowed(row.getCsGuid());

        //not allowed to edit if txf is in progress.
        if (!isAllowed) {
            String errMsg = rb.getString ("CS_TXF_STATUS_INPROGRESS_MSG");
            String errHdr = rb.getString ("CS_TXF_STATUS_INPROGRESS_HDR");
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);
            return;
        }

        // Look up the standard's entity by its primary key
        EntityDefImpl csEODef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
        MgmtCsConfigStandardEOImpl csEO =
            (MgmtCsConfigStandardEOImpl) csEODef.findByPrimaryKey (am.getDBTransaction(), csKey);
        am.setCsOperationType ("EDIT");

        setCsGuid (row.getCsGuid());
        logger.info (row.getCsGuid().toString(), new Object[0]);

        // Task Flow
        UIXCommand command = (UIXCommand) ae.getSource();
        command.setAction (new EMActionOutcome ("gotoTree"));
    }

    /**
     * Checks that no transfer of the compliance standard is in progress.
     *
     * @param csGuid guid of the compliance standard
     * @return true if the operation may go ahead
     */

    public boolean isCsOperationAllowed(Raw csGuid) {
        // Calls EM_COMPLIANCE_LOCK.is_cs_txf_in_process_for_cs on the execution context's
        // connection. A result of 0 allows the operation and any other integer refuses it. On
        // SQLException the error is logged and the initial true is returned, so a failed check
        // does not block the operation.
        boolean isAllowed = true;
        String check_rule_for_txf =
            " begin ? := EM_COMPLIANCE_LOCK.is_cs_txf_in_process_for_cs( " +
            "    p_cs_guid          => ?); end; ";

        OracleCallableStatement call = null;

        try {
            EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
            Connection conn = execCtxt.getConnection();

            call =
                (OracleCallableStatement) conn.prepareCall (check_rule_for_txf);
            // Out parameter 1 is registered with type 4, which is java.sql.Types.INTEGER, matching
            // the getInt read below.
            call.registerOutParameter (1, 4);
            call.setRAW (2, csGuid);

            call.execute();
            int a = call.getInt (1);
            if (a == 0) {
                // no transfer in progress
                isAllowed = true;
            }
            //txf in progress, operation not allowed
            else {
                isAllowed = false;
            }

            return isAllowed;

        } catch (SQLException e) {
            logger.severe ("Exception while checking cs for transfer status before operation",
                           new Object[] { e.toString() });

        } finally {
            JDBCUtil.close (call);
        }
        return isAllowed;
    }

    /**
     * Prefills the target type from the selected row. The target-type drop-down is enabled only
     * for a non-system standard of type 1 on oracle_database; every other row locks it. For
     * example, a system oracle_database standard (IsSystem 1) gets a disabled drop-down.
     */
    public void launchCreateLikeDLg (ActionEvent ae) {
        makeSelectionCurrentRow();

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();
        setCreateLikeTarget (row.getTargetType());

        // Set Target type value corresponding to row first
        setCsTargetType (row.getTargetType());
        // the drop-down is enabled only for a user-defined repository standard on a database target
        if (createLikeTarget.equalsIgnoreCase ("oracle_database") &&
            row.getIsSystem().intValue() == 0 &&
            1 == row.getCsType().intValue()) {
            setDropDownDisabled (false);
            logger.info ("ComplianceStandardLibraryView:launchCreateLikeDLg(): Inside DB instance condition",
                         new Object[0]);
        } else {
            setDropDownDisabled (true);
            logger.info ("ComplianceStandardLibraryView:launchCreateLikeDLg(): Inside other DBs condition",
                         new Object[0]);
        }
        addScript ("showcreateLikeCsDialog();");
    }

    /**
     * Requires only name and author, because the target type comes from the source row. It does
     * not resync the selection, so it relies on launchCreateLikeDLg having made the source row
     * current. It records that row's type, guid and target type, then replaces csTargetType with
     * createLikeTarget when that value is non-blank.
     */
    public String handleCreateLike() {
        if (validateValue (getCsName())) {
            displayErrorMessageDialog ("ERRMSG_CSNAME_NULL",
                                       "ERRHDR_CSNAME_NULL");
            return "";
        }

        if (validateValue (getCsAuthor())) {
            displayErrorMessageDialog ("ERRMSG_CSAUTHOR_NULL",
                                       "ERRHDR_CSAUTHOR_NULL");
            return "";
        }

        setOp ("CREATELIKE");

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        setCsType (row.getCsType().toString());
        setOriginalCsGuid (row.getCsGuid());
        setOriginalTargetType (row.getTargetType());
        
        if (getCreateLikeTarget() != null && !getCreateLikeTarget().trim().isEmpty()) {
            setCsTargetType (getCreateLikeTarget());
        }
                
        return "gotoTree";
    }

    /**
     * Opens the read-only details page. It stores the guid, CsIname and author both in bean fields
     * and in the InterPageMessageBean params, then returns the details outcome.
     */
    public String handleShowDetailsWithTaskFlow() {
        makeSelectionCurrentRow();

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        setCsGuid (row.getCsGuid());
        setCsName (row.getCsIname());
        setCsAuthor (row.getAuthor());

        setOp ("READONLY");

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        if (ipmBean == null) {
            ipmBean = new InterPageMessageBean();
        }
        Map showDetailsMap = new HashMap();
        showDetailsMap.put ("csName", row.getCsIname());
        showDetailsMap.put ("csGuid", row.getCsGuid());
        showDetailsMap.put ("csAuthor", row.getAuthor());
        ipmBean.setParams (showDetailsMap);

        return "goto_core-gccompliance-showCSDetails";
    }

    /**
     * Queues JavaScript to run in the browser after the current response renders. The dialog show
     * and close helpers throughout this bean are called this way.
     */
    public void addScript (String script) {
        FacesContext fcxt = FacesContext.getCurrentInstance();
        ExtendedRenderKitService erks =
            Service.getRenderKitService (fcxt, ExtendedRenderKitService.class);
        erks.addScript (fcxt, script);
    }

    /**
     * First half of deletion. For each selected row it checks view privilege on the associated
     * targets and collects the row's key into retVal. For each key it then refuses system
     * standards and standards still counted by TemplateTypeUtil, building a comma-separated name
     * list. Any refusal shows an error and returns before the confirm dialog opens.
     */
    public void delete (ActionEvent actionEvent) {
        PreparedStatement st = null;
        Connection conn = null;
        // Delete Selection in Compliance Standards Grid
        makeSelectionCurrentRow();
        RichTable oTable = getCsTable();
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        StringBuffer delList = new StringBuffer();
        
        Row row = null;
        retVal = new ArrayList<Key>();
        for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
            // setRowKey moves the table's row currency, so getRowData returns each selected row in
            // turn.
            oTable.setRowKey (opaqueFacesRowKey);
            Object o = oTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
            row = rowData.getRow();
            Raw root_cs_guid = (Raw) row.getAttribute("CsGuid");
            if (!GCComplianceUtil.hasViewPrivForAllAssocTargets (getDataController().getDBTransaction(),
                                                             root_cs_guid,
                                                             1)) {
                String errMsg = rb.getString ("ERRMSG_NO_PRIVILEGE_DELETE");
                String errHdr = rb.getString ("ERRHDR_NO_PRIVILEGE");
                AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                           null);
                return;
            }
            retVal.add (rowData.getRow().getKey());

        }
        for (int i = 0; i < retVal.size(); i++) {
            EntityDefImpl csEODef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
            MgmtCsConfigStandardEOImpl csEO =
                (MgmtCsConfigStandardEOImpl) csEODef.findByPrimaryKey (am.getDBTransaction(),
                                                                       retVal.get (i));
            delList.append (csEO.getCsDname());
            if (csEO.getIsSystem().intValue() == 1) {
                String errMsg = rb.getString ("ERRMSG_ISSYSTEMENTITY_DELETE");
                String errHdr = rb.getString ("ERRHDR_ISSYSTEMENTITY_DELETE");
                AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                           null);
                return;
            } else {
                try {
                    // A statement on the application module's transaction is created only to
                    // obtain its JDBC connection for the template reference count, and is closed
                    // in finally for each key.
                    st =
                            getDataController().getDBTransaction().createPreparedStatement ("commit",
                                                                                            1);
                    conn = st.getConnection();
                    int refCount =
                        TemplateTypeUtil.getOccurrencesInTC (conn, 2, csEO.getCsGuid().toString());
                    if (refCount > 0) {
                        String errMsg = rb.getString ("ERRMSG_INCLUDED_BY_TC");
                        String errHdr = rb.getString ("ERRHDR_INCLUDED_BY_TC");
                        AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                                   false, null);
                        return;
                    }
                } catch (SQLException se) {
                    throw ComplianceUtil.setSQLException (se);
                } finally {
                    JDBCUtil.close (st);
                }
            }
            // Adds a separator only between names, so standards A and B give "A, B".
            if (i + 1 < retVal.size()) {
                delList.append (", ");
            }
        }
       
        deletedCsList =
                MessageFormat.format (rb.getString ("DELETE_CONFIRMATION"),
                                      delList.toString());
        addScript ("showDeleteCsDialog();");
    }


    public String getDeletedCsList() {
        return deletedCsList;
    }

    /**
     * Second half of deletion, run from the confirm dialog. For every key in retVal it marks the
     * entity deleted. For types 7 and 8 it also removes every compared target from the linked
     * comparison definition and saves it. It then records DELETE and the guids on the application
     * module, commits, clears the selection, requeries the table and repaints the table and
     * toolbar.
     */
    public void handleDelete (ActionEvent ae) {
        List<Raw> deletedCsGuids = new ArrayList<Raw>();
        StringBuffer glist = new StringBuffer();
        // Delete Selection in Compliance Standards Grid
        RichTable oTable = getCsTable();
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        PreparedStatement st = null;
        Connection conn = null;

        try {
            st = getDataController().getDBTransaction().createPreparedStatement ("commit", 1);
            conn = st.getConnection();
            for (int i = 0; i < retVal.size(); i++) {
                EntityDefImpl csEODef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
                MgmtCsConfigStandardEOImpl csEO =
                    (MgmtCsConfigStandardEOImpl) csEODef.findByPrimaryKey (am.getDBTransaction(),
                                                                           retVal.get (i));
                csEO.setIsDeleted (1);
                Raw csGuid = csEO.getCsGuid();
                deletedCsGuids.add (csGuid);
                glist.append (csGuid.toString() + ",");

                int csType = csEO.getCsType().intValue();
                if (csType == 7 ||
                    csType == 8) {

                    CmpDefManager cmpDefManager2 = new CmpDefManager();
                    // getCmpDefIdForCs returns 0 when no mapping row exists, which skips the
                    // comparison cleanup.
                    long cmpDefId = getCmpDefIdForCs (csGuid.toString());

                    if (cmpDefId != 0) {
                        CmpDef cmpDef =
                            (CmpDef) CmpDefManager.getCmpDef ((OracleConnection) conn,
                                                              new NUMBER (cmpDefId));
                        // The targets are copied to a separate list first, so removeCmpDefTarget
                        // does not change the list being iterated.
                        List<ICmpDefTarget> toBeRemoved = new ArrayList<ICmpDefTarget>();
                        ListIterator<ICmpDefTarget> iter1 =
                            cmpDef.getComparedTargets().listIterator();
                        if (iter1 != null) {
                            while (iter1.hasNext()) {
                                toBeRemoved.add (iter1.next());
                            }
                        }
                        ListIterator<ICmpDefTarget> iter = toBeRemoved.listIterator();
                        if (iter != null) {
                            while (iter.hasNext()) {
                                ICmpDefTarget defTgt = iter.next();
                                cmpDef.removeCmpDefTarget (defTgt);
                            }
                        }
                        cmpDef.save ((OracleConnection) conn);
                        // This commit is on the raw JDBC connection, separate from the ADF
                        // transaction commit made after the loop.
                        conn.commit();
                    }
                }
            }
        } catch (SQLException f) {

            logger.severe ("Failed to delete Compliance Standard" + glist.toString(),
                           new Object[0]);
            throw ComplianceUtil.setSQLException (f);
        } catch (Exception f) {
            logger.severe ("Failed to delete Compliance Standard" + glist.toString(),
                           new Object[0]);
            throw ComplianceUtil.setSystemException (f);
        } finally {
            JDBCUtil.close (st);
        }

        am.setCsOperationType ("DELETE");
        addScript ("closeDeleteCsDialog();");
        am.setDeletedEntities (deletedCsGuids);
        try {
            // An EMSystemException from the commit is shown as ERRMSG_REF_DELETE instead of
            // propagating, and the table is still refreshed afterwards.
            am.getDBTransaction().commit();
        } catch (EMSystemException ese) {
            logger.severe ("Failed to delete Rules" + glist.toString(), new Object[0]);
            String errMsg = rb.getString ("ERRMSG_REF_DELETE");
            String errHdr = rb.getString ("ERRHDR_REF_DELETE");
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);

        }

        // Clearing the selection and the row key keeps the keys of deleted rows from staying
        // selected after the requery.
        oTable.getSelectedRowKeys().clear();
        oTable.setRowKey (null);

        //refreshing table
        refreshTable();

        // Update the table and toolbar after the deletion is done
        AdfFacesContext.getCurrentInstance().addPartialTarget (oTable);
        AdfFacesContext.getCurrentInstance().addPartialTarget (getCsToolbar());
    }


    /**
     * Imports the uploaded file when the component has a value whose name MimeUtil accepts. Both
     * paths use the transaction's connection and honour importOverwrite. On success it commits,
     * requeries the table and shows a confirmation. A missing or wrong file closes the statement
     * and shows ERRMSG_WRONG_FILE.
     */
    public void handleImport (DialogEvent dialogEvent) {
        RichTable oTable = getCsTable();
        ComplianceLibraryAMImpl am = getDataController();

        PreparedStatement st =
            am.getDBTransaction().createPreparedStatement ("commit", 1);
        Connection conn = null;
        InputStream is = null;
        
        MimeUtil mimeUtil = new MimeUtil();
        //create cs from an xml file
        if (inputFile.getValue() != null &&
            mimeUtil.isComplianceFile (((org.apache.myfaces.trinidad.model.UploadedFile) inputFile.getValue()).getFilename())) {
          
            try {

                is = ((org.apache.myfaces.trinidad.model.UploadedFile) inputFile.getValue()).getInputStream();

                conn = st.getConnection();
                
                String fileName = ((org.apache.myfaces.trinidad.model.UploadedFile) inputFile.getValue()).getFilename();
                String contentType = ((org.apache.myfaces.trinidad.model.UploadedFile) inputFile.getValue()).getContentType();
                
                //a compliance entity may come as part of a zip archive
                boolean isZipFile = mimeUtil.isZipFile(fileName, contentType);
                // Zip archives go to importComplianceContent on the application module; all other
                // accepted files go to CsgImport.doImport.
                if (isZipFile) {
                    //importComplianceContent handles compliance zip archives
                    getDataController().importComplianceContent (conn, 
                                                                 importOverwrite, is, false,
                                                                 null, false);    
                } else {
                    //CsgImport.doImport handles regular compliance xml files
                    CsgImport csgimport = new CsgImport();
                    csgimport.doImport (conn, importOverwrite, is, false, null);                
                }                                                   
                // Clears any earlier operation type left on the application module, such as
                // DELETE, before committing.
                am.setCsOperationType (null);
                am.getDBTransaction().commit();
                refreshTable();
                AdfFacesContext.getCurrentInstance().addPartialTarget (oTable);

                String confMsg = rb.getString ("IMPORT_SUCCESS_MSG");
                String confHdr = rb.getString ("IMPORT_SUCCESS_HDR");
                AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, confHdr, confMsg, false,
                                           null);
                
            } catch (ParseException pe) {

                logger.severe (pe.toString(), new Object[0]);
                // Launching Error Dialog Closing Import CS Dialog
                addScript ("closeImportCsDialog();");
                String errMsg = "";
                String errHdr = "";
                // Statuses 20, 27 and 1 map to fixed message keys. Any other status treats the
                // exception message as pipe-separated and uses its first field as a bundle key. A
                // missing key or field falls back to ERRMSG_XML_IMPORT_ERROR.
                if (pe.getStatus() == 20) {
                    errMsg = rb.getString ("CCC_ERRMSG_IMPORT_RULE_OBSTYPE_NOT_FOUND");
                    errHdr = rb.getString ("CCC_ERRHDR_IMPORT_RULE_OBSTYPE_NOT_FOUND");
                } else if (pe.getStatus() == 27) {
                    errMsg = rb.getString ("CCC_ERRMSG_IMPORT_RULE_INVALID_AUDSTAT");
                    errHdr = rb.getString ("CCC_ERRHDR_IMPORT_RULE_INVALID_AUDSTAT");
                } else if (pe.getStatus() == 1) {
                    errMsg = rb.getString ("ALREADY_EXISTS");
                    errHdr = rb.getString ("ERRHDR_XML_IMPORT_ERROR");
                } else {
                    try {
                        // The pattern "[|]" is a character class, so the pipe is split on
                        // literally rather than read as alternation.
                        String[] xmlErr = pe.getMessage().split ("[|]");

                        if (null != xmlErr && xmlErr.length >= 1) {
                            // Only this key takes the second field as its argument. For example,
                            // "TARGET_PROP_FILTER_UPDATED|Host" formats that key's pattern with
                            // Host.
                            if ("TARGET_PROP_FILTER_UPDATED".equals (xmlErr[0])) {
                                errMsg =
                                        MessageFormat.format (rb.getString (xmlErr[0]), xmlErr[1]);
                            } else {
                                errMsg = rb.getString (xmlErr[0]);
                            }
                        } else {
                            errMsg = rb.getString (pe.getMessage());
                        }

                    } catch (Exception e) {
                        errMsg = rb.getString ("ERRMSG_XML_IMPORT_ERROR");
                    }
                    errHdr = rb.getString ("ERRHDR_XML_IMPORT_ERROR");
                }

                AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                           null);

            } catch (Exception e) {

                logger.severe (e.toString(), new Object[0]);
                addScript ("closeImportCsDialog();");
                String errMsg = "";
                String errHdr = "";
                // When the upload stream was never obtained, the failure is reported as an
                // empty-file error. Otherwise the message's first pipe field is looked up as a
                // key, with ERRMSG_XML_IMPORT_ERROR as the fallback.
                if (is == null) {
                    errMsg = rb.getString ("ERRMSG_XML_IMPORT_EMPTY_ERROR");
                    errHdr = rb.getString ("ERRHDR_XML_IMPORT_EMPTY_ERROR");
                } else {
                    try {
                        String[] xmlErr = e.getMessage().split ("[|]");

                        if (null != xmlErr && xmlErr.length >= 1) {
                            errMsg = rb.getString (xmlErr[0]);
                        } else {
                            errMsg = rb.getString (e.getMessage());
                        }

                    } catch (Exception ex) {
                        errMsg = rb.getString ("ERRMSG_XML_IMPORT_ERROR");
                    }
                    errHdr = rb.getString ("ERRHDR_XML_IMPORT_ERROR");
                }
                AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                               null);
            } finally {
                JDBCUtil.close (st);
            }
        } else {
            JDBCUtil.close (st);
            String errMsg = rb.getString ("ERRMSG_WRONG_FILE");
            String errHdr = rb.getString ("ERRHDR_WRONG_FILE");
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);
        }
    }

    public void validateExport(ActionEvent actionEvent) {
      // hasNonExportRule also sets the download name and isAgentSideCs. The client csExportHandler
      // is called only when none of its checks failed.
      if(!hasNonExportRule()){
        AdfUtil.addScript("csExportHandler()");
      }
    }

    /**
     * Flags the selected row as not exportable when IsSystem is 1 or CsType is 7 or 8, each with
     * its own error message. Whatever the outcome, it sets the download name: the display name
     * plus .zip for type 4 (also setting isAgentSideCs), or plus .xml otherwise. For example, a
     * type 4 standard named Foo becomes Foo.zip.
     */
    private boolean hasNonExportRule(){
      boolean nonExportRule=false;
      RichTable oTable = getCsTable();
      Object rowData = oTable.getSelectedRowData();
      JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
      Row rw = rwData.getRow();
      Integer issystem=new Integer(0);
      if(rw!=null){
      issystem=(Integer) rw.getAttribute("IsSystem");

      if(issystem.intValue()==1)
      {
        CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ISSYSTEMENTITY",
                                        "ERRMSG_ISSYSTEMENTITY_EXPORT");
      nonExportRule=true;
      }

      int csType = ((oracle.jbo.domain.Number)rw.getAttribute("CsType")).intValue();

      if(csType==8 || csType==7){
      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_EXPORT",
                                        "CS_EXPORTISCONFIGMSG", null);
      nonExportRule=true;
      }
      }
      setFileName("ComplianceStandard.xml");
      int csType = ((oracle.jbo.domain.Number)rw.getAttribute("CsType")).intValue();
      if (csType==4){
        setFileName((String)rw.getAttribute("CsDname")+".zip");
        setIsAgentSideCs(true);
      } else {
        setFileName((String)rw.getAttribute("CsDname")+".xml");
        setIsAgentSideCs(false);
      }
      
      return nonExportRule;
    }


    /**
     * Writes the selected standard to the download stream. Export is enabled only for a single
     * selection, so guid is that row's CsGuid. A system row raises ParseException 50, reported as
     * ERRMSG_ISSYSTEMENTITY_EXPORT, and other parse errors as ERRMSG_EXPORT_CS; both are rethrown
     * unchecked.
     */
    public void handleExport (FacesContext context, OutputStream out) {
        ComplianceLibraryAMImpl am = getDataController();

        PreparedStatement st =
            am.getDBTransaction().createPreparedStatement ("commit", 1);
        Connection conn = null;
        try {
            conn = st.getConnection();
            // Expected only one row in selection to work
            RichTable oTable = getCsTable();
            RAW guid = null;
            for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
                oTable.setRowKey (opaqueFacesRowKey);
                Object o = oTable.getRowData();
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
                guid = (Raw) (rowData.getRow().getAttribute ("CsGuid"));
                if (((Integer) rowData.getRow().getAttribute ("IsSystem")).intValue() == 1) {
                    // System Entity Cannot be exported
                    throw new ParseException (50);
                }
            }

            // isAgentSideCs must already reflect this row, as set by hasNonExportRule during
            // validateExport.
            if (isIsAgentSideCs()) {
              getDataController().exportStandardContent(conn, out, guid);
            } else {
              CsExport csexport = new CsExport (false);
              csexport.doCsExport (conn, guid, false, out);
            }


        } catch (ParseException e) {
            String errMsg = "";
            String errHdr = "";
            if (e.getStatus() == 50) {

                errMsg = rb.getString ("ERRMSG_ISSYSTEMENTITY_EXPORT");
                errHdr = rb.getString ("ERRHDR_ISSYSTEMENTITY_EXPORT");
            } else {
                errMsg = rb.getString ("ERRMSG_EXPORT_CS");
                errHdr = rb.getString ("ERRHDR_EXPORT_CS");
            }
            AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                       null);
            throw new RuntimeException (e);
        } catch (SQLException e) {
            throw new RuntimeException (e);
        } finally {
            JDBCUtil.close (st);
        }
        MimeUtil mimeUtil = new MimeUtil();
        // Passes the name chosen by hasNonExportRule to MimeUtil.downloadFile. The stream is then
        // flushed and closed, and the table selection is cleared.
        mimeUtil.downloadFile (context, getFileName());

        // Just to avoid any file write issues
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            throw new RuntimeException (e);
        }

        // Clear the selection in the standards table
        getCsTable().getSelectedRowKeys().clear();
        getCsTable().setRowKey (null);
        AdfFacesContext.getCurrentInstance().addPartialTarget (getCsTable());
        AdfFacesContext.getCurrentInstance().addPartialTarget (getCsToolbar());
    }

    public void setOp (String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }

    public void setIsMultiSelect (boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public boolean isIsMultiSelect() {
        // True only when more than one row is selected.
        isMultiSelect = getRowSel() > 1;
        return isMultiSelect;
    }


    public void setLcs (int lcs) {
        this.lcs = lcs;
    }

    public int getLcs() {
        return lcs;
    }

    public void setCreateLikeName (String createLikeName) {
        this.createLikeName = createLikeName;
    }

    public String getCreateLikeName() {
        return createLikeName;
    }

    public void setCreateLikeTarget (String createLikeTarget) {
        this.createLikeTarget = createLikeTarget;
    }

    public String getCreateLikeTarget() {
        return createLikeTarget;
    }

    public void setCsName (String csName) {
        // Trims surrounding spaces so that the stored name matches what handleCreate validated;
        // null stays null.
        if (csName != null) {
            this.csName = csName.trim();
        } else {
            this.csName = null;
        }
    }

    public String getCsName() {
        return csName;
    }


    public void setCsTargetType (String csTargetType) {
        this.csTargetType = csTargetType;
    }

    public String getCsTargetType() {
        return csTargetType;
    }

    public void setCsAuthor (String csAuthor) {
        this.csAuthor = csAuthor;
    }

    public String getCsAuthor() {
        // Defaults lazily to the current EM user on the first read and keeps that value
        // afterwards, so the author field comes prefilled.
        if (csAuthor == null) {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            csAuthor = ctx.getEMUser();
        }
        return csAuthor;
    }

    public void setPgl (RichPanelGroupLayout pgl) {
        this.pgl = pgl;
    }

    public RichPanelGroupLayout getPgl() {
        return pgl;
    }

    public void setNodeType (int NodeType) {
        this.NodeType = NodeType;
    }

    public int getNodeType() {
        return NodeType;
    }

    public void setCsGuid (Raw csGuid) {
        this.csGuid = csGuid;
    }

    public Raw getCsGuid() {
        return csGuid;
    }

    public void setOriginalCsGuid (Raw originalCsGuid) {
        this.originalCsGuid = originalCsGuid;
    }

    public Raw getOriginalCsGuid() {
        return originalCsGuid;
    }

    public void setOriginalTargetType (String originalTargetType) {
        this.originalTargetType = originalTargetType;
    }

    public String getOriginalTargetType() {
        return originalTargetType;
    }

    public void setFile (UploadedFile file) {
        this.file = file;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setImportOverwrite (boolean importOverwrite) {
        this.importOverwrite = importOverwrite;
    }

    public boolean isImportOverwrite() {
        return importOverwrite;
    }

    public void setImportDeep (boolean importDeep) {
        this.importDeep = importDeep;
    }

    public boolean isImportDeep() {
        return importDeep;
    }

    public void setImportFileStream (InputStream importFileStream) {
        this.importFileStream = importFileStream;
    }

    public InputStream getImportFileStream() {
        return importFileStream;
    }

    public void setInputFile (RichInputFile inputFile) {
        this.inputFile = inputFile;
    }

    public RichInputFile getInputFile() {
        return inputFile;
    }

    /**
     * Caches the new upload and its stream. An IOException opening the stream is only logged and
     * leaves the previous stream in place.
     */
    public void fileNameChange (ValueChangeEvent event) {
        file = (UploadedFile) event.getNewValue();

        try {
            InputStream uploadStream = (file != null) ? file.getInputStream() : null;
            if (uploadStream != null) {
                importFileStream = uploadStream;
            }
        } catch (IOException e) {

            logger.info ("Fail to retrieve the upload input stream.", (Object[]) null);
        }

        // A non-empty file whose name ends in neither xml nor zip adds a page-level error.
        // endsWith is case-sensitive, so report.XML is rejected.
        if (file != null && !file.getFilename ().endsWith ("xml") && 
            !file.getFilename ().endsWith ("zip") &&
                file != null && file.getLength() > 0) {
            FacesContext context = FacesContext.getCurrentInstance();

            FacesMessage message =
                new FacesMessage (FacesMessage.SEVERITY_ERROR, rb.getString ("ERRMSG_INVALID_UPLOAD_FILE"),
                                  null);
            context.addMessage (null, message);
        }
    }

    public void validateName (FacesContext facesContext, UIComponent uIComponent, Object object) {
        // Throws a ValidatorException for any upload whose name does not end in xml or zip; null
        // passes. It then refreshes importFileStream from the file field set by fileNameChange or
        // setFile.
        if (object != null && !((UploadedFile) object).getFilename().endsWith ("xml") &&
            !((UploadedFile) object).getFilename().endsWith ("zip")) {
            throw new ValidatorException (new FacesMessage (rb.getString ("ERRMSG_INVALID_FILENAME")));
        }

        file = getFile();

        try {
            InputStream uploadStream = (file != null) ? file.getInputStream() : null;
            if (uploadStream != null) {
                importFileStream = uploadStream;
            }
        } catch (IOException e) {

            logger.info ("Fail to retrieve the upload input stream.", (Object[]) null);
        }
    }

    public void setFileName (String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setTargetTypeList (List<Map<String, String>> m_targetTypeList) {
        this.m_targetTypeList = m_targetTypeList;
    }


    public void setPdbTargetTypeList (List<Map<String, String>> m_pdbTargetTypeList) {
        this.m_pdbTargetTypeList = m_pdbTargetTypeList;
    }

    public void setCreateDisabled (boolean createDisabled) {
        this.createDisabled = createDisabled;
    }

    /**
     * Create and import stay enabled whatever the selection is.
     */
    public boolean isCreateDisabled() {
        return false;
    }

    public void setCreateLikeDisabled (boolean createLikeDisabled) {
        this.createLikeDisabled = createLikeDisabled;
    }

    /**
     * Create-like, target-type settings, edit, export and details all require exactly one selected
     * row.
     */
    public boolean isCreateLikeDisabled() {
        return isIsMultiSelect() || isNoSelection();
    }

    // If nothing is selected or multiselection, this should be disabled
    public boolean isTargetTypeSettingsDisabled() {
        return isIsMultiSelect() || isNoSelection();
    }

    public void setEditDisabled (boolean editDisabled) {
        this.editDisabled = editDisabled;
    }

    public boolean isEditDisabled() {
        return isIsMultiSelect() || isNoSelection();
    }

    public void setDeleteDisabled (boolean deleteDisabled) {
        this.deleteDisabled = deleteDisabled;
    }

    /**
     * Delete handles several rows at once, so only an empty selection disables it.
     */
    public boolean isDeleteDisabled() {
        return isNoSelection();
    }

    public void setImportDisabled (boolean importDisabled) {
        this.importDisabled = importDisabled;
    }

    public boolean isImportDisabled() {
        return false;
    }

    public void setNoSelection (boolean noSelection) {
        this.noSelection = noSelection;
    }

    /**
     * Recomputed from getRowSel on every call; the stored flag only caches the last answer.
     */
    public boolean isNoSelection() {
        if (getRowSel() > 0) {
            noSelection = false;
        } else {
            noSelection = true;
        }
        return noSelection;
    }

    public void setExportDisabled (boolean exportDisabled) {
        this.exportDisabled = exportDisabled;
    }

    public boolean isExportDisabled() {
        return isIsMultiSelect() || isNoSelection();
    }

    public void setDetailDisabled (boolean detailDisabled) {
        this.detailDisabled = detailDisabled;
    }

    public boolean isDetailDisabled() {
        return isNoSelection() || isIsMultiSelect();
    }

    /**
     * Returns true for a missing value, so callers read true as invalid: null, "" and "   " all
     * return true.
     */
    private boolean validateValue (String value) {
        if (value == null || value.trim().equals ("")) {
            return true;
        }
        return false;
    }

    private void displayErrorMessageDialog (String messageKey, String headerKey) {
        String errMsg = rb.getString (messageKey);
        String errHdr = rb.getString (headerKey);
        AdfUtil.showMessageDialog (null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }

    /**
     * Clears the submitted values of the create dialog's name and target-type fields each time the
     * popup is fetched, so earlier input does not reappear. Both components must be bound.
     */
    public void popupFetchListener (PopupFetchEvent popupFetchEvent) {
        // Expression for resetting component
        getCsgNameIt().resetValue();
        getCsTargetTypeSoc().resetValue();
    }
    
    public void popupFetchListenerCreateLike (PopupFetchEvent popupFetchEvent) {
        // Expression for resetting component
        getCsgNameCreateLikeIt().resetValue(); 
        // Also resets the bean's csName, so the next create-like validation starts from null.
        setCsName(null);
    }

    public void setCsgNameIt (RichInputText csgNameIt) {
        this.csgNameIt = csgNameIt;
    }

    public RichInputText getCsgNameIt() {
        return csgNameIt;
    }

    public void setCsTargetTypeSoc (RichSelectOneChoice csTargetTypeSoc) {
        this.csTargetTypeSoc = csTargetTypeSoc;
    }

    public RichSelectOneChoice getCsTargetTypeSoc() {
        return csTargetTypeSoc;
    }

    public void setCsgNameCreateLikeIt (RichInputText csgNameCreateLikeIt) {
        this.csgNameCreateLikeIt = csgNameCreateLikeIt;
    }

    public RichInputText getCsgNameCreateLikeIt() {
        return csgNameCreateLikeIt;
    }

    public void setCsType (String csType) {
        this.csType = csType;
    }

    public String getCsType() {
        return csType;
    }

    public void setCsTypeList (List<Map<String, String>> csTypeList) {
        this.csTypeList = csTypeList;
    }

    public List<Map<String, String>> getCsTypeList() {
        return csTypeList;
    }

    public void setDropDownDisabled (boolean dropDownDisabled) {
        this.dropDownDisabled = dropDownDisabled;
    }

    public boolean isDropDownDisabled() {
        return dropDownDisabled;
    }


    /**
     * Swaps the target-type list. Choosing "8" shows only system and group types, leaving "8"
     * restores all types, and a change between two other types leaves the list alone. With no old
     * value, the new value alone decides. getTargetTypeList must have loaded both lists for the
     * picker to show entries.
     */
    public void csTypeChanged (ValueChangeEvent event) {
        Object newValue = event.getNewValue();
        Object oldValue = event.getOldValue();

        if (newValue != null) {
            String newCsType = (String) newValue;

            if (oldValue != null) {
                String oldCsType = (String) oldValue;

                if (!newCsType.equals (oldCsType)) {
                    if (newCsType.equals ("8")) {
                        m_targetTypeList = m_systemTargetTypeList;
                    } else if (oldCsType.equals ("8")) {
                        m_targetTypeList = m_allTargetTypeList;
                    }
                }
            } else {
                if (newCsType.equals ("8")) {
                    m_targetTypeList = m_systemTargetTypeList;
                } else {
                    m_targetTypeList = m_allTargetTypeList;
                }
            }
        }
    }


    /**
     * Builds the four type options, with values "1", "4", "7" and "8" and labels from the bundle.
     * All four go into the returned list and allCsTypeList, while "8" is left out of
     * nonConsistencyCsTypeList. The three lists share the same map objects. It needs rb to be set
     * and appends to the shared lists, so a second call would duplicate their entries.
     */
    public List<Map<String, String>> initializeCsTypeList() {
        List<Map<String, String>> csTypeList = new ArrayList<Map<String, String>>();

        Map<String, String> repositoryRule = new HashMap<String, String>();
        repositoryRule.put ("label", rb.getString ("REPOSITORY_CS"));
        repositoryRule.put ("value", "1");
        csTypeList.add (repositoryRule);
        nonConsistencyCsTypeList.add (repositoryRule);
        allCsTypeList.add (repositoryRule);

        Map<String, String> asRule = new HashMap<String, String>();
        asRule.put ("label", rb.getString ("AGENT_SIDE_CS"));
        asRule.put ("value", "4");
        csTypeList.add (asRule);
        nonConsistencyCsTypeList.add (asRule);
        allCsTypeList.add (asRule);

        Map<String, String> configDriftRule = new HashMap<String, String>();
        configDriftRule.put ("label", rb.getString ("CONFIG_DRIFT_CS"));
        configDriftRule.put ("value", "7");
        csTypeList.add (configDriftRule);
        nonConsistencyCsTypeList.add (configDriftRule);
        allCsTypeList.add (configDriftRule);

        Map<String, String> configConsistencyRule = new HashMap<String, String>();
        configConsistencyRule.put ("label", rb.getString ("CONFIG_CONSISTENCY_CS"));
        configConsistencyRule.put ("value", "8");
        csTypeList.add (configConsistencyRule);
        allCsTypeList.add (configConsistencyRule)
        ;

        return csTypeList;
    }

    public String getCreateLikeDialogTitle() {
        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataController();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();
        String name = row.getCsDname();

        // The header takes the current row's display name, so the row must already be current, as
        // launchCreateLikeDLg arranges.
        String title =
            MessageFormat.format (rb.getString ("CREATE_LIKE_COMPLIANCE_STANDARD_DIALOG_HEADER_TITLE"),
                                  name);
        return title;
    }

    public void handleAssociateGroupTarget (ActionEvent ae) {
        // Group Settings for a standard
        makeSelectionCurrentRow();

        DCBindingContainer bc =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter =
            bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
        MgmtCsConfigStandardLibraryVORowImpl row =
            (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();

        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put ("rootCsGuid", row.getCsGuid());

        pfs.put ("childGuid", row.getCsGuid());
        pfs.put ("childRqsGuid", row.getCsGuid());
        pfs.put ("targetType", row.getTargetType());
        // Same pattern as handleAssociateTarget but with objectType "3", and only page-flow scope
        // is filled.
        pfs.put ("objectType", "3");
        pfs.put ("csName", row.getCsDname());

        UIXCommand command = (UIXCommand) ae.getSource();
        command.setAction (new EMActionOutcome ("editTargetSettings"));


    }
    
    public void setIsAgentSideCs(boolean isAgentSideCs) {
      this.isAgentSideCs = isAgentSideCs;
    }

    public boolean isIsAgentSideCs() {
      return isAgentSideCs;
    }

     private long getCmpDefIdForCs(String csGuid) {
        // Finds the comparison definition id for the rules associated with the standard at
        // object_type 1, passing the guid's string form to hextoraw. If several rows match, the
        // last one read wins; if none match, the result stays 0.
        String query =
            "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid in  (select rule_guid from em_csr_target_assoc where root_cs_guid = hextoraw(?) and object_type = 1) ";
      OracleCallableStatement stmt =
            (OracleCallableStatement) getDataController().getDBTransaction().createCallableStatement (query,
                                                                                                      1);
        OracleResultSet result = null;
        long comDefId = 0;
        try {
            stmt.setString (1, csGuid);
            result = (OracleResultSet) stmt.executeQuery();
            while (result != null && result.next()) {
                comDefId = result.getNUMBER (1).longValue();
            }

        } catch (SQLException f) {
            throw new RuntimeException (f);

        } finally {
            JDBCUtil.close (result);
            JDBCUtil.close (stmt);
        }

        return comDefId;
    }
    
  public boolean isRunTestDisabled() {
        // Disabled for no selection or several selected rows, and for csType "2" or "3" as last
        // copied from the selected row.
        return isIsMultiSelect() || isNoSelection() ||
        csType.equals ("2") ||
                csType.equals ("3");
    }

    /**
     *  Handler for csLibraryTableSelection.
     * @param selectionEvent
     */

    public void csLibraryTableSelection (SelectionEvent selectionEvent) {
        // Syncs the iterator with the real selection event first, because updateRowCsType reads
        // the iterator's current row.
        makeSelectionCurrentRow (selectionEvent);
        updateRowCsType();
    }
    
     private void updateRowCsType() {
        // Copies the current row's type into csType only when exactly one row is selected; with
        // zero or several rows csType keeps its previous value.
        if (getRowSel() == 1) {
            // Single cs selection activate some buttons
            DCBindingContainer bc =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIter =
                bc.findIteratorBinding ("MgmtCsConfigStandardLibraryVO1Iterator");
            MgmtCsConfigStandardLibraryVORowImpl row =
                (MgmtCsConfigStandardLibraryVORowImpl) dcIter.getCurrentRow();
            if (row != null && row.getCsType() != null) {
                this.csType = row.getCsType().toString();
            }

        }
    }

  public void setCsTable(RichTable csTable) {
    // Wraps the bound table in a ComponentReference, which getCsTable resolves back to the live
    // component.
    cstableRef = ComponentReference.newUIComponentReference(csTable);
  }

  public RichTable getCsTable() {
    RichTable csTable=(cstableRef==null)?null:(RichTable)cstableRef.getComponent();
    return csTable;
  }

  public void setCsToolbar(RichToolbar cstoolbar) {
    cstoolbarRef = ComponentReference.newUIComponentReference(cstoolbar);
  }

  public RichToolbar getCsToolbar() {
    RichToolbar cstoolbar=(cstoolbarRef==null)?null:(RichToolbar)cstoolbarRef.getComponent();
    return cstoolbar;
  }
}
