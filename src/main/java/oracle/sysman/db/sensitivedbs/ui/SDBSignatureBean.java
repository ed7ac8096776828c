/*
 * A backing bean for a signature page that, on construction, reads a mode and a signature id from
 * page flow scope and loads that signature's stored objects into an in-memory sortable model.
 * Popup and dialog listeners let the user add schema, table or view rows, with duplicates refused,
 * and remove the selected row, all in memory. The show flags set when the add popup opens decide
 * which kind of row addObject builds. actionListener then writes the signature and its whole
 * object list over one repository connection, commits once at the end or rolls back on any
 * exception, and sets a navigation outcome only on success.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Signature bean supports add, create like, open and edit mode.
 * 
 */
public class SDBSignatureBean
{

  private static Logger m_log = Logger.getLogger(SDBSignatureBean.class);

  /**
   * Id of the signature read from page flow scope; null when there is no id, and only edit mode
   * later writes through it.
   */
  private Integer       sgnId                  = null;

  /**
   * Rows shown in the objects table; the wrapped list is an ArrayList of SgnRow. It is built by
   * populateObjectsTable or lazily by getSgnObjects, and addObject and actionListener use it
   * directly, so they rely on it existing first.
   */
  private SortableModel sgnObjects             = null;

  // UI mode to enable/disable fields.
  private boolean       modeOpen               = false;

  /**
   * True only for mode "edit" with an id; it makes actionListener update the existing signature
   * instead of inserting a new one.
   */
  private boolean       modeEdit               = false;

  // Dialog needs flags to display relevant fields.
  private boolean       showSchema             = false;

  /**
   * addObject reads these flags: schema plus table builds a "T" row, schema plus view a "V" row,
   * and schema alone an "S" row.
   */
  private boolean       showTable              = false;

  private boolean       showView               = false;

  /**
   * Required flags follow the launch button: schema-only requires the schema field, while table
   * and view require only their own field.
   */
  private boolean       schemaReqd             = false;

  private boolean       tableReqd              = false;

  private boolean       viewReqd               = false;

  private String        dialogTitle            = null;

  /**
   * Navigation outcome from the last save: the signatures page outcome on success, null on
   * failure.
   */
  private String        buttonAction           = null;

  private String        removeConfirmText      = null;

  private String        name                   = null;

  private String        desc                   = null;

  // Set when the stored objects of the signature could not be read.
  private Exception     objectsLoadError       = null;

  // ------------------------- Bean initialization --------------------------
  public SDBSignatureBean()
  {

    // Page flow scope must be set from the calling page.
    String mode = SDBUiUtils.getStringFromPageFlowScope("signatureMode");
    // Any other mode, or none, leaves the bean as a plain create with an empty model and both mode
    // flags false.
    if (mode != null && (mode.equals("edit") || mode.equals("open") || mode.equals("createlike")))
    {

      // If no id is present, no branch below runs and the page behaves as a plain create whatever
      // the mode.
      sgnId = SDBUiUtils.getIntegerFromPageFlowScope("signatureId");
      if (sgnId != null && mode.equals("edit"))
      {
        name = SDBUiUtils.getStringFromPageFlowScope("signatureName");
        desc = SDBUiUtils.getStringFromPageFlowScope("signatureDesc");
        populateObjectsTable(sgnId);
        modeEdit = true;
      }
      else if (sgnId != null && mode.equals("open"))
      {
        name = SDBUiUtils.getStringFromPageFlowScope("signatureName");
        desc = SDBUiUtils.getStringFromPageFlowScope("signatureDesc");
        populateObjectsTable(sgnId);
        modeOpen = true;
      }
      else if (sgnId != null && mode.equals("createlike"))
      {
        // Only the objects are copied; modeEdit stays false, so saving inserts a new signature
        // with these rows.
        populateObjectsTable(sgnId);
        // Mode is not required for create like. We just set the object table.
      }
    }
  }

