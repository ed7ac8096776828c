/*
 * Backs a page that lists media libraries and the attribute sets of the selected library, and
 * drives their create, edit, delete, pause and resume actions. Table selection listeners copy the
 * chosen ADF row into two shared drill-down row beans, which the dialog handlers normalize with
 * ObjectNameConverter before calling the matching create, update, delete, pause or resume
 * operation. Most actions take two steps: an enable method or action listener records the action
 * in m_action or a boolean flag and shows a popup, then a dialog handler runs it, refreshes
 * iterator and table, and clears the flags. Several getters lazily fill the library bean from the
 * first row.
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

/**
 * The confirmation dialogs opened below name pageFlowScope.am_br_mediaManagerBean as the bean that
 * receives their outcome, and handleConfirmation depends on the flags and row beans set in the
 * request that opened the dialog still being present when it closes.
 */
public class MediaManagerBean
{

    private String mTargetName;
    /**
     * Field initializers run in declaration order while mTargetName is still null, so this starts
     * as null and changes only through setCurTargetName.
     */
    private String mCurTargetName = mTargetName;

    /**
     * Set by createMediaManagerBeanWithRow together with mEditAttribute: both become true when the
     * selected library has no attribute sets, and false when it has at least one or when an
     * attribute row is loaded.
     */
    private boolean mDeleteAttribute = false;
    private boolean mDeleteLibrary = false;
    /**
     * Values stored in m_action; getTitle, getTitleIcon and handleCreateAttributeDialogClose
     * compare against them with equals, and onCancelPopup checks the create and delete values.
     */
    public static final String CREATE = "create";
    public static final String EDIT = "edit";
    public static final String DELETE = "delete";
    public static final String CREATE_ATTRIBUTE = "create_attribute";
    public static final String EDIT_ATTRIBUTE = "edit_attribute";
    public static final String DELETE_ATTRIBUTE = "delete_attribute";
    /**
     * Name of the binding-container iterator over the library rows; every lookup of the library
     * row set in this bean goes through it.
     */
    public static final String MEDIA_ITERATOR_NAME = "mediaManagersIterator";

    /**
     * Popup components bound from the page; showPopup, showPopup2 and showPopup3 open them, and
     * onCancelPopup closes the first two after a create action.
     */
    private RichPopup m_popup;
    private RichPopup m_popup2;
    private RichPopup m_popup3;

    /**
     * enableDeleteAction opens m_popupConfirmation and enableDelete2Action opens
     * m_popupConfirmation2; the other two are opened only by showPopupConfirmation3 and
     * showPopupConfirmation4.
     */
    private RichPopup m_popupConfirmation;
    private RichPopup m_popupConfirmation2;
    private RichPopup m_popupConfirmation3;
    private RichPopup m_popupConfirmation4;
    /**
     * Pending create, edit or delete action, set by the enable methods and read when a dialog
     * title, icon, cancel or close decides what to do.
     */
    private String m_action;
    /**
     * True from the moment a popup or create/edit action starts until a dialog-close handler
     * resets it; exposed through isActivateRegion.
     */
    private boolean m_activateRegion = false;
    /**
     * Loaded once per bean with the client locale; getTitle reads the dialog titles from it.
     */
    private ResourceBundle m_resourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    /**
     * These two instances are also handed to CreateEditMediaManagerBean in the constructor, so
     * both beans read and write the same library and attribute-set state.
     */
    private MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean = new MediaManagerDrillDownRowBean();
    private MediaAttributeSetDrillDownRowBean mMediaAttributeSetDrillDownRowBean =
        new MediaAttributeSetDrillDownRowBean();
    /**
     * Both are recomputed from the library status wherever a row is loaded: status READY in any
     * case enables pause and disables resume, and any other status does the reverse.
     */
    private Boolean mPauseBoolean = true; //pause disabled by default
    private Boolean mResumeBoolean = true; //resume disabled by default
    private boolean mEditLibrary = false;
    private boolean mEditAttribute = true;
    /**
     * Stays false until initBoolean finds a first iterator row; while false, getPauseBoolean and
     * getResumeBoolean retry that initialization on each call.
     */
    private boolean mExecBoolean = false;
    /**
     * Pending confirmation actions; handleConfirmation checks them in the order delete library,
     * delete attribute set, pause, resume, acts on the first true one and clears all four
     * afterwards.
     */
    private boolean mDeleteAttributeFlag = false;
    private boolean mDeleteLibraryFlag = false;
    private boolean mPauseActionFlag = false;
    private boolean mResumeActionFlag = false;
    /**
     * Library name remembered after a pause or resume; getCurrentLibName returns it and
     * preselectRow uses it to find the row to select again.
     */
    private String mCurrentLibName = null;
    private RowKeySet mSelectedRow;
    private CreateEditMediaManagerBean mCreateEditMediaManagerBean;
    /**
     * Message texts formatted by the enable methods with the library or attribute-set name filled
     * in, exposed through their getters for the confirmation popups.
     */
    private String mDeleteConfirmMsg;
    private String mDelete2ConfirmMsg;
    private String mPauseConfirmMsg;
    private String mResumeConfirmMsg;
    /**
     * Both are evaluated once in the constructor and only read afterwards.
     */
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
    private boolean m_isRAOperationPermitted = false;

    /**
     * Shown instead of the delete confirmation when the library or attribute set is used in
     * templates; the matching message fields carry the formatted error text.
     */
    private RichPopup m_popupDeleteCheck;
    private String m_deleteCheckMsg;
    private RichPopup m_popupDelete2Check;
    private String m_delete2CheckMsg;
    /**
     * Results of the last template-usage check, reset before each check and again at the end of
     * handleConfirmation.
     */
    private boolean isLibraryUsedInTemplates = false;
    private boolean isAttrSetUsedInTemplates = false;

    /**
     * Wires the shared row beans into CreateEditMediaManagerBean before anything else reads them;
     * replacing a row bean later through its setter does not reach the create/edit bean, which
     * keeps the instance given here.
     */
    public MediaManagerBean()
    {
        mCreateEditMediaManagerBean = new CreateEditMediaManagerBean();
        mCreateEditMediaManagerBean.setMediaManagerDrillDownRowBean(mMediaManagerDrillDownRowBean);
        mCreateEditMediaManagerBean.setMediaAttributeSetDrillDownRowBean(mMediaAttributeSetDrillDownRowBean);
        this.m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
        m_isRAOperationPermitted =
                AmBrUtil.isRAOperationPermitted(RaUserRoles.ra_operation_types.mediaManagers);
    }

    public boolean isRAOperationPermitted()
    {
        return m_isRAOperationPermitted;
    }
    public boolean isVerEqlOrAbove12_2_1_1_2()
    {
        return this.m_isVerEqlOrAbove12_2_1_1_2;
    }

    /**
     * Starts true and becomes false once any library row has been loaded into the bean.
     */
    private Boolean mDeleteBoolean = true; //delete disabled by default
    /**
     * Bound from the page; updateTable callers, enableEditAction and selectFirstRowInMMTable check
     * it for null, while refreshPauseAction, matchFound, setActiveRowKey and executeSelection need
     * it bound before they run.
     */
    private RichTable mMasterTable = null;
    private RichTable mMasterTable2;
    /**
     * Toolbar buttons added as partial targets by refreshPauseAction so their enabled state
     * rerenders after a pause or resume.
     */
    RichCommandToolbarButton mPauseButton;
    RichCommandToolbarButton mResumeButton;
    private Logger mLogger = Logger.getLogger(MediaManagerBean.class);

    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    /**
     * Cleared at the start of every matchFound and matchFound2 call; the row walks in gotoPressed
     * and preselectRow continue only while it is null.
     */
    private Key key;
    /**
     * True when the library last loaded, or taken from row 0, has destination CLOUD;
     * getDisableEditDelete returns it.
     */
    private boolean disableEditDelete;

