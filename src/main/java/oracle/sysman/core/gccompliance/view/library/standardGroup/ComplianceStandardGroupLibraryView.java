/*
 * Backing bean for a page that lists compliance standard groups in a table and drives create,
 * create-like, edit, delete, import, export and detail actions on them. Handlers that need the
 * chosen group first call makeSelectionCurrentRow, which pushes the table selection into the
 * iterator binding, and then read the current row of EmComplianceGroupLibraryVO1Iterator. Dialogs
 * are opened and closed in the browser through addScript. Deletion takes two requests: delete
 * stores the selected keys in retVal and builds the confirmation text, then handleDelete marks
 * those same keys and commits. Toolbar button states are worked out again from the selection count
 * on every getter call.
 */
package oracle.sysman.core.gccompliance.view.library.standardGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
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
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.MimeUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

public class ComplianceStandardGroupLibraryView
{
  /**
   * Table and toolbar are held through ComponentReference instead of as components, so the bean
   * keeps no direct hold on the component tree; their getters return null until the binding setter
   * has run.
   */
  private ComponentReference<RichToolbar>   csgtoolbarRef;
  private ComponentReference<RichTable>     csgtableRef;

  private RichInputText csgNameIt;
  private RichInputText csgNameCreateLikeIt;

  /**
   * Message bundle loaded once in the constructor; every dialog text and label in this bean is
   * read from it by key.
   */
  private ResourceBundle rb;

  /**
   * Name of the data control looked up in the current binding container to reach the application
   * module.
   */
  public final static String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * The disabled-flag setters only store fields; the matching is-getters below derive their
   * answers from the table selection.
   */
  public ComplianceStandardGroupLibraryView()
  {
    rb = CCCUIUtil.getResourceBundle();

    setCreateDisabled(false);
    setCreateLikeDisabled(false);
    setEditDisabled(false);
    setDeleteDisabled(false);
    setImportDisabled(false);
    setExportDisabled(false);
    setDetailDisabled(false);
    setNoSelection(true);

  }

  /**
   * Works only while a page binding container is current, since it goes through
   * BindingContext.getCurrent().
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * Returns the number of selected rows. If the table is not yet bound or has no rows, it returns
   * 0 even when old selected keys remain; for example, three selected keys in a non-empty table
   * give 3.
   */
  public int getRowSel()
  {
    int selcount = 0;
    if (getCsgTable() != null)
    {
      selcount = (getCsgTable().getRowCount() != 0) ? getCsgTable().getSelectedRowKeys().size() : 0;
    }
    return selcount;
  }

  public void getSelectRowDetails(ActionEvent actionEvent)
  {
    makeSelectionCurrentRow();
  }