  /**
   * Rebuilds the model from scratch on every call. If the query fails, the error is logged and kept,
   * and the model holds whatever rows were added before the failure, possibly none.
   */
  private void populateObjectsTable(Integer sgnId)
  {
    try
    {
      // Each element is a String[] read as owner, name, type, in that order.
      ArrayList rows = SDBSQLBean.getSignatureObjects(sgnId);
      // The model is created only after the query returns; if the query itself throws, sgnObjects
      // keeps its old value, null from the constructor, and getSgnObjects later supplies an empty
      // one.
      sgnObjects = new SortableModel(new ArrayList<SgnRow>());
      for (int i = 0; i < rows.size(); i++)
      {
        String[] row = (String[]) rows.get(i);
        SgnRow tblrow = new SgnRow(row[0], row[1], row[2]);
        ((List) sgnObjects.getWrappedData()).add(tblrow);
      }
    }
    catch (Exception e)
    {
      // Kept so that saving in edit mode is refused, since a save deletes all stored objects and
      // reinserts only the rows in the model.
      objectsLoadError = e;
      m_log.warning("Signature objects load exception", e);
    }
  }

  // ------------------------------ UI related --------------------------------
  public static RichTable getObjectsTable()
  {
    // Found by absolute client id, so the id must match the page's component nesting.
    return (RichTable) AdfUtil.findComponent("emT:pt1:pc1:sgnobjs");
  }

  public boolean isEnableDeleteObject()
  {
    // Exactly one selection is required because removeObject reads the single selected row's data.
    return SDBUiUtils.isOneRowSelected(getObjectsTable());
  }

  public CollectionModel getSgnObjects()
  {
    if (sgnObjects == null)
    {
      // Reached for a plain create or when the query threw before a model was built.
      sgnObjects = new SortableModel(new ArrayList<SgnRow>());
    }
    return sgnObjects;
  }

  public boolean isModeOpen()
  {
    return modeOpen;
  }

  public boolean isModeEdit()
  {
    return modeEdit;
  }

  public boolean isShowSchema()
  {
    return showSchema;
  }

  public boolean isShowTable()
  {
    return showTable;
  }

  public boolean isShowView()
  {
    return showView;
  }

  public boolean isSchemaReqd()
  {
    return schemaReqd;
  }

  public boolean isTableReqd()
  {
    return tableReqd;
  }

  public boolean isViewReqd()
  {
    return viewReqd;
  }

  public String getDialogTitle()
  {
    return dialogTitle;
  }

  /**
   * Not a bean getter; it returns the outcome set by actionListener, which fits an action binding,
   * since JSF runs action listeners before the action.
   */
  public String buttonAction()
  {
    return buttonAction;
  }

  public String getRemoveConfirmText()
  {
    return removeConfirmText;
  }