    /**
     * Marks the region active before showing, so isActivateRegion reports true while the popup is
     * open; a dialog-close handler sets it back to false.
     */
    public void showPopup(ActionEvent actionEvent)
    {
        m_activateRegion = true;
        m_popup.show(new RichPopup.PopupHints());
    }

    public void showPopup2(ActionEvent actionEvent)
    {
        m_activateRegion = true;
        m_popup2.show(new RichPopup.PopupHints());
    }

    public void showPopup3(ActionEvent actionEvent)
    {
        m_activateRegion = true;
        m_popup3.show(new RichPopup.PopupHints());
    }


    /**
     * Unlike showPopup, the confirmation popups leave m_activateRegion unchanged.
     */
    public void showPopupConfirmation3(ActionEvent actionEvent)
    {
        m_popupConfirmation3.show(new RichPopup.PopupHints());
    }

    public void showPopupConfirmation4(ActionEvent actionEvent)
    {
        m_popupConfirmation4.show(new RichPopup.PopupHints());
    }

    /**
     * @param popup
     */
    public void setPopup(RichPopup popup)
    {
        this.m_popup = popup;
    }

    /**
     * @return
     */
    public RichPopup getPopup()
    {
        return m_popup;
    }

    /**
     * @param popup
     */
    public void setPopup2(RichPopup popup)
    {
        this.m_popup2 = popup;
    }

    /**
     * @return
     */
    public RichPopup getPopup2()
    {
        return m_popup2;
    }

    /**
     * @param popup
     */
    public void setPopup3(RichPopup popup)
    {
        this.m_popup3 = popup;
    }

    /**
     * @return
     */
    public RichPopup getPopup3()
    {
        return m_popup3;
    }

    /**
     * @param action
     */
    public void setAction(String action)
    {
        this.m_action = action;
    }

    /**
     * @return
     */
    public String getAction()
    {
        return m_action;
    }

    /**
     * @param activateRegion
     */
    public void setActivateRegion(boolean activateRegion)
    {
        this.m_activateRegion = activateRegion;
    }

    /**
     * @return
     */
    public boolean isActivateRegion()
    {
        return m_activateRegion;
    }

    /**
     * Clears both row beans so the create dialog starts empty; the null outcome keeps JSF on the
     * current view, as every action method in this bean does.
     */
    public String enableCreateAction()
    {
        m_action = CREATE;
        cleanup();
        setActivateRegion(true);
        return null;
    }

    /**
     * Switches to edit mode without reloading anything, so the dialog shows whatever the library
     * bean already holds, unlike enableEditAction.
     */
    public String enableEditFunction()
    {
        m_action = EDIT;
        setActivateRegion(true);
        return null;
    }

    /**
     * Clears only the library bean and then refills it from the selected row, or row 0, of the
     * master table, so the edit starts from the table's values; the attribute-set bean keeps its
     * state.
     */
    public String enableEditAction()
    {
        m_action = EDIT;
        setActivateRegion(true);
        mMediaManagerDrillDownRowBean.cleanUp();
        if (mMasterTable != null)
            updateTable(mMasterTable);
        return null;
    }

    /**
     * Clears only the attribute-set bean; the library bean keeps the selected library, whose name
     * handleCreateAttributeDialogClose later copies into the new attribute set.
     */
    public String enableCreateAction2()
    {
        m_action = CREATE_ATTRIBUTE;
        mMediaAttributeSetDrillDownRowBean.cleanUp();
        setActivateRegion(true);
        return null;
    }

    /**
     * After cleanUp the attribute-set bean is refilled from the selected row of the second table;
     * with no selected row it stays empty.
     */
    public String enableEditAction2()
    {
        m_action = EDIT_ATTRIBUTE;
        setActivateRegion(true);
        mMediaAttributeSetDrillDownRowBean.cleanUp();
        if (mMasterTable2 != null)
            updateTable2(mMasterTable2);
        return null;
    }

    /**
     * @return
     */
    public String getTitle()
    {
        // Maps each create or edit action to its title key; a null, delete or unknown action
        // yields an empty title.
        if (m_action != null)
        {
            if (m_action.equals(CREATE))
                return m_resourceBundle.getString("CREATE_MEDIA_MANAGER_TITLE");
            else if (m_action.equals(EDIT))
                return m_resourceBundle.getString("EDIT_MEDIA_LIBRARY_TITLE");
            else if (m_action.equals(CREATE_ATTRIBUTE))
                return m_resourceBundle.getString("CREATE_MEDIA_LIBRARY_ATTRIBUTE");
            else if (m_action.equals(EDIT_ATTRIBUTE))
                return m_resourceBundle.getString("EDIT_MEDIA_LIBRARY_ATTRIBUTE");
        }
        return "";
    }

