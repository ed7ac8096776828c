/*
 * Backs a page that lists media libraries and their attribute sets, and drives the create, edit,
 * delete, pause and resume dialogs for them. Table selection handlers copy the chosen row's
 * attributes into two drill-down row beans, which the constructor also hands to a
 * CreateEditMediaManagerBean so both hold the same objects. Toolbar actions set m_action or one of
 * four pending-operation flags and build confirmation text. The dialog-close handlers then pass
 * names through ObjectNameConverter, call the row beans' backend operations, clear the beans or
 * reselect the row, and refresh the iterator, table or page. handleConfirmation acts on a flag set
 * by an earlier action call, and it clears all four flags when it finishes.
 */
package oracle.sysman.am.br.ui.mediaLibrary;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.mediaManager.MediaAttributeSetDrillDownRowBean;
import oracle.sysman.am.br.facade.mediaManager.MediaManagerDrillDownRowBean;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.am.br.ui.converter.ObjectNameConverter;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class MediaManagerBean {
  private String mTargetName;
  /**
   * Field initialisers run in order and mTargetName is still null here, so mCurTargetName starts
   * as null until setCurTargetName assigns it.
   */
  private String mCurTargetName = mTargetName;

  /**
   * createMedaiManagerBeanWithRow sets mDeleteAttribute to true when the selected library has no
   * attribute sets and to false otherwise, and createMedaiAttributeBeanWithRow sets it to false;
   * mDeleteLibrary is reset to false on each library selection.
   */
  private boolean mDeleteAttribute = false;
  private boolean mDeleteLibrary = false;

  /**
   * Possible values of m_action. getTitle and getTitleIcon pick a resource string or icon from
   * them, onCancelPopup compares against CREATE and CREATE_ATTRIBUTE, and
   * handleCreateAttributeDialogClose chooses between creating and updating an attribute set by
   * CREATE_ATTRIBUTE versus EDIT_ATTRIBUTE.
   */
  public final static String CREATE = "create";
  public final static String EDIT = "edit";
  public final static String CREATE_ATTRIBUTE = "create_attribute";
  public final static String EDIT_ATTRIBUTE = "edit_attribute";
  /**
   * Name of the media library iterator in the current binding container; executeQuery,
   * refreshPauseAction, initBoolean, gotoPressed and the selection helpers all look it up by this
   * name, and refreshRegion passes the same literal to AdfUiUtils.
   */
  public static final String MEDIA_ITERATOR_NAME = "mediaManagersIterator";

  /**
   * Popup components bound by the page through the setters below; they stay null until bound, so
   * the show methods need the page to have bound them first.
   */
  private RichPopup m_popup;
  private RichPopup m_popup2;
  private RichPopup m_popup3;
  private RichPopup m_popupConfirmation;
  private RichPopup m_popupConfirmation2;
  private RichPopup m_popupConfirmation3;
  private RichPopup m_popupConfirmation4;

  /**
   * Current dialog mode, one of the constants above, or null before any create or edit action has
   * run; null makes getTitle and getTitleIcon return an empty string.
   */
  private String m_action;
  /**
   * True while a create or edit dialog is open: showPopup, showPopup2, showPopup3 and the create
   * and edit enable methods set it, and the three create/edit dialog-close handlers clear it first
   * thing, before any backend call that could fail.
   */
  private boolean m_activateRegion = false;
  /**
   * Loaded once per bean for the client locale at construction, so the bundle keeps that locale
   * for the bean's life; getTitle reads from this one, and the message builders read
   * mResourceBundle, which loads the same bundle.
   */
  private ResourceBundle m_resourceBundle = java.util.ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  /**
   * The two row beans hold the current library and attribute-set selection plus the dialog's
   * edited values; selection handlers fill them, cleanup empties them, and their create, update,
   * delete, pause and resume methods perform the backend work.
   */
  private MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean = new MediaManagerDrillDownRowBean();
  private MediaAttributeSetDrillDownRowBean mMdiaAttributeSetDrillDownRowBean = new MediaAttributeSetDrillDownRowBean();
  /**
   * Status-driven pair: a library whose status equals READY, ignoring case, sets mPauseBoolean
   * false and mResumeBoolean true, and any other status sets the reverse. Both start true until a
   * row is read.
   */
  private Boolean mPauseBoolean = true;
  private Boolean mResumeBoolean = true;
  /**
   * mEditAttribute starts true and is always assigned the same value as mDeleteAttribute;
   * mEditLibrary is set false on every library selection.
   */
  private boolean mEditLibrary = false;
  private boolean mEditAttribute = true;
  /**
   * Becomes true once initBoolean has read a first row; until then each call to getPauseBoolean or
   * getResumeBoolean reruns initBoolean. Nothing sets it back to false, so later status changes
   * reach the pair only through selection or matchFound.
   */
  private boolean mExecBoolean = false;
  /**
   * Pending operation for handleConfirmation. The action listeners and enable*Action methods set
   * one; handleConfirmation runs the first true flag in the order delete library, delete attribute
   * set, pause, resume, and then resets all four whatever the outcome.
   */
  private boolean mDeleteAttributeFlag = false;
  private boolean mDeleteLibraryFlag = false;
  private boolean mPauseActionFlag = false;
  private boolean mResumeActionFlag = false;

  /**
   * Name of the library last paused or resumed, stored by handleConfirmation and compared by
   * matchFound2 when preselectRow searches for a row.
   */
  private String mCurrentLibName = null;
  /**
   * Selection that preselectRow last applied to the master table.
   */
  private RowKeySet mSelectedRow;

  private CreateEditMediaManagerBean mCreateEditMediaManagerBean;

  /**
   * Confirmation texts built by the enable*Action methods from a resource pattern and the current
   * library or attribute set name, read back by the page through the getters.
   */
  private String mDeleteConfirmMsg;
  private String mDelete2ConfirmMsg;
  private String mPauseConfirmMsg;
  private String mResumeConfirmMsg;

  /**
   * Computed once in the constructor, so isVerEqlOrAbove12_2_1_1_2 and isRAOperationPermitted
   * return the values taken at bean creation for the bean's whole life.
   */
  private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
  private  boolean m_isRAOperationPermitted = false;

  public MediaManagerBean() {
    super();

    // The create/edit bean receives these exact row-bean instances, so both beans hold the same
    // objects and changes made through either are seen by the other.
    mCreateEditMediaManagerBean = new CreateEditMediaManagerBean();

    mCreateEditMediaManagerBean.setMediaManagerDrillDownRowBean(mMediaManagerDrillDownRowBean);
    mCreateEditMediaManagerBean.setMdiaAttributeSetDrillDownRowBean(mMdiaAttributeSetDrillDownRowBean);
    m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
     m_isRAOperationPermitted = AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.mediaManagers);

  }
  
  public boolean isRAOperationPermitted() {
      return m_isRAOperationPermitted;
  }

  public boolean isVerEqlOrAbove12_2_1_1_2() {
    return m_isVerEqlOrAbove12_2_1_1_2;
  }

  /**
   * Starts true and is set false once a library row is selected in createMedaiManagerBeanWithRow.
   */
  private Boolean mDeleteBoolean = true;
  /**
   * Media library table bound by the page; null until bound, so enableEditAction,
   * handleEditLibraryDialogClose, handleConfirmation and selectFirstRowInMMTable test it before
   * use.
   */
  private RichTable mMasterTable = null;
  /**
   * Attribute set table bound by the page, read by updateTable2 and selectFirstRowInMATable.
   */
  private RichTable mMasterTable2;

  /**
   * Toolbar buttons added as partial targets by refreshPauseAction so they re-render after a pause
   * or resume changes the status.
   */
  RichCommandToolbarButton mPauseButton;
  RichCommandToolbarButton mResumeButton;
  private Logger mLogger = Logger.getLogger(MediaManagerBean.class);
  private ResourceBundle mResourceBundle = java.util.ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  /**
   * Loop guard for gotoPressed and preselectRow; matchFound and matchFound2 reset it to null on
   * every call.
   */
  private Key key;
  /**
   * True when the selected library's destination is exactly "CLOUD"; recomputed by
   * createMedaiManagerBeanWithRow and selectFirstRowInMMTable, each of which first resets it to
   * false.
   */
  private boolean disableEditDelete;

  public void showPopup(ActionEvent actionEvent) {
    // Marking the region active before show lets isActivateRegion report true while the dialog is
    // up; the showPopupConfirmation methods leave the flag alone.
    m_activateRegion = true;
    m_popup.show(new RichPopup.PopupHints());
  }

  public void showPopup2(ActionEvent actionEvent) {
    m_activateRegion = true;
    m_popup2.show(new RichPopup.PopupHints());
  }

  public void showPopup3(ActionEvent actionEvent) {
    m_activateRegion = true;
    m_popup3.show(new RichPopup.PopupHints());
  }

  public void showPopupConfirmation(ActionEvent actionEvent) {
    m_popupConfirmation.show(new RichPopup.PopupHints());
  }

  public void showPopupConfirmation2(ActionEvent actionEvent) {
    m_popupConfirmation2.show(new RichPopup.PopupHints());
  }

  public void showPopupConfirmation3(ActionEvent actionEvent) {
    m_popupConfirmation3.show(new RichPopup.PopupHints());
  }

  public void showPopupConfirmation4(ActionEvent actionEvent) {
    m_popupConfirmation4.show(new RichPopup.PopupHints());
  }

  public void setPopup(RichPopup popup) {
    m_popup = popup;
  }

  public RichPopup getPopup() {
    return m_popup;
  }

  public void setPopup2(RichPopup popup) {
    m_popup2 = popup;
  }

  public RichPopup getPopup2() {
    return m_popup2;
  }

  public void setPopup3(RichPopup popup) {
    m_popup3 = popup;
  }

  public RichPopup getPopup3() {
    return m_popup3;
  }

  public void setAction(String action) {
    m_action = action;
  }

  public String getAction() {
    return m_action;
  }

  public void setActivateRegion(boolean activateRegion) {
    m_activateRegion = activateRegion;
  }

  public boolean isActivateRegion() {
    return m_activateRegion;
  }

  // action listener for Create action
  public String enableCreateAction() {
    // cleanup empties both row beans so the create dialog does not show the last selected library;
    // returning null keeps JSF on the current view.
    m_action = CREATE;
    cleanup();
    setActivateRegion(true);
    return null;
  }

  // action listener for Edit action
  public String enableEditFunction() {
    // Unlike enableEditAction, this neither clears nor reloads the library bean, so the dialog
    // shows whatever the bean currently holds.
    m_action = EDIT;
    setActivateRegion(true);
    return null;
  }

  public String enableEditAction() {
    m_action = EDIT;
    setActivateRegion(true);
    // Clearing and then reloading from the selected table row discards values left by an earlier
    // dialog; updateTable falls back to the first row when nothing is selected.
    mMediaManagerDrillDownRowBean.cleanUp();
    if (mMasterTable != null) {
      updateTable(mMasterTable);
    }
    return null;
  }

  // action listener for Create Attribute Set action
  public String enableCreateAction2() {
    m_action = CREATE_ATTRIBUTE;
    // Only the attribute-set bean is cleared; the library bean keeps the selected library, whose
    // name handleCreateAttributeDialogClose uses as the new set's library.
    mMdiaAttributeSetDrillDownRowBean.cleanUp();
    setActivateRegion(true);
    return null;
  }

  // action listener for EditAttributeSet action
  public String enableEditAction2() {
    m_action = EDIT_ATTRIBUTE;
    setActivateRegion(true);
    // Unlike updateTable, updateTable2 leaves the bean empty when no attribute-set row is
    // selected, so the edit dialog opens blank in that case.
    mMdiaAttributeSetDrillDownRowBean.cleanUp();
    if (mMasterTable2 != null) {
      updateTable2(mMasterTable2);
    }
    return null;
  }

  public String getTitle() {
    // Null or unrecognised actions give an empty title; each known action maps to one resource
    // key.
    if (m_action != null) {

      if (m_action.equals(CREATE)) {
        return m_resourceBundle.getString("CREATE_MEDIA_MANAGER_TITLE");

      } else if (m_action.equals(EDIT)) {
        return m_resourceBundle.getString("EDIT_MEDIA_LIBRARY_TITLE");

      } else if (m_action.equals(CREATE_ATTRIBUTE)) {
        return m_resourceBundle.getString("CREATE_MEDIA_LIBRARY_ATTRIBUTE");

      } else if (m_action.equals(EDIT_ATTRIBUTE)) {
        return m_resourceBundle.getString("EDIT_MEDIA_LIBRARY_ATTRIBUTE");
      }
    }
    return "";
  }

  /**
   * EDIT returns a fixed path, and the other actions resolve the icon from the image map's "true"
   * entry for the create or edit toolbar command.
   */
  public String getTitleIcon() {
    
    EmImageMap image = new EmImageMap();
    // CREATE and CREATE_ATTRIBUTE both read the create command's icon and EDIT_ATTRIBUTE reads the
    // edit command's; the toolbar map is nested by command, then attribute, then the "true" key.
    if (m_action != null) {

      if (m_action.equals(CREATE)) {
        Object imageName = ((Map) ((Map) image.getToolbar().get(EmImageMap.ToolbarCommand.createCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
        return imageName.toString();

      } else if (m_action.equals(EDIT)) {
        return "/images/edit_ena.png";

      } else if (m_action.equals(CREATE_ATTRIBUTE)) {
        Object imageName = ((Map) ((Map) image.getToolbar().get(EmImageMap.ToolbarCommand.createCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
        return imageName.toString();

      } else if (m_action.equals(EDIT_ATTRIBUTE)) {
        Object imageName = ((Map) ((Map) image.getToolbar().get(EmImageMap.ToolbarCommand.editCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
        return imageName.toString();
      }
    }
    return "";
  }

  /**
   * This method is invoked when user selects a row in the media manager table by calling by the event listener
   * attached with the table
   * @param selectionEvent
   */
  public void onTableSelection(SelectionEvent selectionEvent) {
    // makeCurrent runs first so the iterator's current row follows the clicked row; executeQuery
    // and getCurrentTableSelection later read that current row rather than the table's selection.
    AdfUtil.invokeEL("#{bindings.mediaManagers.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
    mLogger.fine("onTbaleSelection got called.");
    RichTable tableObject = (RichTable) selectionEvent.getSource();
    Object data = tableObject.getSelectedRowData();
    // The selected row data of an ADF table bound to a collection model is a node binding, whose
    // getRow gives the underlying view row.
    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) data;
    Row row = rowData.getRow();
    createMedaiManagerBeanWithRow(row);
  }

  /**
   * Same flow as onTableSelection for the attribute set table; the library bean is not changed
   * here and is only read when the row's libName is blank.
   */
  public void onTableAttributeSelection(SelectionEvent selectionEvent) {
    AdfUtil.invokeEL("#{bindings.mediaAttributeSet.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class },
                     new Object[] { selectionEvent });
    mLogger.fine("onTbaleMediaAttributeSelection got called.");
    RichTable tableObject = (RichTable) selectionEvent.getSource();
    Object data = tableObject.getSelectedRowData();
    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) data;
    Row row = rowData.getRow();
    createMedaiAttributeBeanWithRow(row);
  }


  public boolean getDisableEditDelete() {
    // Besides returning the flag, this fills the library name from the table's first row when none
    // is selected, so the first render before any click already reflects that row; a first row
    // with destination CLOUD, for example, returns true.
    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }
    return disableEditDelete;
  }

  /**
   * Copies one library row into the library bean and derives the button state from it: the CLOUD
   * test, the attribute-set count and the status.
   */
  private void createMedaiManagerBeanWithRow(Row row) {
    // Reset before the CLOUD test so a non-cloud row clears the value left by a previous cloud
    // row; a null row leaves it false and everything else unchanged.
    disableEditDelete = false;
    if (row != null) {
      mMediaManagerDrillDownRowBean.setLibName(((String) row.getAttribute("libName")).trim());
      mMediaManagerDrillDownRowBean.setDrives((Integer) row.getAttribute("drives"));

      mMediaManagerDrillDownRowBean.setRestoreDrives((String) row.getAttribute("restoreDrives"));
      mMediaManagerDrillDownRowBean.setParms((String) row.getAttribute("parms"));
      mMediaManagerDrillDownRowBean.setSend((String) row.getAttribute("send"));
      mMediaManagerDrillDownRowBean.setStatus((String) row.getAttribute("status"));
      mMediaManagerDrillDownRowBean.setLastErrorText((String) row.getAttribute("lastErrorText"));
      mMediaManagerDrillDownRowBean.setDestination((String) row.getAttribute("destination"));
      // The constant on the left makes a null destination compare as not equal instead of
      // throwing.
      if ("CLOUD".equals(mMediaManagerDrillDownRowBean.getDestination())) {
        disableEditDelete = true;
      }
      mLogger.severe("createMedaiManagerBeanWithRow :" + mMediaManagerDrillDownRowBean.getLibName());
      mLogger.severe("createMedaiManagerBeanWithRow :" + mMediaManagerDrillDownRowBean.getDestination());
      mLogger.severe("createMedaiManagerBeanWithRow :" + mMediaManagerDrillDownRowBean.getEncryptionNeeded());
      mLogger.severe("createMedaiManagerBeanWithRow :" + disableEditDelete);

      // The attribute-set bean follows the selected library so a later create or delete of an
      // attribute set targets this library.
      mMdiaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
      try {
        // A failed lookup shows an error and returns early, so the pause, resume, delete and edit
        // state below keep their values from the previous selection.
        List<MediaAttributeSetDrillDownRowBean> mMediaAttributeSet = mMediaManagerDrillDownRowBean.getMediaAttributeSet();
        if (mMediaAttributeSet.size() > 0) {
          mDeleteAttribute = false;
          mEditAttribute = false;
        } else {
          mDeleteAttribute = true;
          mEditAttribute = true;
        }

      } catch (Exception e) {
        mLogger.severe(e.getMessage(), new Object[] {});

        String msg = AmBrUtil.getSingleLineExceptionMessage(e);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        return;
      }

      // Case-insensitive match: "ready" or "READY" gives pause false and resume true; any other
      // value, such as "PAUSE", gives pause true and resume false.
      if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY")) {
        mPauseBoolean = false;
        mResumeBoolean = true;
      } else {
        mPauseBoolean = true;
        mResumeBoolean = false;
      }

      mDeleteBoolean = false;
      mDeleteLibrary = false;
	  mEditLibrary = false;
    }
  }

  /**
   * @param row
   *          current row in the media attribute set table
   */

  private void createMedaiAttributeBeanWithRow(Row row) {
    if (null != row) {
      mMdiaAttributeSetDrillDownRowBean.setLibName(((String) row.getAttribute("libName")).trim());

      // After trim, a libName of only spaces becomes "" with length 0, so the set falls back to
      // the selected library's name; for example "   " takes the library bean's current libName.
      if ((null == this.mMdiaAttributeSetDrillDownRowBean.getLibName()) ||
          ((null != this.mMdiaAttributeSetDrillDownRowBean.getLibName())) && this.mMdiaAttributeSetDrillDownRowBean.getLibName().length() == 0) {
        this.mMdiaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
      }

      mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(((String) row.getAttribute("attributeSetName")).trim());
      mMdiaAttributeSetDrillDownRowBean.setStreams((String) row.getAttribute("streams"));
      mMdiaAttributeSetDrillDownRowBean.setPoolID((Integer) row.getAttribute("poolID"));
      if ((Integer) row.getAttribute("poolID") != null) {
        mMdiaAttributeSetDrillDownRowBean.setPoolID((Integer) row.getAttribute("poolID"));
      } else {
        mMdiaAttributeSetDrillDownRowBean.setPoolID(null);
      }

      mMdiaAttributeSetDrillDownRowBean.setParms((String) row.getAttribute("parms"));
      mMdiaAttributeSetDrillDownRowBean.setSend((String) row.getAttribute("send"));

      mDeleteAttribute = false;
      mEditAttribute = false;
    }
  }

  /**
   * Used when no library is selected; it reads row index 0 of the master table and sets only the
   * name and the CLOUD flag, not status, drives or the attribute-set state that
   * createMedaiManagerBeanWithRow sets.
   */
  private void selectFirstRowInMMTable() {
    if (mMasterTable != null && mMasterTable.getRowData(0) != null) {
      JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mMasterTable.getRowData(0);
      Row row = data.getRow();
      mMediaManagerDrillDownRowBean.setLibName(((String) row.getAttribute("libName")).trim());
      disableEditDelete = false;
      if ("CLOUD".equals((String) row.getAttribute("destination"))) {
        disableEditDelete = true;
      }

    }
  }

  /**
   * Attribute-set counterpart that sets only the set's library and name from row index 0.
   */
  private void selectFirstRowInMATable() {
    if (mMasterTable2.getRowData(0) != null) {
      JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) mMasterTable2.getRowData(0);
      Row row = data.getRow();

      mMdiaAttributeSetDrillDownRowBean.setLibName(((String) row.getAttribute("libName")).trim());
      mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(((String) row.getAttribute("attributeSetName")).trim());
    }
  }

  /**
   * Updating the rowData when clicking the "edit" button.
   */
  private void updateTable(RichTable tableObject) {
    RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
    if (selectionKeySet != null) {
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();
      // With no selected row data, the first row of mMasterTable is used; callers pass
      // mMasterTable itself, so both refer to the same table.
      if(rowData == null)
      { 
          rowData = (JUCtrlHierNodeBinding)mMasterTable.getRowData(0);
      }

      Row row = rowData.getRow();
      createMedaiManagerBeanWithRow(row);
    }
  }

  /**
   * Updating the rowData when clicking the "edit" button.
   */
  private void updateTable2(RichTable tableObject) {

    RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
    if (selectionKeySet != null) {
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();

      // Unlike updateTable, this has no fallback. Without a selected row the bean stays empty.
      if (rowData != null) {
        Row row = rowData.getRow();
        createMedaiAttributeBeanWithRow(row);
      }
    }
  }

  public void onCancelPopup(PopupCanceledEvent popupCanceledEvent) {
    // The == test compares references, so it matches when m_action holds the constant object
    // itself, as the enable methods assign it; both create popups are cancelled whichever one was
    // open.
    if (m_action == CREATE || m_action == CREATE_ATTRIBUTE) {
      m_popup.cancel();
      m_popup2.cancel();
    }
  }

  public void handleEditLibraryDialogClose(DialogEvent dialogEvent) {
    m_activateRegion = false;
    try {

      // Only ok sends the update; any other outcome skips it, but the bean is still cleared and
      // reloaded from the table below.
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        ObjectNameConverter conv = new ObjectNameConverter();
        // Each backend call in this class first passes the name through
        // ObjectNameConverter.getAsString with no FacesContext or component; matchFound applies
        // the same conversion to table rows so the two forms can be compared.
        String libName = conv.getAsString(null,null, mMediaManagerDrillDownRowBean.getLibName());
        mMediaManagerDrillDownRowBean.setLibName(libName);
        mMediaManagerDrillDownRowBean.updateMediaLibrary();

      }

      // Clearing and then re-reading the selected row replaces the dialog's edited values with the
      // selected table row's values, so the next dialog does not start from stale edits.
      cleanup();
      if (mMasterTable != null) {
        updateTable(mMasterTable);
      }

      refreshRegion(String.valueOf(System.currentTimeMillis()));

    } catch (Exception e) {
      mLogger.severe(e.toString(),e);
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  }

  public void handlePopupConfirmation(DialogEvent dialogEvent) {
    m_activateRegion = false;
    try {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        // A name already in use throws here, so the catch shows the error and neither the library
        // nor the attribute set is created; the cleanup and refresh below are skipped too.
        boolean isLibNameUsed = mMediaManagerDrillDownRowBean.verifyMediaLibrary();
        if (isLibNameUsed) {
          mLogger.severe("library name " + mMediaManagerDrillDownRowBean.getLibName() + " has already been used.", new Object[] {});
          throw new DataControlException(this.mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        ObjectNameConverter conv = new ObjectNameConverter();
        String libName = mMediaManagerDrillDownRowBean.getLibName();
        libName = conv.getAsString(null,null, libName);
        mMediaManagerDrillDownRowBean.setLibName(libName);

        // The library is created before its first attribute set, and the set takes the converted
        // library name; if the set creation throws, no step here undoes the library, and the error
        // dialog is shown.
        mMediaManagerDrillDownRowBean.createMediaLibrary();

        mMdiaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
        ObjectNameConverter conv1 = new ObjectNameConverter();
        String mediaAttribSetName = mMdiaAttributeSetDrillDownRowBean.getAttributeSetName();
        mediaAttribSetName = conv1.getAsString(null,null, mediaAttribSetName);
        mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(mediaAttribSetName);
        mMdiaAttributeSetDrillDownRowBean.createMediaAttributeSet();
      }
      // Runs for cancel as well as ok, so a cancelled create dialog also leaves both beans empty.
      cleanup();
      AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
      refreshRegion(String.valueOf(System.currentTimeMillis()));

    } catch (Exception e) {

      mLogger.severe(e.toString(),e);

      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  }


  /**
   * Creates or updates an attribute set, depending on m_action, under the library held in the
   * library bean; refreshRegion2 stores a new session flag instead of refreshing the library
   * table.
   */
  public void handleCreateAttributeDialogClose(DialogEvent dialogEvent) {
    m_activateRegion = false;
    try {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

        ObjectNameConverter conv1 = new ObjectNameConverter();
        String mediaAttribSetName = mMdiaAttributeSetDrillDownRowBean.getAttributeSetName();
        mediaAttribSetName = conv1.getAsString(null,null, mediaAttribSetName);
        mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(mediaAttribSetName);

           ObjectNameConverter conv = new ObjectNameConverter();
      // The library name comes from the library bean, not the attribute-set bean, so the set is
      // tied to the library selected in the master table.
      String libName = mMediaManagerDrillDownRowBean.getLibName();
      libName = conv.getAsString(null,null, libName);
      mMdiaAttributeSetDrillDownRowBean.setLibName(libName);

        // If m_action is neither attribute action, nothing reaches the backend, but cleanup and
        // the flag update still run.
        if (CREATE_ATTRIBUTE.equals(m_action)) {
          mMdiaAttributeSetDrillDownRowBean.createMediaAttributeSet();
        } else if (EDIT_ATTRIBUTE.equals(m_action)) {
          mMdiaAttributeSetDrillDownRowBean.updateMediaAttributeSet();
        }
      }

      cleanup();

      refreshRegion2(String.valueOf(System.currentTimeMillis()));

    } catch (Exception e) {
      mLogger.severe(e.toString(),e);
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  }

  // call binding operation
  public String executeQuery() {
    // Get current binding container
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding it = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);
    // The current row is captured before Execute so its key can put the iterator back on the same
    // row afterwards.
    Row rw = it.getCurrentRow();

    // get binding
    OperationBinding ob = dcBindings.getOperationBinding("Execute");

    // execute
    ob.execute();
    // On binding errors the method returns without restoring the row; both paths return null so
    // JSF stays on the current view.
    if (!ob.getErrors().isEmpty()) {
      return null;
    }
    if (rw != null) {
      // toStringFormat(true) gives the key's string form, which setCurrentRowWithKey accepts.
      it.setCurrentRowWithKey(rw.getKey().toStringFormat(true));
    }
    return null;
  }

  // refresh media manager
  public void refreshPauseAction() {
    // Get current binding container
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);

    // execute
    iterBind.executeQuery();
    iterBind.refresh(-1);

    // The re-query must run first so gotoPressed walks the fresh rows and its status override
    // lands on them; the partial targets then repaint the table and both buttons in this request.
    gotoPressed(null);
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.addPartialTarget(mMasterTable);
    adfFacesContext.addPartialTarget(mPauseButton);
    adfFacesContext.addPartialTarget(mResumeButton);
  }

//refresh media manager interator
  public void refreshMLInterator() {
    // Get current binding container
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);

    // execute
    dcBindings.refreshControl();
    iterBind.executeQuery();

    iterBind.refresh(-1);
  }

//refresh media manager interator to and region
  public void refreshMLInteratorAndRegion() {
    refreshMLInterator() ;

    refreshRegion(String.valueOf(System.currentTimeMillis()));

  }

  //refresh media attribute interator to and region
  public void refreshMAInteratorAndRegion() {
    // Get current binding container
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    // Only the attribute set iterator is re-queried here, but refreshRegion then refreshes the
    // media library iterator and repaints the master table.
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get("mediaAttributeSetsIterator");

    // execute
    dcBindings.refreshControl();
    iterBind.executeQuery();

    iterBind.refresh(-1);

    refreshRegion(String.valueOf(System.currentTimeMillis()));

  }

  public void cleanup() {
    // The create, edit and delete handlers call this on their normal path so the next dialog
    // starts blank.
    mMediaManagerDrillDownRowBean.cleanUp();
    mMdiaAttributeSetDrillDownRowBean.cleanUp();
  }
   
   private void refreshRegion(String flag) {
     // Refreshes the iterator through AdfUiUtils and adds the master table as a partial target so
     // it re-renders in the same request.
     AdfUiUtils.refreshIterator("mediaManagersIterator");
     AdfFacesContext.getCurrentInstance().addPartialTarget(this.mMasterTable);
     
   }

   private void refreshRegion2(String flag) {
     // Callers pass the current time in milliseconds, so each call stores a different flag value
     // in the session bean.
     AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");

     sessionBean.setMediaManagerTFRefreshFlag(flag);
   }

   public void delete() {
     // Delegates with a null event, so this takes the same confirmation-dialog path as
     // deleteActionListener.
     deleteActionListener(null);

   }

   /**
    * This method is invoked when user clicks on Delete action by calling an event listener
    */
   public String enableDeleteAction() {

     // A null or empty library name falls back to the first table row, so the message names a
     // library even before any click.
     if (mMediaManagerDrillDownRowBean.getLibName() == null ||
         (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
       selectFirstRowInMMTable();
     }

     mDeleteLibraryFlag = true;
     String key = mResourceBundle.getString("DELETE_ML_MSG_DET");
     ConfirmationData confirmData =
       new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "DELETE_ML_MSG_KEY", "DELETE_ML_MSG_DET",
                            NLSUtil.getClientLocale());
     // MessageFormat fills the pattern's first argument with the library name; the text is stored
     // for getDeleteConfirmMsg, and the flag makes a later yes in handleConfirmation delete this
     // library.
     String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
     setDeleteConfirmMsg(msg);
     return null;
   }

   
    public String enableDelete2Action() {
        if (mMdiaAttributeSetDrillDownRowBean.getAttributeSetName() == null ||
            (mMdiaAttributeSetDrillDownRowBean.getAttributeSetName() != null ) && mMdiaAttributeSetDrillDownRowBean.getAttributeSetName().length() == 0) {
          this.selectFirstRowInMATable();
        }
  
        mDeleteAttributeFlag = true;
        String key = mResourceBundle.getString("DELETE_MA_MSG_DET");
        ConfirmationData confirmData =
          new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "DELETE_MA_MSG_KEY",
                               "DELETE_MA_MSG_DET", NLSUtil.getClientLocale());
        // Two arguments: the attribute set name fills the first placeholder and its library name
        // the second.
        String msg =
          MessageFormat.format(key, mMdiaAttributeSetDrillDownRowBean.getAttributeSetName(), mMdiaAttributeSetDrillDownRowBean.getLibName());
        setDelete2ConfirmMsg(msg);
        return null;
    }
  
  /**
   * Prepares the pause confirmation the same way enableDeleteAction prepares the delete one, with
   * mPauseActionFlag as the pending operation.
   */
  public String enablePauseAction() {


    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }
    mPauseActionFlag = true;
    String key = mResourceBundle.getString("PAUSE_ML_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "PAUSE_ML_MSG_KEY", "PAUSE_ML_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
    setPauseConfirmMsg(msg);
    return null;
  }
  
  /**
   * Prepares the resume confirmation the same way, with mResumeActionFlag as the pending
   * operation.
   */
  public String enableResumeAction() {


    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }
    mResumeActionFlag = true;
    String key = mResourceBundle.getString("RESUME_ML_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "RESUME_ML_MSG_KEY", "RESUME_ML_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
    setResumeConfirmMsg(msg);
    return null;
  }
  
  public void deleteActionListener(ActionEvent actionEvent) {

    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }

    mDeleteLibraryFlag = true;
    String key = mResourceBundle.getString("DELETE_ML_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "DELETE_ML_MSG_KEY", "DELETE_ML_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
    // Unlike enableDeleteAction, which only stores the text, this opens the shared confirmation
    // dialog itself and names this bean by its page-flow-scope EL path.
    confirmData.setPostQuestionText(msg);
    confirmData.setCompleteId("emT:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
  }

  /**
   * Attribute-set counterpart of deleteActionListener; the message takes the set name and then its
   * library name.
   */
  public void deleteActionListener2(ActionEvent actionEvent) {

    if (mMdiaAttributeSetDrillDownRowBean.getAttributeSetName() == null ||
        (mMdiaAttributeSetDrillDownRowBean.getAttributeSetName() != null ) && mMdiaAttributeSetDrillDownRowBean.getAttributeSetName().length() == 0) {
      this.selectFirstRowInMATable();
    }

    mDeleteAttributeFlag = true;
    String key = mResourceBundle.getString("DELETE_MA_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "DELETE_MA_MSG_KEY", "DELETE_MA_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg =
      MessageFormat.format(key, mMdiaAttributeSetDrillDownRowBean.getAttributeSetName(), mMdiaAttributeSetDrillDownRowBean.getLibName());
    confirmData.setPostQuestionText(msg);
    confirmData.setCompleteId("emT:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
  }
  
  
  

  public void handleConfirmation(DialogEvent event) {
    // Only the yes outcome acts; any other outcome just logs.
    if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      try {

        // Flags are tested in a fixed order, so if two are set, for example delete library and
        // pause, only the delete runs and both are then cleared.
        if (mDeleteLibraryFlag) {

          ObjectNameConverter conv = new ObjectNameConverter();
          String libName = conv.getAsString(null,null, mMediaManagerDrillDownRowBean.getLibName());
          mMediaManagerDrillDownRowBean.setLibName(libName);
          mMediaManagerDrillDownRowBean.deleteMediaLibrary();

          if (mMasterTable != null) {
            updateTable(mMasterTable);
          }

        } else if (mDeleteAttributeFlag) {

          ObjectNameConverter conv = new ObjectNameConverter();
          String attribSetName = conv.getAsString(null,null, mMdiaAttributeSetDrillDownRowBean.getAttributeSetName());
          mMdiaAttributeSetDrillDownRowBean.setAttributeSetName(attribSetName);

          mMdiaAttributeSetDrillDownRowBean.deleteMediaAttributeSet();
        } else if (mPauseActionFlag) {
          ObjectNameConverter conv = new ObjectNameConverter();
          String libName = conv.getAsString(null,null, mMediaManagerDrillDownRowBean.getLibName());
          mMediaManagerDrillDownRowBean.setLibName(libName);
          mMediaManagerDrillDownRowBean.pauseMediaLibrary();
        } else if (mResumeActionFlag) {
          ObjectNameConverter conv = new ObjectNameConverter();
          String libName = conv.getAsString(null,null, mMediaManagerDrillDownRowBean.getLibName());
          mMediaManagerDrillDownRowBean.setLibName(libName);
          mMediaManagerDrillDownRowBean.resumeMediaLibrary();
        }

        // Pause and resume keep the library bean and reselect its row, and refreshPauseAction runs
        // while mPauseActionFlag still tells matchFound which status to show; deletes clear both
        // beans and reload the whole page.
        if (mPauseActionFlag || mResumeActionFlag) {
          mCurrentLibName = mMediaManagerDrillDownRowBean.getLibName();
          refreshPauseAction();
        } else if (mDeleteLibraryFlag || mDeleteAttributeFlag) {
          cleanup();

          AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
          refreshRegion(String.valueOf(System.currentTimeMillis()));

        }


      } catch (Exception e) {
        mLogger.severe(e.toString(),e);
        // On failure the error is shown and the page is reloaded so the table shows the
        // backend's actual state.
        String msg = AmBrUtil.getSingleLineExceptionMessage(e);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
      }
    } else {
      mLogger.fine("Delete media library canceled by user for :" + mMediaManagerDrillDownRowBean.getLibName());
    }
    // Reset after both outcomes and outside the try, so a caught error or a no answer leaves no
    // operation pending.
    this.mDeleteAttributeFlag = false;
    this.mDeleteLibraryFlag = false;
    this.mPauseActionFlag = false;
    this.mResumeActionFlag = false;

  }

  /**
   * Opens the pause confirmation directly, as deleteActionListener does for delete.
   */
  public void pauseActionListener(ActionEvent actionEvent) {
    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }
    mPauseActionFlag = true;
    
    String key = mResourceBundle.getString("PAUSE_ML_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "PAUSE_ML_MSG_KEY", "PAUSE_ML_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
    confirmData.setPostQuestionText(msg);
    confirmData.setCompleteId("emT:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
  }

  /**
   * Opens the resume confirmation directly, as deleteActionListener does for delete.
   */
  public void resumeActionListener(ActionEvent actionEvent) {
    if (mMediaManagerDrillDownRowBean.getLibName() == null ||
        (mMediaManagerDrillDownRowBean.getLibName() != null && mMediaManagerDrillDownRowBean.getLibName().length() == 0)) {
      this.selectFirstRowInMMTable();
    }
    mResumeActionFlag = true;
    
    String key = mResourceBundle.getString("RESUME_ML_MSG_DET");
    ConfirmationData confirmData =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "RESUME_ML_MSG_KEY", "RESUME_ML_MSG_DET",
                           NLSUtil.getClientLocale());
    String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
    confirmData.setPostQuestionText(msg);
    confirmData.setCompleteId("emT:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
  }

  public void setTargetName(String TargetType) {
    this.mTargetName = TargetType;
  }

  public String getTargetName() {
    return mTargetName;
  }

  public void setCurTargetName(String CurTargetName) {
    this.mCurTargetName = CurTargetName;
  }

  public String getCurTargetName() {
    return mCurTargetName;
  }

  public void setMasterTable(RichTable mMasterTable) {
    this.mMasterTable = mMasterTable;
  }

  public RichTable getMasterTable() {
    return mMasterTable;
  }

  public void setDeleteBoolean(Boolean deleteBoolean) {
    this.mDeleteBoolean = deleteBoolean;
  }

  public Boolean getDeleteBoolean() {
    return mDeleteBoolean;
  }

  public void setMediaManagerDrillDownRowBean(MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean) {
    this.mMediaManagerDrillDownRowBean = mMediaManagerDrillDownRowBean;
  }

  public MediaManagerDrillDownRowBean getMediaManagerDrillDownRowBean() {
    return mMediaManagerDrillDownRowBean;
  }

  public void setMdiaAttributeSetDrillDownRowBean(MediaAttributeSetDrillDownRowBean mMdiaAttributeSetDrillDownRowBean) {
    this.mMdiaAttributeSetDrillDownRowBean = mMdiaAttributeSetDrillDownRowBean;
  }

  public MediaAttributeSetDrillDownRowBean getMdiaAttributeSetDrillDownRowBean() {
    return mMdiaAttributeSetDrillDownRowBean;
  }

  public void setMasterTable2(RichTable mMasterTable2) {
    this.mMasterTable2 = mMasterTable2;
  }

  public RichTable getMasterTable2() {
    return mMasterTable2;
  }

  public void setPauseBoolean(Boolean mPauseBoolean) {
    this.mPauseBoolean = mPauseBoolean;
  }

  public Boolean getPauseBoolean() {
    // Reads the first library row lazily until one has been found; see mExecBoolean.
    if (!mExecBoolean)
      initBoolean();

    return mPauseBoolean;
  }

  public void setResumeBoolean(Boolean mResumeBoolean) {
    this.mResumeBoolean = mResumeBoolean;
  }

  public Boolean getResumeBoolean() {
    if (!mExecBoolean)
      initBoolean();
    return mResumeBoolean;
  }

  /**
   * Seeds the library bean and the pause/resume pair from the iterator's first row before any
   * selection. With no rows nothing changes and mExecBoolean stays false, so the getters retry on
   * every call.
   */
  private void initBoolean() {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding it = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);
    RowSetIterator rsi = it.getRowSetIterator();

    if (rsi.first() != null) {
      Row r = rsi.first();
      // libName is stored untrimmed here, unlike the selection paths, which trim it.
      mMediaManagerDrillDownRowBean.setLibName((String) r.getAttribute("libName"));
      mMdiaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
      mMediaManagerDrillDownRowBean.setDrives((Integer) r.getAttribute("drives"));
      mMediaManagerDrillDownRowBean.setStatus((String) r.getAttribute("status"));
      if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY")) {
        mPauseBoolean = false;
        mResumeBoolean = true;
      } else {
        mPauseBoolean = true;
        mResumeBoolean = false;
      }
      mExecBoolean = true;
    }
  }

  /* Selects the row of the current media library after a pause or resume and updates its status. */
  public void gotoPressed(RowKeySet oldSelection) {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding it = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);
    RowSetIterator rsi = it.getRowSetIterator();
    // Walks from the first row with next(); RowSetIterator.first and next also move the iterator's
    // current row, so the current row follows the walk.
    if (rsi.first() != null) {
      Row r = rsi.first();
      // The loop ends at the first row whose converted libName equals the bean's, or after the
      // last row. matchFound clears the key on each call, so only a match stops it early.
      while (r != null && getKey() == null && matchFound(r, oldSelection) != true) {
        r = rsi.next();
      }

    }

  }

  /**
   * Compares a row's converted libName with the library bean's already converted name; on a match
   * it writes the new status onto the row itself, selects that row in mMasterTable and updates the
   * bean and the pause/resume pair.
   */
  private boolean matchFound(Row r, RowKeySet oldSelection) {
    this.setKey(null);
    List lst = new ArrayList(1);
    RowKeySet newSelection = new RowKeySetImpl();
    Key key;
    key = null;
    String rowValue = (String) r.getAttribute("libName");
    ObjectNameConverter conv = new ObjectNameConverter();
    rowValue = conv.getAsString(null,null, rowValue);
    if (rowValue.equals(mMediaManagerDrillDownRowBean.getLibName())) {
      // mPauseActionFlag is still set when handleConfirmation calls refreshPauseAction, so a pause
      // writes "PAUSE" and a resume writes "READY"; pausing LIB1, for example, leaves its row at
      // PAUSE, mPauseBoolean true and mResumeBoolean false.
      if (mPauseActionFlag)
        r.setAttribute("status", "PAUSE");
      else
        r.setAttribute("status", "READY");
      key = r.getKey();
      lst.add(key);
      // The selection set holds one row key, a one-element list wrapping the JBO Key.
      newSelection.add(lst);
      mMasterTable.setSelectedRowKeys(newSelection);
      mMediaManagerDrillDownRowBean.setStatus((String) r.getAttribute("status"));
      if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY")) {
        mPauseBoolean = false;
        mResumeBoolean = true;
      } else {
        mPauseBoolean = true;
        mResumeBoolean = false;
      }
      return true;
    }
    return false;
  }

  /**
   * Compares the row's raw libName with getCurrentLibName without conversion and, unlike
   * matchFound, selects nothing; preselectRow selects the row the walk stops on.
   */
  private boolean matchFound2(Row r, RowKeySet oldSelection) {
    this.setKey(null);
    List lst = new ArrayList(1);
    RowKeySet newSelection = new RowKeySetImpl();
    Key key;
    key = null;
    String rowValue = (String) r.getAttribute("libName");

    if (rowValue.equals(this.getCurrentLibName()))
    {

      key = r.getKey();
      lst.add(key);
      return true;
    }
    return false;
  }

  public void setKey(Key key) {
    this.key = key;
  }

  public Key getKey() {
    return key;
  }


public void setCurrentLibName(String mCurrentLibName) {
  }

  public String getCurrentLibName() {
    return mCurrentLibName;
  }

  public void setSelectedRow(RowKeySet mSelectedRow) {
    this.mSelectedRow = mSelectedRow;
  }

  public RowKeySet getSelectedRow() {
    return mSelectedRow;
  }

  /**
   * Wraps the view object's current row key as a one-key selection; if anything fails, for example
   * when there is no current row, it shows an error dialog and returns null.
   */
  private RowKeySet getCurrentTableSelection() {
    try {
      DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      // the table name relates with the name of table iterator defined in page definition
      DCIteratorBinding it = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);
      ViewObject vob = it.getViewObject();

      Key k = vob.getCurrentRow().getKey();
      final List tableRowKey = new ArrayList();
      tableRowKey.add(k);

      RowKeySetImpl rks = new RowKeySetImpl();
      rks.add(tableRowKey);
      return rks;
    } catch (Exception e) {
      mLogger.severe(e.toString(),e);
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
      return null;
    }
  }

  /**
   * With a current library name it walks to the matching row, otherwise it keeps the first row;
   * the chosen row becomes the table's active row and selection through a queued SelectionEvent,
   * and is also stored in mSelectedRow.
   */
  protected void preselectRow() {
    RowSetIterator rowSetIterator = this.extractRowSetIterator();
    RowKeySet oldSelection = getCurrentTableSelection();
    Key key;
    key = null;
    Row r;
    RowKeySet newSelection;

    if (rowSetIterator.first() != null) {
      r = rowSetIterator.first();

      if (this.getCurrentLibName() != null) {
        while (getKey() == null && matchFound2(r, oldSelection) != true) {
          r = rowSetIterator.next();
        }
      }

      if (r != null) {
        key = r.getKey();
        newSelection = createRowKeySet(key);
        setActiveRowKey(key);
        // Queuing a SelectionEvent from the old to the new selection lets the table's selection
        // listeners run as if the user had clicked the row.
        executeSelection(newSelection, oldSelection);
        this.setSelectedRow(newSelection);
      }
    }
  }

  ;


  private void setActiveRowKey(Key pKey) {
    // Table row keys here are one-element lists holding the JBO Key, the same shape
    // createRowKeySet builds.
    List<Key> lst = new ArrayList<Key>(1);
    lst.add(pKey);
    mMasterTable.setActiveRowKey(lst);
    return;
  }

  ;


  private void executeSelection(RowKeySet newCurrentRow, RowKeySet oldCurrentRow) {
    SelectionEvent selectionEvent = new SelectionEvent(oldCurrentRow, newCurrentRow, mMasterTable);

    selectionEvent.queue();
    // The partial target repaints the table so the new selection shows in this request.
    AdfFacesContext.getCurrentInstance().addPartialTarget(mMasterTable);
    return;
  }

  ;


  private RowKeySet createRowKeySet(Key pKey) {
    List<Key> lst = new ArrayList<Key>(1);
    lst.add(pKey);
    RowKeySet rowKeySetToCreate = new RowKeySetImpl();
    rowKeySetToCreate.add(lst);
    return rowKeySetToCreate;
  }

  ;

  private RowSetIterator extractRowSetIterator() {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding it = (DCIteratorBinding) dcBindings.get(MEDIA_ITERATOR_NAME);
    RowSetIterator rsi = it.getRowSetIterator();
    return rsi;
  }


public void setLibName(String mLibName) {
    	// Stores the trimmed name in the library bean.
    	mMediaManagerDrillDownRowBean.setLibName(mLibName.trim());
    }

    public String getLibName() {
    	// Only null triggers the first-row fallback here; the other checks in this class also
    	// treat an empty name as unset.
    	if(mMediaManagerDrillDownRowBean.getLibName() == null)
        {
           this.selectFirstRowInMMTable();
        }
    	return mMediaManagerDrillDownRowBean.getLibName();
    }

  public void setPauseButton(RichCommandToolbarButton mPauseButton) {
    this.mPauseButton = mPauseButton;
  }

  public RichCommandToolbarButton getPauseButton() {
    return mPauseButton;
  }

  public void setResumeButton(RichCommandToolbarButton mResumeButton) {
    this.mResumeButton = mResumeButton;
  }

  public RichCommandToolbarButton getResumeButton() {
    return mResumeButton;
  }

  public void copyToTapeCommandLinkListener(ActionEvent actionEvent) {
    // Leaves the media library view for the copy-to-tape job region.
    AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.CopyToTapeJob);

  }

  public void setCreateEditMediaManagerBean(CreateEditMediaManagerBean mCreateEditMediaManagerBean) {
    this.mCreateEditMediaManagerBean = mCreateEditMediaManagerBean;
  }

  public CreateEditMediaManagerBean getCreateEditMediaManagerBean() {
    return mCreateEditMediaManagerBean;
  }

  /**
   * Setting these from outside changes which branch the next handleConfirmation takes.
   */
  public void setPauseActionFlag(boolean mPauseActionFlag) {
    this.mPauseActionFlag = mPauseActionFlag;
  }

  public boolean isPauseActionFlag() {
    return mPauseActionFlag;
  }

  public void setResumeActionFlag(boolean mResumeActionFlag) {
    this.mResumeActionFlag = mResumeActionFlag;
  }

  public boolean isResumeActionFlag() {
    return mResumeActionFlag;
  }

  public void setPopupConfirmation(RichPopup m_popupConfirmation) {
    this.m_popupConfirmation = m_popupConfirmation;
  }

  public RichPopup getPopupConfirmation() {
    return m_popupConfirmation;
  }

  /**
   * Read by the page's confirmation popups; the enable*Action methods write them.
   */
  public void setDeleteConfirmMsg(String mDeleteConfirmMsg) {
    this.mDeleteConfirmMsg = mDeleteConfirmMsg;
  }

  public String getDeleteConfirmMsg() {
    return mDeleteConfirmMsg;
  }

  public void setPauseConfirmMsg(String mPauseConfirmMsg) {
    this.mPauseConfirmMsg = mPauseConfirmMsg;
  }

  public String getPauseConfirmMsg() {
    return mPauseConfirmMsg;
  }

  public void setResumeConfirmMsg(String mResumeConfirmMsg) {
    this.mResumeConfirmMsg = mResumeConfirmMsg;
  }

  public String getResumeConfirmMsg() {
    return mResumeConfirmMsg;
  }

  public void setDelete2ConfirmMsg(String mDelete2ConfirmMsg) {
    this.mDelete2ConfirmMsg = mDelete2ConfirmMsg;
  }

  public String getDelete2ConfirmMsg() {
    return mDelete2ConfirmMsg;
  }

  public void setPopupConfirmation2(RichPopup m_popupConfirmation2) {
    this.m_popupConfirmation2 = m_popupConfirmation2;
  }

  public RichPopup getPopupConfirmation2() {
    return m_popupConfirmation2;
  }

  public void setPopupConfirmation3(RichPopup m_popupConfirmation3) {
    this.m_popupConfirmation3 = m_popupConfirmation3;
  }

  public RichPopup getPopupConfirmation3() {
    return m_popupConfirmation3;
  }

  public void setPopupConfirmation4(RichPopup m_popupConfirmation4) {
    this.m_popupConfirmation4 = m_popupConfirmation4;
  }

  public RichPopup getPopupConfirmation4() {
    return m_popupConfirmation4;
  }
}