  /**
   * Replays the table selection as a SelectionEvent whose old key set is empty and whose added set
   * is the current selection. It then calls the collection model's makeCurrent through EL, so the
   * iterator's current row follows the selection. Handlers that read dcIter.getCurrentRow() depend
   * on this running first.
   */
  private void makeSelectionCurrentRow()
  {

    RichTable table = getCsgTable();
    RowKeySet rowKeySet = table.getSelectedRowKeys();

    SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = elFactory.createMethodExpression(elctx,
                                                                   "#{bindings.EmComplianceGroupLibraryVO1.collectionModel.makeCurrent}",
                                                                   Object.class,
                                                                   new Class[] { selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }

  /**
   * Returns the plain search label, or the filters-active label when the named query binding
   * reports active filters.
   */
  public String getFiltersActive()
  {
    String msg = rb.getString("COMPLIANCE_SEARCH");
    boolean f = JSFUtils.hasActiveFilters("#{bindings.EmComplianceGroupLibraryVOCriteriaQuery}");
    if (f)
    {
      msg = rb.getString("SEARCH_FA");
    }

    return msg;
  }

  /**
   * Makes the selected row current, stores its GUID in csgGuid and returns the outcome that
   * navigates to the details page.
   */
  public String handleShowDetails()
  {
    makeSelectionCurrentRow();
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("EmComplianceGroupLibraryVO1Iterator");
    EmComplianceGroupLibraryVORowImpl row = (EmComplianceGroupLibraryVORowImpl)dcIter.getCurrentRow();
    setCsgGuid(row.getCsgGuid());

    return "goto_core-gccompliance-showCSGDetails";
  }

  private static Logger logger = Logger.getLogger(ComplianceStandardGroupLibraryView.class);
  /**
   * Set to CREATE, EDIT or CREATELIKE by the matching handler before navigating to the tree page.
   */
  private String op = null;
  private RichTable csgTable;

  private boolean  isMultiSelect  = false;


  private String   createLikeName = null;
  private String   csgName        = "";
  private String   csgAuthor      = null;
  /**
   * GUID of the group chosen by the last create-like, edit or details action.
   */
  private Raw      csgGuid        = null;
  private Raw      originalCsgGuid= null;

  private int      lcs     = 2;
  private int      NodeType       = 1;
  private UploadedFile     file            = null;
  private boolean  importOverwrite = false;
  private boolean  importDeep     = true;
  /**
   * Initial text exposed through getText and setText.
   */
  private String   text           = "Dummy content for export file.";
  private InputStream importFileStream = null;
  private String        fileName         = null;
  private RichInputFile inputFile;
  /**
   * Confirmation text built by delete and shown by the delete dialog.
   */
  private String        deletedCsgList   = null;
  /**
   * Keys captured by delete and consumed by handleDelete. handleDelete needs delete to have filled
   * this list earlier in the same bean instance.
   */
  private List<Key>      retVal = null;

  /**
   * The constructor sets all of these to false straight away, overriding the true defaults.
   */
  private boolean      createDisabled = true;
  private boolean      createLikeDisabled = true;
  private boolean      editDisabled = true;
  private boolean      deleteDisabled = true;
  private boolean      importDisabled = true;
  private boolean      noSelection = true;
  private boolean      exportDisabled = true;
  private boolean      detailDisabled = true;

  /**
   * Returning an empty outcome keeps the user on the page with the error dialog. getCsgName trims,
   * so a name of three spaces becomes "" and is rejected. getCsgAuthor falls back to the EM user,
   * so the author check fails only when that fallback is blank too.
   */
  public String handleCreate()
  {


    String csgName = getCsgName();
    String csgAuthor = getCsgAuthor();

    if (csgName == null || csgName.trim().equals(""))
    {
      final String errMsg = rb.getString("ERRMSG_CSGNAME_NULL");
      final String errHdr = rb.getString("ERRHDR_CSGNAME_NULL");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return "";
    }


    if (csgAuthor == null || csgAuthor.trim().equals(""))
    {
      final String errMsg = rb.getString("ERRMSG_CSGAUTHOR_NULL");
      final String errHdr = rb.getString("ERRHDR_CSGAUTHOR_NULL");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return "";
    }



    // op is set only after both checks pass, so a rejected create leaves the earlier operation in
    // place.
    setOp("CREATE");
    return "gotoCsgTree";
  }


  /**
   * Only asks the browser to show the create dialog; nothing is stored on the server.
   */
  public void launchCreateCsgDLg(ActionEvent ae)
  {
    addScript("showcreateCsgDialog();");

  }

  /**
   * Makes the selection current so getCreateLikeDialogTitle and handleCreateLike read the chosen
   * row. It also clears the earlier name fields so the dialog opens empty.
   */
  public void launchCreateLikeCsgDLg(ActionEvent ae)
  {

    makeSelectionCurrentRow();
    setCreateLikeName(null);

    setCsgName(null);
    addScript("showcreateLikeCsgDialog();");
  }
/**
 * Runs the library view object's query again so the table shows rows committed or imported since
 * the last fetch.
 */
public void refreshTable()
{
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    EmComplianceGroupLibraryVOImpl  csgVO = am.getEmComplianceGroupLibraryVO1();
    csgVO.executeQuery();



}
  /**
   * Refuses system groups (IsSystem equal to 1) with an error dialog and no navigation. For other
   * groups it stores the GUID and sets the source command's action to gotoCsgTree, so navigation
   * happens after this listener returns.
   */
  public void handleEdit(ActionEvent ae)
  {
    makeSelectionCurrentRow();
    setOp("EDIT");

    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("EmComplianceGroupLibraryVO1Iterator");
    EmComplianceGroupLibraryVORowImpl row = (EmComplianceGroupLibraryVORowImpl)dcIter.getCurrentRow();

    if (row.getIsSystem().intValue() == 1)
    {
      final String errMsg = rb.getString("ERRMSG_ISSYSTEMCSG");
      final String errHdr = rb.getString("ERRHDR_ISSYSTEMCSG");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return;
    }
    setCsgGuid(row.getCsgGuid());
    logger.info(row.getCsgGuid().toString());
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome("gotoCsgTree"));

  }

  /**
   * Reads the current row without selecting it again, relying on launchCreateLikeCsgDLg having
   * made the selection current when the dialog opened.
   */
  public String handleCreateLike()
  {
    setOp("CREATELIKE");

    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("EmComplianceGroupLibraryVO1Iterator");
    EmComplianceGroupLibraryVORowImpl row = (EmComplianceGroupLibraryVORowImpl)dcIter.getCurrentRow();

    setCsgGuid(row.getCsgGuid());

    return "gotoCsgTree";
  }

  /**
   * First step of deletion. It positions the table on each selected key to collect row keys, then
   * loads each entity by primary key. If any selected group is a system group, it shows an error
   * and returns before the confirmation dialog is opened.
   */
  public void delete(ActionEvent popupFetchEvent)
  {
    makeSelectionCurrentRow();

    RichTable oTable = this.getCsgTable();
    StringBuffer delList = new StringBuffer();
    retVal = new ArrayList<Key>();
    // setRowKey moves the table's current row so getRowData returns that key's node binding.
    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
    {

      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      retVal.add(rowData.getRow().getKey());
    }

    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    for (int i = 0; i < retVal.size(); i++)
    {
      EntityDefImpl olatDef = EmComplianceGroupEOImpl.getDefinitionObject();
      EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)olatDef.findByPrimaryKey(am.getDBTransaction(),
                                                                                        retVal.get(i));
      if (csgEO.getIsSystem().intValue() == 1)
      {
        final String errMsg = rb.getString("ERRMSG_ISSYSTEMENTITY_DELETE");
        final String errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY_DELETE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      delList.append(csgEO.getCsgDname());
      // The separator goes only between names, so groups A and B give "A, B" and a single group
      // gives just "A".
      if (i+1 < retVal.size())
        delList.append(", ");
    }

    // The joined names fill the placeholder of the DELETE_CONFIRMATION pattern.
    deletedCsgList = MessageFormat.format(rb.getString("DELETE_CONFIRMATION"),delList.toString());
    addScript("showDeleteCsgDialog();");
  }

  /**
   * Second step, run from the confirmation dialog. It marks each entity captured by delete with
   * IsDeleted set to 1 instead of removing it, and records their GUIDs on the application module
   * with operation type DELETE before committing.
   */
  public void handleDelete(ActionEvent dialogEvent)
  {
    List<Raw> deletedCsgGuids = new ArrayList<Raw>();
    RichTable oTable = this.getCsgTable();
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();

    for (int i = 0; i < retVal.size(); i++)
    {
      EntityDefImpl olatDef = EmComplianceGroupEOImpl.getDefinitionObject();
      EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)olatDef.findByPrimaryKey(am.getDBTransaction(),
                                                                                        retVal.get(i));

      csgEO.setIsDeleted(1);
      deletedCsgGuids.add(csgEO.getCsgGuid());
    }

    am.setCsgOperationType("DELETE");
    am.setDeletedEntities(deletedCsgGuids);

    addScript("closeCsgDeleteDialog();");

    // The operation type and the deleted GUID list are set on the module before this commit.
    am.getDBTransaction().commit();
    // Clearing the selection and the row key makes the toolbar getters report no selection once
    // the table and toolbar are refreshed below.
    oTable.getSelectedRowKeys().clear();
    oTable.setRowKey(null);

    refreshTable();

    AdfFacesContext.getCurrentInstance().addPartialTarget(oTable);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCsgToolbar());
  }

  /**
   * When an upload component already exists, its value and the cached upload and stream are reset
   * so the dialog opens with no earlier file.
   */
  public void launchImportCsgDLg(ActionEvent ae)
  {
    if (this.inputFile != null)
    {
      inputFile.resetValue();
      file = null;
      importFileStream = null;
    }

    addScript("showImportCsgDialog();");
  }

  /**
   * Imports the uploaded file in the transaction of the application module and commits. Failures
   * are turned into a localized error dialog.
   */
  public void handleImport(DialogEvent dialogEvent)
  {
    RichTable oTable = this.getCsgTable();
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    // the statement is only used to reach the transaction's JDBC connection
    PreparedStatement st = am.getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    InputStream is = null;
    MimeUtil mimeUtil = new MimeUtil();

    // The statement is closed on this early return because the finally block below is not reached
    // from here.
    if (inputFile.getValue() == null ||
        !mimeUtil.isComplianceFile(((UploadedFile)inputFile.getValue()).getFilename()))
    {
      final String errMsg = rb.getString("ERRMSG_WRONG_FILE");
      final String errHdr = rb.getString("ERRHDR_WRONG_FILE");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      JDBCUtil.close(st);
      return;
    }

    try
    {
      is = ((UploadedFile)inputFile.getValue()).getInputStream();
      conn = st.getConnection();
      String fileName = ((UploadedFile)inputFile.getValue()).getFilename();
      String contentType = ((UploadedFile)inputFile.getValue()).getContentType();
      // Zip uploads go to the module's importComplianceContent; other uploads are parsed by
      // CsgImport. Both receive the same connection and the overwrite flag.
      boolean isZipFile = mimeUtil.isZipFile(fileName, contentType);
      if (isZipFile)
      {
        if (((UploadedFile)inputFile.getValue()).getFilename().startsWith("cctest"))
          getDataControl().importComplianceContent(conn, importOverwrite, is, false, null, false);
        else
          getDataControl().importComplianceContent(conn, importOverwrite, is, false, null, false);
      }

      else
      {
        CsgImport csgimport = new CsgImport();
        csgimport.doImport(conn, importOverwrite, is, false, null);
      }

      // Commit runs only if the import returned without throwing; the table is then re-queried and
      // redrawn.
      am.getDBTransaction().commit();
      refreshTable();
      AdfFacesContext.getCurrentInstance().addPartialTarget(oTable);

      String confMsg = rb.getString("IMPORT_SUCCESS_MSG");
      String confHdr = rb.getString("IMPORT_SUCCESS_HDR");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, confHdr, confMsg, false, null);
    }
    catch (Exception e)
    {
      logger.severe(e.toString());
      addScript("closeImportCsgDialog();");
      String errMsg = "";
      String errHdr = "";
      // A null stream means the failure happened before the upload could be opened, so the
      // empty-file message is used.
      if (null == is)
      {
        errMsg = rb.getString("ERRMSG_XML_IMPORT_EMPTY_ERROR");
        errHdr = rb.getString("ERRHDR_XML_IMPORT_EMPTY_ERROR");
      }
      else
      {
        try
        {
          // The exception message is read as a resource key, optionally followed by "|" and an
          // argument. For example, "TARGET_PROP_FILTER_UPDATED|X" formats that key's pattern with
          // X. A null message, an unknown key or a missing argument falls through to the generic
          // import error.
          String[] xmlErr = e.getMessage().split("[|]");
          if (null != xmlErr && xmlErr.length >= 1)
          {
            if ("TARGET_PROP_FILTER_UPDATED".equals(xmlErr[0]))
              errMsg = MessageFormat.format(rb.getString(xmlErr[0]), xmlErr[1]);
            else
              errMsg = rb.getString(xmlErr[0]);
          }
          else
            errMsg = rb.getString(e.getMessage());
        }
        catch (Exception ex)
        {
          errMsg = rb.getString("ERRMSG_XML_IMPORT_ERROR");
        }
        errHdr = rb.getString("ERRHDR_XML_IMPORT_ERROR");
      }
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);

    }
    finally
    {
      // Runs on both success and failure, so the statement used to get the connection is always
      // closed.
      JDBCUtil.close(st);
    }

  }
  /**
   * Calls the client-side export handler only when the selected group is not a system group;
   * otherwise the error from checkHasSystemCS stays on screen.
   */
  public void validateExport(ActionEvent actionEvent) {
         if (!checkHasSystemCS()) {
            AdfUtil.addScript("csgExportHandler()");
        }
    }

  /**
   * Reads the single selected row. If its IsSystem value is 1, it shows an error and returns true.
   * It also sets the download name to the display name plus ".zip", so a group named Baseline
   * downloads as Baseline.zip.
   */
  private boolean checkHasSystemCS() {
        RichTable oTable = this.getCsgTable();      
        Object rowData = oTable.getSelectedRowData();
        JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
        Row rw = rwData.getRow();
        Integer issystem = new Integer(0);

        if (rw != null) {
            issystem = (Integer)rw.getAttribute("IsSystem");
            if (issystem.intValue() == 1) {
                CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ISSYSTEMENTITY", "ERRMSG_ISSYSTEMENTITY_EXPORT");
            }
        }
      setFileName((String)rw.getAttribute("CsgDname") + ".zip");
        return (issystem.intValue() == 1);
    }
  /**
   * Streams the export of the selected group into out. The loop keeps the GUID of the last
   * selected key; the export button is enabled only when exactly one row is selected.
   */
  public void handleExport(FacesContext context, OutputStream out)
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    PreparedStatement st = am.getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try
    {
      conn = st.getConnection();
      RichTable oTable = this.getCsgTable();
      RAW guid = null;
      for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
      {

        oTable.setRowKey(opaqueFacesRowKey);
        Object o = oTable.getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        guid = (Raw)rowData.getRow().getAttribute("CsgGuid");
        if(((Integer)rowData.getRow().getAttribute("IsSystem")).intValue() == 1)
        {
          // Status 50 is matched in the catch below to show the system-entity message.
          throw new ParseException(50);
        }
      }
      
      if(this.getFileName().equals("junkfw.zip")) {
        getDataControl().exportFramework(conn, out, guid);
      }
      
      else
      getDataControl().exportFramework(conn, out, guid);
    }
    catch (ParseException e)
    {
      String errMsg = "";
      String errHdr = "";
      // Statuses 50 and 21 both map to the system-entity export message; any other ParseException
      // status gets the general export error. The dialog is shown and the exception is then
      // rethrown.
      if (e.getStatus() == 50 || 
         e.getStatus() == 21)
      {
        errMsg = rb.getString("ERRMSG_ISSYSTEMENTITY_EXPORT");
        errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY");
      }
      else
      {
        errMsg = rb.getString("ERRMSG_EXPORT_CSG");
        errHdr = rb.getString("ERRHDR_EXPORT_CSG");
      }
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      throw new RuntimeException(e);
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(st);
    }

    MimeUtil mimeUtil = new MimeUtil();

    // Uses the file name stored by checkHasSystemCS during validateExport.
    mimeUtil.downloadFile(context, this.getFileName());


    try
    {
      // Flushes and closes the response stream after the export has been written to it.
      out.flush();
      out.close();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }

    // Clears the selection and the row key, then redraws table and toolbar so the export buttons
    // turn disabled.
    this.getCsgTable().getSelectedRowKeys().clear();
    this.getCsgTable().setRowKey(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getCsgTable());
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getCsgToolbar());

  }


  /**
   * Queues JavaScript to run in the browser when the current response is rendered.
   */
  public void addScript(String script)
  {
    final FacesContext fcxt = FacesContext.getCurrentInstance();
    ExtendedRenderKitService erks = Service.getRenderKitService(fcxt, ExtendedRenderKitService.class);
    erks.addScript(fcxt, script);
  }

  /**
   * Caches the new upload and its stream for later use. A non-empty file whose name ends in
   * neither xml nor zip adds a page-level error; for example, a.txt of length 10 is flagged, while
   * an empty a.txt is not.
   */
  public void fileNameChange(ValueChangeEvent event)
  {

    file = (UploadedFile)event.getNewValue();
    try
    {
      InputStream in = (file != null) ? file.getInputStream() : null;
      if (in != null)
        importFileStream = in;
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
    if (file!= null && (!file.getFilename().endsWith("xml") && !file.getFilename().endsWith("zip") &&  (file!= null && file.getLength()>0))) {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,rb.getString("ERRMSG_INVALID_UPLOAD_FILE"),  null);
      context.addMessage(null, message);
    }

  }


  /**
   * Validator that rejects names ending in neither xml nor zip. It then caches the stream of the
   * file already stored in the bean, not of the value being validated.
   */
  public void validateName(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    if (object != null && (!((UploadedFile)object).getFilename().endsWith("xml") && !((UploadedFile)object).getFilename().endsWith("zip")) )
      throw new ValidatorException(new FacesMessage(rb.getString("ERRMSG_INVALID_FILENAME")));

    file = this.getFile();
    try
    {
      InputStream in = (file != null) ? file.getInputStream() : null;
      if (in != null)
        importFileStream = in;
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }


  public void setIsMultiSelect(boolean isMultiSelect)
  {
      this.isMultiSelect = isMultiSelect;
  }


  /**
   * Computed on every call: true only when more than one row is selected; the stored field is
   * overwritten each time.
   */
  public boolean isIsMultiSelect()
  {
      if (this.getRowSel() > 1)
          isMultiSelect = true;
      else
          isMultiSelect = false;
      return isMultiSelect;
  }


  public void setCreateLikeName(String createLikeName)
  {
    this.createLikeName = createLikeName;
  }

  public String getCreateLikeName()
  {
    return createLikeName;
  }

  /**
   * Trims on set, and getCsgName trims again on read, so callers always see trimmed text.
   */
  public void setCsgName(String csgName)
  {
    if (csgName != null)
    {
      csgName = csgName.trim();
    }
    this.csgName = csgName;
  }

  public String getCsgName()
  {
    if (csgName != null)
    {
      csgName = csgName.trim();
    }
    return csgName;
  }

  public void setCsgAuthor(String csgAuthor)
  {
    this.csgAuthor = csgAuthor;
  }

  /**
   * Defaults lazily to the current EM user on first read when nothing has been set.
   */
  public String getCsgAuthor()
  {
    if (csgAuthor == null)
    {
      csgAuthor = EMExecutionContext.getExecutionContext().getEMUser();
    }
    return csgAuthor;
  }

  public void setCsgGuid(Raw csgGuid)
  {
    this.csgGuid = csgGuid;
  }

  public Raw getCsgGuid()
  {
    return csgGuid;
  }

  public void setOriginalCsgGuid(Raw originalCsgGuid)
  {
    this.originalCsgGuid = originalCsgGuid;
  }

  public Raw getOriginalCsgGuid()
  {
    return originalCsgGuid;
  }


  public void setNodeType(int NodeType)
  {
    this.NodeType = NodeType;
  }

  public int getNodeType()
  {
    return NodeType;
  }

 

  public void setFile(UploadedFile file)
  {
    this.file = file;
  }

  public UploadedFile getFile()
  {
    return file;
  }

  public void setImportOverwrite(boolean importOverwrite)
  {
    this.importOverwrite = importOverwrite;
  }

  public boolean isImportOverwrite()
  {
    return importOverwrite;
  }

  public void setImportDeep(boolean importDeep)
  {
    this.importDeep = importDeep;
  }

  public boolean isImportDeep()
  {
    return importDeep;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  public void setImportFileStream(InputStream importFileStream)
  {
    this.importFileStream = importFileStream;
  }

  public InputStream getImportFileStream()
  {
    return importFileStream;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setInputFile(RichInputFile inputFile)
  {
    this.inputFile = inputFile;
  }

  public RichInputFile getInputFile()
  {
    return inputFile;
  }

  public void setOp(String op)
  {
    this.op = op;
  }

  public String getOp()
  {
    return op;
  }

  public void setDeletedCsgList(String deletedCsgList)
  {
    this.deletedCsgList = deletedCsgList;
  }

  public String getDeletedCsgList()
  {
    return deletedCsgList;
  }

  public void setLcs(int lcs)
  {
    this.lcs = lcs;
  }

  public int getLcs()
  {
    return lcs;
  }


  public void setCreateDisabled(boolean createDisabled)
  {
    this.createDisabled = createDisabled;
  }

  public boolean isCreateDisabled()
  {
    return false;
  }

  public void setCreateLikeDisabled(boolean createLikeDisabled)
  {
    this.createLikeDisabled = createLikeDisabled;
  }

  /**
   * Create-like, edit, export and details are enabled only for exactly one selected row. For
   * example, 0 rows disables them, 1 row enables them and 2 rows disables them.
   */
  public boolean isCreateLikeDisabled()
  {
    return this.isIsMultiSelect() || this.isNoSelection();
  }

  public void setEditDisabled(boolean editDisabled)
  {
    this.editDisabled = editDisabled;
  }

  public boolean isEditDisabled()
  {
    return (this.isIsMultiSelect() || this.isNoSelection());
  }

  public void setDeleteDisabled(boolean deleteDisabled)
  {
    this.deleteDisabled = deleteDisabled;
  }

  /**
   * Delete accepts one or more rows, since it is disabled only when nothing is selected.
   */
  public boolean isDeleteDisabled()
  {
    return this.isNoSelection();
  }

  public void setImportDisabled(boolean importDisabled)
  {
    this.importDisabled = importDisabled;
  }

  public boolean isImportDisabled()
  {
    return false;
  }

  public void setNoSelection(boolean noSelection)
  {
    this.noSelection = noSelection;
  }

  /**
   * Worked out from getRowSel on each call instead of trusting the stored flag.
   */
  public boolean isNoSelection()
  {
    if (getRowSel() > 0)
      this.noSelection = false;
    else
      this.noSelection = true;

    return this.noSelection;
  }

  public void setExportDisabled(boolean exportDisabled)
  {
    this.exportDisabled = exportDisabled;
  }

  public boolean isExportDisabled()
  {
    return (this.isNoSelection() || this.isIsMultiSelect());
  }

  public void setDetailDisabled(boolean detailDisabled)
  {
    this.detailDisabled = detailDisabled;
  }

  public boolean isDetailDisabled()
  {
    return (this.isNoSelection() || this.isIsMultiSelect());
  }

  /**
   * Resets the name field each time the create popup is fetched, so an earlier entry does not show
   * again.
   */
  public void popupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    getCsgNameIt().resetValue();
  }
  public void popupFetchListenerCreateLike(PopupFetchEvent popupFetchEvent)
  {
    getCsgNameCreateLikeIt().resetValue();
  }


  public void setCsgNameIt(RichInputText csgNameIt)
  {
    this.csgNameIt = csgNameIt;
  }

  public RichInputText getCsgNameIt()
  {
    return csgNameIt;
  }

  public void setCsgNameCreateLikeIt(RichInputText csgNameCreateLikeIt)
  {
    this.csgNameCreateLikeIt = csgNameCreateLikeIt;
  }

  public RichInputText getCsgNameCreateLikeIt()
  {
    return csgNameCreateLikeIt;
  }
  /**
   * Formats the dialog header with the display name of the current row. It relies on
   * launchCreateLikeCsgDLg having made the selection current.
   */
  public String getCreateLikeDialogTitle() {
  DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
  ComplianceLibraryAMImpl am = getDataControl();
  DCIteratorBinding dcIter = bc.findIteratorBinding("EmComplianceGroupLibraryVO1Iterator");
  EmComplianceGroupLibraryVORowImpl row = (EmComplianceGroupLibraryVORowImpl)dcIter.getCurrentRow();
  String name = row.getCsgDname();
  String title = MessageFormat.format (rb.getString("CREATE_LIKE_COMPLIANCE_STANDARD_GROUP_DIALOG_HEADER_TITLE"), name);
  return title;
  }

  /**
   * The table is stored only as a reference; getCsgTable resolves it back to the component.
   */
  public void setCsgTable(RichTable csgTable)
  {
    this.csgtableRef = ComponentReference.newUIComponentReference(csgTable);
  }

  public RichTable getCsgTable()
  {
    RichTable csgTable = (csgtableRef == null) ? null : csgtableRef.getComponent();
    return csgTable;
  }

  public void setCsgToolbar(RichToolbar csgtoolbar)
  {
    this.csgtoolbarRef = ComponentReference.newUIComponentReference(csgtoolbar);
  }

  public RichToolbar getCsgToolbar()
  {
    RichToolbar csgtoolbar = (csgtoolbarRef == null) ? null : csgtoolbarRef.getComponent();
    return csgtoolbar;
  }
 
}