    /**
     * @return
     */
    public String getTitleIcon()
    {
        // CREATE and CREATE_ATTRIBUTE use the create command's icon and EDIT_ATTRIBUTE the edit
        // command's icon, each looked up in the toolbar map, then its icon map, under the key
        // "true"; EDIT returns a fixed image path instead. Every level must be present, since each
        // value is cast to Map and the last one has toString called on it.
        EmImageMap image = new EmImageMap();
        if (m_action != null)
        {
            Object imageName;
            if (m_action.equals(CREATE))
            {
                imageName =
                        ((Map)((Map)image.getToolbar().get(EmImageMap.ToolbarCommand.createCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
                return imageName.toString();
            }
            else if (m_action.equals(EDIT))
                return "/images/edit_ena.png";
            else if (m_action.equals(CREATE_ATTRIBUTE))
            {
                imageName =
                        ((Map)((Map)image.getToolbar().get(EmImageMap.ToolbarCommand.createCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
                return imageName.toString();
            }
            else if (m_action.equals(EDIT_ATTRIBUTE))
            {
                imageName =
                        ((Map)((Map)image.getToolbar().get(EmImageMap.ToolbarCommand.editCommand)).get(EmImageMap.ToolbarAttribute.icon)).get("true");
                return imageName.toString();
            }
        }
        return "";
    }

    /**
     * @param selectionEvent
     */
    public void onTableSelection(SelectionEvent selectionEvent)
    {
        // Making the row current through the binding first keeps the iterator's current row in
        // step with the table before the row data is read; the event must carry a selected row,
        // since that data is cast and dereferenced without a check.
        AdfUtil.invokeEL("#{bindings.mediaManagers.collectionModel.makeCurrent}",
                         new Class[] { SelectionEvent.class },
                         new Object[] { selectionEvent });
        mLogger.fine("onTbaleSelection got called.");
        RichTable tableObject = (RichTable)selectionEvent.getSource();
        Object data = tableObject.getSelectedRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;
        Row row = rowData.getRow();
        createMediaManagerBeanWithRow(row);
    }

    /**
     * @param selectionEvent
     */
    public void onTableAttributeSelection(SelectionEvent selectionEvent)
    {
        // Same sequence as onTableSelection against the attribute-set binding, loading the
        // attribute-set bean instead of the library bean.
        AdfUtil.invokeEL("#{bindings.mediaAttributeSet.collectionModel.makeCurrent}",
                         new Class[] { SelectionEvent.class },
                         new Object[] { selectionEvent });
        mLogger.fine("onTbaleMediaAttributeSelection got called.");
        RichTable tableObject = (RichTable)selectionEvent.getSource();
        Object data = tableObject.getSelectedRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;
        Row row = rowData.getRow();
        createMedaiAttributeBeanWithRow(row);
    }

    /**
     * On the first render, before any library is selected, this falls back to row 0 of the master
     * table; for example, if row 0 has destination CLOUD, edit and delete start out disabled.
     */
    public boolean getDisableEditDelete()
    {
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }
        return disableEditDelete;
    }

    /**
     * Resets disableEditDelete first, so a null row leaves it false and changes nothing else. For
     * a real row every attribute is copied into the library bean, and libName is trimmed, so it
     * must be non-null.
     */
    private void createMediaManagerBeanWithRow(Row row)
    {
        disableEditDelete = false;
        if (row != null)
        {
            mMediaManagerDrillDownRowBean.setLibName(((String)row.getAttribute("libName")).trim());
            mMediaManagerDrillDownRowBean.setDrives((Integer)row.getAttribute("drives"));
            mMediaManagerDrillDownRowBean.setRestoreDrives((String)row.getAttribute("restoreDrives"));
            mMediaManagerDrillDownRowBean.setParms((String)row.getAttribute("parms"));
            mMediaManagerDrillDownRowBean.setSend((String)row.getAttribute("send"));
            mMediaManagerDrillDownRowBean.setStatus((String)row.getAttribute("status"));
            mMediaManagerDrillDownRowBean.setLastErrorText((String)row.getAttribute("lastErrorText"));
            mMediaManagerDrillDownRowBean.setDestination((String)row.getAttribute("destination"));
            // Only the exact value CLOUD disables edit and delete; comparing from the constant
            // side means a null destination simply leaves them enabled.
            if ("CLOUD".equals(mMediaManagerDrillDownRowBean.getDestination()))
            {
               disableEditDelete = true;
            }
            mLogger.severe("createMediaManagerBeanWithRow :"+mMediaManagerDrillDownRowBean.getLibName(), new Object[0]);
            mLogger.severe("createMediaManagerBeanWithRow :"+mMediaManagerDrillDownRowBean.getDestination(), new Object[0]);
            mLogger.severe("createMediaManagerBeanWithRow :"+mMediaManagerDrillDownRowBean.getEncryptionNeeded(), new Object[0]);
            mLogger.severe("createMediaManagerBeanWithRow :"+disableEditDelete, new Object[0]);
            // Points the attribute-set bean at the same library so attribute-set create and delete
            // work against the selected library.
            mMediaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
            try
            {
                List<MediaAttributeSetDrillDownRowBean> mMediaAttributeSet =
                    mMediaManagerDrillDownRowBean.getMediaAttributeSet();
                // An empty attribute-set list disables attribute edit and delete; if loading the
                // list fails, an error dialog is shown and the method returns early, leaving the
                // pause, resume and delete states as they were before.
                if (mMediaAttributeSet.size() > 0)
                {
                    mDeleteAttribute = false;
                    mEditAttribute = false;
                }
                else
                {
                    mDeleteAttribute = true;
                    mEditAttribute = true;
                }
            }
            catch (Exception e)
            {
                mLogger.severe(e.getMessage(), new Object[0]);
                String msg =
                    AmBrUtil.getSingleLineExceptionMessage(e);
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                return;
            }

            // Status must be non-null here. Example: "Ready" matches case-insensitively, so pause
            // is enabled and resume disabled; "PAUSE" gives the opposite.
            if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY"))
            {
                mPauseBoolean = false;
                mResumeBoolean = true;
            }
            else
            {
                mPauseBoolean = true;
                mResumeBoolean = false;
            }
            // Loading any library row enables library delete and edit.
            mDeleteBoolean = false;
            mDeleteLibrary = false;
            mEditLibrary = false;
        }
    }

    /**
     * Fills the attribute-set bean from one attribute-set row and enables attribute edit and
     * delete; a null row changes nothing.
     */
    private void createMedaiAttributeBeanWithRow(Row row)
    {
        if (row != null)
        {
            mMediaAttributeSetDrillDownRowBean.setLibName(((String)row.getAttribute("libName")).trim());
            // The row's libName is trimmed before this check, so the fallback to the library
            // bean's name applies when the value is blank, e.g. "  " trims to "" and the selected
            // library's name is used instead.
            if (mMediaAttributeSetDrillDownRowBean.getLibName() == null ||
                mMediaAttributeSetDrillDownRowBean.getLibName().length() == 0)
            {
               mMediaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
            }
            mMediaAttributeSetDrillDownRowBean.setAttributeSetName(((String)row.getAttribute("attributeSetName")).trim());
            mMediaAttributeSetDrillDownRowBean.setStreams((String)row.getAttribute("streams"));
            mMediaAttributeSetDrillDownRowBean.setPoolID((Integer)row.getAttribute("poolID"));
            if ((Integer)row.getAttribute("poolID") != null)
            {
               mMediaAttributeSetDrillDownRowBean.setPoolID((Integer)row.getAttribute("poolID"));
            }
            else
            {
               mMediaAttributeSetDrillDownRowBean.setPoolID(null);
            }
            mMediaAttributeSetDrillDownRowBean.setParms((String)row.getAttribute("parms"));
            mMediaAttributeSetDrillDownRowBean.setSend((String)row.getAttribute("send"));
            mDeleteAttribute = false;
            mEditAttribute = false;
        }
    }

    /**
     * Fallback used when no library is selected: takes only the trimmed libName and the CLOUD
     * check from row 0, leaving the bean's other fields as they were, and does nothing while the
     * table is unbound or has no row 0.
     */
    private void selectFirstRowInMMTable()
    {
       if (mMasterTable != null && mMasterTable.getRowData(0) != null)
       {
          JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding)mMasterTable.getRowData(0);
          Row row = (Row)data.getRow();
          mMediaManagerDrillDownRowBean.setLibName(((String)row.getAttribute("libName")).trim());
          disableEditDelete = false;
          if ("CLOUD".equals((String)row.getAttribute("destination")))
              disableEditDelete = true;
       }
    }

    /**
     * Counterpart for the attribute-set table, used by enableDelete2Action; it takes libName and
     * attributeSetName from row 0 and needs mMasterTable2 to be bound.
     */
    private void selectFirstRowInMATable()
    {
       if (mMasterTable2.getRowData(0) != null)
       {
          JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding)mMasterTable2.getRowData(0);
          Row row = (Row)data.getRow();
          mMediaAttributeSetDrillDownRowBean.setLibName(((String)row.getAttribute("libName")).trim());
          mMediaAttributeSetDrillDownRowBean.setAttributeSetName(((String)row.getAttribute("attributeSetName")).trim());
       }
    }


    /**
     * Reloads the library bean from the table's selected row, or from row 0 of mMasterTable when
     * nothing is selected; every caller passes mMasterTable, so both lookups read the same table.
     */
    private void updateTable(RichTable tableObject)
    {
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tableObject.getSelectedRowData();
            if (rowData == null)
               rowData = (JUCtrlHierNodeBinding)mMasterTable.getRowData(0);
            Row row = rowData.getRow();
            createMediaManagerBeanWithRow(row);
        }
    }

    /**
     * There is no fallback to row 0 here: without a selected row the bean stays empty.
     */
    private void updateTable2(RichTable tableObject)
    {
        // Refills the attribute-set bean through createMedaiAttributeBeanWithRow only when the
        // table reports a selected row.
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)tableObject.getSelectedRowData();
            if (rowData != null)
            {
                Row row = (Row)rowData.getRow();
                createMedaiAttributeBeanWithRow(row);
            }
        }
    }

