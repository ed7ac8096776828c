/*
 * Backs the credential store home page by building the tree of maps and keys for the tree table
 * and reacting to row selection by enabling or disabling the toolbar's edit and delete buttons. It
 * also handles the popups that create a map, create a key and edit a key. Each handler looks up
 * the view-scoped page model with the same expression and hands the data work to it, so that page
 * model holds the shared state, while this bean keeps only the bound tree table. After a create,
 * edit, search or delete, the table selection is cleared, both toolbar buttons are disabled, and
 * the tree and toolbar are queued for partial refresh. Validators check names and search text
 * against regular expressions, reject names that already exist, and compare a value with its
 * confirmation; deletion first shows a confirmation dialog and acts in handleConfirmation.
 */
package oracle.sysman.emas.view.security.cred;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.security.cred.CredentialInfo;
import oracle.sysman.emas.model.security.cred.CredentialStoreAdminBean;
import oracle.sysman.emas.pagemodel.security.cred.CredentialStoreHomePageModel;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.view.security.RichTableUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *   This is a view bean for the Credential Home page, includes:
 *   1. the handlers for values change, selection and actions 
 *   2. the Credential Tree Table table settings including binding attribute and values.
 */
public class CredentialStoreHomeViewBean implements ConfirmationDlgListener
{
  /**
   * Identifies this listener to ConfirmationDlgUtil when deleteCommand_action shows the delete
   * confirmation.
   */
  public static final String BEAN_NAME = "emas_view_security_CredentialStore";

  /**
   * Bound Credential Tree Table component.
   */
  private RichTreeTable credTreeTable = null;

  /**
   * Receives a severe entry when the page model cannot be found or a validation pattern fails to
   * compile.
   */
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Property that ChildPropertyTreeModel reads on each row to get that row's children, so a map
   * row must expose its keys under this name for them to appear beneath it.
   */
  private final static String children = "credentials";

  public CredentialStoreHomeViewBean()
  {
  }

  /**
   * A new wrapper is built on every call around the page model's current list, so changes the page
   * model makes to that list show up on the next render; returns null when no page model is found.
   */
  public TreeModel getCredentialTreeModel()
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore", true);
    TreeModel treeModel = null;
    if (pageModel != null)
      treeModel = new ChildPropertyTreeModel(pageModel.getCredentialTreeModel(), children);