  public void selectionListener(SelectionEvent selectionEvent)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Selection listener: " + selectionEvent);
    }
    String id = selectionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    // A selection change on the objects table refreshes the component with id t2.
    if (id.contains("sgnobjs"))
    {
      AdfUtil.addPartialTarget("emT:pt1:pc1:t2");
    }
  }

  // Need to initialize some labels and add schema only/table/view and then add/remove object confirmation.
  public void popupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Popup fetch listener: " + popupFetchEvent);
    }
    String id = popupFetchEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    if (id.equals("pAddObject"))
    {    
        // The id of the button that opened the popup picks the dialog layout; the match is by
        // substring.
        String launchid = popupFetchEvent.getLaunchSourceClientId();
        if (launchid == null) {
          return;
        }
      if (launchid.contains("bAddSchema"))
      {
        showSchema = true;
        showTable = false;
        showView = false;
        schemaReqd = true;
        tableReqd = false;
        viewReqd = false;
        dialogTitle = SDBUiUtils.getMessage("ADD_SCHEMA_TO_SIGNATURE");
      }
      else if (launchid.contains("bAddTable"))
      {
        showSchema = true;
        showTable = true;
        showView = false;
        schemaReqd = false;
        tableReqd = true;
        viewReqd = false;
        dialogTitle = SDBUiUtils.getMessage("ADD_TABLE_TO_SIGNATURE");
      }
      else if (launchid.contains("bAddView"))
      {
        showSchema = true;
        showTable = false;
        showView = true;
        schemaReqd = false;
        tableReqd = false;
        viewReqd = true;
        dialogTitle = SDBUiUtils.getMessage("ADD_VIEW_TO_SIGNATURE");
      }
      else
      {
        showSchema = false;
        showTable = false;
        showView = false;
        schemaReqd = false;
        tableReqd = false;
        viewReqd = false;
        // No field is shown, so addObject later builds no row, because showSchema is false.
        dialogTitle = SDBUiUtils.getMessage("UNKNOWN_OBJECT_TYPE", launchid);
      }
      // Reset input fields.
      if (AdfUtil.findComponent("iSchema") != null)
      {
        ((RichInputText) AdfUtil.findComponent("iSchema")).resetValue();
      }
      // Each lookup is null-checked, so an absent field is skipped rather than cast and reset on
      // null.
      if (AdfUtil.findComponent("iTable") != null)
      {
        ((RichInputText) AdfUtil.findComponent("iTable")).resetValue();
      }
      if (AdfUtil.findComponent("iView") != null)
      {
        ((RichInputText) AdfUtil.findComponent("iView")).resetValue();
      }

    }
    else if (id.equals("pRemoveConf"))
    {
      removeConfirmText = SDBUiUtils.getMessage("ARE_YOU_SURE_REMOVE_OBJECT");
    }
  }

  public void dialogListener(DialogEvent dialogEvent)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Dialog listener: " + dialogEvent);
    }
    String id = dialogEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }
    // Any other outcome, such as cancel or no, leaves the model unchanged.
    if (id.equals("dAddObject") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      addObject();
    }
    else if (id.equals("dRemoveConf") && dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      removeObject();
    }
  }

  // Process an input string: trim it and deal with empty case, returning null instead.
  private String processInput(String iValue)
  {
    // Example: "  HR " gives "HR"; "   " gives null; null gives null.
    String rValue = null;
    if (iValue != null)
    {
      rValue = iValue.trim();
      if (rValue.length() == 0)
      {
        rValue = null;
      }
    }
    return rValue;
  }

  // Answer for schema only, table or view.
  private void addObject()
  {
    SgnRow newrow = null;
    String schema = processInput((String) ((RichInputText) AdfUtil.findComponent("iSchema")).getValue());
    // Table and view are tested before schema-only because showSchema is true in all three add
    // modes.
    if (showSchema && showTable)
    {
      String table = processInput((String) ((RichInputText) AdfUtil.findComponent("iTable")).getValue());
      newrow = new SgnRow(schema, table, "T");
    }
    else if (showSchema && showView)
    {
      String view = processInput((String) ((RichInputText) AdfUtil.findComponent("iView")).getValue());
      newrow = new SgnRow(schema, view, "V");
    }
    else if (showSchema)
    {
      // Schema rows have a null name, which SgnRow.equals matches against another null name.
      newrow = new SgnRow(schema, null, "S");
    }

    if (m_log.isFineEnabled())
    {
      m_log.fine("Add object: " + newrow);
    }

    // newrow stays null only when no field was shown; then nothing is added and no message is
    // shown.
    if (newrow != null)
    {
      // Check for a duplicate row.
      boolean duplicateFound = false;

      ArrayList list = (ArrayList) sgnObjects.getWrappedData();

      for (int i = 0; i < list.size(); i++)
      {
        SgnRow row = (SgnRow) list.get(i);
        // Calls the SgnRow overload of equals. Example: adding ("HR", null, "S") when ("HR", null,
        // "S") is already present sets duplicateFound and shows the duplicate error instead.
        if (newrow.equals(row))
        {
          duplicateFound = true;
          break;
        }
      }

      if (!duplicateFound)
      {

        ((List) sgnObjects.getWrappedData()).add(newrow);
        AdfUtil.addPartialTarget("emT:pt1:pc1:sgnobjs");
        return;
      }
      else
      {
        String msg = SDBUiUtils.getMessage("SIGNATURE_OBJ_DUPLICATE");
        FacesMessage fmsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, null);
        // A null client id makes the message global rather than attached to a component.
        FacesContext.getCurrentInstance().addMessage(null, fmsg);
        return;
      }
    }
  }

  private void removeObject()
  {
    RichTable objectsTable = getObjectsTable();
    RowKeySet rks = objectsTable.getSelectedRowKeys();
    // isEnableDeleteObject allows only one selected row, so this is the row to remove.
    SgnRow row = (SgnRow) objectsTable.getSelectedRowData();
    if (m_log.isFineEnabled())
    {
      m_log.fine("Remove object: " + row);
    }
    ((List) sgnObjects.getWrappedData()).remove(row);
    String msg = null;
    String owner = row.getOwner();
    // Following is to take care of owner being null.
    if (owner == null)
    {
      // Schema rows built from blank input have a null owner; an empty string goes into the
      // message instead.
      owner = "";
    }
    // Type codes are those built by addObject or loaded from the repository; any other code
    // removes the row but shows no message.
    if (row.getType().equals("S"))
    {
      msg = SDBUiUtils.getMessage("SIGNATURE_OBJ_REMOVED_SCHEMA", owner);
    }
    else if (row.getType().equals("T"))
    {
      msg = SDBUiUtils.getMessage("SIGNATURE_OBJ_REMOVED_TABLE", owner, row.getName());
    }
    else if (row.getType().equals("V"))
    {
      msg = SDBUiUtils.getMessage("SIGNATURE_OBJ_REMOVED_VIEW", owner, row.getName());
    }

    if (msg != null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
          "emT:inlineMsgParentLayout");
    }

    // The selection is cleared so that no key remains for the removed row and the delete button
    // turns off again.
    rks.clear();
    objectsTable.setSelectedRowKeys(rks);
    AdfUtil.addPartialTarget("emT:pt1:pc1");
  }

  // ---------------------- Insert/update signature data --------------------
  public void actionListener(ActionEvent actionEvent)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Action listener: " + actionEvent);
    }
    // Name and description are read from the page by absolute id and trimmed, and blank input
    // becomes null.
    String sgnName = processInput((String) ((RichInputText) AdfUtil.findComponent("emT:pt1:iName"))
        .getValue());
    String sgnDesc = processInput((String) ((RichInputText) AdfUtil.findComponent("emT:pt1:iDesc"))
        .getValue());
    if (m_log.isFineEnabled())
    {
      if (modeEdit)
      {
        m_log.fine("Modifying signature name/desc: " + sgnName + "/" + sgnDesc);
      }
      else
      {
        m_log.fine("Creating signature name/desc: " + sgnName + "/" + sgnDesc);
      }
    }
    String msg = null;
    // Edit with a failed object load stops before any database work, because an edit replaces
    // every stored object.
    if (modeEdit && objectsLoadError != null)
    {
      msg = SDBUiUtils.getMessage("SIGNATURE_MODIFIED_EXCEPTION", objectsLoadError.getMessage());
    }
    else if (sgnObjects.getRowCount() > 0)
    {

      Connection conn = null;
      try
      {
        // All writes share this connection and are committed together below.
        conn = SDBSQLBean.getRepositoryConnection();
        String objSgnId = null;

        if (modeEdit)
        { // Signature already exists - just modify it (we don't test if this signature
          // or desc exists).
          SDBSQLBean.updateSignature(conn, sgnId, sgnName, sgnDesc);
          // Edit replaces objects wholesale: delete every stored object, then insert each row of
          // the model.
          SDBSQLBean.removeSignatureObjects(conn, sgnId);
          objSgnId = String.valueOf(sgnId);
        }
        else
        { // Insert signature
          // The new signature's id is then looked up by its name, so the name links this insert to
          // the object inserts.
          SDBSQLBean
              .insertSignature(conn, sgnName, EMExecutionContext.getExecutionContext().getEMUser(),
                  sgnDesc);

          // Get signature id from the new signature name.
          objSgnId = SDBSQLBean.getSignatureId(sgnName);
        }

        // Add objects.
        for (int i = 0; i < sgnObjects.getRowCount(); i++)
        {
          // Each row is inserted under the same signature id, whether taken from edit or from the
          // lookup.
          SgnRow row = (SgnRow) sgnObjects.getRowData(i);
          String owner = row.getOwner();
          String name = row.getName();
          String type = row.getType();
          SDBSQLBean.insertSignatureObject(conn, objSgnId, owner, name, type);
        }
        // Committed only after the signature and every object row have been written.
        conn.commit();
        if (m_log.isFineEnabled())
        {
          m_log.fine("Signature created/modified: " + sgnName);
        }
      }
      catch (Exception e0)
      {
        String eMsg = e0.getMessage();
        // A message containing DB_DD_APP_SIG_PK is shown as an existing signature and not logged;
        // any other exception is reported with its text and logged.
        if (eMsg != null && eMsg.contains("DB_DD_APP_SIG_PK"))
        {
          msg = SDBUiUtils.getMessage("SIGNATURE_EXISTS");
        }
        else
        {
          if (modeEdit)
          {
            msg = SDBUiUtils.getMessage("SIGNATURE_MODIFIED_EXCEPTION", eMsg);
          }
          else
          {
            msg = SDBUiUtils.getMessage("SIGNATURE_CREATED_EXCEPTION", eMsg);
          }
          m_log.warning("Signature created/modified exception0", e0);
        }

        try
        {
          // The rollback discards whatever part of the signature and objects was already written.
          conn.rollback();
        }
        catch (Exception e1)
        {
          m_log.warning("Signature created/modified exception1", e1);
        }
      }
      finally
      {
        try
        {
          // Runs on success and on failure, after the commit or rollback.
          conn.close();
        }
        catch (Exception e2)
        {
          m_log.warning("Signature created/modified exception2", e2);
        }
      }
    }
    else
    {
      // Reached when the model has no rows, so a signature is never written without objects.
      msg = SDBUiUtils.getMessage("SIGNATURE_MUST_HAVE_ONE_OBJ");
    }

    // A null msg means the save ran without an error message being set.
    if (msg == null)
    {
      if (modeEdit)
      {
        msg = SDBUiUtils.getMessage("SIGNATURE_MODIFIED", sgnName);
      }
      else
      {
        msg = SDBUiUtils.getMessage("SIGNATURE_CREATED", sgnName);
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
          "emT:inlineMsgParentLayout");
      buttonAction = "goto_db-sensitivedbs-sdbsignatures";
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true,
          "emT:inlineMsgParentLayout");
      // A null outcome keeps the user on this page after an error.
      buttonAction = null;
    }
  }

  // Signature object table row.
  public class SgnRow
  {
    /**
     * Holds the schema name; null when the schema input was blank.
     */
    private String owner;

    /**
     * Table or view name; null for schema-only rows.
     */
    private String name;

    /**
     * One of "S", "T" or "V" when built by addObject.
     */
    private String type;

    public SgnRow(String owner, String name, String type)
    {
      this.owner = owner;
      this.name = name;
      this.type = type;
    }

    public void setOwner(String owner)
    {
      this.owner = owner;
    }

    public String getOwner()
    {
      return owner;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }

    public void setType(String type)
    {
      this.type = type;
    }

    public String getType()
    {
      return type;
    }

    @Override
    public String toString()
    {
      // Example: a schema row for HR prints "HR/null/S".
      return owner + "/" + name + "/" + type;
    }

    /**
     * Overloads rather than overrides equals(Object), so only direct calls such as the duplicate
     * check in addObject use it. Two nulls match, but a null type on the passed row would throw.
     */
    public boolean equals(SgnRow row)
    {
      // Type, owner and name must be the same the two rows to be equal.
      if (row != null && row.type.equals(type)
          && ((row.owner == null && owner == null) || (row.owner != null && owner != null && row.owner
              .equals(owner)))
          && ((row.name == null && name == null) || (row.name != null && name != null && row.name
              .equals(name))))
      {
        return true;
      }
      return false;
    }
  }

  // ----------------------- getters/setters -------------------------------
  public void setName(String name)
  {
    // Setters let the page bind name and desc as editable properties.
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getDesc()
  {
    return desc;
  }
}