    /**
     * @param popupCanceledEvent
     */
    public void onCancelPopup(PopupCanceledEvent popupCanceledEvent)
    {
        // Create actions close both create popups and delete actions close both delete-check
        // popups; edit actions close neither here.
        if (m_action == "create" || m_action == "create_attribute")
        {
            m_popup.cancel();
            m_popup2.cancel();
        }

        if (m_action == "delete" || m_action == "delete_attribute")
        {
            m_popupDeleteCheck.cancel();
            m_popupDelete2Check.cancel();
        }
    }

    /**
     * @param dialogEvent
     */
    public void handleEditLibraryDialogClose(DialogEvent dialogEvent)
    {
        // Cleared before the try block so the flag is reset even when the update fails.
        m_activateRegion = false;
        try
        {
            // Only the ok outcome saves: the library name is normalized through
            // ObjectNameConverter and the library updated. Whatever the outcome, the beans are
            // then cleared and refilled from the table's selection, so unsaved dialog edits are
            // dropped, and the iterator and table are refreshed.
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            {
                ObjectNameConverter conv = new ObjectNameConverter();
                String libName = conv.getAsString(null, null, mMediaManagerDrillDownRowBean.getLibName());
                mMediaManagerDrillDownRowBean.setLibName(libName);
                mMediaManagerDrillDownRowBean.updateMediaLibrary();
            }
            cleanup();
            if (mMasterTable != null)
                updateTable(mMasterTable);
            refreshRegion(String.valueOf(System.currentTimeMillis()));
        }
        catch (Exception e)
        {
            mLogger.severe(e.toString(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * @param dialogEvent
     */
    public void handlePopupConfirmation(DialogEvent dialogEvent)
    {
        m_activateRegion = false;
        try
        {
            // Creates a new library and then its first attribute set from the dialog's values. A
            // name that verifyMediaLibrary reports as used throws DataControlException, which the
            // catch below turns into an error dialog, so nothing is created and the beans are not
            // cleared.
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            {
                boolean isLibNameUsed = mMediaManagerDrillDownRowBean.verifyMediaLibrary();
                if (isLibNameUsed)
                {
                    mLogger.severe("library name " + mMediaManagerDrillDownRowBean.getLibName() +
                                   " has already been used.", new Object[0]);
                    throw new DataControlException(mResourceBundle.getString("EXCEPTION_ERROR"));
                }
                ObjectNameConverter conv = new ObjectNameConverter();
                String libName = mMediaManagerDrillDownRowBean.getLibName();
                libName = conv.getAsString(null, null, libName);
                mMediaManagerDrillDownRowBean.setLibName(libName);
                mMediaManagerDrillDownRowBean.createMediaLibrary();
                // The attribute set takes the library name after it has been normalized and saved,
                // so both records use the same converted name.
                mMediaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
                ObjectNameConverter conv1 = new ObjectNameConverter();
                String mediaAttribSetName = mMediaAttributeSetDrillDownRowBean.getAttributeSetName();
                mediaAttribSetName = conv1.getAsString(null, null, mediaAttribSetName);
                mMediaAttributeSetDrillDownRowBean.setAttributeSetName(mediaAttribSetName);
                mMediaAttributeSetDrillDownRowBean.createMediaAttributeSet();
            }
            // Beans are cleared and the whole drill-down page refreshed so the new library appears
            // in the table.
            cleanup();
            AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
            refreshRegion(String.valueOf(System.currentTimeMillis()));
        }
        catch (Exception e)
        {
            mLogger.severe(e.toString(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * @param dialogEvent
     */
    public void handleCreateAttributeDialogClose(DialogEvent dialogEvent)
    {
        m_activateRegion = false;
        try
        {
            // The attribute set takes its library name from the library bean, that is the library
            // currently selected in the master table, not from the attribute row; m_action then
            // chooses create or update, and any other action saves nothing.
            if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
            {
                ObjectNameConverter conv1 = new ObjectNameConverter();
                String mediaAttribSetName = mMediaAttributeSetDrillDownRowBean.getAttributeSetName();
                mediaAttribSetName = conv1.getAsString(null, null, mediaAttribSetName);
                mMediaAttributeSetDrillDownRowBean.setAttributeSetName(mediaAttribSetName);

                ObjectNameConverter conv = new ObjectNameConverter();
                String libName = mMediaManagerDrillDownRowBean.getLibName();
                libName = conv.getAsString(null, null, libName);
                mMediaAttributeSetDrillDownRowBean.setLibName(libName);
                if (CREATE_ATTRIBUTE.equals(m_action))
                    mMediaAttributeSetDrillDownRowBean.createMediaAttributeSet();
                else if (EDIT_ATTRIBUTE.equals(m_action))
                    mMediaAttributeSetDrillDownRowBean.updateMediaAttributeSet();
            }
            cleanup();
            // Refreshes through the session bean flag instead of the iterator; a fresh timestamp
            // makes the flag value differ from the previous one.
            refreshRegion2(String.valueOf(System.currentTimeMillis()));
        }
        catch (Exception e)
        {
            mLogger.severe(e.toString(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }
    }

    /**
     * @return
     */
    public String executeQuery()
    {
        // Runs the Execute binding again and then moves the iterator back to the row that was
        // current before, if there was one.
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        Row rw = it.getCurrentRow();
        OperationBinding operationBinding = dcBindings.getOperationBinding("Execute");
        operationBinding.execute();
        if (!operationBinding.getErrors().isEmpty())
        {
            // If Execute reports errors the method returns without restoring, leaving the iterator
            // on whatever row Execute left current.
            return null;
        }
        if (rw != null)
        {
            // The remembered row is located again by the string form of its key, so the same
            // library is current after the rows have been fetched anew.
            it.setCurrentRowWithKey(rw.getKey().toStringFormat(true));
        }

        return null;
    }

    /**
     * Re-queries the library rows and then, through gotoPressed, finds the library named in the
     * bean, writes its new status and selects it; the table and both buttons become partial
     * targets so they rerender. It runs while handleConfirmation's pause or resume flag is still
     * set, which matchFound relies on.
     */
    public void refreshPauseAction()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        iterBind.executeQuery();
        iterBind.refresh(-1);

        gotoPressed(null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(mMasterTable);
        AdfFacesContext.getCurrentInstance().addPartialTarget(mPauseButton);
        AdfFacesContext.getCurrentInstance().addPartialTarget(mResumeButton);
    }

    /**
     * refreshControl runs on the binding container before the library iterator is queried and
     * refreshed again.
     */
    public void refreshMLInterator()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        dcBindings.refreshControl();
        iterBind.executeQuery();
        iterBind.refresh(-1);
    }

    public void refreshMLInteratorAndRegion()
    {
        refreshMLInterator();
        refreshRegion(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Re-executes the attribute-set iterator, then refreshRegion refreshes the library iterator as
     * well and rerenders the master table.
     */
    public void refreshMAInteratorAndRegion()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding)dcBindings.get("mediaAttributeSetsIterator");
        dcBindings.refreshControl();
        iterBind.executeQuery();
        iterBind.refresh(-1);
        refreshRegion(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Clears both shared row beans; the create/edit bean sees the cleared state too, as it holds
     * the same instances.
     */
    public void cleanup()
    {
        mMediaManagerDrillDownRowBean.cleanUp();
        mMediaAttributeSetDrillDownRowBean.cleanUp();
    }

    /**
     * Refreshes the library iterator and adds the master table as a partial target so it
     * rerenders.
     */
    private void refreshRegion(String flag)
    {
        AdfUiUtils.refreshIterator(MEDIA_ITERATOR_NAME);
        AdfFacesContext.getCurrentInstance().addPartialTarget(mMasterTable);
    }

    /**
     * Stores the flag on the session bean resolved through EL under the name am_br_sessionBean.
     */
    private void refreshRegion2(String flag)
    {
        AmSessionBean sessionBean = (AmSessionBean)AdfUtil.resolveVariable("am_br_sessionBean");
        sessionBean.setMediaManagerTFRefreshFlag(flag);
    }

    /**
     * Starts a library delete. With no library selected it falls back to row 0, then asks whether
     * any template uses the library; if that check throws, an error dialog is shown and no popup
     * opens.
     */
    public String enableDeleteAction()
    {
        m_action = "delete";
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }

        isLibraryUsedInTemplates = false;
        try
        {
            isLibraryUsedInTemplates = mMediaManagerDrillDownRowBean.checkTemplatesUsingMediaLibrary();
        }
        catch (Exception e)
        {
            mLogger.severe(e.getMessage(), new Object[0]);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return null;
        }
        // A library in use opens the delete-check popup with the DELETE_ML_ERROR_MSG text and
        // leaves mDeleteLibraryFlag false, so handleConfirmation will not delete it. Otherwise the
        // flag is set and the confirmation popup shows DELETE_ML_MSG_DET, where MessageFormat
        // replaces {0} with the library name.
        if (isLibraryUsedInTemplates)
        {
            // Show some message saying Delete ML failed
            mDeleteLibraryFlag = false;
            String key = mResourceBundle.getString("DELETE_ML_ERROR_MSG");
            mLogger.severe("library name " +  mMediaManagerDrillDownRowBean.getLibName() +
                " is used in Copy to Media templates", new Object[0]);
            String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
            setDeleteCheckMsg(msg);
            m_popupDeleteCheck.show(new RichPopup.PopupHints());
        }
        else
        {
            ConfirmationData confirmData = null;
            mDeleteLibraryFlag = true;
            String key = mResourceBundle.getString("DELETE_ML_MSG_DET");
            confirmData =
                    new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "DELETE_ML_MSG_KEY",
                                         "DELETE_ML_MSG_DET", NLSUtil.getClientLocale());
            String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
            setDeleteConfirmMsg(msg);
            m_popupConfirmation.show(new RichPopup.PopupHints());
        }
        return null;
    }

    /**
     * Starts an attribute-set delete along the same lines as enableDeleteAction, falling back to
     * row 0 of the attribute-set table when no set name is held.
     */
    public String enableDelete2Action()
    {
        m_action = DELETE_ATTRIBUTE;

        if (mMediaAttributeSetDrillDownRowBean.getAttributeSetName() == null ||
            mMediaAttributeSetDrillDownRowBean.getAttributeSetName().length() == 0)
        {
           selectFirstRowInMATable();
        }

        isAttrSetUsedInTemplates = false;
        try
        {
            isAttrSetUsedInTemplates = mMediaAttributeSetDrillDownRowBean.checkTemplatesUsingMediaAttrSet();
        }
        catch (Exception e)
        {
            mLogger.severe(e.getMessage(), new Object[0]);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
            return null;
        }
        
        if (isAttrSetUsedInTemplates) {
            // Show some message saying Delete MA failed
            mDeleteAttributeFlag = false;
            String key = mResourceBundle.getString("DELETE_MA_ERROR_MSG");
            mLogger.severe("library name " + mMediaAttributeSetDrillDownRowBean.getLibName() +
                            " atrribute set " + mMediaAttributeSetDrillDownRowBean.getAttributeSetName() + " is used in Copy to Media templates", new Object[0]);
            // Both the error and the confirmation text are formatted with {0} as the attribute-set
            // name and {1} as the library name.
            String msg = MessageFormat.format(key, mMediaAttributeSetDrillDownRowBean.getAttributeSetName(), mMediaAttributeSetDrillDownRowBean.getLibName());
            setDelete2CheckMsg(msg);
            m_popupDelete2Check.show(new RichPopup.PopupHints());
        }
        else
        {
            mDeleteAttributeFlag = true;
            String key = mResourceBundle.getString("DELETE_MA_MSG_DET");
            String msg = MessageFormat.format(key, mMediaAttributeSetDrillDownRowBean.getAttributeSetName(), mMediaAttributeSetDrillDownRowBean.getLibName());
            setDelete2ConfirmMsg(msg);
            m_popupConfirmation2.show(new RichPopup.PopupHints());
        }
        return null;
    }

    /**
     * Only prepares the pause: it sets mPauseActionFlag and formats mPauseConfirmMsg with the
     * library name as {0}; it opens no dialog itself.
     */
    public String enablePauseAction()
    {
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }
        mPauseActionFlag = true;
        ConfirmationData confirmData = null;
        String key = mResourceBundle.getString("PAUSE_ML_MSG_DET");
        confirmData =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "PAUSE_ML_MSG_KEY",
                                     "PAUSE_ML_MSG_DET", NLSUtil.getClientLocale());
        String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
        setPauseConfirmMsg(msg);
        return null;
    }

    /**
     * Resume counterpart of enablePauseAction: sets mResumeActionFlag and formats
     * mResumeConfirmMsg without opening a dialog.
     */
    public String enableResumeAction()
    {
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }
        mResumeActionFlag = true;
        ConfirmationData confirmData = null;
        String key = mResourceBundle.getString("RESUME_ML_MSG_DET");
        confirmData =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
                                     "RESUME_ML_MSG_KEY", "RESUME_ML_MSG_DET", NLSUtil.getClientLocale());
        String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
        setResumeConfirmMsg(msg);
        return null;
    }

    /**
     * Acts only on the yes outcome, then runs the single pending action chosen by the flags.
     * Example: after pauseActionListener sets mPauseActionFlag, a yes normalizes the library name,
     * pauses the library, remembers the name in mCurrentLibName and reselects its row through
     * refreshPauseAction.
     */
    public void handleConfirmation(DialogEvent event)
    {
        if (event.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            try
            {
                if (mDeleteLibraryFlag)
                {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    String libName = conv.getAsString(null, null, mMediaManagerDrillDownRowBean.getLibName());
                    mMediaManagerDrillDownRowBean.setLibName(libName);
                    mMediaManagerDrillDownRowBean.deleteMediaLibrary();
                    if (mMasterTable != null)
                    {
                        updateTable(mMasterTable);
                    }
                }
                else if (mDeleteAttributeFlag)
                {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    String attribSetName =
                        conv.getAsString(null, null, mMediaAttributeSetDrillDownRowBean.getAttributeSetName());
                    mMediaAttributeSetDrillDownRowBean.setAttributeSetName(attribSetName);

                    mMediaAttributeSetDrillDownRowBean.deleteMediaAttributeSet();
                }
                else if (mPauseActionFlag)
                {
                    ObjectNameConverter conv = new ObjectNameConverter();
                    String libName = conv.getAsString(null, null, mMediaManagerDrillDownRowBean.getLibName());
                    mMediaManagerDrillDownRowBean.setLibName(libName);
                    mMediaManagerDrillDownRowBean.pauseMediaLibrary();
                }
                else if (mResumeActionFlag)
                {

                    ObjectNameConverter conv = new ObjectNameConverter();
                    String libName = conv.getAsString(null, null, mMediaManagerDrillDownRowBean.getLibName());
                    mMediaManagerDrillDownRowBean.setLibName(libName);
                    mMediaManagerDrillDownRowBean.resumeMediaLibrary();
                }
                // Pause and resume keep the page and reselect the same library; deletes clear the
                // beans and refresh the whole page instead, since the deleted row can no longer be
                // selected.
                if (mPauseActionFlag || mResumeActionFlag)
                {
                    mCurrentLibName = mMediaManagerDrillDownRowBean.getLibName();
                    refreshPauseAction();
                }
                else if (mDeleteLibraryFlag || mDeleteAttributeFlag)
                {
                    cleanup();
                    AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
                    refreshRegion(String.valueOf(System.currentTimeMillis()));
                }
            }
            catch (Exception e)
            {
                // A failed operation shows its message and still refreshes the page so the table
                // reflects the current state.
                mLogger.severe(e.toString(), e);
                String msg = AmBrUtil.getSingleLineExceptionMessage(e);
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
                AdfUiUtils.refreshCurrentPage(DrillDownPage.MediaManager.toString());
            }
        }
        else
        {
            mLogger.fine("Delete media library canceled by user for :" + mMediaManagerDrillDownRowBean.getLibName());
        }
        // Clearing every flag after any outcome, including no and failures, keeps a stale action
        // from running on the next confirmation; this has to come after refreshPauseAction, which
        // reads mPauseActionFlag through matchFound.
        mDeleteAttributeFlag = false;
        mDeleteLibraryFlag = false;
        mPauseActionFlag = false;
        mResumeActionFlag = false;
        isLibraryUsedInTemplates = false;
        isAttrSetUsedInTemplates = false;
    }

    /**
     * @param actionEvent
     */
    public void pauseActionListener(ActionEvent actionEvent)
    {
        // Sets up the same pause as enablePauseAction, but opens the shared confirmation dialog
        // itself: the formatted text goes after the question, and this bean's page-flow EL name is
        // passed as the target for the dialog's outcome.
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }
        mPauseActionFlag = true;
        ConfirmationData confirmData = null;
        String key = mResourceBundle.getString("PAUSE_ML_MSG_DET");
        confirmData =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "PAUSE_ML_MSG_KEY",
                                     "PAUSE_ML_MSG_DET", NLSUtil.getClientLocale());
        String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
        confirmData.setPostQuestionText(msg);
        confirmData.setCompleteId("emT:confirmPopup");
        ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
    }

    /**
     * @param actionEvent
     */
    public void resumeActionListener(ActionEvent actionEvent)
    {
        // Resume counterpart of pauseActionListener; only the flag and the message keys differ.
        if (mMediaManagerDrillDownRowBean.getLibName() == null ||
            mMediaManagerDrillDownRowBean.getLibName().length() == 0)
        {
           selectFirstRowInMMTable();
        }
        mResumeActionFlag = true;
        ConfirmationData confirmData = null;
        String key = mResourceBundle.getString("RESUME_ML_MSG_DET");
        confirmData =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", "RESUME_ML_MSG_KEY",
                                     "RESUME_ML_MSG_DET", NLSUtil.getClientLocale());
        String msg = MessageFormat.format(key, mMediaManagerDrillDownRowBean.getLibName());
        confirmData.setPostQuestionText(msg);
        confirmData.setCompleteId("emT:confirmPopup");
        ConfirmationDlgUtil.showConfirmationDlg(confirmData, "pageFlowScope.am_br_mediaManagerBean");
    }

    /**
     * @param TargetType
     */
    public void setTargetName(String TargetType)
    {
        mTargetName = TargetType;
    }

    /**
     * @return
     */
    public String getTargetName()
    {
        return mTargetName;
    }

    /**
     * @param CurTargetName
     */
    public void setCurTargetName(String CurTargetName)
    {
        mCurTargetName = CurTargetName;
    }

    /**
     * @return
     */
    public String getCurTargetName()
    {
        return mCurTargetName;
    }

    /**
     * @param mMasterTable
     */
    public void setMasterTable(RichTable mMasterTable)
    {
        // Once bound, the null checks in enableEditAction, handleEditLibraryDialogClose and
        // selectFirstRowInMMTable pass, and selection can be driven from code.
        this.mMasterTable = mMasterTable;
    }

    /**
     * @return
     */
    public RichTable getMasterTable()
    {
        return mMasterTable;
    }

    /**
     * @param deleteBoolean
     */
    public void setDeleteBoolean(Boolean deleteBoolean)
    {
        this.mDeleteBoolean = deleteBoolean;
    }

    /**
     * @return
     */
    public Boolean getDeleteBoolean()
    {
        return mDeleteBoolean;
    }

    /**
     * @param mMediaManagerDrillDownRowBean
     */
    public void setMediaManagerDrillDownRowBean(MediaManagerDrillDownRowBean mMediaManagerDrillDownRowBean)
    {
        // Replaces the instance used here only; CreateEditMediaManagerBean keeps the one handed
        // over in the constructor unless its own setter is called too.
        this.mMediaManagerDrillDownRowBean = mMediaManagerDrillDownRowBean;
    }

    /**
     * @return
     */
    public MediaManagerDrillDownRowBean getMediaManagerDrillDownRowBean()
    {
        return mMediaManagerDrillDownRowBean;
    }

    /**
     * @param mMediaAttributeSetDrillDownRowBean
     */
    public void setMediaAttributeSetDrillDownRowBean(MediaAttributeSetDrillDownRowBean mMediaAttributeSetDrillDownRowBean)
    {
        this.mMediaAttributeSetDrillDownRowBean = mMediaAttributeSetDrillDownRowBean;
    }

    /**
     * @return
     */
    public MediaAttributeSetDrillDownRowBean getMediaAttributeSetDrillDownRowBean()
    {
        return mMediaAttributeSetDrillDownRowBean;
    }

    /**
     * @param mMasterTable2
     */
    public void setMasterTable2(RichTable mMasterTable2)
    {
        // Must be set before enableDelete2Action falls back to row 0 of the attribute-set table.
        this.mMasterTable2 = mMasterTable2;
    }

    /**
     * @return
     */
    public RichTable getMasterTable2()
    {
        return mMasterTable2;
    }

    /**
     * @param mPauseBoolean
     */
    public void setPauseBoolean(Boolean mPauseBoolean)
    {
        // A value set here survives getPauseBoolean only after initBoolean has succeeded; before
        // that, the first row's status overwrites it.
        this.mPauseBoolean = mPauseBoolean;
    }

    /**
     * @return
     */
    public Boolean getPauseBoolean()
    {
        // Initializes lazily from the first library row the first time the page asks, so the
        // buttons match that row's status before any row is clicked.
        if (!mExecBoolean)
            initBoolean();
        return mPauseBoolean;
    }

    /**
     * @param mResumeBoolean
     */
    public void setResumeBoolean(Boolean mResumeBoolean)
    {
        this.mResumeBoolean = mResumeBoolean;
    }

    /**
     * @return
     */
    public Boolean getResumeBoolean()
    {
        if (!mExecBoolean)
            initBoolean();
        return mResumeBoolean;
    }

    /**
     * Loads libName, drives and status of the first library row into the library bean, copies the
     * name to the attribute-set bean and derives the button states from the status. With an empty
     * row set nothing changes and mExecBoolean stays false, so the next getter call tries again.
     */
    private void initBoolean()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        RowSetIterator rsi = it.getRowSetIterator();

        if (rsi.first() != null)
        {
            Row r = rsi.first();
            mMediaManagerDrillDownRowBean.setLibName((String)r.getAttribute("libName"));
            mMediaAttributeSetDrillDownRowBean.setLibName(mMediaManagerDrillDownRowBean.getLibName());
            mMediaManagerDrillDownRowBean.setDrives((Integer)r.getAttribute("drives"));
            mMediaManagerDrillDownRowBean.setStatus((String)r.getAttribute("status"));
            if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY"))
            {
                mPauseBoolean = false;
                mResumeBoolean = true;
            }
            else
            {
                mPauseBoolean = true;
                mResumeBoolean = false;
            }
            mExecBoolean = true;
        }

    }

    /**
     * Walks the library rows from the first until matchFound reports the row whose normalized
     * libName equals the bean's name; that row is selected and its status rewritten. The
     * oldSelection argument is only passed through, and refreshPauseAction calls this with null.
     */
    public void gotoPressed(RowKeySet oldSelection)
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        RowSetIterator rsi = it.getRowSetIterator();

        if (rsi.first() != null)
        {
            Row r = rsi.first();
            while (r != null && getKey() == null && !matchFound(r, oldSelection))
                r = rsi.next();
        }

    }