    return treeModel;
  }

  /**
   * Stores the first selected row in the page model, then sets the toolbar: a selected map
   * disables edit and enables delete, a selected key enables both, and no selection disables both.
   */
  public void credTree_selectionListener(SelectionEvent selectionEvent)
  {
    if (selectionEvent == null)
      return;

    CredentialInfo selectedObject = this.getSelectedObject(selectionEvent);


    // The error is logged whenever either the page model or the selected row is null, so an empty
    // selection also writes the log entry.
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore", true);
    if (pageModel != null && selectedObject != null)
    {
      pageModel.setSelectedObject(selectedObject);
    }
    else
    {
      java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                    AdfUtil.getClientLocale());
      String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),
                                 CredentialStoreHomePageModel.class.getName());
      s_log.severe(msg);
    }

    // Enable/Disable the Delete and Update buttons according to the Credential or Namespace selection
    FacesContext context = FacesContext.getCurrentInstance();

    // Buttons are looked up by absolute client ID; if one is not found the lookup gives null and
    // that button's update is skipped.
    RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:cred_44:EditSelectedRow");
    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:cred_44:deleteKey");
    if (selectedObject != null)
    {
      boolean bMap = selectedObject.isBMap();
      if (null != editButton)
      {
        editButton.setDisabled(bMap);
        // The char '/' joined with the string gives a root-relative path, for example a map row
        // gives "/images/update_dis.png".
        editButton.setIcon('/' + (bMap ? "images/update_dis.png" : "images/update_ena.png"));
        editButton.setHoverIcon("/images/update_ovr.png");
        editButton.setDepressedIcon("/images/update_dwn.png");
      }
      // Delete is switched on only when it is currently off, so an already enabled button keeps
      // its icons untouched.
      if ( (null != removeButton) && removeButton.isDisabled())
      {
        removeButton.setDisabled(false);
        removeButton.setIcon("/images/delete_ena.png");
        removeButton.setHoverIcon("/images/delete_ovr.png");
        removeButton.setDepressedIcon("/images/delete_dwn_2.png");
      }
    }
    else
    {
      if (null != editButton)
      {
        editButton.setDisabled(true);
        editButton.setIcon("/images/update_dis.png");
      }
      if (null != removeButton)
      {
        removeButton.setDisabled(true);
        removeButton.setIcon("/images/delete_dis.png");
      }
    }
    // Without this partial target the changed button states would not be re-rendered until a full
    // page refresh.
    AdfUtil.addPartialTarget("emT:cred_44:toolbar");
  }

  /**
   * Gets the selected object from the selection event
   *
   * @param selectionEvent
   * @return CredentialInfo object
   */
  private CredentialInfo getSelectedObject(SelectionEvent selectionEvent)
  {
    CredentialInfo selectedObject = null;

    // Only the first row of the selection is used, so with several rows selected the handlers act
    // on the first; an empty list gives null.
    List list = TableUtilBean.getSelectedRowData(selectionEvent);
    if (list.size() > 0)
      selectedObject = (CredentialInfo) list.get(0);

    return selectedObject;
  }

  /**
   * Clears the new map name each time the create-map popup opens, so the field starts blank
   * instead of showing the last name typed.
   */
  public void createCredMap_FetchListener(PopupFetchEvent popupFetchEvent)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:credential_070510_04");
    if (popup != null)
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
      if (pageModel != null)
        pageModel.setNewFolderName("");
      // Drops values left over from the popup's previous use so they are not shown again.
      RichTableUtil.resetStaleValues(popup);
    }
  }

  /**
   * Resets the create-key popup to an empty user name and the "password" type, with the three type
   * flags set as valueChangedListener_keyType would set them for that type.
   */
  public void createCredKey_fetchListener(PopupFetchEvent popupFetchEvent)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:credential_070510_11");
    if (popup != null)
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
      if (pageModel != null)
      {
        pageModel.setAddKeyUserName("");
        pageModel.setAddKeyType("password");
        pageModel.setBADFCred(false);
        pageModel.setBGeneric(false);
        pageModel.setBPwd(true);
        pageModel.setMapValue();
      }
      RichTableUtil.resetStaleValues(popup);
    }
  }

  /**
   * Only clears stale input; the fields take their values from the page model's currently selected
   * key.
   */
  public void editCredKey_fetchListener(PopupFetchEvent popupFetchEvent)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichDialog popup = (RichDialog) context.getViewRoot().findComponent("emT:editPanelDlg");
    if (popup != null)
    {
      RichTableUtil.resetStaleValues(popup);
    }
  }

  /**
   * Acts only on the "ok" outcome; any other outcome leaves the popup and table as they are.
   */
  public void createCredMap_dialogListener(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;

    // The outcome enum's constant name is compared, so only the constant named "ok" matches.
    String outcome = dialogEvent.getOutcome().name();
    if (outcome.equals("ok"))
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
      java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                    AdfUtil.getClientLocale());
      if (pageModel != null)
      {
        try
        {
          // The name is read before createNewMap so the success message shows the name the user
          // entered.
          String mapName = pageModel.getNewFolderName();
          pageModel.createNewMap();
          // The search is re-run only when a keyword is set, so a filtered tree is rebuilt and can
          // include the new map.
          if (pageModel.getSearchKeyword() != null && pageModel.getSearchKeyword().length() > 0)
            pageModel.searchCredentialKeys();
          String msg = String.format(rb.getString("CREDENTIAL_MAP_CREATED"), mapName);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                    "emT:inlineMsgParentLayout");
        }
        catch (Exception e)
        {
          // The failure is reported, and the steps after this block still run, so the popup closes
          // either way.
          RichTableUtil.showMessageDialog(e);
        }
      }
      else
      {
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),
                                   CredentialStoreHomePageModel.class.getName());
        s_log.severe(msg);
      }

      // Runs after both success and failure of the create, closing the popup and clearing the
      // selection that may refer to rows just rebuilt.
      RichTableUtil.hidePopup("emT:addFolderDialog");
      this.resetTreeTableSelection();
      AdfUtil.addPartialTarget("emT:cred_44:credTr");
      AdfUtil.addPartialTarget("emT:cred_44:toolbar");
    }
  }

  /**
   * Brings the toolbar and tree table back to the no-selection state: edit disabled, delete
   * disabled if it was enabled, and the table's selected row keys emptied.
   */
  private void resetTreeTableSelection()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    RichCommandToolbarButton editButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:cred_44:EditSelectedRow");
    if (null != editButton)
    {
      editButton.setDisabled(true);
      editButton.setIcon("/images/update_dis.png");
    }
    RichCommandToolbarButton removeButton = (RichCommandToolbarButton) context.getViewRoot().findComponent("emT:cred_44:deleteKey");
    if ( (null != removeButton) && !removeButton.isDisabled())
    {
      removeButton.setDisabled(true);
      removeButton.setIcon("/images/delete_dis.png");
    }
    // The tree table is found again by client ID rather than through the bound field, so this
    // works even when the binding is not set.
    UIComponent polTable = context.getViewRoot().findComponent("emT:cred_44:credTr");
    if (polTable != null)
    {

      RichTreeTable table = (RichTreeTable) polTable;

      Object selectedObject = TableUtilBean.getSelectedRowData(table);
      if (selectedObject != null)
      {
        // Clearing the returned key set in place empties the table's selection; this runs only
        // when the table reports selected data.
        RowKeySet val = table.getSelectedRowKeys();
        val.clear();
      }
    }
  }

  /**
   * Any button of the add-key popup lands here; only "ok_create" creates a key, and every other
   * button falls through to close the popup and reset the table.
   */
  public void createCredKey_actionListener(ActionEvent actionEvent)
  {
    if (actionEvent == null)
      return;

    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                  AdfUtil.getClientLocale());

    if ( actionEvent.getComponent().getId().equals("ok_create"))
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
      if (pageModel != null)
      {
        try
        {
          String keyName = pageModel.getAddKeyKeyName();
          // The key name is read first so the message names the key that was created.
          pageModel.createNewCredKey();
          if (pageModel.getSearchKeyword() != null && pageModel.getSearchKeyword().length() > 0)
            pageModel.searchCredentialKeys();
          String msg = String.format(rb.getString("CREDENTIAL_KEY_CREATED"), keyName);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                    "emT:inlineMsgParentLayout");
        }
        catch (Exception e)
        {
          // The error is shown inside the add form and the return keeps the popup open so the user
          // can correct the input.
          RichTableUtil.showMessageDialog("emT:add_cred_form", e, false);
          return;
        }
      }
      else
      {
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),
                                   CredentialStoreHomePageModel.class.getName());
        s_log.severe(msg);
      }
    }

    // Reached on success, on a missing page model, or on a button other than "ok_create".
    RichTableUtil.hidePopup("emT:addCredDialog");
    this.resetTreeTableSelection();
    AdfUtil.addPartialTarget("emT:cred_44:credTr");
    AdfUtil.addPartialTarget("emT:cred_44:toolbar");
    // Refreshing the add form clears any earlier error shown in it.
    AdfUtil.addPartialTarget("emT:add_cred_form");
  }

  /**
   * Any button of the edit popup lands here; only "ok_edit" saves, after checking that the
   * password and its confirmation agree.
   */
  public void editCredKey_actionListener(ActionEvent actionEvent)
  {
    if (actionEvent == null)
      return;

    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                  AdfUtil.getClientLocale());

    if ( actionEvent.getComponent().getId().equals("ok_edit"))
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
      if (pageModel != null)
      {
        try
        {
          String keyName = pageModel.getSelectedKeyName();
          // A mismatch is detected only when both values are present and differ, for example
          // "secret" against "Secret"; if either is null the edit goes ahead.
          if (pageModel.getSelectedPassword() != null && pageModel.getSelectedPasswordConfirm() != null &&
              !pageModel.getSelectedPassword().equals(pageModel.getSelectedPasswordConfirm()))
          {
            FacesMessage message = new FacesMessage();
            message.setDetail(rb.getString("PASSWORD_NOT_MATCH_DETAILS"));
            message.setSummary(rb.getString("PASSWORD_NOT_MATCH_SUMMARY"));
            message.setSeverity(FacesMessage.SEVERITY_ERROR);
            FacesContext context = FacesContext.getCurrentInstance();
            RichInputText inputTextPwd = (RichInputText) context.getViewRoot().findComponent("emT:credential_070606_03");
            RichInputText inputTextPwdConfirm = (RichInputText) context.getViewRoot().findComponent("emT:keyPwdConfirm");

            if (inputTextPwd != null && inputTextPwdConfirm != null)
            {
              // resetValue drops the submitted text so both fields render empty for re-entry.
              inputTextPwd.resetValue();
              inputTextPwdConfirm.resetValue();
              // The message is attached to the password field's client ID so it appears beside
              // that field.
              context.addMessage(inputTextPwd.getClientId(context), message);
              AdfUtil.addPartialTarget(inputTextPwd);
              AdfUtil.addPartialTarget(inputTextPwdConfirm);
              // Returning here keeps the edit popup open with the error showing.
              return;
            }
          }
          else
          {
            pageModel.editCredKey();
            // cancelChanges runs after editCredKey returns, so it is skipped when the edit throws.
            pageModel.cancelChanges();
          }
          if (pageModel.getSearchKeyword() != null && pageModel.getSearchKeyword().length() > 0)
            pageModel.searchCredentialKeys();
          String msg = String.format(rb.getString("CREDENTIAL_KEY_UPDATED"), keyName);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                    "emT:inlineMsgParentLayout");
        }
        catch (Exception e)
        {
          // Shown inside the edit form, and the return keeps the popup open.
          RichTableUtil.showMessageDialog("emT:edit_cred_form", e, false);
          return;
        }
      }
      else
      {
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),
                                   CredentialStoreHomePageModel.class.getName());
        s_log.severe(msg);
      }
    }

    RichTableUtil.hidePopup("emT:editCredDialog");
    this.resetTreeTableSelection();
    AdfUtil.addPartialTarget("emT:cred_44:credTr");
    AdfUtil.addPartialTarget("emT:cred_44:toolbar");
    AdfUtil.addPartialTarget("emT:editCredDialog");
  }

  /**
   * Rejects a map name whose trimmed text does not fully match the allowed characters or that
   * already exists; nothing is checked when the admin model or value is null.
   */
  public void validateMapName(FacesContext facesContext, UIComponent component, Object object)
  {
    String mapName = (String) object;
    CredentialStoreAdminBean model = (CredentialStoreAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_CredentialStore");

    if (model != null && mapName != null)
    {
      boolean matched = false;

      try
      {
        // matches() needs the whole trimmed string to fit the class and + needs at least one
        // character, so "Map1" passes while "my map" fails on the space and a blank name fails as
        // empty.
        Pattern pat = Pattern.compile("[\\p{L}\\p{N}-_.]+");
        Matcher m = pat.matcher(mapName.trim());
        matched = m.matches();
      }
      catch (Exception ex)
      {
        s_log.severe("EM-01079", ex);
      }

      java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                    AdfUtil.getClientLocale());
      if ( (!matched))
      {
        String msgDetail = String.format(rb.getString("MSG_INVALID_NAME_FORMAT_DETAIL"), mapName);
        FacesMessage message = new FacesMessage();

        message.setDetail(msgDetail);
        message.setSummary(rb.getString("MSG_INVALID_NAME_FORMAT_SHORT"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
        // The stored new map name is cleared along with the rejection.
        pageModel.setNewFolderName("");
        throw new ValidatorException(message);
      }

      // Checked on the trimmed name, so " Map1 " is reported as existing when "Map1" does.
      boolean bExist = model.containsMap(mapName.trim());

      if (bExist)
      {
        String msg = String.format(rb.getString("ERROR_MSG_EXIST_NAMESPACE"), mapName);
        FacesMessage message = new FacesMessage();

        message.setDetail(msg);
        message.setSummary(rb.getString("NAME_EXIST"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }
    }
  }

  /**
   * Validates a key name against the map chosen in the popup, which valueChangedListener_mapName
   * stores in the page model; validation is skipped when the page model, key name, map name or
   * admin model is null.
   */
  public void validateKeyName(FacesContext facesContext, UIComponent component, Object object)
  {
    CredentialStoreAdminBean model;
    CredentialStoreHomePageModel pageModel;
    String mapName = "";
    String keyName = (String) object;

    pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null && keyName != null)
    {
      mapName = pageModel.getAddKeyFolderName();

      if (mapName != null)
      {
        model = (CredentialStoreAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_CredentialStore");

        if (model != null)
        {
          boolean matched = false;

          try
          {
            // Like the map pattern, with "/", "=" and "#" also allowed, so "db/user=1" passes
            // while "db user" fails on the space.
            Pattern pat = Pattern.compile("[\\p{L}\\p{N}-_./=#]+");
            Matcher m = pat.matcher(keyName.trim());
            matched = m.matches();
          }
          catch (Exception ex)
          {
            s_log.severe("EM-01079", ex);
          }

          java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                        AdfUtil.getClientLocale());
          if ( (!matched))
          {
            String msgDetail = String.format(rb.getString("MSG_INVALID_CRED_KEY_NAME_FORMAT_DETAIL"),
                                             keyName);
            FacesMessage message = new FacesMessage();

            message.setDetail(msgDetail);
            message.setSummary(rb.getString("MSG_INVALID_NAME_FORMAT_SHORT"));
            message.setSeverity(FacesMessage.SEVERITY_WARN);
            throw new ValidatorException(message);
          }

          // The existence check is scoped to the chosen map, so the same key name can exist in
          // another map.
          boolean bExist = model.containsCredential(mapName.trim(), keyName.trim());

          if (bExist)
          {
            String msg = String.format(rb.getString("ERROR_MSG_EXIST_CREDENTIAL"), keyName, mapName);
            FacesMessage message = new FacesMessage();

            message.setDetail(msg);
            message.setSummary(rb.getString("NAME_EXIST"));
            message.setSeverity(FacesMessage.SEVERITY_WARN);
            throw new ValidatorException(message);
          }
        }
      }
    }
  }

  /**
   * Called once for the value field and once for its confirm field; the first call only stores the
   * value in the page model and the second compares against it, so the value field must be
   * validated first in the same request.
   */
  public void validatePropValue(FacesContext context, UIComponent component, Object object)
  {
    String propValue = null;
    String propValueConfirm = null;
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null && object != null)
    {
      String componentId = component.getId();

      // component Id is to distinguish the 1st call for 'create credential' from the 2nd call for 'confirm'
      if (componentId != null && componentId.equals("adf_cred_prop_value"))
      {
        pageModel.setCurrentCredValueStoreTemp((String) object);
        return; // do not validate on first call
      }
      propValueConfirm = (String) object;
      propValue = pageModel.getCurrentCredValueStoreTemp();
      validatePropValuePrivate(propValue, propValueConfirm);
      // Reached only when the values match, because a mismatch throws; the stored value stays set
      // after a failed comparison.
      pageModel.setCurrentCredValueStoreTemp(null);
    }
  }

  /**
   * Accepts an empty or whitespace-only search because the pattern uses *, but rejects a null
   * value, since matched stays false.
   */
  public void validateSearchKey(FacesContext context, UIComponent component, Object object)
  {
    String keyValue = null;
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    boolean matched = false;

    if (object != null)
    {
      try
      {
        keyValue = (String) object;
        // For example "a*b" passes, while "a;b" fails because ";" is not in the class.
        Pattern pat = Pattern.compile("[\\p{L}\\p{N}-_. #=*+?,:$)(}{/]*");
        Matcher m = pat.matcher(keyValue.trim());
        matched = m.matches();
      }
      catch (Exception ex)
      {
        s_log.severe("EM-01079", ex);
      }
    }

    if ( (!matched))
    {
      java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                    AdfUtil.getClientLocale());
      // No severity is set, so the message keeps the FacesMessage default of info.
      FacesMessage message = new FacesMessage();

      message.setDetail(null);
      message.setSummary(rb.getString("MSG_INVALID_SEARCH_FORMAT_SHORT"));
      throw new ValidatorException(message);
    }
  }

  /**
   * Same two-call comparison as validatePropValue, keyed on the edit popup's value field ID; the
   * stored value is not cleared here after a match.
   */
  public void validatePropValueEdit(FacesContext context, UIComponent component, Object object)
  {
    String propValue = null;
    String propValueConfirm = null;
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null && object != null)
    {
      String componentId = component.getId();

      // component Id is to distinguish the 1st call for 'edit credential' from the 2nd call for 'confirm'
      if (componentId != null && componentId.equals("adf_edit_cred_prop_value"))
      {
        pageModel.setCurrentCredValueStoreTemp((String) object);
        return; // do not validate on first call
      }
      propValueConfirm = (String) object;
      propValue = pageModel.getCurrentCredValueStoreTemp();
      validatePropValuePrivate(propValue, propValueConfirm);
    }
  }

  /**
   * Returns only when both values are non-null and equal, so "abc"/"abc" passes while "abc"/"abd"
   * and "abc"/null throw a warning.
   */
  public void validatePropValuePrivate(String propValue, String propValueConfirm)
  {
    if (propValue != null && propValueConfirm != null && propValue.equals(propValueConfirm))
    {
      return;
    }
    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                  AdfUtil.getClientLocale());
    FacesMessage message = new FacesMessage();

    message.setDetail(null);
    message.setSummary(rb.getString("ERROR_MSG_ADF_CREDENTIAL_VALUES"));
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
  }

  /**
   * Stores the chosen map so validateKeyName checks for duplicates within that map, and re-renders
   * the key name field.
   */
  public void valueChangedListener_mapName(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent == null)
      return;

    String mapName = (String) valueChangeEvent.getNewValue();
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null)
    {
      pageModel.setAddKeyFolderName(mapName);
      AdfUtil.addPartialTarget("emT:newKeyName");
    }
  }

  /**
   * Appends an empty row to the ADF credential list in the create popup and refreshes that popup's
   * table.
   */
  public void addCredRow_actionListener(ActionEvent actionEvent)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null)
    {
      pageModel.addEmptyCredRow();
      AdfUtil.addPartialTarget("emT:crgrlo:tbadfcr");
    }
  }

  /**
   * Calls the same page model method as addCredRow_actionListener and differs only in refreshing
   * the edit popup's table.
   */
  public void editCredRow_actionListener(ActionEvent actionEvent)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null)
    {
      pageModel.addEmptyCredRow();
      AdfUtil.addPartialTarget("emT:cregrlo:tbadfec");
    }
  }

  /**
   * Removes the first selected row of the create popup's ADF credential table from the page
   * model's list.
   */
  public void removeCredRow_action(ActionEvent actionEvent)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore", true);

    if (pageModel != null)
    {
      CredentialInfo cinfo;
      FacesContext context = FacesContext.getCurrentInstance();
      RichTable addTable = (RichTable) context.getViewRoot().findComponent("emT:crgrlo:tbadfcr");

      List creds = TableUtilBean.getSelectedRowData(addTable);

      if (creds != null)
      {
        cinfo = (CredentialInfo) creds.get(0);
        pageModel.deleteCredRow(cinfo);
      }

      AdfUtil.addPartialTarget("emT:crgrlo:tbadfcr");
    }
  }

  /**
   * Same as removeCredRow_action, acting on the edit popup's table.
   */
  public void removeEditCredRow_action(ActionEvent actionEvent)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore", true);

    if (pageModel != null)
    {
      CredentialInfo cinfo;
      FacesContext context = FacesContext.getCurrentInstance();
      RichTable addTable = (RichTable) context.getViewRoot().findComponent("emT:cregrlo:tbadfec");

      List creds = TableUtilBean.getSelectedRowData(addTable);

      if (creds != null)
      {
        cinfo = (CredentialInfo) creds.get(0);
        pageModel.deleteCredRow(cinfo);
      }

      AdfUtil.addPartialTarget("emT:cregrlo:tbadfec");
    }
  }

  /**
   * Sets exactly one type flag for "password", "generic" or "adf" and clears all three for any
   * other value.
   */
  public void valueChangedListener_keyType(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent == null)
      return;

    String keyType = (String) valueChangeEvent.getNewValue();
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null)
    {
      pageModel.setBPwd(keyType.equals("password"));
      pageModel.setBGeneric(keyType.equals("generic"));
      pageModel.setBADFCred(keyType.equals("adf"));
      // The ADF credential rows are replaced with an empty list whenever the type changes, so rows
      // entered under an earlier choice are dropped.
      pageModel.setADFCredentials(new ArrayList<>());
    }
  }

  /**
   * Binding accessors for the tree table; search and delete use the bound component to collapse
   * its expanded rows.
   */
  public RichTreeTable getCredTreeComponent()
  {
    return credTreeTable;
  }

  public void setCredTreeComponent(RichTreeTable treeTable)
  {
    this.credTreeTable = treeTable;
  }

  /**
   * Reads the search text straight from the search field component, filters the tree through the
   * page model and collapses every expanded row; returning null keeps the same view.
   */
  public String search_CredentialKey_action()
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null && this.credTreeTable != null)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      RichInputText inputText = (RichInputText) context.getViewRoot().findComponent("emT:cred_44:credential_070510_49");

      if (inputText != null)
      {
        String searchkey = (String) inputText.getValue();
        pageModel.searchCredentialKeys(searchkey);
        this.credTreeTable.getDisclosedRowKeys().clear();
      }
    }

    // Runs even when the page model, table or field is missing, so the toolbar always ends in the
    // no-selection state.
    this.resetTreeTableSelection();
    AdfUtil.addPartialTarget("emT:cred_44:toolbar");
    AdfUtil.addPartialTarget("emT:cred_44:credTr");
    return null;
  }

  /**
   * Builds the delete confirmation, choosing map or key message keys by isFolderSelected, for
   * example a selected map gives the CONFIRMREMOVE_NAMESPACE pair, with the detail filled with the
   * selected name.
   */
  public void deleteCommand_action(ActionEvent actionEvent)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null)
    {
      java.util.ResourceBundle rb = pageModel.getRscBundle();
      String msgDetail = String.format(rb.getString(pageModel.isFolderSelected() ?
                                       "CONFIRMREMOVE_NAMESPACE_DETAIL" :
                                       "CONFIRMREMOVE_CREDKEY_DETAIL"), pageModel.getSelectedObject().getName());
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
              SecurityMsg.class.getName(), pageModel.isFolderSelected() ? "CONFIRMREMOVE_NAMESPACE_SHORT"
              : "CONFIRMREMOVE_CREDKEY_SHORT", pageModel.isFolderSelected() ?
              "CONFIRMREMOVE_NAMESPACE_DETAIL"
              : "CONFIRMREMOVE_CREDKEY_DETAIL", AdfUtil.getClientLocale());

      data.setPostQuestionText(msgDetail);
      ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);

    }
  }

  /**
   * Receives the confirmation dialog's answer; only the button with ID "sdk_cnf_yes_id" deletes,
   * and any other answer just resets the selection.
   */
  public void handleConfirmation(ActionEvent actionEvent)
  {
    if (actionEvent == null)
      return;

    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(SecurityMsg.class.getName(),
                                  AdfUtil.getClientLocale());

    if ( actionEvent.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

      if (pageModel != null)
      {
        try
        {
          pageModel.deleteCredential();
          String msg;
          // The message is chosen from the selection the page model still holds after the delete,
          // by the same map-or-key test used when the dialog was built.
          if (pageModel.getSelectedObject() != null)
          {
            pageModel.getRscBundle();
            msg = "";
            if (pageModel.isFolderSelected())
              msg = String.format(rb.getString("CREDENTIAL_MAP_DELETED"), pageModel.getSelectedObject().getName());
            else
              msg = String.format(rb.getString("CREDENTIAL_KEY_DELETED"), pageModel.getSelectedObject().getName());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true,
                                      "emT:inlineMsgParentLayout");
          }
          // The filtered tree is rebuilt only when a keyword is set and the table is bound.
          if (pageModel.getSearchKeyword() != null && pageModel.getSearchKeyword().length() > 0)
            if (credTreeTable != null)
              pageModel.searchCredentialKeys();
          this.credTreeTable.getDisclosedRowKeys().clear();
        }
        catch (EMSystemException e)
        {
          RichTableUtil.showMessageDialog(e);
        }
      }
      else
      {
        String msg = String.format(rb.getString("ERROR_MSG_GET_OBJECT"),
                                   CredentialStoreHomePageModel.class.getName());
        s_log.severe(msg);
      }
    }

    this.resetTreeTableSelection();
    AdfUtil.addPartialTarget("emT:cred_44:credTr");
    AdfUtil.addPartialTarget("emT:cred_44:toolbar");
  }

  /**
   * Hands a non-null search keyword to RichTableUtil.validateSearchValue with the page model's
   * bundle and this bean's logger.
   */
  public void validateSearchKeyword(FacesContext facesContext, UIComponent component, Object object)
  {
    String searchKey = (String) object;
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");

    if (pageModel != null && searchKey != null)
    {
      RichTableUtil.validateSearchValue(searchKey, pageModel.getRscBundle(), s_log);
    }
  }

  /**
   * Validator for the confirm field of the create-key popup, comparing it with the field whose ID
   * is "emT:newKeyPwd".
   */
  public void validatePwd(FacesContext facesContext, UIComponent component, Object object)
  {
    this.validatePwdPvt(facesContext, component, object, "emT:newKeyPwd");
  }

  public void refreshPage(ValueChangeEvent e)
  {
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
    // The flag is set from the event's new value.
    pageModel.setBADFCred((Boolean) e.getNewValue());
    // Both targets are refreshed so the parts that depend on the ADF flag re-render.
    AdfUtil.addPartialTarget("emT:credential_070606_01");
    AdfUtil.addPartialTarget("emT:crgrlo:tbadfcr");
  }

  /**
   * Compares the password field's current value with the value being validated; if either is null
   * or they differ, both fields are cleared, the password field is refreshed and a warning is
   * thrown, for example "abc" against "abd" clears both.
   */
  private void validatePwdPvt(FacesContext facesContext, UIComponent component, Object object, String pwdID)
  {
    String pwd = "";
    RichInputText inputTextPwd;
    RichInputText inputTextOther = (RichInputText) component;

    inputTextPwd = (RichInputText) facesContext.getViewRoot().findComponent(pwdID);
    CredentialStoreHomePageModel pageModel = (CredentialStoreHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_CredentialStore");
    if (pageModel != null && inputTextPwd != null && pageModel != null)
    {
      pwd = (String) inputTextPwd.getValue();

      java.util.ResourceBundle rb = pageModel.getRscBundle();
      String confirmPwd = (String) object;

      if (confirmPwd == null || pwd == null || !pwd.equals(confirmPwd))
      {
        inputTextPwd.resetValue();
        inputTextOther.resetValue();
        AdfUtil.addPartialTarget(pwdID);
        FacesMessage message = new FacesMessage();

        message.setDetail(rb.getString("PASSWORD_NOT_MATCH_DETAILS"));
        message.setSummary(rb.getString("PASSWORD_NOT_MATCH_SUMMARY"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);

        throw new ValidatorException(message);
      }
    }
  }
}