    private boolean matchFound(Row r, RowKeySet oldSelection)
    { //comparing 1st column of all media managers table which is "LIB_NAME"

        setKey(null);
        Key key = null;
        ArrayList lst = new ArrayList(1);
        RowKeySetImpl newSelection = new RowKeySetImpl();

        String rowValue = (String)r.getAttribute("libName");
        ObjectNameConverter conv = new ObjectNameConverter();
        rowValue = conv.getAsString(null, null, rowValue);

        // Names are compared after ObjectNameConverter, the same conversion handleConfirmation
        // applied to the bean's name. The status is written into the row from the pending flag:
        // with mPauseActionFlag true it becomes PAUSE, which is not READY, so pause is disabled
        // and resume enabled; otherwise READY gives the reverse.
        if (rowValue.equals(mMediaManagerDrillDownRowBean.getLibName()))
        {
            if (mPauseActionFlag)
                r.setAttribute("status", "PAUSE");
            else
                r.setAttribute("status", "READY");
            key = r.getKey();
            lst.add(key);
            newSelection.add(lst);
            // Selecting the row by its key makes the table show the library just paused or resumed
            // as the selected one.
            mMasterTable.setSelectedRowKeys(newSelection);
            
            mMediaManagerDrillDownRowBean.setStatus((String)r.getAttribute("status"));
            if (mMediaManagerDrillDownRowBean.getStatus().equalsIgnoreCase("READY"))
            {
                mPauseBoolean = false;
                mResumeBoolean = true;
            }
            else
            {
                mPauseBoolean = true;
                mResumeBoolean = false;
            }
            return true;
        }

        return false;
    }

    private boolean matchFound2(Row r, RowKeySet oldSelection)
    {

        //comparing 1st column of all media managers table which is "LIB_NAME"

        setKey(null);
        Key key = null;
        ArrayList lst = new ArrayList(1);
        RowKeySetImpl newSelection = new RowKeySetImpl();

        String rowValue = (String)r.getAttribute("libName");

        // Compares the raw libName, without conversion, with the remembered mCurrentLibName;
        // unlike matchFound it changes neither the selection nor the row's status.
        if (rowValue.equals(getCurrentLibName()))
        {
            key = r.getKey();
            lst.add(key);

            return true;
        }

        return false;
    }

    public void setKey(Key key)
    {
        this.key = key;
    }

    public Key getKey()
    {
        return key;
    }

    /**
     * @param mCurrentLibName
     */
    public void setCurrentLibName(String mCurrentLibName)
    {
    }

    /**
     * @return
     */
    public String getCurrentLibName()
    {
        return mCurrentLibName;
    }


    /**
     * @param mSelectedRow
     */
    public void setSelectedRow(RowKeySet mSelectedRow)
    {
        // preselectRow stores the selection it has just made here.
        this.mSelectedRow = mSelectedRow;
    }

    /**
     * @return
     */
    public RowKeySet getSelectedRow()
    {
        return mSelectedRow;
    }

    /**
     * Returns the key of the current row as a RowKeySetImpl. Any failure shows an error dialog and
     * returns null.
     */
    private RowKeySet getCurrentTableSelection()
    {
        try
        {
            DCBindingContainer dcBindings =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding it =
                (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
            ViewObject vob = it.getViewObject();
            // Without a current row this line throws, which the catch below reports and turns into
            // a null result.
            Key k = vob.getCurrentRow().getKey();

            ArrayList tableRowKey = new ArrayList();
            tableRowKey.add(k);

            RowKeySetImpl rks = new RowKeySetImpl();
            rks.add(tableRowKey);
            return rks;
        }
        catch (Exception e)
        {
            mLogger.severe(e.toString(), e);
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        }

        return null;
    }

    /**
     * Selects a library row from code: with no remembered name the first row is chosen, otherwise
     * the walk stops on the row matching mCurrentLibName, and if none matches it runs off the end
     * and nothing is selected. The chosen key becomes the active row, a selection event from the
     * old to the new selection is queued, and the new set is stored.
     */
    protected void preselectRow()
    {
        RowSetIterator rowSetIterator = extractRowSetIterator();
        // May be null when the view object has no current row, in which case the queued event
        // carries no old selection.
        RowKeySet oldSelection = getCurrentTableSelection();
        if (rowSetIterator.first() != null)
        {

            Row currentRow = rowSetIterator.first();
            if (getCurrentLibName() != null)
            {
                while (currentRow != null && getKey() == null && !matchFound2(currentRow, oldSelection))
                {
                    currentRow = rowSetIterator.next();
                }
            }
            if (currentRow != null)
            {
                Key key = currentRow.getKey();
                RowKeySet newSelection = createRowKeySet(key);
                setActiveRowKey(key);
                executeSelection(newSelection, oldSelection);
                setSelectedRow(newSelection);
            }
        }
    }

    /**
     * A Trinidad row key is a list of keys, here a one-element path, so the single key is wrapped
     * before it is set as active.
     */
    private void setActiveRowKey(Key pKey)
    {
        ArrayList<Key> lst = new ArrayList<Key>(1);
        lst.add(pKey);
        mMasterTable.setActiveRowKey(lst);
    }

    private void executeSelection(RowKeySet newCurrentRow, RowKeySet oldCurrentRow)
    {
        // Queuing the event on the master table delivers it to the table's selection listeners the
        // same way a user click would; the partial target then rerenders the table.
        SelectionEvent selectionEvent = new SelectionEvent(oldCurrentRow, newCurrentRow, mMasterTable);
        selectionEvent.queue();

        AdfFacesContext.getCurrentInstance().addPartialTarget(mMasterTable);
    }


    private RowKeySet createRowKeySet(Key pKey)
    {
        // Builds a selection holding exactly one row-key path made from the given key.
        ArrayList<Key> lst = new ArrayList<Key>(1);
        lst.add(pKey);

        RowKeySetImpl rowKeySetToCreate = new RowKeySetImpl();
        rowKeySetToCreate.add((List)lst);
        return rowKeySetToCreate;
    }


    private RowSetIterator extractRowSetIterator()
    {
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding it =
            (DCIteratorBinding)dcBindings.get(MEDIA_ITERATOR_NAME);
        RowSetIterator rsi = it.getRowSetIterator();
        return rsi;
    }

    /**
     * @param mLibName
     */
    public void setLibName(String mLibName)
    {
        // Trims before storing, so a null name fails here.
        mMediaManagerDrillDownRowBean.setLibName(mLibName.trim());
    }

    /**
     * @return
     */
    public String getLibName()
    {
        // Only a null name triggers the row-0 fallback here; an empty name is returned as is,
        // whereas the other checks in this bean also treat length 0 as missing.
        if (mMediaManagerDrillDownRowBean.getLibName() == null)
           selectFirstRowInMMTable();
        return mMediaManagerDrillDownRowBean.getLibName();
    }

    /**
     * @param mPauseButton
     */
    public void setPauseButton(RichCommandToolbarButton mPauseButton)
    {
        this.mPauseButton = mPauseButton;
    }

    /**
     * @return
     */
    public RichCommandToolbarButton getPauseButton()
    {
        return mPauseButton;
    }

    /**
     * @param mResumeButton
     */
    public void setResumeButton(RichCommandToolbarButton mResumeButton)
    {
        this.mResumeButton = mResumeButton;
    }

    /**
     * @return
     */
    public RichCommandToolbarButton getResumeButton()
    {
        return mResumeButton;
    }

    /**
     * @param actionEvent
     */
    public void copyToTapeCommandLinkListener(ActionEvent actionEvent)
    {
        // Leaves this page for the copy-to-tape job drill-down region.
        AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.CopyToTapeJob);
    }


    /**
     * @param mCreateEditMediaManagerBean
     */
    public void setCreateEditMediaManagerBean(CreateEditMediaManagerBean mCreateEditMediaManagerBean)
    {
        this.mCreateEditMediaManagerBean = mCreateEditMediaManagerBean;
    }

    /**
     * @return
     */
    public CreateEditMediaManagerBean getCreateEditMediaManagerBean()
    {
        return mCreateEditMediaManagerBean;
    }

    /**
     * @param mPauseActionFlag
     */
    public void setPauseActionFlag(boolean mPauseActionFlag)
    {
        // Setting this from outside changes which action handleConfirmation runs and which status
        // matchFound writes into the row.
        this.mPauseActionFlag = mPauseActionFlag;
    }

    /**
     * @return
     */
    public boolean isPauseActionFlag()
    {
        return mPauseActionFlag;
    }

    /**
     * @param mResumeActionFlag
     */
    public void setResumeActionFlag(boolean mResumeActionFlag)
    {
        this.mResumeActionFlag = mResumeActionFlag;
    }

    /**
     * @return
     */
    public boolean isResumeActionFlag()
    {
        return mResumeActionFlag;
    }

    /**
     * @param m_popupConfirmation
     */
    public void setPopupConfirmation(RichPopup m_popupConfirmation)
    {
        this.m_popupConfirmation = m_popupConfirmation;
    }

    /**
     * @return
     */
    public RichPopup getPopupConfirmation()
    {
        return m_popupConfirmation;
    }

    /**
     * @param mDeleteConfirmMsg
     */
    public void setDeleteConfirmMsg(String mDeleteConfirmMsg)
    {
        // Filled by enableDeleteAction with the library name formatted in, and read back through
        // getDeleteConfirmMsg.
        this.mDeleteConfirmMsg = mDeleteConfirmMsg;
    }

    /**
     * @return
     */    
    public String getDeleteConfirmMsg()
    {
        return mDeleteConfirmMsg;
    }

    /**
     * @param mPauseConfirmMsg
     */
    public void setPauseConfirmMsg(String mPauseConfirmMsg)
    {
        // Filled by enablePauseAction; pauseActionListener passes its text straight to the dialog
        // instead of storing it here.
        this.mPauseConfirmMsg = mPauseConfirmMsg;
    }

    /**
     * @return
     */    
    public String getPauseConfirmMsg()
    {
        return mPauseConfirmMsg;
    }

    /**
     * @param mResumeConfirmMsg
     */
    public void setResumeConfirmMsg(String mResumeConfirmMsg)
    {
        this.mResumeConfirmMsg = mResumeConfirmMsg;
    }

    /**
     * @return
     */    
    public String getResumeConfirmMsg()
    {
        return mResumeConfirmMsg;
    }


    /**
     * @param mDelete2ConfirmMsg
     */    
    public void setDelete2ConfirmMsg(String mDelete2ConfirmMsg)
    {
        this.mDelete2ConfirmMsg = mDelete2ConfirmMsg;
    }

    /**
     * @return
     */    
    public String getDelete2ConfirmMsg()
    {
        return mDelete2ConfirmMsg;
    }

    /**
     * @param m_popupConfirmation2
     */    
    public void setPopupConfirmation2(RichPopup m_popupConfirmation2)
    {
        this.m_popupConfirmation2 = m_popupConfirmation2;
    }

    /**
     * @return
     */    
    public RichPopup getPopupConfirmation2()
    {
        return m_popupConfirmation2;
    }
    
    /**
     * @param m_popupConfirmation3
     */
    public void setPopupConfirmation3(RichPopup m_popupConfirmation3)
    {
        this.m_popupConfirmation3 = m_popupConfirmation3;
    }

    /**
     * @return
     */    
    public RichPopup getPopupConfirmation3()
    {
        return m_popupConfirmation3;
    }

    /**
     * @param m_popupConfirmation4
     */
    public void setPopupConfirmation4(RichPopup m_popupConfirmation4)
    {
        this.m_popupConfirmation4 = m_popupConfirmation4;
    }

    /**
     * @return
     */    
    public RichPopup getPopupConfirmation4()
    {
        return m_popupConfirmation4;
    }


    /**
     * @param m_popupDeleteCheck
     */    
    public void setPopupDeleteCheck(RichPopup m_popupDeleteCheck)
    {
        // Opened by enableDeleteAction when the library is used in templates, and closed by
        // onCancelPopup for delete actions.
        this.m_popupDeleteCheck = m_popupDeleteCheck;
    }

    /**
     * @return
     */    
    public RichPopup getPopupDeleteCheck()
    {
        return m_popupDeleteCheck;
    }

    /**
     * @param m_deleteCheckMsg
     */    
    public void setDeleteCheckMsg(String m_deleteCheckMsg)
    {
        // Holds the DELETE_ML_ERROR_MSG text formatted with the library name.
        this.m_deleteCheckMsg = m_deleteCheckMsg;
    }

    /**
     * @return
     */    
    public String getDeleteCheckMsg()
    {
        return m_deleteCheckMsg;
    }

    /**
     * @param m_popupDelete2Check
     */
    public void setPopupDelete2Check(RichPopup m_popupDelete2Check)
    {
        // Opened by enableDelete2Action when the attribute set is used in templates, and closed by
        // onCancelPopup for delete actions.
        this.m_popupDelete2Check = m_popupDelete2Check;
    }

    /**
     * @return
     */    
    public RichPopup getPopupDelete2Check()
    {
        return m_popupDelete2Check;
    }

    /**
     * @param m_delete2CheckMsg
     */
    public void setDelete2CheckMsg(String m_delete2CheckMsg)
    {
        // Holds the DELETE_MA_ERROR_MSG text formatted with the attribute-set and library names.
        this.m_delete2CheckMsg = m_delete2CheckMsg;
    }

    /**
     * @return
     */    
    public String getDelete2CheckMsg()
    {
        return m_delete2CheckMsg;
    }

}
